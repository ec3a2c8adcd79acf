/*
 * A new GameWorld is made for each test instance and passed to ExampleClient before each test.
 * set, post and tick then reach that injector's ConfigManager and EventBus singletons. The other
 * helpers change what the plug-in reads: the player's tile, brother varbits, NPCs and the
 * inventory. targets reads back what the plug-in tried to act on.
 */
package barrows.tasks;

import client.ExampleClient;

import com.google.inject.Injector;

import gg.normetro.barrows.SquireBarrows;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;
import net.unethicalite.client.GameWorld;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the plug-in the way the example does, on a world in a crypt, with banking for food and prayer off.
 */
abstract class WorldTest {
    static final WorldPoint SURFACE = new WorldPoint(3575, 3299, 0);
    static final WorldPoint CRYPT = new WorldPoint(3557, 9703, 3);
    /**
     * CRYPT and TUNNELS share region 14231, since 3557>>6 and 3535>>6 are 55 and 9703>>6 and
     * 9710>>6 are 151. They differ in plane, so distanceTo between them is Integer.MAX_VALUE.
     */
    static final WorldPoint TUNNELS = new WorldPoint(3535, 9710, 0);

    final GameWorld world = new GameWorld(CRYPT);
    Injector injector;
    SquireBarrows plugin;

    @BeforeEach
    void startPlugin() {
        injector = ExampleClient.start(world);
        plugin = injector.getInstance(SquireBarrows.class);
        set("bankForFood", false);
        set("bankForPrayer", false);
    }

    /**
     * The config proxy reads this map on each call, so a value set mid-test counts from the next
     * read; a mistyped key leaves the default in place.
     */
    void set(String key, Object value) {
        injector.getInstance(ConfigManager.class).setConfiguration("squirebarrows", key, value);
    }

    void post(Object event) {
        injector.getInstance(EventBus.class).post(event);
    }

    /**
     * In SquirePlugin's loop each GameTick first uses up ticks left by Task.sleep: after sleep(2),
     * tick(3) runs the tasks once.
     */
    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            post(new GameTick());
        }
    }

    void at(WorldPoint point) {
        world.localPlayer.setWorldLocation(point);
    }

    void kill(Brother... brothers) {
        for (Brother brother : brothers) {
            world.varbits.put(brother.getVarbit(), 1);
        }
    }

    NPC attacker(String name) {
        NPC npc = new NPC(name, world.localPlayer.getWorldLocation());
        npc.setInteracting(world.localPlayer);
        world.npcs.add(npc);
        return npc;
    }

    Item item(int id) {
        Item item = new Item(id, "item " + id);
        world.inventory.add(item);
        return item;
    }

    ConfigStorageBox<EquipmentSetup> gear(int... ids) {
        return new ConfigStorageBox<>(new EquipmentSetup(ids));
    }

    /** An object that counts the lookups that read its name */
    TileObject probe(int[] lookups) {
        // Not added to world.objects. lookups[0] must exist, and it counts each getName call that
        // name filters such as TileObjects.getNearest(String...) make.
        return new TileObject("object", world.localPlayer.getWorldLocation()) {
            @Override
            public String getName() {
                lookups[0]++;
                return super.getName();
            }
        };
    }

    List<Object> targets() {
        return world.interactions.stream().map(GameWorld.Interaction::target).collect(Collectors.toList());
    }
}
