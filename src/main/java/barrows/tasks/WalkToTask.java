/*
 * Walks from the tunnels toward the chest room once the reward potential is reached and nothing
 * blocks, and stops giving orders near the room.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
		name = "Walking to chest",
		priority = 190
)
public class WalkToTask extends Task {

	private static final WorldPoint CHEST_ROOM = new WorldPoint(3551, 9695, 0);

	private final SquireBarrows barrows;

	@Inject
	public WalkToTask(SquireBarrows barrows) {
		this.barrows = barrows;
	}

	@Override
	public boolean run() {
		if (!barrows.isInTunnels() || barrows.isBlocked() || !barrows.isPotentialReached()) {
			return false;
		}

		// OpenChestTask2 takes over within 6 tiles of the chest
		if (CHEST_ROOM.distanceTo(Players.getLocal().getWorldLocation()) <= 6 || !Movement.shouldWalk()) {
			return false;
		}

		Movement.walkTo(CHEST_ROOM);
		return true;
	}
}
