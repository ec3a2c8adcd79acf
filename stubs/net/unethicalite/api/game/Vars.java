// Stand-in for the game client: the game's varbits.
package net.unethicalite.api.game;

import net.unethicalite.client.GameWorld;

public class Vars {
    public static int getBit(int varbit) {
        return GameWorld.world().getVarbitValue(varbit);
    }
}
