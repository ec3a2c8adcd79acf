/*
 * Wires a GameWorld into Guice as both client interfaces, starts the plug-in in a child injector,
 * then drives it with events on the plug-in's event bus and prints what the world recorded. The
 * world has to be filled before start, since the plug-in reads it from its first tick. After the
 * ticks, each posted event exercises one handler. The overlay is then read back from the
 * OverlayManager and drawn into an image file.
 */
package client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.overlay.BarrowsInfoBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.client.GameWorld;
import net.unethicalite.client.Static;

/**
 * Does the game client's part, with the stand-in client of stubs/: builds a small world by Dharok's mound, loads and
 * starts the plug-in, ticks it, and shows what it asked for and its overlay.
 */
public class ExampleClient {

    /** Creates the injectors the way the client does, and starts the plug-in; answers the plug-in's injector. */
    public static Injector start(GameWorld world) {
        // In the parent injector the world answers both Client and RSClient, and the static
        // members of Static are injected from it when the injector is built.
        Injector client = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(world);
            binder.bind(RSClient.class).toInstance(world);
            binder.requestStaticInjection(Static.class);
        });
        SquireBarrows plugin = new SquireBarrows();
        // Installing the plug-in as a module puts the bindings it declares in this child, which
        // still reaches the world through the parent.
        Injector injector = client.createChildInjector(binder -> {
            binder.bind(SquireBarrows.class).toInstance(plugin);
            binder.install(plugin);
        });
        // Runs only after the child injector exists, because Guice injects the members of an
        // instance bound with toInstance while the injector is built; any earlier and the
        // plug-in's injected fields would still be unset.
        plugin.startUp();
        return injector;
    }

    public static void main(String[] args) throws IOException {
        // One tile north of Dharok's mound at (3575, 3298).
        GameWorld world = new GameWorld(new WorldPoint(3575, 3299, 0));
        world.inventory.add(new Item(952, "Spade"));
        world.inventory.add(new Item(385, "Shark"));
        // the door puzzle: the second answer's model matches the first piece's
        world.widgets.addAll(List.of(new Widget(25, 2, 6734), new Widget(25, 13, 6725), new Widget(25, 15, 6731)));
        Injector injector = start(world);
        EventBus eventBus = injector.getInstance(EventBus.class);

        // Several ticks are posted because some steps only follow another on a later tick, as the
        // tests show with a walk that comes three ticks after picking up a spade.
        for (int tick = 0; tick < 8; tick++) {
            eventBus.post(new GameTick());
        }
        // One event per handler: a game message, the door puzzle group opening and closing, a
        // tunnel monster despawning, and a drop holding item 4716, which the loot counter accepts.
        eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A game message."));
        eventBus.post(new WidgetLoaded(25));
        eventBus.post(new WidgetClosed(25));
        eventBus.post(new NpcDespawned(new NPC("Bloodworm", world.getLocalPlayer().getWorldLocation())));
        eventBus.post(new LootReceived(List.of(new Item(4716, "Dharok's helm"))));

        // The world records each interaction, the walk target and the run toggle, and they are
        // printed from there.
        world.interactions.forEach(interaction -> System.out.println("Acted on: " + interaction.target()));
        System.out.println("Heading to: " + world.destination + ", run on: " + world.runEnabled);

        // The plug-in registers only this overlay, so it is first in the list; the cast would fail
        // if another overlay came first.
        BarrowsInfoBox overlay = (BarrowsInfoBox) injector.getInstance(OverlayManager.class).getOverlays().get(0);
        overlay.getLines().forEach(System.out::println);
        // The 240 by 80 canvas is painted dark gray first so the white text shows, and the size
        // render returns is not used here.
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.WHITE);
        overlay.render(graphics);
        graphics.dispose();
        File png = new File("target/overlay.png");
        // The target directory must already exist, or the write fails with an IOException that
        // main passes on.
        ImageIO.write(image, "png", png);
        System.out.println("Overlay drawn to " + png);
        // the plug-in's own executors keep the JVM up
        System.exit(0);
    }
}
