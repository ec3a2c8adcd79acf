/*
 * Lists the six brothers in visiting order, each with his display name, a varbit, his mound and
 * the reward potential his kill is worth. of maps an actor to its brother by exact name, and
 * isBrother tests membership the same way.
 */
package barrows.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Actor;
import net.runelite.api.coords.WorldPoint;

/**
 * The six brothers, in the order the plug-in visits their mounds.
 */
@Getter
@RequiredArgsConstructor
public enum Brother {
    /**
     * The four melee brothers cost 115 each and Karil and Ahrim 98 each, 656 in all.
     */
    DHAROK("Dharok the Wretched", 458, new WorldPoint(3575, 3298, 0), 115),
    VERAC("Verac the Defiled", 462, new WorldPoint(3557, 3298, 0), 115),
    TORAG("Torag the Corrupted", 461, new WorldPoint(3553, 3283, 0), 115),
    KARIL("Karil the Tainted", 460, new WorldPoint(3566, 3275, 0), 98),
    GUTHAN("Guthan the Infested", 459, new WorldPoint(3577, 3282, 0), 115),
    AHRIM("Ahrim the Blighted", 457, new WorldPoint(3565, 3289, 0), 98);

    private final String name;
    /** Positive once he is killed this run */
    private final int varbit;
    /** His mound, where one digs into his crypt */
    private final WorldPoint location;
    /** His combat level, which is what killing him adds to the reward potential */
    private final int potentialCost;

    /**
     * Does a linear search over the six by exact, case-sensitive name; an actor with any other
     * name, or with a null name, gives null.
     */
    public static Brother of(Actor actor) {
        for (Brother brother : values()) {
            if (brother.name.equals(actor.getName())) {
                return brother;
            }
        }
        return null;
    }

    public static boolean isBrother(Actor actor) {
        return of(actor) != null;
    }
}
