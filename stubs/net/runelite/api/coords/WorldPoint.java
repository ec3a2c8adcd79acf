// Stand-in for the game client: a tile of the world, numbered into regions the way the game does.
package net.runelite.api.coords;

import lombok.Value;

@Value
public class WorldPoint {
    int x;
    int y;
    int plane;

    public int getRegionID() {
        return (x >> 6) << 8 | y >> 6;
    }

    public int distanceTo(WorldPoint other) {
        return plane != other.plane ? Integer.MAX_VALUE : distanceTo2D(other);
    }

    public int distanceTo2D(WorldPoint other) {
        return Math.max(Math.abs(x - other.x), Math.abs(y - other.y));
    }
}
