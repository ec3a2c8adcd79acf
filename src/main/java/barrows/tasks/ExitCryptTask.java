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

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Exiting crypt", priority = 150, blocking = true)
public class ExitCryptTask extends Task
{
	private static int[] intConstants;
	private static String[] stringConstants;
	private final SquireBarrows barrows;
	static {
		// intConstants must be filled first, because initStringConstants sizes its array from them
		// and decrypt reads the cipher mode from index 3.
		ExitCryptTask.initIntConstants();
		ExitCryptTask.initStringConstants();
	}
	

	private static boolean isZero(final int n) {
		return n == 0;
	}
	


	@Inject
	public ExitCryptTask(final SquireBarrows barrows) {
		this.barrows = barrows;
	}
	


	/**
	 * The values are 0, 5, 1 and 2. Indexes 0 and 2 act as false/true and as array slots, and
	 * index 3 equals Cipher.DECRYPT_MODE (2).
	 */
	private static void initIntConstants() {
		(ExitCryptTask.intConstants = new int[4])[0] = (0x30 ^ 0x6d) & ~(0xf4 ^ 0xa9);
		ExitCryptTask.intConstants[1] = 0xe2 ^ 0x92 ^ (0x56 ^ 0x23);
		ExitCryptTask.intConstants[2] = " ".length();
		ExitCryptTask.intConstants[3] = "  ".length();
	}
	


	private static void initStringConstants() {
		(ExitCryptTask.stringConstants = new String[ExitCryptTask.intConstants[3]])[ExitCryptTask.intConstants[0]] = decrypt("8VL4NnpryvzWyqtf9Behtw==", "jStbA");
		ExitCryptTask.stringConstants[ExitCryptTask.intConstants[2]] = decrypt("JWAHJV4mpA+1oJOaZ6JKNg==", "Ozrfn");
	}
	

	
	@Override
	public boolean run() {
	// Returns false without acting when outside the barrows region, or when the target brother is
	// locked and is not the pending one.
	if (isZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
	return ExitCryptTask.intConstants[0] != 0;
	}
	if (isZero(this.barrows.isBrotherUnlocked(this.barrows.getTargetBrother()) ? 1 : 0) && this.barrows.getPendingBrother() == null) {
	return ExitCryptTask.intConstants[0] != 0;
	}
	if (isZero(this.barrows.isBrotherUnlocked(this.barrows.getTargetBrother()) ? 1 : 0) && this.barrows.getPendingBrother() != this.barrows.getTargetBrother()) {
	return ExitCryptTask.intConstants[0] != 0;
	}
	// When pending equals target, count the unlocked brothers. With exactly 5 unlocked, the task
	// stays put and returns false.
	if (this.barrows.getPendingBrother() == this.barrows.getTargetBrother()) {
	int unlockedCount = ExitCryptTask.intConstants[0];
	final Brother[] brothers = Brother.values();
	final int length = brothers.length;
	int i = ExitCryptTask.intConstants[0];
	while (i < length) {
	final Brother brother = brothers[i];
	if (isNonZero(this.barrows.isBrotherUnlocked(brother) ? 1 : 0)) {
	++unlockedCount;
	}
	++i;
	"".length();
	if ("  ".length() == 0) {
	return ((69 + 130 - 101 + 40 ^ 155 + 17 - 167 + 170) & (0xf3 ^ 0x95 ^ (0x78 ^ 0x3b) ^ -" ".length()) & 1) != 0;
	}
	}
	if (isEqual(unlockedCount, ExitCryptTask.intConstants[1])) {
	return ExitCryptTask.intConstants[0] != 0;
	}
	}
	final String[] names = new String[ExitCryptTask.intConstants[2]];
	names[ExitCryptTask.intConstants[0]] = ExitCryptTask.stringConstants[ExitCryptTask.intConstants[0]];
	final TileObject nearest = TileObjects.getNearest(names);
	// With no matching object nearby there is nothing to click, so this returns false. It returns
	// true only once an interaction has been sent.
	if (nearest == null) {
	return ExitCryptTask.intConstants[0] != 0;
	}
	nearest.interact(ExitCryptTask.stringConstants[ExitCryptTask.intConstants[2]]);
	return ExitCryptTask.intConstants[2] != 0;
	}
	

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}
	


	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	// Decodes an obfuscated string constant with a Blowfish key derived from the password.
	private static String decrypt(final String data, final String password) {
	try {
	final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	final Cipher cipher = Cipher.getInstance("Blowfish");
	cipher.init(ExitCryptTask.intConstants[3], key);
	return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	}
	catch (Exception ex) {
	// On any failure the stack trace is printed and null is returned, so that string slot stays
	// null.
	ex.printStackTrace();
	return null;
	}
	}
}
