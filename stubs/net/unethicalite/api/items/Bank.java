// Stand-in for the game client: the bank.
package net.unethicalite.api.items;

import java.util.Arrays;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.client.GameWorld;

public class Bank {
    public static boolean isOpen() {
        return GameWorld.world().bankOpen;
    }

    /** Opens a bank within 10 tiles of the player; true when the bank is open. */
    public static boolean open() {
        GameWorld world = GameWorld.world();
        WorldPoint at = world.getLocalPlayer().getWorldLocation();
        world.bankOpen |= Arrays.stream(BankLocation.values()).anyMatch(bank -> bank.getPoint().distanceTo(at) <= 10);
        return world.bankOpen;
    }

    /**
     * Moves items even with the bank closed; the client's needs it open.
     */
    public static void depositInventory() {
        GameWorld world = GameWorld.world();
        world.bank.addAll(world.inventory);
        world.inventory.clear();
    }
}
