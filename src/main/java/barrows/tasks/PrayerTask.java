/*
 * Runs at the highest task priority and keeps prayers matched to the NPC the player is fighting.
 * run finds the nearest NPC that is targeting the player or being targeted by it. It flicks the
 * prayer set from getPrayersFor, or turns every prayer off once no such NPC is left. It returns
 * true only when it acted on prayers. getPrayersFor matches NPC names against nameKeys, which the
 * static block fills once when the class loads.
 */
package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Reachable;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Handling Prayers", priority = Integer.MAX_VALUE)
public class PrayerTask extends Task {
    private final SquireBarrowsConfig config;

    @Override
    public boolean run() {
        Player local = Players.getLocal();

        // With no local player or no prayer points left, nothing can be done, so the task does not
        // act.
        if (local == null) return false;

        if (Prayers.getPoints() == 0) {
            return false;
        }



        // Because && binds tighter than ||, an NPC the player is interacting with qualifies even
        // if it is not interactable.
        NPC nearest =
                NPCs.getNearest((n) ->
                        Reachable.isInteractable(n) && n.getInteracting() == local || local.getInteracting() == n);

        if (nearest == null) {
            // Prayers are only turned off if one is active, so an idle tick reports no action.
            if (Prayers.anyActive()) {
                Prayers.disableAll();
                return true;
            }
            return false;
        }

        List<Prayer> prayers = getPrayersFor(nearest);

        if (prayers == null) return false;

        Prayers.flick(prayers);
        return true;
    }

    private List<Prayer> getPrayersFor(NPC npc) {
        String name = npc.getName();

        // An NPC with no name gets an empty list, which is still passed to flick.
        if (name == null) return List.of();

        List<Prayer> prayers = new ArrayList<>();

        // The checks run in order: the first key, then the second, then any brother, then tunnel
        // monsters. The configured offensive prayers always come first, and one protection prayer
        // is added last.
        if (name.contains(nameKeys[0])) {
            prayers.addAll(config.karilOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MISSILES);
        } else if (name.contains(nameKeys[1])) {
            prayers.addAll(config.ahrimOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MAGIC);
        } else if (Brother.isBrother(npc)) {
            prayers.addAll(config.defaultOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        } else  {
            prayers.addAll(config.tunnelOffensive().getPrayers());
            prayers.add(Prayer.PROTECT_FROM_MELEE);
        }

        return prayers;
    }

    @Inject
    public PrayerTask(SquireBarrowsConfig config) {
        this.config = config;
    }

    // Base64-decodes the input, then XORs each char with the repeating key.
    private static String decryptString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Index 0 selects the Karil offensive set with missile protection, and index 1 selects the
     * Ahrim set with magic protection.
     */
    private static String[] nameKeys;

    static {
        // The static block runs once when the class loads, so both entries exist before any call
        // to run.
        nameKeys = new String[2];

        nameKeys[0] = decryptString("", "");
        nameKeys[1] = decryptString("", "");
    }
}
