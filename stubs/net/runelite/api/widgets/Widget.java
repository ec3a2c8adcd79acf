// Stand-in for the game client: an interface component.
package net.runelite.api.widgets;

import lombok.Getter;
import lombok.Setter;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.GameWorld;

@Getter
@Setter
public class Widget extends Interactable {
    private final int id;
    private int modelId;
    private boolean hidden;

    public Widget(int groupId, int childId, int modelId) {
        super(groupId + "." + childId, null);
        this.id = groupId << 16 | childId;
        this.modelId = modelId;
    }

    /**
     * Only records the click; the client's sends it to the game.
     */
    public void interact(int index) {
        GameWorld.world().record(this, index);
    }
}
