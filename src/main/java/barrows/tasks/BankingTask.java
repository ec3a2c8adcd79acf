/*
 * Runs a bank visit for a loadout. It opens the bank, empties a full inventory, checks the
 * loadout's inventory items against what is held, and starts an asynchronous withdrawal that later
 * calls poll. runBankAction advances one step per call and keeps the pending withdrawal in
 * withdrawFuture between calls. It clears the shared bank-trip flag on barrows when nothing is
 * missing or when a withdrawal completes with true. Log text comes from the messages array, which
 * the static initializer fills once through three string decoders.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.Squire;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.client.plugins.squire.BankLoadouts;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.inventory.InventorySetup;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

@TaskDesc(name="Banking", priority = 1337, blocking = true)
public class BankingTask extends BankTask
{
	/**
	 * Pending withdrawal kept across calls, so one withdrawal is polled instead of a new one
	 * starting on every call.
	 */
	private CompletableFuture<Boolean> withdrawFuture = null;
	@Inject
	public BankingTask(final SquireBarrows barrows, final SquireBarrowsConfig config)
	{
		super(barrows, config);
	}

	@Override
	public boolean runBankAction() {
		// The loadout here comes from the inherited gearProvider and is used for the null check
		// and the withdrawal; hasMissingItems reads its loadout from config instead.
		BankLoadout loadout = gearProvider.getBankLoadout();
		if (isNull(loadout))
		{
			Log.error(messages[0]);
			return false;
		}

		// Returns the result of Bank.open() straight away, so the remaining steps run only on a
		// later call that finds the bank open.
		if (isZero(Bank.isOpen() ? 1 : 0))
			return Bank.open();

		// Depositing everything when full frees slots for the withdrawal that follows.
		if (isNonZero(Inventory.isFull() ? 1 : 0))
			Bank.depositInventory();

		// With nothing missing the trip is finished, so the flag is cleared and no withdrawal
		// starts.
		if (isZero(hasMissingItems() ? 1 : 0))
		{
			barrows.setBankTripDue(false);
			return false;
		}

		if (isNull(withdrawFuture))
			withdrawFuture = BankLoadouts.withdraw(loadout, true);

		// While the future is still running this falls through to return true and checks again on
		// the next call.
		if (isNonZero(withdrawFuture.isDone() ? 1 : 0))
		{
			// A true result clears the flag and resets the future; a false result stops Squire and
			// leaves withdrawFuture set.
			if (isNonZero(withdrawFuture.join() ? 1 : 0))
			{
				Log.error(messages[1]);
				barrows.setBankTripDue(false);
				withdrawFuture = null;
				return true;
			} else
			{
				Log.info(messages[2]);
				Squire.stop();
				return false;
			}
		}
		return true;
	}

	/**
	 * Counts how many slots each item id fills in the selected loadout, then compares each count
	 * with the inventory. For example, ids [385, 385, -1] give {385: 2, -1: 1}; holding one 385
	 * logs "1" with the item name and returns true.
	 */
	protected boolean hasMissingItems()
	{
		BankLoadout loadout = config.bankLoadout().selected(BankLoadout.class);
		if (isNull(loadout))
			return false;

		InventorySetup inventorySetup = loadout.getInventorySetup();

		// How many of each item id the loadout asks for
		Map<Integer, Integer> desiredItems = new HashMap<>();
		for (int id : inventorySetup.getIds())
		{
			int count = desiredItems.getOrDefault(id, 0);
			desiredItems.put(id, count + 1);
		}

		for (Integer id : desiredItems.keySet())
		{
			// Entries with id -1 are never compared with the inventory.
			if (isEqual(id, -1))
				continue;

			Integer desiredCount = desiredItems.get(id);
			// Returns at the first shortfall found, and HashMap iteration order decides which item
			// that is.
			if (isLess(Inventory.getCount(id), desiredCount))
			{
				Log.info(desiredCount - Inventory.getCount(id) + " " + Static.getClient().getItemDefinition(id).getName() + "");
				return true;
			}
		}

		return false;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isLess(int a, int b)
	{
		return a < b;
	}

	private static boolean isZero(int a)
	{
		return a == 0;
	}

	private static boolean isNonZero(int a)
	{
		return a != 0;
	}

	private static boolean isEqual(int a, int b)
	{
		return a == b;
	}

	// Log messages, decoded once when the class loads
	private static String[] messages;

	/**
	 * Runs once at class load, so messages is filled before any instance method reads it.
	 */
	static
	{
		initMessages();
	}

	private static void initMessages()
	{
		messages = new String[3];
		messages[0] = xorDecode("", "");
		messages[1] = decryptDes("", "");
		messages[2] = decryptSecret("", "");
	}

	private static String decryptSecret(String cipherText, String secret) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Base64-decodes the input as UTF-8, then XORs each character with the secret's characters in
	 * turn, wrapping with factor % length, so with a 3-character secret the fourth character uses
	 * chars[0] again.
	 */
	private static String xorDecode(String input, String secret) {
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] chars = secret.toCharArray();
		int factor = 0;
		for (char s : input.toCharArray()) {
			builder.append((char) (s ^ chars[factor % chars.length]));
			factor++;
		}
		return String.valueOf(builder);
	}

	/**
	 * Hashes the secret, keeps the first 8 bytes of the digest as the DES key, and decrypts the
	 * Base64 input; any exception prints its stack trace and returns null.
	 */
	private static String decryptDes(String input, String secret) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
