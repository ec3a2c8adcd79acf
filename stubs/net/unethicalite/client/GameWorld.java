// Stand-in for the game client: the one world that the stand-in's API reads and acts on.
package net.unethicalite.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.runelite.api.GameState;
import net.runelite.api.ItemComposition;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.Interactable;

/**
 * Holds the scene and the player's state, and records every interaction asked for. Nothing here plays the game:
 * queries read these fields, and actions change them only where their names say so.
 */
public class GameWorld implements RSClient {
    /** What was acted on, with which action (a string, or an option's number). */
    public record Interaction(Object target, Object action) {}

    public final Player localPlayer;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<TileItem> groundItems = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final List<Item> bank = new ArrayList<>();
    public final List<Item> equipment = new ArrayList<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final List<Widget> widgets = new ArrayList<>();
    public final Set<Prayer> activePrayers = EnumSet.noneOf(Prayer.class);
    public final List<Interaction> interactions = new ArrayList<>();
    public GameState gameState = GameState.LOGGED_IN;
    public boolean instanced, inCutscene, runEnabled, bankOpen, inHouse, viewingOptions;
    public boolean canEnterHouse = true;
    public int runEnergy = 100, hitpoints = 99, maxHitpoints = 99, prayerPoints = 99, prayerLevel = 99;
    public WorldPoint destination;

    public GameWorld(WorldPoint location) {
        localPlayer = new Player("Player", location);
    }

    public static GameWorld world() {
        return (GameWorld) Static.getClient();
    }

    public void record(Object target, Object action) {
        interactions.add(new Interaction(target, action));
    }

    public <T extends Interactable> T nearest(List<T> entities, Predicate<? super T> filter) {
        WorldPoint at = localPlayer.getWorldLocation();
        return entities.stream().filter(filter)
                .min(Comparator.comparingInt(e -> e.getWorldLocation().distanceTo(at))).orElse(null);
    }

    @Override
    public boolean isTesting() {
        return true;
    }

    @Override
    public Player getLocalPlayer() {
        return localPlayer;
    }

    /** The regions of the 104-tile scene that the game loads around the player. */
    @Override
    public int[] getMapRegions() {
        WorldPoint at = localPlayer.getWorldLocation();
        int baseX = ((at.getX() >> 3) - 6) << 3;
        int baseY = ((at.getY() >> 3) - 6) << 3;
        return IntStream.rangeClosed(baseX >> 6, (baseX + 103) >> 6)
                .flatMap(x -> IntStream.rangeClosed(baseY >> 6, (baseY + 103) >> 6).map(y -> x << 8 | y))
                .toArray();
    }

    @Override
    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    @Override
    public Widget getWidget(WidgetInfo info) {
        return widget(info.getId());
    }

    public Widget widget(int id) {
        return widgets.stream().filter(widget -> widget.getId() == id).findFirst().orElse(null);
    }

    @Override
    public boolean isInInstancedRegion() {
        return instanced;
    }

    @Override
    public GameState getGameState() {
        return gameState;
    }

    /** Names an item by the first one of that id that the player has, has banked or wears. */
    @Override
    public ItemComposition getItemDefinition(int id) {
        // An id the player does not hold, bank or wear gives a composition with a null name,
        // unlike the game client, which loads any item from its cache.
        return new ItemComposition(Stream.of(inventory, bank, equipment).flatMap(List::stream)
                .filter(item -> item.getId() == id).map(Item::getName).findFirst().orElse(null));
    }

    /** The client's forced logout: the player is logged out. */
    @Override
    public void forcedLogoutWildy() {
        gameState = GameState.LOGIN_SCREEN;
    }
}
