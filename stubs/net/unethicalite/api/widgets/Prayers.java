// Stand-in for the game client: the prayer book.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.GameWorld;

public class Prayers {
    public static int getPoints() {
        return GameWorld.world().prayerPoints;
    }

    public static boolean anyActive() {
        return !GameWorld.world().activePrayers.isEmpty();
    }

    public static void disableAll() {
        GameWorld.world().activePrayers.clear();
    }

    /** Turns on the given prayers, and only those. */
    public static void flick(List<Prayer> prayers) {
        disableAll();
        GameWorld.world().activePrayers.addAll(prayers);
    }
}
