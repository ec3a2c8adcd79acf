// Stand-in for the game client: the item ids of an inventory, one a slot (-1 for an empty slot).
package net.runelite.client.plugins.squire.inventory;

import lombok.Value;

@Value
public class InventorySetup {
    int[] ids;
}
