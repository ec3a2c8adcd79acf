// Stand-in for the game client: what the player can act on (actors, objects, items, widgets).
package net.unethicalite.api;

import java.util.Arrays;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.GameWorld;

public abstract class Interactable {
    @Getter
    private final String name;
    @Getter
    @Setter
    private WorldPoint worldLocation;
    private final String[] actions;

    protected Interactable(String name, WorldPoint worldLocation, String... actions) {
        this.name = name;
        this.worldLocation = worldLocation;
        this.actions = actions;
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(Arrays.asList(actions)::contains);
    }

    /** Records the interaction; the game's answer to it is not played. */
    public void interact(String action) {
        GameWorld.world().record(this, action);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + name;
    }
}
