/*
 * Task that, while the player is on the Barrows map regions or inside the Barrows region, finds
 * the first inventory item matching either of two item IDs. It interacts with that item using the
 * action text in strings[0], unless a game varbit reads positive. The action text is decrypted in
 * the static block after the constants it depends on are built.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Using imbued heart", priority = 13337, blocking = true)
public class ImbuedHeartTask extends Task
{
    private static String[] strings;
    
    /**
     * Seven ints from initConstants: [0] is 0, [1] is 2, [3] is 1 and [6] is 8; [2], [4] and [5]
     * are the IDs used in run().
     */
    private static int[] constants;
    
    private final SquireBarrows barrows;
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    @Inject
    public ImbuedHeartTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }
    
    // Decrypts a Base64 DES-encrypted string constant; returns null on failure
    private static String decrypt(final String s, final String password) {
        try {
            // The first constants[6] = 8 bytes of the password digest form the DES key;
            // constants[1] = 2 is Cipher.DECRYPT_MODE.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ImbuedHeartTask.constants[6]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ImbuedHeartTask.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initStrings() {
        (ImbuedHeartTask.strings = new String[ImbuedHeartTask.constants[3]])[ImbuedHeartTask.constants[0]] = decrypt("", "");
    }
    
    public boolean run() {
        // Exits only when the player is neither on the Barrows map regions nor in the Barrows
        // region; constants[0] = 0 makes the return false.
        if (isZero(this.barrows.isOnBarrowsMapRegions() ? 1 : 0) && isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
            return ImbuedHeartTask.constants[0] != 0;
        }
        // Two-slot ID array (constants[1] = 2) holding constants[2] and constants[4];
        // Inventory.getFirst returns the first item matching either ID.
        final int[] heartIds = new int[ImbuedHeartTask.constants[1]];
        heartIds[ImbuedHeartTask.constants[0]] = ImbuedHeartTask.constants[2];
        heartIds[ImbuedHeartTask.constants[3]] = ImbuedHeartTask.constants[4];
        final Item heart = Inventory.getFirst(heartIds);
        if (isNull(heart)) {
            return ImbuedHeartTask.constants[0] != 0;
        }
        // A positive value of varbit constants[5] stops the task before the item is used.
        if (isPositive(Vars.getBit(ImbuedHeartTask.constants[5]))) {
            return ImbuedHeartTask.constants[0] != 0;
        }
        heart.interact(ImbuedHeartTask.strings[ImbuedHeartTask.constants[0]]);
        // constants[3] = 1, so reaching the interaction returns true.
        return ImbuedHeartTask.constants[3] != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static void initConstants() {
        (ImbuedHeartTask.constants = new int[7])[0] = (0x18 ^ 0x2C ^ (0x4B ^ 0x40)) & (0xC3 ^ 0x9A ^ (0x6A ^ 0xC) ^ -" ".length());
        ImbuedHeartTask.constants[1] = "  ".length();
        ImbuedHeartTask.constants[2] = -(~0x5133 & 0x5F3F) & (~0x100 & 0x5FFF);
        ImbuedHeartTask.constants[3] = " ".length();
        ImbuedHeartTask.constants[4] = (~0x1004 & 0x7BFD);
        ImbuedHeartTask.constants[5] = (~0x4A0E & 0x5EFF);
        ImbuedHeartTask.constants[6] = (0xB6 ^ 0xBE);
    }
    
    static {
        // Constants come first, since initStrings sizes its array with constants[3] and decrypt
        // reads constants[1] and constants[6].
        initConstants();
        initStrings();
    }
}
