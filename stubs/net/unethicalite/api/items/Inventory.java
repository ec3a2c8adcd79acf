// Stand-in for the game client: the player's inventory of 28 slots.
package net.unethicalite.api.items;

import java.util.Arrays;
import java.util.function.Predicate;

import net.runelite.api.Item;
import net.unethicalite.client.GameWorld;

public class Inventory {
    public static Item getFirst(int... ids) {
        return getFirst(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId()));
    }

    public static Item getFirst(Predicate<Item> filter) {
        return GameWorld.world().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static int getCount(int... ids) {
        return (int) GameWorld.world().inventory.stream()
                .filter(item -> Arrays.stream(ids).anyMatch(id -> id == item.getId())).count();
    }

    public static int getFreeSlots() {
        return 28 - GameWorld.world().inventory.size();
    }

    public static boolean isFull() {
        return getFreeSlots() == 0;
    }

    public static void dropAll(Predicate<Item> filter) {
        // Matching items vanish at once, where the real client drops them one by one through the
        // game.
        GameWorld.world().inventory.removeIf(filter);
    }

    public static void interact(String action, int... ids) {
        Item item = getFirst(ids);
        if (item != null) {
            item.interact(action);
        }
    }
}
