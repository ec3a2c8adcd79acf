// Stand-in for the game client: the client's handle on the running plug-in.
package gg.normetro.client;

import net.runelite.client.plugins.Plugin;

public class Squire {
    private static Plugin running;

    public static void started(Plugin plugin) {
        running = plugin;
    }

    /** Stops the running plug-in. */
    public static void stop() {
        if (running != null) {
            running.shutDown();
            running = null;
        }
    }
}
