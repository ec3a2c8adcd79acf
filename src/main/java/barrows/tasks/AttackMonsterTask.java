package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Actor;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.movement.Reachable;

@TaskDesc(name = "Attacking monster for potential", priority = 200)
public class AttackMonsterTask extends Task {

    private final SquireBarrows barrows;
    private final GearProvider gearSet;
    private final BarrowsTracker monsterList;

    @Inject
    public AttackMonsterTask(final SquireBarrows barrows,
                             final GearProvider gearSet,
                             final BarrowsTracker monsterList) {
        this.barrows = barrows;
        this.gearSet = gearSet;
        this.monsterList = monsterList;
    }

    @Override
    public boolean run() {
        if (this.barrows.isBlocked()) {
            return false;
        }

        if (!this.barrows.isInTunnels()) {
            return false;
        }

        final Actor interacting = Players.getLocal().getInteracting();
        if (interacting != null && Brother.isBrother(interacting)) {
            // Brother fights are left to other tasks
            return false;
        }

        if (this.barrows.isPotentialReached()) {
            return false;
        }

        final int potential = this.monsterList.getPotential();

        final Player localPlayer = Players.getLocal();
        final List<NPC> monsters = NPCs.getAll(n -> n.getInteracting() == localPlayer
                && this.monsterList.getNpcNames(potential).contains(n.getName())
        );
        final NPC target = NPCs.getNearest(nc -> nc.getInteracting() == localPlayer
                && Reachable.isInteractable(nc)
        );
        if (target != null && monsters.contains(target)) {
            // Fight back a listed monster that is attacking us
            if (!Gear.isEquipped(this.gearSet.getTunnelGear())) {
                Gear.swapTo(this.gearSet.getTunnelGear());
            }
            if (localPlayer.getInteracting() != target) {
                target.interact(strings[0]);
                sleep(2);
                return true;
            }

            return false;
        }

        final NPC targetMonster = NPCs.getNearest(any -> monsters.contains(any)
                && Reachable.isInteractable(any)
        );

        if (targetMonster != null
            && (target == null || Reachable.isInteractable(target))) {
            // Interact with the nearest reachable listed monster
            targetMonster.interact(strings[2]);
            return false;
        }

        final TileObject candidateObject = TileObjects.getNearest(obj -> obj.getName().equals(strings[5]) && obj.hasAction(strings[6], strings[7]));
        if (candidateObject != null && !Reachable.isInteractable(candidateObject)) {
            // Stop while such an object is present but out of reach
            return false;
        }

        final TileObject tunnelEntrance = TileObjects.getNearest(obj -> obj.getName().equals(strings[3]) && obj.hasAction(strings[4]));
        if (tunnelEntrance == null) {
            return false;
        }

        tunnelEntrance.interact(strings[1]);
        sleep(3);

        return true;
    }

    private static String[] strings;

    static
    {
        initStrings();
    }

    private static void initStrings()
    {
        strings = new String[8];
        strings[0] = decryptDigestKeyed("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decryptDigestKeyed("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDigestKeyed("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decryptDigestKeyed("", "");
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int keyIndex = 0;
        final char[] charArray2 = encoded.toCharArray();
        for (int length = charArray2.length, i = 0; i < length; ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[keyIndex % charArray.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    // DES key taken from the first 8 bytes of the key's digest
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Key is the full digest of the key string
    private static String decryptDigestKeyed(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
