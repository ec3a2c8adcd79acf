// Stand-in for the game client: a player or NPC in the scene.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;

@Getter
@Setter
public abstract class Actor extends Interactable {
    private Actor interacting;
    private int healthRatio = -1;

    protected Actor(String name, WorldPoint worldLocation, String... actions) {
        super(name, worldLocation, actions);
    }
}
