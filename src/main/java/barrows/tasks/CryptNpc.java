/*
 * Names the tunnel monsters as they appear in game, each with the potential threshold at which it
 * is listed.
 */
package barrows.tasks;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The tunnel monsters worth killing for reward potential.
 */
@Getter
@RequiredArgsConstructor
public enum CryptNpc {
    /**
     * With 60 left, only Bloodworm, Crypt rat and Crypt spider are listed, since their thresholds
     * are 52, 43 and 56.
     */
    BLOODWORM("Bloodworm", 52),
    CRYPT_RAT("Crypt rat", 43),
    CRYPT_SPIDER("Crypt spider", 56),
    GIANT_CRYPT_RAT("Giant crypt rat", 76),
    GIANT_CRYPT_SPIDER("Giant crypt spider", 79),
    SKELETON("Skeleton", 77);

    private final String npcName;
    /** Its combat level: listed while the potential left is at least this */
    private final int threshold;
}
