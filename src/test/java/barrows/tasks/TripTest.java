/*
 * Covers what happens around runs: the house restore and the walk back, the mid-trip restore, item
 * upkeep, and the bank trip with its loadout. Each test sets the world's hit points, prayer,
 * inventory or bank, posts ticks, then checks where the player went and what the plug-in flagged.
 */
package barrows.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

import org.junit.jupiter.api.Test;

/**
 * Between runs: the house, the walk back, supplies and the bank.
 */
class TripTest extends WorldTest {
    /**
     * BARROWS is where the walk back ends, and BY_BANK is a spot where the bank step opens the
     * bank.
     */
    static final WorldPoint BARROWS = new WorldPoint(3563, 3313, 0);
    static final WorldPoint BY_BANK = new WorldPoint(3131, 3632, 0);

    @Test
    void afterTheLootTheHouseRestoresTheRunStartsOverAndThePlayerHeadsBack() {
        // After the loot, with all six killed and 50 hit points: the first tick goes to the house,
        // the second resets the run to Dharok with 99 hit points and the loot flag cleared, and
        // the third walks to BARROWS.
        at(TUNNELS);
        kill(Brother.values());
        plugin.setChestLooted(true);
        plugin.setTargetBrother(Brother.KARIL);
        world.hitpoints = 50;
        tick(1);
        assertTrue(world.inHouse);
        tick(1);
        assertEquals(Brother.DHAROK, plugin.getTargetBrother());
        assertEquals(99, world.hitpoints);
        assertFalse(plugin.isChestLooted());
        tick(1);
        assertEquals(BARROWS, world.destination);
    }

    @Test
    void midTripTheHouseRestoresPrayerOnceFiveAreKilled() {
        // With five killed and 60 prayer points, a tick with restoreMidTrip off stays out of the
        // house; once it is on, the house is reached within five ticks.
        at(SURFACE);
        item(952);
        kill(Brother.VERAC, Brother.TORAG, Brother.KARIL, Brother.GUTHAN, Brother.AHRIM);
        world.prayerPoints = 60;
        set("restoreMidTrip", false);
        tick(1);
        assertFalse(world.inHouse);
        set("restoreMidTrip", true);
        tick(5);
        assertTrue(world.inHouse);
    }

    @Test
    void theImbuedHeartIsUsedOffCooldown() {
        // Item 20724 is used on a tick while varbit 5361 is absent; with that varbit at 1, the
        // next tick uses nothing.
        Item heart = item(20724);
        tick(1);
        assertEquals(List.of(heart), targets());
        world.interactions.clear();
        world.varbits.put(5361, 1);
        tick(1);
        assertTrue(world.interactions.isEmpty());
    }

    @Test
    void checkingStateDropsVialsThenFlagsTheBankWhenTheInventoryIsFull() {
        // The vial and 27 other items make 28; the first tick drops the vial without flagging, and
        // the second flags a bank trip.
        Item vial = item(9085);
        for (int i = 0; i < 27; i++) {
            item(1000 + i);
        }
        tick(1);
        assertFalse(world.inventory.contains(vial));
        assertFalse(plugin.isBankTripDue());
        tick(1);
        assertTrue(plugin.isBankTripDue());
    }

    @Test
    void withoutTheHouseTheLootedRunWalksBack() {
        at(TUNNELS);
        set("useHouse", false);
        plugin.setChestLooted(true);
        tick(1);
        assertEquals(BARROWS, world.destination);
    }

    @Test
    void aBankTripWalksToTheBankOpensItAndWithdrawsTheLoadout() {
        set("bankLoadout", loadout(385, 385, -1));
        world.bank.addAll(List.of(new Item(385, "item 385"), new Item(385, "item 385")));
        plugin.setBankTripDue(true);
        tick(1);
        assertEquals(BankLocation.FEROX_ENCLAVE.getPoint(), world.destination);
        at(BY_BANK);
        tick(1);
        assertTrue(world.bankOpen);
        assertEquals(2, world.inventory.size());
        assertFalse(plugin.isBankTripDue());
    }

    @Test
    void bankingNeedsALoadoutTakesOnlyWhatIsMissingAndStopsWhenTheBankIsShort() {
        // The bank is already open and two 385s are carried. Without a loadout the trip stays due.
        // With the two-item loadout nothing is missing, so nothing is taken and the trip ends.
        // Asking for a third 385 the bank lacks removes the overlay, as shutDown does.
        at(BY_BANK);
        world.bankOpen = true;
        plugin.setBankTripDue(true);
        item(385);
        item(385);
        tick(1);
        assertTrue(plugin.isBankTripDue());

        set("bankLoadout", loadout(385, 385, -1));
        tick(1);
        assertFalse(plugin.isBankTripDue());
        assertEquals(2, world.inventory.size());

        set("bankLoadout", loadout(385, 385, 385));
        plugin.setBankTripDue(true);
        tick(1);
        assertTrue(injector.getInstance(OverlayManager.class).getOverlays().isEmpty());
    }

    @Test
    void foodIsSoughtAtOrBelowTheEatingHitpointsInTheBarrowsRegion() {
        // An anonymous Item subclass counts hasAction calls to see whether food was looked for:
        // none above 40 hit points, one at 40, and no more once on the surface.
        int[] asked = {0};
        world.inventory.add(new Item(385, "item 385") {
            @Override
            public boolean hasAction(String... names) {
                asked[0]++;
                return super.hasAction(names);
            }
        });
        EatFoodTask eat = injector.getInstance(EatFoodTask.class);
        eat.run();
        assertEquals(0, asked[0]);
        world.hitpoints = 40;
        eat.run();
        assertEquals(1, asked[0]);
        at(SURFACE);
        eat.run();
        assertEquals(1, asked[0]);
    }

    /**
     * Entries of -1 add nothing, as the tests show when a three-entry loadout ends with two items
     * carried.
     */
    private static ConfigStorageBox<BankLoadout> loadout(int... ids) {
        return new ConfigStorageBox<>(new BankLoadout(new InventorySetup(ids)));
    }
}
