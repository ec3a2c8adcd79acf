/*
 * Task that, once logged in and with no bank trip due, turns run on when energy allows. While the
 * player is neither in the Barrows region nor on its map regions, it either uses a named nearby
 * object or walks to a fixed world point. The object name, the action the object must offer and
 * the action to use come from strings decrypted in the static block. run() returns false when
 * nothing applies and true after interacting or walking.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Teleporting to barrows", priority = 100)
public class TeleportToBarrowsTask extends Task
{
    /**
     * Three entries: index 0 is the object name searched, index 1 the action the object must
     * offer, index 2 the action used.
     */
    private static String[] strings;
    private final SquireBarrows barrows;
    /**
     * constants[0] = 0, [1] = 20, [2] = 1, [3] = 2 and [6] = 3; [4] and [5] are the x and y of the
     * walk target.
     */
    private static int[] constants;
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static void initStrings() {
        (TeleportToBarrowsTask.strings = new String[TeleportToBarrowsTask.constants[6]])[TeleportToBarrowsTask.constants[0]] = decrypt("", "");
        TeleportToBarrowsTask.strings[TeleportToBarrowsTask.constants[2]] = decrypt("", "");
        TeleportToBarrowsTask.strings[TeleportToBarrowsTask.constants[3]] = decrypt("", "");
    }
    
    public boolean run() {
        if (isNotSame(Game.getState(), GameState.LOGGED_IN)) {
            return TeleportToBarrowsTask.constants[0] != 0;
        }
        if (isNonZero(this.barrows.isBankTripDue() ? 1 : 0)) {
            return TeleportToBarrowsTask.constants[0] != 0;
        }
        // Run is switched on only while energy is above constants[1] = 20, so 21 toggles it and 20
        // does not; this happens before the region check, on every call that passes the first two
        // guards.
        if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), TeleportToBarrowsTask.constants[1])) {
            Movement.toggleRun();
        }
        if (isZero(this.barrows.isInBarrowsRegion() ? 1 : 0) && !isNonZero(this.barrows.isOnBarrowsMapRegions() ? 1 : 0)) {
            // Nearest tile object named strings[0], which is used only if it offers the action
            // strings[1].
            final TileObject nearest = TileObjects.getNearest(new String[] { TeleportToBarrowsTask.strings[TeleportToBarrowsTask.constants[0]] });
            if (isNotNull(nearest) && !isZero(nearest.hasAction(new String[] { TeleportToBarrowsTask.strings[TeleportToBarrowsTask.constants[2]] }) ? 1 : 0)) {
                // While the player is still moving, the interaction waits and run() returns false.
                if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
                    return TeleportToBarrowsTask.constants[0] != 0;
                }
                nearest.interact(TeleportToBarrowsTask.strings[TeleportToBarrowsTask.constants[3]]);
                return TeleportToBarrowsTask.constants[2] != 0;
            }
            // Without a usable object the player walks toward the fixed point instead.
            return this.walkToBarrows();
        }
        // The player is already in or on the Barrows regions, so there is nothing to do and the
        // result is false.
        return TeleportToBarrowsTask.constants[0] != 0;
    }
    
    private static void initConstants() {
        (TeleportToBarrowsTask.constants = new int[7])[0] = ((0xAA ^ 0xB5) & ~(0x41 ^ 0x5E));
        TeleportToBarrowsTask.constants[1] = ((0xD0 ^ 0x8C) & ~(0x21 ^ 0x7D) ^ (0xD7 ^ 0xC3));
        TeleportToBarrowsTask.constants[2] = " ".length();
        TeleportToBarrowsTask.constants[3] = "  ".length();
        TeleportToBarrowsTask.constants[4] = (~0x2214 & 0x2FFF);
        TeleportToBarrowsTask.constants[5] = (~0x2000 & 0x2CF1);
        TeleportToBarrowsTask.constants[6] = "   ".length();
    }
    
    // Decrypts a Base64-encoded encrypted string constant; returns null on failure
    private static String decrypt(final String s, final String password) {
        try {
            // Unlike the other tasks' decrypt, the whole digest serves as the key; constants[3] =
            // 2 is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(TeleportToBarrowsTask.constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private boolean walkToBarrows() {
        // The target point lies on plane constants[0] = 0.
        final WorldPoint worldPoint = new WorldPoint(TeleportToBarrowsTask.constants[4], TeleportToBarrowsTask.constants[5], TeleportToBarrowsTask.constants[0]);
        // When Movement.shouldWalk() is false no new walk is issued, yet true is still returned,
        // so both branches report true.
        if (isZero(Movement.shouldWalk() ? 1 : 0)) {
            return TeleportToBarrowsTask.constants[2] != 0;
        }
        Movement.walkTo(worldPoint);
        "".length();
        return TeleportToBarrowsTask.constants[2] != 0;
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }
    
    @Inject
    public TeleportToBarrowsTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }
    
    static {
        // initConstants runs first because initStrings sizes its array with constants[6] and
        // decrypt uses constants[3].
        initConstants();
        initStrings();
    }
}
