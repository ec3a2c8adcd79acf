// Stand-in for the game client: the gear the player wears.
package net.unethicalite.api.game;

import java.util.Arrays;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.GameWorld;

public class Gear {
    public static boolean isEquipped(int... ids) {
        return Arrays.stream(ids).allMatch(id -> GameWorld.world().equipment.stream().anyMatch(item -> item.getId() == id));
    }

    /** Wears those of the ids that are in the inventory. */
    public static void swapTo(int... ids) {
        for (int id : ids) {
            Item item = Inventory.getFirst(id);
            if (item != null) {
                GameWorld.world().inventory.remove(item);
                GameWorld.world().equipment.add(item);
            }
        }
    }
}
