/*
 * Maps each offensive prayer choice to the prayers to turn on; NONE has an empty list, and MELEE
 * turns on two prayers together.
 */
package gg.normetro.barrows;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import net.runelite.api.Prayer;

@Getter
@RequiredArgsConstructor
public enum OffensivePrayer {
    NONE(List.of()),
    MELEE(List.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES)),
    RANGE(List.of(Prayer.EAGLE_EYE)),
    MAGIC(List.of(Prayer.MYSTIC_MIGHT));

    private final List<Prayer> prayers;
}
