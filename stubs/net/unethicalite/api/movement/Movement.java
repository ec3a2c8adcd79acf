// Stand-in for the game client: walking and running. Walking only sets where the player is headed.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.GameWorld;

public class Movement {
    public static boolean shouldWalk() {
        return !GameWorld.world().getLocalPlayer().isMoving();
    }

    public static void walkTo(WorldPoint point) {
        setDestination(point);
    }

    public static void walkTo(BankLocation bank) {
        setDestination(bank.getPoint());
    }

    public static void setDestination(WorldPoint point) {
        GameWorld.world().destination = point;
    }

    public static boolean isRunEnabled() {
        return GameWorld.world().runEnabled;
    }

    public static int getRunEnergy() {
        return GameWorld.world().runEnergy;
    }

    public static void toggleRun() {
        GameWorld.world().runEnabled ^= true;
    }
}
