/*
 * Handles a fight with a brother who is attacking the local player in the Barrows region: it
 * tracks him, uses an inventory item when prayer reaches zero, and wears the gear for him. It is
 * blocking at priority 260, so returning true keeps the lower-priority tasks from running that
 * pass, which is why the crypt dialog waits until the fight ends.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(
		name = "Fighting brother",
		priority = 260,
		blocking = true
)
public class LootChestTask extends Task {

	private final SquireBarrows barrows;
	private final GearProvider gearProvider;

	@Inject
	public LootChestTask(SquireBarrows barrows, GearProvider gearProvider) {
		this.barrows = barrows;
		this.gearProvider = gearProvider;
	}

	@Override
	public boolean run() {
		if (!barrows.isInBarrowsRegion()) {
			return false;
		}

		Player local = Players.getLocal();
		// Only a brother whose target is the local player counts; a brother that is busy with
		// anyone else is passed over.
		NPC npc = NPCs.getNearest(n -> n.getInteracting() == local && Brother.isBrother(n));
		if (npc == null) {
			return false;
		}

		// the chest waits until he despawns
		barrows.setTrackedNpc(npc);

		// At exactly zero prayer points the plug-in's inventory-item step runs before the gear
		// check.
		if (Prayers.getPoints() == 0) {
			barrows.useInventoryItem();
		}

		Brother brother = Brother.of(npc);
		// An empty spec setup means none is set, so the brother's regular gear is used instead;
		// the tests see Karil's spec item 2 worn rather than his regular item 1.
		int[] gear = gearProvider.getSpecGear(brother);
		if (gear.length == 0) {
			gear = gearProvider.getGear(brother);
		}
		// Swapping only when some piece is off avoids re-equipping on every pass.
		if (!Gear.isEquipped(gear)) {
			Gear.swapTo(gear);
		}
		return true;
	}
}
