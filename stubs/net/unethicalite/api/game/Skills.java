// Stand-in for the game client: the player's skill levels.
package net.unethicalite.api.game;

import net.runelite.api.Skill;
import net.unethicalite.client.GameWorld;

public class Skills {
    /** The world knows one skill, prayer. */
    public static int getLevel(Skill skill) {
        return GameWorld.world().prayerLevel;
    }
}
