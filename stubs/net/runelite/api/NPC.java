// Stand-in for the game client: a non-player character.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor {
    public NPC(String name, WorldPoint worldLocation) {
        super(name, worldLocation);
    }
}
