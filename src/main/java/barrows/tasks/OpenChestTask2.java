package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(
	name = "Opening chest",
	priority = 220,
	blocking = true
)
public class OpenChestTask2 extends Task {

	private final SquireBarrows barrows;
	private final SquireBarrowsConfig config;

	@Inject
	public OpenChestTask2(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
	}

	@Override
	public boolean run() {
		if (!barrows.isInBarrowsRegion()) {
			return false;
		}

		TileObject chest = TileObjects.getNearest(stringConstants[intConstants[0]]);
		if (chest == null) {
			return false;
		}

		if (!chest.hasAction(stringConstants[intConstants[1]]) || !Reachable.isInteractable(chest) || chest.distanceTo(Players.getLocal().getWorldLocation()) > 6) {
			return false;
		}

		chest.interact(stringConstants[intConstants[3]]);
		return true;
	}
	
	static {
        initIntConstants();
        initStringConstants();
    }

    private static void initIntConstants() {
	    intConstants = new int[5];
	    intConstants[0] = 0;
	    intConstants[1] = 1;
	    intConstants[2] = 6;
	    intConstants[3] = 2;
	    intConstants[4] = 3;
    }

    // all strings are kept encrypted and decoded once when the class loads
    private static void initStringConstants() {
	    stringConstants = new String[intConstants[4]];
	    stringConstants[intConstants[0]] = xorDecode("", "");
	    stringConstants[intConstants[1]] = decryptBlowfish("", "UBAXP");
	    stringConstants[intConstants[3]] = xorDecode("", "");
    }

    private static String decryptBlowfish(String data, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = digest.digest(salt.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");

            Cipher cipher = Cipher.getInstance("Blowfish");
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
            sb.append((char) (c ^ key));
            j++;
        }

        return String.valueOf(sb);
    }

private static int[] intConstants;
    private static String[] stringConstants;
}
