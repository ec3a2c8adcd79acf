// Stand-in for the game client: shows queued messages in the chat box, here standard output.
package net.runelite.client.chat;

import javax.inject.Singleton;

@Singleton
public class ChatMessageManager {
    public void queue(QueuedMessage message) {
        System.out.println("[chat " + message.getType() + "] " + message.getRuneLiteFormattedMessage());
    }
}
