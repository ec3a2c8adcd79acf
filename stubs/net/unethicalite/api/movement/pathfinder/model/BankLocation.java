// Stand-in for the game client: banks that the walker knows.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.GameWorld;

@Getter
@RequiredArgsConstructor
public enum BankLocation {
    /**
     * Only two banks exist here, where the real enum lists many more.
     */
    FEROX_ENCLAVE(new WorldPoint(3130, 3631, 0)),
    CASTLE_WARS(new WorldPoint(2443, 3083, 0));

    private final WorldPoint point;

    public static BankLocation getNearestCommon() {
        WorldPoint at = GameWorld.world().getLocalPlayer().getWorldLocation();
        return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.point.distanceTo2D(at))).orElseThrow();
    }
}
