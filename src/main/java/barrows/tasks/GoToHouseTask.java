/*
 * Task that decides mid-trip whether to teleport into the player's house, using the injected
 * config, the shared SquireBarrows state, the client and a BarrowsTracker. run() first applies
 * guard checks: login state, the restoreMidTrip option, instanced regions, the unlocked-brother
 * count and isUnderAttack(). It then teleports in one of two cases: exactly five brothers are
 * unlocked and at least 25 prayer points are missing outside the Barrows region, or prayer points
 * are at zero and an inventory item matching a stored prefix and a brother targeting the player
 * are not both present. Its string table is filled in the static block and depends on the
 * constants being built first.
 */
package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Going to house (mid trip)", priority = 300, blocking = true)
public class GoToHouseTask extends Task
{
    /**
     * Two entries built by initStrings: index 0 is the message logged before the five-brother
     * teleport, index 1 the item-name prefix searched in the inventory.
     */
    private static String[] strings;
    private final SquireBarrowsConfig config;
    private final SquireBarrows barrows;
    private final Client client;
    private final BarrowsTracker npcTracker;
    /**
     * Eight ints built by initConstants and used as booleans, thresholds, indices and cipher
     * settings; constants[0] is 0 (false) and constants[4] is 1 (true).
     */
    private static int[] constants;

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    // Decrypts a Base64 DES-encrypted string constant; returns null on failure
    private static String decrypt(final String s, final String password) {
        try {
            // Hashes the password and keeps the first constants[7] = 8 bytes, the key length DES
            // requires.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), GoToHouseTask.constants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[6] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(GoToHouseTask.constants[6], secretKeySpec);
            // The input is Base64 text; its decoded bytes are decrypted and read back as UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * With neverRisk enabled, or unless the player is both on the Barrows map regions and inside
     * the Barrows region, the result is false; otherwise the player's current target, or failing
     * that the nearest NPC targeting the player, decides it.
     */
    private boolean isUnderAttack() {
        if (isNonZero(this.config.neverRisk() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        if (isNonZero(this.barrows.isOnBarrowsMapRegions() ? 1 : 0) && !isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            final Actor interacting = Players.getLocal().getInteracting();
            // With no target of its own, the NPC targeting the player is looked up; if none is
            // found the method returns true.
            if (isNull(interacting)) {
                final NPC nearest = NPCs.getNearest(npc -> {
                    int flag;
                    if (isSame(npc.getInteracting(), Players.getLocal())) {
                        flag = GoToHouseTask.constants[4];
                        "".length();
                        if (null != null) {
                            return ((0x73 ^ 0x7E) & ~(0xB5 ^ 0xB8) & 1) != 0;
                        }
                    }
                    else {
                        flag = GoToHouseTask.constants[0];
                    }
                    return (flag & 1) != 0;
                });
                if (isNull(nearest)) {
                    return GoToHouseTask.constants[4] != 0;
                }
                int n;
                // A brother whose health ratio is above constants[5] = 10 gives false; any other
                // NPC, or a brother at 10 or below, gives true, e.g. ratio 11 gives false and
                // ratio 10 gives true.
                if (isNonZero(Brother.isBrother(nearest) ? 1 : 0) && !isAtMost(nearest.getHealthRatio(), GoToHouseTask.constants[5])) {
                    n = GoToHouseTask.constants[0];
                }
                else {
                    n = GoToHouseTask.constants[4];
                    "".length();
                    if (-" ".length() >= (0x65 ^ 0x5C ^ (0x3C ^ 1))) {
                        return ((0xE ^ 0x3C ^ (0x42 ^ 0x54)) & (0xE ^ 0x6F ^ (0xCC ^ 0x89) ^ -" ".length()) & 1) != 0;
                    }
                }
                return (n & 1) != 0;
            }
            // A player as target gives false, so the checks below apply only to NPC targets.
            if (isNonZero(interacting instanceof Player ? 1 : 0)) {
                return GoToHouseTask.constants[0] != 0;
            }
            // A target that BarrowsTracker lists among nearby attackers for the current
            // potential-left value gives true before the name and health checks.
            if (isNonZero(this.npcTracker.getNearbyAttackers(this.barrows.getPotentialLeft()).contains(interacting) ? 1 : 0)) {
                return GoToHouseTask.constants[4] != 0;
            }
            // A target named like Brother.DHAROK gives false whatever its health.
            if (isNonZero(interacting.getName().equals(Brother.DHAROK.getName()) ? 1 : 0)) {
                return GoToHouseTask.constants[0] != 0;
            }
            int n2;
            if (isNonZero(Brother.isBrother(interacting) ? 1 : 0) && !isAtMost(interacting.getHealthRatio(), GoToHouseTask.constants[5])) {
                n2 = GoToHouseTask.constants[0];
            }
            else {
                n2 = GoToHouseTask.constants[4];
                "".length();
                if (-" ".length() < -" ".length()) {
                    return ((100 + 48 - 26 + 104 ^ 0 + 51 - -44 + 85) & (0x61 ^ 0x29 ^ (0x75 ^ 0x6B) ^ -" ".length()) & 1) != 0;
                }
            }
            return (n2 & 1) != 0;
        }
        // Reached when the player is not both on the Barrows map regions and in the Barrows
        // region.
        return GoToHouseTask.constants[0] != 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Each guard that fails returns false without acting; the two paths that call
     * TeleportLoader.enterHouse return true.
     */
    public boolean run() {
        if (isNotSame(Game.getState(), GameState.LOGGED_IN)) {
            return GoToHouseTask.constants[0] != 0;
        }
        if (isZero(this.config.restoreMidTrip() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        // constants[1] is 6, so when countUnlockedBrothers() equals 6 the task does nothing.
        if (isEqual(this.barrows.countUnlockedBrothers(), GoToHouseTask.constants[1])) {
            return GoToHouseTask.constants[0] != 0;
        }
        // run() skips the teleport whenever isUnderAttack() returns true.
        if (isNonZero(this.isUnderAttack() ? 1 : 0)) {
            return GoToHouseTask.constants[0] != 0;
        }
        final int points = Prayers.getPoints();
        // Missing prayer is the Prayer level minus current points, e.g. level 70 with 40 points
        // gives 30.
        final int prayerMissing = Skills.getLevel(Skill.PRAYER) - points;
        // Exactly constants[2] = 5 unlocked brothers, at least constants[3] = 25 missing points
        // and the player outside the Barrows region trigger the house teleport; the example above,
        // with 30 missing, qualifies.
        if (isEqual(this.barrows.countUnlockedBrothers(), GoToHouseTask.constants[2]) && isAtLeast(prayerMissing, GoToHouseTask.constants[3]) && isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            Log.info(GoToHouseTask.strings[GoToHouseTask.constants[0]]);
            TeleportLoader.enterHouse();
            "".length();
            return GoToHouseTask.constants[4] != 0;
        }
        // Past this point the task continues only when prayer points are 0 or below.
        if (isPositive(points)) {
            return GoToHouseTask.constants[0] != 0;
        }
        // First inventory item whose name starts with strings[1], or null.
        final Item first = Inventory.getFirst(item -> item.getName().startsWith(GoToHouseTask.strings[GoToHouseTask.constants[4]]));
        // Nearest NPC that both targets the local player and is a brother; the lambda returns flag
        // & 1, so constants[4] = 1 selects it and constants[0] = 0 rejects it.
        final NPC nearest = NPCs.getNearest(npc -> {
            int flag;
            if (isSame(npc.getInteracting(), Players.getLocal()) && isNonZero(Brother.isBrother(npc) ? 1 : 0)) {
                flag = GoToHouseTask.constants[4];
                "".length();
                if ("   ".length() == 0) {
                    return ((0x22 ^ 0x71) & ~(0xC0 ^ 0x93) & 1) != 0;
                }
            }
            else {
                flag = GoToHouseTask.constants[0];
            }
            return (flag & 1) != 0;
        });
        // If both that item and such a brother exist, the task stays put; otherwise, with prayer
        // at zero, it enters the house.
        if (isNotNull(first) && isNotNull(nearest)) {
            return GoToHouseTask.constants[0] != 0;
        }
        TeleportLoader.enterHouse();
        "".length();
        return GoToHouseTask.constants[4] != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Needs the constants already built: the array size is constants[6] = 2, and both decoders
     * read constants.
     */
    private static void initStrings() {
        (GoToHouseTask.strings = new String[GoToHouseTask.constants[6]])[GoToHouseTask.constants[0]] = xorDecode("", "");
        GoToHouseTask.strings[GoToHouseTask.constants[4]] = decrypt("", "");
    }

    @Inject
    public GoToHouseTask(final SquireBarrows barrows, final SquireBarrowsConfig config, final BarrowsTracker npcTracker, final Client client) {
        this.barrows = barrows;
        this.config = config;
        this.npcTracker = npcTracker;
        this.client = client;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initConstants() {
        (GoToHouseTask.constants = new int[8])[0] = (0xF1 ^ 0x91 ^ "   ".length()) & (0x21 ^ 0x4B ^ (0xB0 ^ 0xB9) ^ -" ".length());
        GoToHouseTask.constants[1] = (0x5A ^ 0x5C);
        GoToHouseTask.constants[2] = (0x55 ^ 0x50);
        GoToHouseTask.constants[3] = (0x12 ^ 0x55 ^ (0xDC ^ 0x82));
        GoToHouseTask.constants[4] = " ".length();
        GoToHouseTask.constants[5] = (0x96 ^ 0x9C);
        GoToHouseTask.constants[6] = "  ".length();
        GoToHouseTask.constants[7] = (0x1D ^ 0x15);
    }

    static {
        // initConstants must run before initStrings, because initStrings, decrypt and xorDecode
        // all read the constants array, which would still be null if the order were reversed.
        initConstants();
        initStrings();
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = GoToHouseTask.constants[0];
        for (char c : s.toCharArray()) {
            // Key characters repeat by n modulo the key length, starting from constants[0] = 0;
            // with key "ab", characters 0, 1 and 2 are XORed with 'a', 'b' and 'a'.
            c ^= charArray[n % charArray.length];
            sb.append(c);
            "".length();
            ++n;
            "".length();
            if (-" ".length() > ((0xAF ^ 0x90) & ~(0x81 ^ 0xBE))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
}
