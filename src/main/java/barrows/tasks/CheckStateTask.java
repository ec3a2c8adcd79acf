/*
 * Each run checks the logged-in player's inventory, health and position, then decides whether to
 * flag a bank trip or to walk away once the chest is looted. It returns false without acting while
 * not logged in, with no local player, during a cutscene or before the inventory container is
 * cached. Banking needs are recorded only by setting the plugin's bank-trip flag to true, and none
 * of these checks resets it. Indexes and log messages come from two static tables, so the static
 * block must fill ints before strings: initStrings sizes and indexes its table from ints.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.GameState;
import net.runelite.api.InventoryID;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Game;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.managers.InventoryManager;

@TaskDesc(name = "Checking State", priority = Integer.MAX_VALUE - 1_337)
public class CheckStateTask extends Task {
    private final SquireBarrowsConfig config;
	private static String[] strings;
	private static int[] ints;
	static {
		CheckStateTask.initInts();
		CheckStateTask.initStrings();
	}
    private final Instant startTime = Instant.now();

    private final SquireBarrows barrows;

    @Override
    public boolean run() {
		if (CheckStateTask.isNotSame(Game.getState(), GameState.LOGGED_IN))
			return CheckStateTask.isTrue(ints[0]);
		if (CheckStateTask.isNull(Players.getLocal()))
			return CheckStateTask.isTrue(ints[0]);
		if (!CheckStateTask.isZero((Game.isInCutscene() ? ints[1] : ints[0]))
				|| CheckStateTask.isNull(
						InventoryManager.getCachedContainers().get(InventoryID.INVENTORY.getId())))
			return CheckStateTask.isTrue(ints[0]);
		// ints[2] is 0x237D (9085). Any item with that id is dropped and run returns true (ints[1]
		// is 1) before any banking check runs.
		if (CheckStateTask.isNotNull(Inventory.getFirst(new int[] { ints[2] }))) {
			Inventory.dropAll(item -> CheckStateTask.isEqual(item.getId(), ints[2]));
			return CheckStateTask.isTrue(ints[1]);
		} else if (CheckStateTask.isLessThan(Inventory.getFreeSlots(), ints[3])
				&& CheckStateTask.isZero((Inventory.contains(item -> item.hasAction(new String[] { strings[ints[10]] })) ? ints[1]
						: ints[0]))) {
			// With ints[3] = 2, this branch fires at 0 or 1 free slots, and only while no item
			// offers the action at strings[7].
			Log.info(strings[ints[0]]);
			barrows.setBankTripDue(CheckStateTask.isTrue(ints[1]));
		}
		// Item names are lowercased before matching, so an uppercase letter in strings[5] or
		// strings[6] would never match. The flag is set only when bankForPrayer is on and neither
		// text is found.
		if (CheckStateTask.isZero(Inventory
				.contains(item -> item.getName().toLowerCase().contains(strings[ints[8]])
						|| item.getName().toLowerCase().contains(strings[ints[9]]))
						? ints[1]
						: ints[0])
				&& CheckStateTask.isTrue(config.bankForPrayer() ? ints[1] : ints[0])) {
			Log.info(strings[ints[1]]);
			barrows.setBankTripDue(CheckStateTask.isTrue(ints[1]));
		}
		// This needs bankForFood, no item with the action at strings[4], and either health
		// strictly below eatAtHp or isOnBarrowsMapRegions reporting false. For example, at 20 HP
		// with eatAtHp 20 the health part does not trigger.
		if (CheckStateTask.isNull(Inventory.getFirst(item -> item.hasAction(new String[] { strings[ints[7]] })))
				&& CheckStateTask.isTrue(config.bankForFood() ? ints[1] : ints[0])
				&& (CheckStateTask.isLessThan(Combat.getCurrentHealth(), config.eatAtHp())
						|| CheckStateTask.isZero(barrows.isOnBarrowsMapRegions() ? ints[1] : ints[0]))) {
			Log.info(strings[ints[3]]);
			barrows.setBankTripDue(CheckStateTask.isTrue(ints[1]));
		}
		// Without useHouse, a looted chest makes run return walkToPoint's result instead of false.
		if (CheckStateTask.isZero(config.useHouse() ? ints[1] : ints[0])
				&& CheckStateTask.isTrue(barrows.isChestLooted() ? ints[1] : ints[0])) {
			Log.info(strings[ints[4]]);
			return walkToPoint();
		}
		// Run returns false here even when a bank trip was flagged above.
		return CheckStateTask.isTrue(ints[0]);
	}

	private static String xorDecode(String str, String key) {
		String decodedString = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyArray = key.toCharArray();
		// keyIndex starts at ints[0] = 0 and wraps by the key length. With a 3-char key, chars 0,
		// 1 and 2 use key chars 0, 1 and 2, and char 3 uses key char 0 again.
		int keyIndex = ints[0];
		for (char c : decodedString.toCharArray()) {
			result.append((char) (c ^ keyArray[keyIndex++ % keyArray.length]));
		}
		return String.valueOf(result);
	}

	private static String decryptDes(String enStr, String sKey) {
		try {
			// Arrays.copyOf cuts or zero-pads the digest to ints[11] = 8 bytes, the DES key
			// length.
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf((MessageDigest
					.getInstance("")).digest(sKey.getBytes(StandardCharsets.UTF_8)), ints[11]), "DES");

			Cipher cipher = Cipher.getInstance("DES");

			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] decodedBytes = Base64.getDecoder().decode(enStr.getBytes(StandardCharsets.UTF_8));

			byte[] decryptedBytes = cipher.doFinal(decodedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any exception, from digest lookup to padding, prints its trace and yields null,
			// which is then stored in the strings slot.
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptWithKey(String enStr, String sKey) {
		try {
			// Unlike decryptDes, this uses the whole digest as the key, so the key length follows
			// the digest's output size.
			SecretKeySpec secretKeySpec = new SecretKeySpec((MessageDigest.getInstance(""))
					.digest(sKey.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");

			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			byte[] decodedBytes = Base64.getDecoder().decode(enStr.getBytes(StandardCharsets.UTF_8));

			byte[] decryptedBytes = cipher.doFinal(decodedBytes);

			return new String(decryptedBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void initStrings() {
		// ints[11] is 8, so the table has slots 0 to 7. Slots 0 to 3 are filled by decryption and
		// slots 4 to 7 by xorDecode.
		CheckStateTask.strings = new String[ints[11]];
		CheckStateTask.strings[ints[0]] = decryptDes("", "");
		CheckStateTask.strings[ints[1]] = decryptWithKey("", "");
		CheckStateTask.strings[ints[3]] = decryptWithKey("", "");
		CheckStateTask.strings[ints[4]] = decryptWithKey("", "");
		CheckStateTask.strings[ints[7]] = xorDecode("", "");
		CheckStateTask.strings[ints[8]] = xorDecode("", "");
		CheckStateTask.strings[ints[9]] = xorDecode("", "");
		CheckStateTask.strings[ints[10]] = xorDecode("", "");
	}

	private static void initInts() {
		CheckStateTask.ints = new int[12];
		CheckStateTask.ints[0] = (0xB ^ 0x5E) & ~(0x90 ^ 0xC5);
		CheckStateTask.ints[1] = " ".length();
		CheckStateTask.ints[2] = ~0 & 0x237D;
		CheckStateTask.ints[3] = "  ".length();
		CheckStateTask.ints[4] = "   ".length();
		// ~4 clears bit 2 of 0xDEF, giving 0xDEB (3563).
		CheckStateTask.ints[5] = ~4 & 0xDEF;
		// ~0x1830 & 0x3B3D is 0x230D. Its negation masked with ~2 & 0x2FFF (0x2FFD) gives 0xCF1
		// (3313).
		CheckStateTask.ints[6] = -(~0x1830 & 0x3B3D) & (~2 & 0x2FFF);
		CheckStateTask.ints[7] = 0xAB ^ 0x90 ^ (0x22 ^ 0x1D);
		CheckStateTask.ints[8] = 0xBD ^ 0xB8;
		CheckStateTask.ints[9] = 0x7E ^ 0x2D ^ (0xE2 ^ 0xB7);
		// + and - bind tighter than ^, so this is 134 ^ 129, which is 7.
		CheckStateTask.ints[10] = 63 + 82 - 106 + 95 ^ 28 + 40 - 46 + 107;
		CheckStateTask.ints[11] = 0x71 ^ 0x79;
	}

	private static boolean isTrue(int a) {
		return a != 0;
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	private static boolean isNotSame(Object a, Object b) {
		return a != b;
	}

	private static boolean isZero(int a) {
		return a == 0;
	}

	@Inject
	public CheckStateTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
	}

	private static boolean isNotNull(Object a) {
		return a != null;
	}

	private static boolean isNull(Object a) {
		return a == null;
	}

	private boolean walkToPoint() {
		// ints[5], ints[6] and ints[0] make the point (3563, 3313, 0).
		WorldPoint point = new WorldPoint(ints[5], ints[6], ints[0]);
		// ints[ints[ints[1]]] reduces to ints[1] = 1. The test therefore passes when
		// Movement.shouldWalk() is false, and the method returns true without walking.
		if (isZero(Movement.shouldWalk() ? CheckStateTask.ints[CheckStateTask.ints[CheckStateTask.ints[1]]]
				: CheckStateTask.ints[0]))
			return isTrue(CheckStateTask.ints[1]);

		Movement.walkTo(point);
		// This again reads ints[1] = 1, so both paths return true.
		return isTrue(CheckStateTask.ints[ints[ints[1]]]);
	}
}
