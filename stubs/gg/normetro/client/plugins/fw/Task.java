// Stand-in for the game client: one step of a plug-in's task loop, run each game tick.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private static int ticksToSkip;

    /** True when the task acted. */
    public abstract boolean run();

    /** The task loop skips the next {@code ticks} game ticks; no wall-clock wait. */
    public static void sleep(int ticks) {
        ticksToSkip = ticks;
    }

    /** True while a sleep has ticks left to skip; counts one off. */
    public static boolean skipTick() {
        if (ticksToSkip == 0) {
            return false;
        }
        ticksToSkip--;
        return true;
    }
}
