// Stand-in for the game client: the players in the scene.
package net.unethicalite.api.entities;

import net.runelite.api.Player;
import net.unethicalite.client.GameWorld;

public class Players {
    public static Player getLocal() {
        return GameWorld.world().getLocalPlayer();
    }
}
