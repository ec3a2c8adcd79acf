/*
 * Declares the plug-in's settings under the squirebarrows group: banking and its loadout, gear
 * setups per fight, when to restore in the house, the reward potential to reach, and the offensive
 * prayer for each kind of fight. Each default holds until the user stores a value. The tests set
 * values through these same key names, so renaming a keyName loses stored settings and breaks
 * those tests.
 */
package gg.normetro.barrows;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.config.ConfigStorageBox;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.runelite.client.plugins.squire.equipment.EquipmentSetup;

@ConfigGroup("squirebarrows")
public interface SquireBarrowsConfig extends Config {
    @ConfigItem(
            keyName = "useBank",
            name = "Use bank",
            description = "Walk to a bank and withdraw the loadout when supplies run low"
    )
    default boolean useBank() {
        return true;
    }

    @ConfigItem(
            keyName = "bankLoadout",
            name = "Bank loadout",
            description = "The loadout to withdraw at the bank"
    )
    default ConfigStorageBox<BankLoadout> bankLoadout() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "mageGear",
            name = "Mage gear",
            description = "Gear for the melee brothers"
    )
    default ConfigStorageBox<EquipmentSetup> mageGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "ahrimGear",
            name = "Ahrim gear",
            description = "Gear for Ahrim"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilGear",
            name = "Karil gear",
            description = "Gear for Karil"
    )
    default ConfigStorageBox<EquipmentSetup> karilGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "tunnelGear",
            name = "Tunnel gear",
            description = "Gear for the tunnel monsters"
    )
    default ConfigStorageBox<EquipmentSetup> tunnelGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "ahrimSpecGear",
            name = "Ahrim spec gear",
            description = "Gear worn while fighting Ahrim, if set"
    )
    default ConfigStorageBox<EquipmentSetup> ahrimSpecGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "karilSpecGear",
            name = "Karil spec gear",
            description = "Gear worn while fighting Karil, if set"
    )
    default ConfigStorageBox<EquipmentSetup> karilSpecGear() {
        return new ConfigStorageBox<>();
    }

    @ConfigItem(
            keyName = "bankForFood",
            name = "Bank for food",
            description = "Bank when no food is left"
    )
    default boolean bankForFood() {
        return true;
    }

    @ConfigItem(
            keyName = "bankForPrayer",
            name = "Bank for prayer",
            description = "Bank when no prayer potions are left"
    )
    default boolean bankForPrayer() {
        return true;
    }

    @ConfigItem(
            keyName = "eatAtHp",
            name = "Eat at HP",
            description = "Eat when hit points are at or below this"
    )
    default int eatAtHp() {
        return 40;
    }

    @ConfigItem(
            keyName = "useHouse",
            name = "Use house",
            description = "Restore in the house after a run"
    )
    default boolean useHouse() {
        return true;
    }

    @ConfigItem(
            keyName = "restoreMidTrip",
            name = "Restore mid trip",
            description = "Go to the house when prayer runs out mid trip"
    )
    default boolean restoreMidTrip() {
        return true;
    }

    @ConfigItem(
            keyName = "neverRisk",
            name = "Never risk",
            description = "Leave for the house even while fighting"
    )
    default boolean neverRisk() {
        return false;
    }

    @ConfigItem(
            keyName = "rewardPotential",
            name = "Reward potential %",
            description = "The reward potential, in percent, to reach before looting the chest"
    )
    default int rewardPotential() {
        return 88;
    }

    @ConfigItem(
            keyName = "karilOffensive",
            name = "Karil offensive prayer",
            description = "Offensive prayer against Karil"
    )
    default OffensivePrayer karilOffensive() {
        return OffensivePrayer.MAGIC;
    }

    @ConfigItem(
            keyName = "ahrimOffensive",
            name = "Ahrim offensive prayer",
            description = "Offensive prayer against Ahrim"
    )
    default OffensivePrayer ahrimOffensive() {
        return OffensivePrayer.MELEE;
    }

    @ConfigItem(
            keyName = "defaultOffensive",
            name = "Brother offensive prayer",
            description = "Offensive prayer against the other brothers"
    )
    default OffensivePrayer defaultOffensive() {
        return OffensivePrayer.MAGIC;
    }

    @ConfigItem(
            keyName = "tunnelOffensive",
            name = "Tunnel offensive prayer",
            description = "Offensive prayer against the tunnel monsters"
    )
    default OffensivePrayer tunnelOffensive() {
        return OffensivePrayer.NONE;
    }
}
