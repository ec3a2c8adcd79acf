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

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
	name="Claiming chest",
	priority = 150,
	blocking = true,
	register = true
)
public class ClaimChestTask extends Task {

	private final SquireBarrows barrows;

	@Override
	public boolean run() {
		if (!barrows.isInBarrowsRegion() || barrows.isChestLooted()) {
			return false;
		}

		if (!barrows.isRosterEmpty()) {
			return false;
		}

		TileObject chest = TileObjects.getNearest(stringConstants[intConstants[0]]);
		if (chest == null) {
			return false;
		}

		// with fewer than 3 free slots, act on the first inventory item offering the action
		Item barrowsInventoryItem = Inventory.getFirst(item -> item.hasAction(stringConstants[intConstants[5]]));
		if (Inventory.getFreeSlots() < 3 && barrowsInventoryItem != null) {
			barrowsInventoryItem.interact(stringConstants[intConstants[1]]);
			sleep(3);
			return true;
		}

		if (!chest.hasAction(stringConstants[intConstants[3]]) && Reachable.isInteractable(chest) && !(chest.distanceTo(Players.getLocal().getWorldLocation()) > 8)) {
			if (barrows.countUnlockedBrothers() < 6) {
				return false;
			}
			if (barrows.getTrackedNpc() != null) {
				return false;
			}

			chest.interact(stringConstants[intConstants[2]]);
			return true;
		}

		return false;
	}

	static {
		initIntConstants();
		initStringConstants();
	}

	private static void initIntConstants() {
		intConstants = new int[9];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 3;
		intConstants[3] = 2;
		intConstants[4] = 8;
		intConstants[5] = 6;
		intConstants[6] = 4;
		intConstants[7] = 5;
		intConstants[8] = 7;
	}

    // all strings are kept encrypted and decoded once when the class loads
    private static void initStringConstants() {
		stringConstants = new String[intConstants[8]];
		stringConstants[intConstants[0]] = decryptString("", "");
		stringConstants[intConstants[1]] = decryptDes("", "");
		stringConstants[intConstants[3]] = decryptDes("", "");
		stringConstants[intConstants[2]] = decryptString("", "");
		stringConstants[intConstants[6]] = xorDecode("", "");
		stringConstants[intConstants[7]] = xorDecode("", "");
		stringConstants[intConstants[5]] = decryptString("", "");
    }

    private static String decryptDes(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(
                    key.getBytes(StandardCharsets.UTF_8)
            );

            keyBytes = Arrays.copyOf(keyBytes,intConstants[4]);
	    SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);

            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptString(String data, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));

            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], secretKey);

            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            byte[] decrypted = cipher.doFinal(decoded);

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String s, String k) {
	s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8); 
        StringBuilder sb = new StringBuilder();
        int j = intConstants[0];
        for (char c : s.toCharArray()) {
            int key = k.charAt(j % k.length());
            sb.append((char) (c ^ key)); // cast char
            j++;
        }

        return String.valueOf(sb);
    }

	private static int[] intConstants;
    private static String[] stringConstants;

    @Inject
    public ClaimChestTask(SquireBarrows barrows) {
        this.barrows = barrows;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

		if (event.getMessage().contains(stringConstants[intConstants[6]]) || event.getMessage().contains(stringConstants[intConstants[7]])) {
            barrows.setChestLooted(true);
        }
    }
}
