// Stand-in for the game client: whether the player can reach something, here when it is in the player's region and plane.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.Interactable;
import net.unethicalite.client.GameWorld;

public class Reachable {
    public static boolean isInteractable(Interactable target) {
        WorldPoint at = GameWorld.world().getLocalPlayer().getWorldLocation();
        WorldPoint there = target.getWorldLocation();
        return there.getRegionID() == at.getRegionID() && there.getPlane() == at.getPlane();
    }
}
