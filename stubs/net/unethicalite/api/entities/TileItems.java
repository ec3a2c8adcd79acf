// Stand-in for the game client: the items on the ground.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.TileItem;
import net.unethicalite.client.GameWorld;

public class TileItems {
    public static TileItem getNearest(int... ids) {
        return GameWorld.world().nearest(GameWorld.world().groundItems,
                item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }
}
