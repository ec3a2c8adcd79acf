/*
 * Base class for bank tasks: run calls the subclass's runBankAction only when the config enables
 * banking, the plugin reports a bank trip due and the bank is open. Otherwise it returns false
 * without acting.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.barrows.SquireBarrowsConfig;
import gg.normetro.client.plugins.fw.Task;

import net.unethicalite.api.items.Bank;

public abstract class BankTask extends Task {
	private static int[] ints;
	static {
		BankTask.initInts();
	}
	final protected SquireBarrows barrows;
	final protected SquireBarrowsConfig config;
	final protected GearProvider gearProvider;

    @Override
    public boolean run() {
		if (BankTask.isZero(config.useBank() ? 1 : 0))
			return BankTask.isTrue(BankTask.ints[ints[0]]);
		if (BankTask.isZero(barrows.isBankTripDue() ? 1 : 0))
			return BankTask.isTrue(BankTask.ints[ints[0]]);
		if (BankTask.isZero(Bank.isOpen() ? 1 : 0))
			return BankTask.isTrue(ints[0]);
		return runBankAction();
	}

	public abstract boolean runBankAction();

	private static void initInts() {
		BankTask.ints = new int[1];
		// (14 ^ 28) and (70 ^ 84) both equal 18, so 18 & ~18 leaves ints[0] at 0, and run's
		// ints[ints[0]] reads that same 0, giving false.
		BankTask.ints[0] = (14 ^ 28) & ~(70 ^ 84);
	}

	private static boolean isTrue(int a) {
		return a != 0;
	}

	private static boolean isZero(int a) {
		return a == 0;
	}

	protected BankTask(SquireBarrows barrows, SquireBarrowsConfig config) {
		this.barrows = barrows;
		this.config = config;
		// gearProvider is read from barrows once, at construction.
		this.gearProvider = barrows.getGearProvider();
	}
}
