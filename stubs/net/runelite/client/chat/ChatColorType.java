// Stand-in for the game client: colours of a chat message's parts.
package net.runelite.client.chat;

public enum ChatColorType {
    NORMAL,
    HIGHLIGHT
}
