// Stand-in for the game client: the player's house and its restoration pool.
package net.unethicalite.api.game;

import net.unethicalite.client.GameWorld;

public class House {
    public static boolean isInside() {
        return GameWorld.world().inHouse;
    }

    public static boolean isPoolDrinkUseful() {
        GameWorld world = GameWorld.world();
        return world.hitpoints < world.maxHitpoints || world.prayerPoints < world.prayerLevel || world.runEnergy < 100;
    }

    /** Restores hit points, prayer points and run energy. */
    public static boolean drinkFromPool() {
        GameWorld world = GameWorld.world();
        world.hitpoints = world.maxHitpoints;
        world.prayerPoints = world.prayerLevel;
        world.runEnergy = 100;
        return true;
    }
}
