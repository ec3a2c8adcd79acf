// Stand-in for the game client: an item lying on the ground.
package net.runelite.api;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
public class TileItem extends Interactable {
    private final int id;

    public TileItem(int id, WorldPoint worldLocation) {
        super("item " + id, worldLocation);
        this.id = id;
    }
}
