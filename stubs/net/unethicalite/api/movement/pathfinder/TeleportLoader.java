// Stand-in for the game client: teleports, here the one to the player's house.
package net.unethicalite.api.movement.pathfinder;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.GameWorld;

public class TeleportLoader {
    /** Where the house's instance puts the player. */
    private static final WorldPoint HOUSE = new WorldPoint(1888, 5696, 0);

    public static boolean canEnterHouse() {
        return GameWorld.world().canEnterHouse;
    }

    public static void enterHouse() {
        GameWorld world = GameWorld.world();
        world.inHouse = true;
        world.instanced = true;
        // The player arrives at once, and nothing is used up or recorded.
        world.getLocalPlayer().setWorldLocation(HOUSE);
    }
}
