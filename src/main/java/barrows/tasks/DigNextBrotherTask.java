package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Digging next brother", priority = 100, blocking = true)
public class DigNextBrotherTask extends Task
{
	private static int[] intConstants;
	private final GearProvider gearSelector;
	private static String[] stringConstants;
	private final SquireBarrows barrows;
	private final Client client;
	static {
		// intConstants must be filled first, because initStringConstants sizes its array and picks
		// slots from them, and both decrypt methods read the cipher mode and key length from them.
		DigNextBrotherTask.initIntConstants();
		DigNextBrotherTask.initStringConstants();
	}
	
	@Override
	public boolean run() {
	// Returns false without acting while a bank trip is due, inside the barrows region, in an
	// instanced region, or off the barrows map regions.
	if (isNonZero(this.barrows.isBankTripDue() ? 1 : 0)) {
	return DigNextBrotherTask.intConstants[0] != 0;
	}
	if (isNonZero(this.barrows.isInBarrowsRegion() ? 1 : 0)) {
	return DigNextBrotherTask.intConstants[0] != 0;
	}
	if (isNonZero(this.client.isInInstancedRegion() ? 1 : 0)) {
	return DigNextBrotherTask.intConstants[0] != 0;
	}
	if (isZero(this.barrows.isOnBarrowsMapRegions() ? 1 : 0)) {
	return DigNextBrotherTask.intConstants[0] != 0;
	}
	final Brother startBrother = this.barrows.getStartBrother();
	// Run is switched on only when energy is above 20, for example at 21 but not at 20.
	if (isZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), DigNextBrotherTask.intConstants[1])) {
	Movement.toggleRun();
	}
	final WorldPoint point = startBrother.getLocation();
	final WorldPoint worldLocation = Players.getLocal().getWorldLocation();
	if (isZero(Gear.isEquipped(this.gearSelector.getGear(startBrother)) ? 1 : 0)) {
	Gear.swapTo(this.gearSelector.getGear(startBrother));
	"".length();
	}
	final int[] itemIds = new int[DigNextBrotherTask.intConstants[2]];
	itemIds[DigNextBrotherTask.intConstants[0]] = DigNextBrotherTask.intConstants[3];
	// Without item 952 in inventory, the task picks one up from the ground and returns true after
	// sleep(2). If none lies near, it logs and returns false.
	if (Inventory.getFirst(itemIds) == null) {
	final int[] groundItemIds = new int[DigNextBrotherTask.intConstants[2]];
	groundItemIds[DigNextBrotherTask.intConstants[0]] = DigNextBrotherTask.intConstants[3];
	final TileItem nearest = TileItems.getNearest(groundItemIds);
	if (isNotNull(nearest)) {
	nearest.interact(DigNextBrotherTask.stringConstants[DigNextBrotherTask.intConstants[0]]);
	DigNextBrotherTask.sleep(DigNextBrotherTask.intConstants[4]);
	return DigNextBrotherTask.intConstants[2] != 0;
	}
	else {
	Log.info(DigNextBrotherTask.stringConstants[DigNextBrotherTask.intConstants[2]]);
	return DigNextBrotherTask.intConstants[0] != 0;
	}
	}
	else if (isLessThan(point.distanceTo2D(worldLocation), DigNextBrotherTask.intConstants[4])) {
	final String action = DigNextBrotherTask.stringConstants[DigNextBrotherTask.intConstants[4]];
	final int[] inventoryItemIds = new int[DigNextBrotherTask.intConstants[2]];
	inventoryItemIds[DigNextBrotherTask.intConstants[0]] = DigNextBrotherTask.intConstants[3];
	Inventory.interact(action, inventoryItemIds);
	"".length();
	DigNextBrotherTask.sleep(DigNextBrotherTask.intConstants[5]);
	this.barrows.advanceBrother();
	// startBrother was read before advanceBrother(), so the target becomes the brother whose spot
	// was just dug, whatever advanceBrother() changes.
	this.barrows.setTargetBrother(startBrother);
	"".length();
	if ("   ".length() >= (0x8a ^ 0x8e)) {
	return ((0x8b ^ 0x9f) & ~(0x23 ^ 0x37)) != 0x0;
	}
	}
	else if (isEqual(worldLocation.getRegionID(), point.getRegionID())) {
	Movement.setDestination(point);
	}
	return DigNextBrotherTask.intConstants[2] != 0;
	}
	

	private static boolean isGreaterThan(final int n, final int n2) {
		return n > n2;
	}
	
	// Decodes an obfuscated string constant with a DES key derived from the password.
	private static String decryptDes(final String data, final String password) {
	try {
	// DES needs an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[7] = 8 bytes. The
	// Blowfish variant keeps all 16.
	final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), DigNextBrotherTask.intConstants[7]), "DES");
	final Cipher cipher = Cipher.getInstance("DES");
	cipher.init(DigNextBrotherTask.intConstants[4], key);
	return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	}
	catch (Exception ex) {
	ex.printStackTrace();
	return null;
	}
	}


	private static boolean isZero(final int n) {
		return n == 0;
	}
	
	// Decodes an obfuscated string constant with a Blowfish key derived from the password.
	private static String decryptBlowfish(final String data, final String password) {
	try {
	final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
	final Cipher cipher = Cipher.getInstance("Blowfish");
	cipher.init(DigNextBrotherTask.intConstants[4], key);
	return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	}
	catch (Exception ex) {
	ex.printStackTrace();
	return null;
	}
	}
	

	
	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}
	

	
	private static boolean isNonZero(final int n) {
		return n != 0;
	}
	
	private static boolean isLessThan(final int n, final int n2) {
		return n < n2;
	}
	

	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	private static void initStringConstants() {
		(DigNextBrotherTask.stringConstants = new String[DigNextBrotherTask.intConstants[6]])[DigNextBrotherTask.intConstants[0]] = decryptBlowfish("oxuW0/RotgY=", "JoPPX");
		DigNextBrotherTask.stringConstants[DigNextBrotherTask.intConstants[2]] = decryptBlowfish("3HVmFKm9cto++ujO0EQU+enMS8p65rco0uwCOXqFoMVhJemH+6w/ENAO49c56T9l", "aKXoE");
		DigNextBrotherTask.stringConstants[DigNextBrotherTask.intConstants[4]] = decryptDes("Bs5v+KGn5Q8=", "ErlpK");
	}


	@Inject
	public DigNextBrotherTask(final SquireBarrows barrows, final GearProvider gearSelector, final Client client) {
		this.barrows = barrows;
		this.gearSelector = gearSelector;
		this.client = client;
	}
	
	/**
	 * The values are 0, 20, 1, 952, 2, 4, 3 and 8. Index 3 is the item id used throughout run(),
	 * and index 4 doubles as Cipher.DECRYPT_MODE (2).
	 */
	private static void initIntConstants() {
		(DigNextBrotherTask.intConstants = new int[8])[0] = (0xbb ^ 0x85 ^ (0x6f ^ 0x73)) & (0x60 ^ 0x3a ^ (0xd4 ^ 0xac) ^ -" ".length());
		DigNextBrotherTask.intConstants[1] = 0xa1 ^ 0xa9 ^ (0x77 ^ 0x6b);
		DigNextBrotherTask.intConstants[2] = " ".length();
		DigNextBrotherTask.intConstants[3] = -(~0x3aa9 & 0x3eeb) & (~0x6806 & 0x6fff);
		DigNextBrotherTask.intConstants[4] = "  ".length();
		DigNextBrotherTask.intConstants[5] = 0x1b ^ 0x1f;
		DigNextBrotherTask.intConstants[6] = "   ".length();
		DigNextBrotherTask.intConstants[7] = (0xA6 ^ 0xAE);
	}
	


	
}
