/*
 * Task whose run() drinks from the house pool once the player is inside the house and
 * House.isPoolDrinkUseful() reports that a drink would help. Before that check it clears the
 * shared SquireBarrows chest-looted flag, so every house visit resets the flag even when no drink
 * follows.
 */
package barrows.tasks;

import gg.normetro.barrows.SquireBarrows;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import javax.inject.Inject;

import net.unethicalite.api.game.House;

@TaskDesc(name = "Drinking from pool", priority = 250, blocking = true)
public class DrinkFromPoolTask extends Task
{
    private final SquireBarrows barrows;
    private static int[] constants;
    
    public boolean run() {
        if (isZero(House.isInside() ? 1 : 0)) {
            // constants[0] evaluates to (0x27 & ~0x27) = 0, so each early exit returns false.
            return DrinkFromPoolTask.constants[0] != 0;
        }
        this.barrows.setChestLooted(DrinkFromPoolTask.constants[0] != 0);
        if (isZero(House.isPoolDrinkUseful() ? 1 : 0)) {
            return DrinkFromPoolTask.constants[0] != 0;
        }
        return House.drinkFromPool();
    }
    
    @Inject
    public DrinkFromPoolTask(final SquireBarrows barrows) {
        this.barrows = barrows;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static void initConstants() {
        (DrinkFromPoolTask.constants = new int[1])[0] = ((0x31 ^ 0x16) & ~(0x61 ^ 0x46));
    }
    
    static {
        initConstants();
    }
}
