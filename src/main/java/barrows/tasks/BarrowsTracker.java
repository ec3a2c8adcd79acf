/*
 * Works out how much reward potential is still to be earned in the crypt from a game varbit and
 * the configured target, then uses that figure to pick which crypt monsters are worth fighting.
 * getPotential gives the number that getNpcNames turns into a list of monster names, and
 * getNearbyAttackers uses that list to keep only NPCs currently targeting the local player. The
 * pending brother and unlock count come from the injected plugin.
 */
package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Vars;

@Singleton
public class BarrowsTracker {
    private final SquireBarrows barrows;
    private final SquireBarrowsConfig config;

    public int getPotential() {
        int rawPoints = Vars.getBit(463);

        Brother pendingBrother = barrows.getPendingBrother();

        if (pendingBrother != null) {
            if (barrows.countUnlockedBrothers() != 6) {
                // With a pending brother and an unlock count other than six, that brother's cost
                // is reserved too; for example, a target of 8 gives 80, and 80 - 30 raw - 10 cost
                // + 2 = 42.
                return config.rewardPotential() * 10 - rawPoints - pendingBrother.getPotentialCost() + 2;
            }

        }

        // Plain remaining potential, for example 80 - 30 = 50.
        return (config.rewardPotential() * 10) - rawPoints;
    }

    public List<String> getNpcNames(int potential) {
        List<String> names = new ArrayList<>();

        // Above 80 the same four names are returned whatever the enum thresholds say.
        if (potential > 80) {
            names.add(CryptNpc.BLOODWORM.getNpcName());
            names.add(CryptNpc.SKELETON.getNpcName());
            names.add(CryptNpc.GIANT_CRYPT_RAT.getNpcName());
            names.add(CryptNpc.GIANT_CRYPT_SPIDER.getNpcName());

            return names;
        }
        // Otherwise every CryptNpc whose threshold is at or below the potential is added, in enum
        // order, so a low or negative potential can give an empty list.
        for (CryptNpc npc : CryptNpc.values()) {
            if (npc.getThreshold() <= potential) {
                names.add(npc.getNpcName());
            }
        }

        return names;
    }

    public List<NPC> getNearbyAttackers(int potential) {
        // The name list is rebuilt for each NPC tested, and the interaction target is compared by
        // reference to the local player.
        return NPCs.getAll(n -> n.getInteracting() == Players.getLocal() && getNpcNames(potential).contains(n.getName()));
    }

    @Inject
    public BarrowsTracker(SquireBarrows barrows, SquireBarrowsConfig config) {
        this.barrows = barrows;
        this.config = config;
    }
}
