// Stand-in for the game client: an event the client posts.
package net.runelite.api.events;

import lombok.Value;

@Value
public class WidgetLoaded {
    int groupId;
}
