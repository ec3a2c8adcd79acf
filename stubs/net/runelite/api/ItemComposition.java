// Stand-in for the game client: an item's definition.
package net.runelite.api;

import lombok.Value;

@Value
public class ItemComposition {
    String name;
}
