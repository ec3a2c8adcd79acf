// Stand-in for the game client: interface components by group and child.
package net.unethicalite.api.widgets;

import net.runelite.api.widgets.Widget;
import net.unethicalite.client.GameWorld;

public class Widgets {
    public static Widget get(int groupId, int childId) {
        return GameWorld.world().widget(groupId << 16 | childId);
    }
}
