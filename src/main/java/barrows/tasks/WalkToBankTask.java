/*
 * Walks toward a bank when banking is enabled, the client is logged in, barrows has a bank trip
 * due, and the bank is not already open. It picks the nearest common bank on the first qualifying
 * call and reuses it. Each call tries Bank.open() first and walks only when that returns false.
 */
package barrows.tasks;

import com.google.inject.Inject;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name="Walking to Bank", priority=Integer.MAX_VALUE - 13337)
public class WalkToBankTask extends Task
{
	private final Client client;
	private final SquireBarrowsConfig config;
	private final SquireBarrows barrows;

	/**
	 * Assigned only while null, so the first nearest bank stays the target for this instance's
	 * lifetime.
	 */
	private BankLocation target;

	@Inject
	public WalkToBankTask(Client client, SquireBarrows barrows, SquireBarrowsConfig config)
	{
		this.client = client;
		this.barrows = barrows;
		this.config = config;
	}

	@Override
	public boolean run() {
		if (isZero(config.useBank() ? 1 : 0))
			return false;

		// Reference comparison is enough here because GameState values are enum constants.
		if (isNotSame(client.getGameState(), GameState.LOGGED_IN))
			return false;

		if (isZero(barrows.isBankTripDue() ? 1 : 0))
			return false;

		if (isNonZero(Bank.isOpen() ? 1 : 0))
			return false;

		if (isNull(target))
			target = BankLocation.getNearestCommon();

		// Walking starts only when opening fails, and true is returned either way so the task
		// stays active.
		if (isZero(Bank.open() ? 1 : 0)) {
			Log.info("Walking to bank: " + target.toString());
			Movement.walkTo(target);
		}

		return true;
	}

	private static boolean isNull(Object o)
	{
		return o == null;
	}

	private static boolean isNotSame(Object o, Object o1)
	{
		return o != o1;
	}

	private static boolean isZero(int a)
	{
		return a == 0;
	}

	private static boolean isNonZero(int a)
	{
		return a != 0;
	}
}
