// Stand-in for the game client: the item ids of a stored set of worn gear.
package net.runelite.client.plugins.squire.equipment;

import lombok.Value;

@Value
public class EquipmentSetup {
    int[] ids;
}
