// Stand-in for the game client: the type every plug-in config extends.
package net.runelite.client.config;

public interface Config {
}
