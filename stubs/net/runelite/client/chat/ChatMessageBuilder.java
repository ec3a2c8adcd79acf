// Stand-in for the game client: builds a chat message with colour tags.
package net.runelite.client.chat;

public class ChatMessageBuilder {
    private final StringBuilder message = new StringBuilder();

    public ChatMessageBuilder append(ChatColorType color) {
        message.append("<col=").append(color.name().toLowerCase()).append('>');
        return this;
    }

    public ChatMessageBuilder append(String text) {
        message.append(text);
        return this;
    }

    public String build() {
        return message.toString();
    }
}
