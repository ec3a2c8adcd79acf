// Stand-in for the game client: an object on a tile (chest, stairs, door).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

public class TileObject extends Interactable {
    public TileObject(String name, WorldPoint worldLocation, String... actions) {
        super(name, worldLocation, actions);
    }

    public int distanceTo(WorldPoint point) {
        return getWorldLocation().distanceTo(point);
    }
}
