// Stand-in for the game client: withdraws a loadout from the open bank.
package net.runelite.client.plugins.squire;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.runelite.api.Item;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.GameWorld;

public class BankLoadouts {
    /** Tops the inventory up to the loadout from the bank; completes false when the bank lacks some items. */
    public static CompletableFuture<Boolean> withdraw(BankLoadout loadout, boolean ignored) {
        GameWorld world = GameWorld.world();
        int[] ids = loadout.getInventorySetup().getIds();
        boolean complete = true;
        for (int id : Arrays.stream(ids).filter(id -> id != -1).distinct().toArray()) {
            long wanted = Arrays.stream(ids).filter(i -> i == id).count();
            while (Inventory.getCount(id) < wanted) {
                Item item = world.bank.stream().filter(i -> i.getId() == id).findFirst().orElse(null);
                if (item == null) {
                    complete = false;
                    break;
                }
                world.bank.remove(item);
                world.inventory.add(item);
            }
        }
        return CompletableFuture.completedFuture(complete);
    }
}
