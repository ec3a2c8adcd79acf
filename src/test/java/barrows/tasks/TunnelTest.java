/*
 * Tests the tunnels: which monsters are fought and in which gear, and how BarrowsTracker turns the
 * potential into a monster list and a potential-left figure. They also check when the walk to the
 * chest starts. Varbit 463, set on the world, drives the potential throughout.
 */
package barrows.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

/**
 * The tunnels: their monsters, reward potential and the walk to the chest.
 */
class TunnelTest extends WorldTest {

    @Test
    void aListedMonsterAttackingIsFoughtBackInTunnelGear() {
        // In the tunnels, an attacking skeleton is targeted back and the tunnel-gear item 1 is
        // worn in the same tick.
        at(TUNNELS);
        set("tunnelGear", gear(1));
        Item gear = item(1);
        NPC skeleton = attacker("Skeleton");
        tick(1);
        assertEquals(List.of(skeleton), targets());
        assertEquals(List.of(gear), world.equipment);
    }

    @Test
    void monstersAreFoughtOnlyInTheTunnelsUnblockedAndWhileThePotentialNeedsThem() {
        // Three ways to be skipped: being outside the tunnels, already interacting with the
        // skeleton, or having varbit 463 at 880.
        NPC skeleton = attacker("Skeleton");
        tick(1);
        assertTrue(world.interactions.isEmpty());

        at(TUNNELS);
        world.localPlayer.setInteracting(skeleton);
        tick(1);
        assertTrue(world.interactions.isEmpty());

        world.localPlayer.setInteracting(null);
        world.varbits.put(463, 880);
        tick(1);
        assertTrue(world.interactions.isEmpty());
    }

    @Test
    void theMonsterListShrinksAbove80AndTracksThePotentialBelow() {
        // At 81, Crypt rat and Crypt spider are left out even though their thresholds of 43 and 56
        // are met. From 80 down, every monster whose threshold is at most the value is kept, so 60
        // keeps 52, 43 and 56, and 42 keeps none.
        BarrowsTracker tracker = injector.getInstance(BarrowsTracker.class);
        assertEquals(List.of("Bloodworm", "Skeleton", "Giant crypt rat", "Giant crypt spider"), tracker.getNpcNames(81));
        assertTrue(tracker.getNpcNames(80).contains("Crypt rat"));
        assertEquals(List.of("Bloodworm", "Crypt rat", "Crypt spider"), tracker.getNpcNames(60));
        assertTrue(tracker.getNpcNames(42).isEmpty());
    }

    @Test
    void thePotentialLeftCountsAPendingBrotherUntilAllSixAreKilled() {
        BarrowsTracker tracker = injector.getInstance(BarrowsTracker.class);
        // 880 minus 100 gives 780. Karil pending takes off his 98 and adds 2, and once all six are
        // killed the pending brother no longer counts.
        world.varbits.put(463, 100);
        assertEquals(780, tracker.getPotential());
        plugin.setTargetBrother(Brother.KARIL);
        plugin.selectTargetBrother();
        assertEquals(780 - 98 + 2, tracker.getPotential());
        kill(Brother.values());
        assertEquals(780, tracker.getPotential());
    }

    @Test
    void withThePotentialReachedThePlayerWalksToTheChest() {
        at(TUNNELS);
        // At 880 the walk targets the chest room; two tiles away, at (3553, 9697), no walk starts.
        world.varbits.put(463, 880);
        tick(1);
        assertEquals(new WorldPoint(3551, 9695, 0), world.destination);

        world.destination = null;
        at(new WorldPoint(3553, 9697, 0));
        tick(1);
        assertNull(world.destination);
    }

    @Test
    void thePotentialIsNotReachedWhileAnyIsLeft() {
        // At 879 the potential is one short, so it is not reached.
        world.varbits.put(463, 879);
        assertFalse(plugin.isPotentialReached());
    }
}
