/*
 * Turns the equipment setups chosen in the plugin config into arrays of item ids. Each brother is
 * matched to a normal setup and a special-attack setup, and the tunnel and bank loadout have
 * setups of their own. Every id lookup goes through extractIds, so callers get an empty array
 * rather than null when no setup is selected.
 */
package barrows.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.barrows.SquireBarrowsConfig;

import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@Singleton
public class GearProvider {
    private final SquireBarrowsConfig config;

    public int[] getGear(Brother brother) {
        switch (brother) {
            case AHRIM:
                return extractIds(config.ahrimGear());
            case KARIL:
                return extractIds(config.karilGear());
            // Every brother other than Ahrim and Karil shares the mage setup.
            default:
                return extractIds(config.mageGear());
        }
    }

    public int[] getTunnelGear() {
        return extractIds(config.tunnelGear());
    }

    public int[] getSpecGear(Brother brother) {
        switch (brother) {
            case AHRIM:
                return extractIds(config.ahrimSpecGear());
            case KARIL:
                return extractIds(config.karilSpecGear());
            default:
                // Only Ahrim and Karil have special-attack gear, and the others get an empty
                // array.
                return new int[0];
        }

    }

    public BankLoadout getBankLoadout() {

        return config.bankLoadout().selected(BankLoadout.class);
    }

    public int[] extractIds(ConfigStorageBox<EquipmentSetup> st) {
        EquipmentSetup s = st.selected(EquipmentSetup.class);

        // An unselected setup gives an empty array, so callers can loop over the result without a
        // null check.
        return s != null ? s.getIds() : new int[]{};

    }

    @Inject
    public GearProvider(SquireBarrowsConfig config) {
        this.config = config;
    }
}
