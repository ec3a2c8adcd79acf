// Stand-in for the game client: the client's view of the game.
package net.runelite.api;

import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;

public interface Client {
    Player getLocalPlayer();

    int[] getMapRegions();

    int getVarbitValue(int varbit);

    Widget getWidget(WidgetInfo info);

    boolean isInInstancedRegion();

    GameState getGameState();

    ItemComposition getItemDefinition(int id);

    void forcedLogoutWildy();
}
