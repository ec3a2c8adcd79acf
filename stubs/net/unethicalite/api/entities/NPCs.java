// Stand-in for the game client: the NPCs in the scene.
package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.runelite.api.NPC;
import net.unethicalite.client.GameWorld;

public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return GameWorld.world().nearest(GameWorld.world().npcs, filter);
    }

    public static List<NPC> getAll(Predicate<NPC> filter) {
        return GameWorld.world().npcs.stream().filter(filter).collect(Collectors.toList());
    }
}
