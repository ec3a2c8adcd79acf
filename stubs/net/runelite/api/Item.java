// Stand-in for the game client: an item in the inventory, the bank or worn.
package net.runelite.api;

import lombok.Getter;
import net.unethicalite.api.Interactable;

@Getter
public class Item extends Interactable {
    /**
     * No quantity is kept, unlike RuneLite's Item.
     */
    private final int id;

    public Item(int id, String name, String... actions) {
        super(name, null, actions);
        this.id = id;
    }
}
