// Stand-in for the game client: the client's own interface, with its testing mode.
package net.runelite.rs.api;

import net.runelite.api.Client;

public interface RSClient extends Client {
    boolean isTesting();
}
