/*
 * Answers the crypt dialog that offers the hidden tunnel. It acts only on the surface of the
 * Barrows region, for a brother not yet unlocked, and only while options are shown. It marks that
 * brother pending before it answers.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.widgets.Dialog;

@TaskDesc(
		name = "Entering tunnel",
		priority = 160,
		blocking = true
)
public class OpenChestTask extends Task {

	private final SquireBarrows barrows;

	@Inject
	public OpenChestTask(SquireBarrows barrows) {
		this.barrows = barrows;
	}

	@Override
	public boolean run() {
		if (!barrows.isInBarrowsRegion() || barrows.isInTunnels()) {
			return false;
		}

		if (barrows.isCurrentBrotherUnlocked()) {
			return false;
		}

		// the only options a crypt shows: whether to enter the hidden tunnel, whose brother this one is
		if (!Dialog.isViewingOptions()) {
			return false;
		}

		// The tests show getPendingBrother returning DHAROK after either answer, and the exit step
		// looking for its object once he is pending.
		barrows.selectTargetBrother();
		// enter once the other five are killed, else decline and leave the crypt
		Dialog.chooseOption(barrows.countUnlockedBrothers() == 5 ? 1 : 2);
		return true;
	}
}
