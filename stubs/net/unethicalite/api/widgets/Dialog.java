// Stand-in for the game client: the options dialog.
package net.unethicalite.api.widgets;

import net.unethicalite.client.GameWorld;

public class Dialog {
    public static boolean isViewingOptions() {
        return GameWorld.world().viewingOptions;
    }

    /** Records the chosen option and closes the dialog. */
    public static void chooseOption(int option) {
        GameWorld.world().record(Dialog.class, option);
        GameWorld.world().viewingOptions = false;
    }
}
