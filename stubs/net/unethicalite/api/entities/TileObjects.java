// Stand-in for the game client: the objects in the scene.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.TileObject;
import net.unethicalite.client.GameWorld;

public class TileObjects {
    /** The nearest object with one of the names; a null name finds nothing. */
    public static TileObject getNearest(String... names) {
        return getNearest(object -> Arrays.asList(names).contains(object.getName()));
    }

    public static TileObject getNearest(Predicate<TileObject> filter) {
        return GameWorld.world().nearest(GameWorld.world().objects, filter);
    }
}
