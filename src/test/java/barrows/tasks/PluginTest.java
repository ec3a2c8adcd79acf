/*
 * Checks the plug-in as a whole through WorldTest: starting registers the overlay and runs the
 * task loop, shutDown undoes both, and each event handler changes only the state it owns. Events
 * posted to the bus take effect at once, while tasks act only on ticks.
 */
package barrows.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.barrows.overlay.BarrowsInfoBox;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.Test;

/**
 * What the plug-in itself does: its life cycle, overlay, task loop and event handlers.
 */
class PluginTest extends WorldTest {

    @Test
    void startAddsTheOverlayAndRunsTheTasksStopResetsAndRemovesIt() {
        // The same list reference is checked again after shutDown and is found empty.
        List<?> overlays = injector.getInstance(OverlayManager.class).getOverlays();
        assertTrue(overlays.get(0) instanceof BarrowsInfoBox);
        assertEquals(GameState.LOGGED_IN, world.gameState);
        at(new WorldPoint(3565, 3299, 0));
        item(952);
        tick(1);
        assertEquals(Brother.DHAROK.getLocation(), world.destination);
        assertEquals(GameState.LOGGED_IN, world.gameState);

        // Targeting Karil before shutDown shows the reset: the target is Dharok again, a tick
        // after stopping walks nowhere, and the game state stays logged in throughout.
        plugin.setTargetBrother(Brother.KARIL);
        plugin.shutDown();
        world.destination = null;
        tick(1);
        assertTrue(overlays.isEmpty());
        assertEquals(Brother.DHAROK, plugin.getTargetBrother());
        assertNull(world.destination);
        assertEquals(GameState.LOGGED_IN, world.gameState);
    }

    @Test
    void theOverlayShowsTheRunsFigures() {
        plugin.setTargetBrother(Brother.KARIL);
        world.varbits.put(463, 300);
        // Varbit 463 at 300 gives 580 potential left, which is 880 minus the varbit at the start
        // of a run.
        BarrowsInfoBox infoBox = (BarrowsInfoBox) injector.getInstance(OverlayManager.class).getOverlays().get(0);
        assertEquals(List.of("Target: " + Brother.KARIL.getName(), "Potential left: 580", "Chat count: 0",
                "Loot count: 0"), infoBox.getLines());
        // Any Graphics2D will do here, since only a positive size is checked and no pixels are.
        Dimension size = infoBox.render(new BufferedImage(200, 80, BufferedImage.TYPE_INT_ARGB).createGraphics());
        assertTrue(size.width > 0 && size.height > 0);
    }

    @Test
    void tasksRunByPriorityUpToTheFirstBlockingOneThatActs() {
        // Dharok attacks while the crypt dialog is open. The blocking fight task at 260 acts and
        // the prayers are on, but the dialog stays, so the dialog task at 160 did not run. Without
        // the attacker, the next tick answers the dialog and closes it.
        NPC dharok = attacker(Brother.DHAROK.getName());
        world.viewingOptions = true;
        tick(1);
        assertFalse(world.activePrayers.isEmpty());
        assertSame(dharok, plugin.getTrackedNpc());
        assertTrue(world.viewingOptions);

        world.npcs.clear();
        tick(1);
        assertFalse(world.viewingOptions);
    }

    @Test
    void theCryptSearchMessageGoesNoFurtherThanItsHiddenStrings() {
        // A plain game message changes nothing on its own: after a tick there is no pending
        // interaction, the chat count is 0 and nothing has been acted on.
        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A game message."));
        tick(1);
        assertFalse(plugin.isInteractPending());
        assertEquals(0, plugin.getChatCount());
        assertTrue(world.interactions.isEmpty());
    }

    @Test
    void theDoorPuzzleIsAnsweredClickedAndClearedAndHoldsOffTheMonstersMeanwhile() {
        // A WidgetLoaded for group 24 is ignored, while group 25 picks child 15 as the answer. The
        // tick clicks the answer and then child 14. The attacking skeleton is left alone until the
        // group closes and the puzzle is cleared.
        at(TUNNELS);
        NPC skeleton = attacker("Skeleton");
        Widget answer = new Widget(25, 15, 6731);
        Widget button = new Widget(25, 14, 0);
        world.widgets.addAll(List.of(new Widget(25, 2, 6734), new Widget(25, 13, 6734), answer, button,
                new Widget(25, 17, 6700)));
        post(new WidgetLoaded(24));
        assertNull(plugin.getPuzzleWidget());

        post(new WidgetLoaded(25));
        assertSame(answer, plugin.getPuzzleWidget());
        tick(1);
        assertEquals(List.of(answer, button), targets());

        post(new WidgetClosed(25));
        tick(1);
        assertNull(plugin.getPuzzleWidget());
        assertEquals(List.of(answer, button, skeleton), targets());
    }

    @Test
    void onlyRewardChestsWithABarrowsItemAreCounted() {
        // Only the drop holding item 4716 counts; a drop with item 995 alone does not.
        post(new LootReceived(List.of(new Item(995, "item 995"))));
        assertEquals(0, plugin.getLootCount());
        post(new LootReceived(List.of(new Item(995, "item 995"), new Item(4716, "item 4716"))));
        assertEquals(1, plugin.getLootCount());
    }

    @Test
    void theClaimedChestsGameMessageMarksTheLootTaken() {
        // The message type decides: an examine leaves the chest unlooted, while a game message
        // marks it looted.
        post(new ChatMessage(ChatMessageType.ITEM_EXAMINE, "An examine."));
        assertFalse(plugin.isChestLooted());
        post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A game message."));
        assertTrue(plugin.isChestLooted());
    }
}
