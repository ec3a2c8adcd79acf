// Stand-in for the game client: the game's state.
package net.unethicalite.api.game;

import net.runelite.api.GameState;
import net.unethicalite.client.GameWorld;

public class Game {
    public static GameState getState() {
        return GameWorld.world().gameState;
    }

    public static boolean isInCutscene() {
        return GameWorld.world().inCutscene;
    }
}
