/*
 * Eats when the player is in the barrows region and current health is at or below the configured
 * eatAtHp. It takes the first inventory item offering the action in messages[1] and interacts
 * using messages[0]. run returns true only when it interacted. The static initializer decodes both
 * strings once at class load.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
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
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name="Eating food", priority=133337)
public class EatFoodTask extends Task
{
	private final SquireBarrowsConfig config;
	private final SquireBarrows barrows;

	@Inject
	public EatFoodTask(SquireBarrows barrows, SquireBarrowsConfig config)
	{
		this.barrows = barrows;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (isZero(barrows.isInBarrowsRegion() ? 1 : 0))
			return false;

		// Eating happens at equal health too: with eatAtHp 40, health 40 eats and health 41
		// returns false.
		if (isGreaterThan(Combat.getCurrentHealth(), config.eatAtHp()))
			return false;

		// The filter action and the interaction use different entries, messages[1] and
		// messages[0], and the first match in inventory order is used.
		Item toEat = Inventory.getFirst(item -> item.hasAction(messages[1]));
		if (isNull(toEat))
			return false;

		toEat.interact(messages[0]);
		return true;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isGreaterThan(int a, int b) { return a > b; }
	private static boolean isZero(int a) { return a == 0; }

	// Item actions, decoded once when the class loads
	private static String[] messages;

	/**
	 * Fills messages once at class load, before run can read it.
	 */
	static
	{
		initMessages();
	}

	private static void initMessages()
	{
		messages = new String[2];
		messages[0] = decryptSecret("", "");
		messages[1] = decryptDes("", "");
	}

	/**
	 * The DES key is the first 8 bytes of the secret's digest; any failure prints a stack trace
	 * and returns null.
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

	/**
	 * The key is the secret's full digest; any failure prints a stack trace and returns null.
	 */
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
}
