package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(
		name="Going to house",
		priority = 50
)
public class GoToHouseTask2 extends Task {

	private final SquireBarrowsConfig config;
	private final SquireBarrows barrows;

	@Inject
	public GoToHouseTask2(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
	}

	@Override
	public boolean run() {
		if (!config.useHouse()) {
			return false;
		}

		if (!barrows.isInBarrowsRegion()) {
			return false;
		}

		int minimumUnlocked = 6;
		if (barrows.countUnlockedBrothers() < minimumUnlocked) {
			return false;
		}

		if (!barrows.isChestLooted()) {
			return false;
		}

		if (!TeleportLoader.canEnterHouse()) {
			return false;
		}

		TeleportLoader.enterHouse();
		return true;
	}
}
