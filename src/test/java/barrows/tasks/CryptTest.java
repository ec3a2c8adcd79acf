/*
 * Drives the crypt part of a run through WorldTest's helpers: place the player, fill the world,
 * post ticks, then check the recorded interactions, the equipment and the plug-in's brother state.
 * Some tests call a single task's run directly and count, with a probe object, how many lookups it
 * makes, to see whether it looked for anything at all.
 */
package barrows.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.NpcDespawned;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.client.GameWorld.Interaction;

import org.junit.jupiter.api.Test;

/**
 * Digging into the crypts, and what happens in them.
 */
class CryptTest extends WorldTest {

    @Test
    void prayersGuardAgainstTheNearestAttackerAndGoOffWithoutOne() {
        // One attacking Ahrim is enough for a single tick to turn on a protection prayer, and with
        // no NPCs left the next tick turns every prayer off.
        attacker(Brother.AHRIM.getName());
        tick(1);
        assertTrue(world.activePrayers.stream().anyMatch(prayer -> prayer.name().startsWith("PROTECT")));
        world.npcs.clear();
        tick(1);
        assertTrue(world.activePrayers.isEmpty());
    }

    @Test
    void diggingRunsWearsTheBrothersGearDigsAndMovesOn() {
        // Beside the mound, with the staff configured as mage gear and a spade carried, one tick
        // turns run on, wears the staff and uses the spade. It also moves the start brother on
        // from Dharok to Verac, while the target stays Dharok.
        at(SURFACE);
        set("mageGear", gear(4675));
        Item staff = item(4675);
        Item spade = item(952);
        tick(1);
        assertTrue(world.runEnabled);
        assertEquals(List.of(staff), world.equipment);
        assertEquals(List.of(spade), targets());
        assertEquals(Brother.VERAC, plugin.getStartBrother());
        assertEquals(Brother.DHAROK, plugin.getTargetBrother());
    }

    @Test
    void diggingTakesASpadeFromTheGroundThenWalksToTheMound() {
        // Ten tiles west of the mound with a spade on the ground, the first tick picks it up and
        // walks nowhere. With the spade carried instead, a walk to Dharok's mound follows within
        // three ticks.
        at(new WorldPoint(3565, 3299, 0));
        TileItem spade = new TileItem(952, SURFACE);
        world.groundItems.add(spade);
        tick(1);
        assertEquals(List.of(spade), targets());
        assertNull(world.destination);

        world.groundItems.clear();
        item(952);
        tick(3);
        assertEquals(Brother.DHAROK.getLocation(), world.destination);
    }

    @Test
    void theBrotherCycleSkipsKilledBrothers() {
        // Verac and Torag are killed, so advancing passes over both and lands on Karil.
        kill(Brother.VERAC, Brother.TORAG);
        plugin.advanceBrother();
        assertEquals(Brother.KARIL, plugin.getStartBrother());
    }

    @Test
    void noDiggingWhileABankTripIsDue() {
        // A due bank trip wins over digging: nothing is used, and the walk heads for the Ferox
        // Enclave bank.
        at(SURFACE);
        item(952);
        plugin.setBankTripDue(true);
        tick(1);
        assertTrue(world.interactions.isEmpty());
        assertEquals(BankLocation.FEROX_ENCLAVE.getPoint(), world.destination);
    }

    @Test
    void theTunnelIsEnteredOnceTheOtherFiveAreKilled() {
        // With only Dharok alive and the dialog open, option 1 enters the tunnel and Dharok
        // becomes the pending brother.
        kill(Brother.VERAC, Brother.TORAG, Brother.KARIL, Brother.GUTHAN, Brother.AHRIM);
        world.viewingOptions = true;
        tick(1);
        assertEquals(List.of(new Interaction(Dialog.class, 1)), world.interactions);
        assertEquals(Brother.DHAROK, plugin.getPendingBrother());
    }

    @Test
    void aBrotherIsTrackedAndFoughtInHisGearUntilHeDespawns() {
        set("mageGear", gear(4675));
        Item staff = item(4675);
        // Dharok is tracked and the mage-gear staff worn within one tick, and his despawn event
        // alone clears the tracking.
        NPC dharok = attacker(Brother.DHAROK.getName());
        tick(1);
        assertSame(dharok, plugin.getTrackedNpc());
        assertEquals(List.of(staff), world.equipment);

        post(new NpcDespawned(dharok));
        assertNull(plugin.getTrackedNpc());
    }

    @Test
    void specGearIsPreferredWhenItIsSet() {
        set("karilGear", gear(1));
        set("karilSpecGear", gear(2));
        item(1);
        Item spec = item(2);
        attacker(Brother.KARIL.getName());
        tick(1);
        assertEquals(List.of(spec), world.equipment);
    }

    @Test
    void theTunnelBrotherIsDeclinedAndLeftUntilTheOtherFiveAreKilled() {
        // A one-element array, so that the probe can increment the count shared with the test.
        int[] lookups = {0};
        world.objects.add(probe(lookups));
        // Trace: with nothing killed there is no lookup; with Dharok, the target, killed there is
        // one; with him only pending after option 2 there is one again; with Verac targeted there
        // is none; and once the other five are killed there is none.
        ExitCryptTask exit = injector.getInstance(ExitCryptTask.class);
        exit.run();
        assertEquals(0, lookups[0]);

        kill(Brother.DHAROK);
        exit.run();
        assertEquals(1, lookups[0]);

        // Clearing the varbits undoes Dharok's kill, so the dialog is answered for a living
        // brother.
        world.varbits.clear();
        world.viewingOptions = true;
        tick(1);
        assertEquals(new Interaction(Dialog.class, 2), world.interactions.get(0));
        assertEquals(Brother.DHAROK, plugin.getPendingBrother());
        lookups[0] = 0;
        exit.run();
        assertEquals(1, lookups[0]);

        plugin.setTargetBrother(Brother.VERAC);
        exit.run();
        assertEquals(1, lookups[0]);

        plugin.setTargetBrother(Brother.DHAROK);
        kill(Brother.VERAC, Brother.TORAG, Brother.KARIL, Brother.GUTHAN, Brother.AHRIM);
        exit.run();
        assertEquals(1, lookups[0]);
    }

    @Test
    void theChestIsLookedForOnlyInTheBarrowsRegion() {
        int[] lookups = {0};
        world.objects.add(probe(lookups));
        OpenChestTask2 open = injector.getInstance(OpenChestTask2.class);
        // On the surface OpenChestTask2 looks for nothing; in the tunnels it looks once but still
        // returns false.
        at(SURFACE);
        assertFalse(open.run());
        assertEquals(0, lookups[0]);
        at(TUNNELS);
        assertFalse(open.run());
        assertEquals(1, lookups[0]);
    }
}
