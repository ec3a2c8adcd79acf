// Stand-in for the game client: the cached item containers, keyed by container id.
package net.unethicalite.client.managers;

import java.util.List;
import java.util.Map;

import net.runelite.api.InventoryID;
import net.runelite.api.Item;
import net.unethicalite.client.GameWorld;

public class InventoryManager {
    public static Map<Integer, List<Item>> getCachedContainers() {
        // Only the inventory is cached here, so other container ids find nothing.
        return Map.of(InventoryID.INVENTORY.getId(), GameWorld.world().inventory);
    }
}
