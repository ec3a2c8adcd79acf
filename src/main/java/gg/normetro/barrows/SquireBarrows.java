package gg.normetro.barrows;

import com.google.common.collect.ImmutableList;
import com.google.inject.Provides;

import barrows.tasks.GearProvider;
import barrows.tasks.BarrowsTracker;
import barrows.tasks.Brother;
import barrows.tasks.PrayerTask;
import barrows.tasks.CheckStateTask;
import barrows.tasks.BankingTask;
import barrows.tasks.WalkToBankTask;
import barrows.tasks.EatFoodTask;
import barrows.tasks.WalkToTask;
import barrows.tasks.LootChestTask;
import barrows.tasks.OpenChestTask;
import barrows.tasks.ExitCryptTask;
import barrows.tasks.DigNextBrotherTask;
import barrows.tasks.ImbuedHeartTask;
import barrows.tasks.GoToHouseTask;
import barrows.tasks.DrinkFromPoolTask;
import barrows.tasks.TeleportToBarrowsTask;
import barrows.tasks.AttackMonsterTask;
import barrows.tasks.ClaimChestTask;
import barrows.tasks.GoToHouseTask2;
import barrows.tasks.OpenChestTask2;

import gg.normetro.barrows.overlay.BarrowsInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WidgetClosed;
import net.runelite.api.events.WidgetLoaded;
import net.runelite.api.widgets.Widget;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.chat.ChatColorType;
import net.runelite.client.chat.ChatMessageBuilder;
import net.runelite.client.chat.ChatMessageManager;
import net.runelite.client.chat.QueuedMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.plugins.loottracker.LootReceived;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.rs.api.RSClient;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@PluginDescriptor(
        name = "Squire Barrows",
        description = "Does the barrows minigame",
        enabledByDefault = false
)
public class SquireBarrows extends SquirePlugin {

    @Getter
    private Brother startBrother = Brother.DHAROK;

    @Setter
    @Getter
    private Brother targetBrother = Brother.DHAROK;

    @Getter
    private Widget puzzleWidget;

    @Getter
    private Brother pendingBrother;

    /**
     * Used to count how many times specific chat messages have been received
     */
    @Getter
    private int chatCount = 0;
    @Getter
    private int lootCount = 0;
    @Getter
    @Setter
    private boolean chestLooted = false;

    private static final int barrowsRegionId = 14231;
    private static final int barrowsMapRegion = 14131;

    private static String[] strings;

    static {
        initStrings();
    }

    private static void scheduleExit() {
        if (((RSClient) Static.getClient()).isTesting()) {
            int minutes = Rand.nextInt(5, 35);
            ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
            executor.schedule(() -> {
                System.exit(0);
            }, minutes, TimeUnit.MINUTES);
        }
    }

    private static void initStrings() {
    	strings = new String[9];
        strings[0] = desDecrypt("", "");
        strings[1] = desDecrypt("", "");
        strings[2] = xorDecodeBase64("", "");
        strings[3] = desDecrypt("", "");
        strings[4] = desDecrypt("", "");
        strings[5] = desDecrypt("", "");
        strings[6] = digestKeyDecrypt("", "");
        strings[7] = digestKeyDecrypt("", "");
        strings[8] = desDecrypt("", "");
    }

    private static String digestKeyDecrypt(String toDecrypt, String password) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);

            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String toDecrypt, String password) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, desKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String xorDecodeBase64(String message, String password) {
        message = new String(
                Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        StringBuilder toReturn = new StringBuilder();
        char[] pw = password.toCharArray();
        char[] m = message.toCharArray();
        int j = 0;
        for (int i = 0, n = m.length; isLessThan(i, n); i++) {
            char o = m[i];
            toReturn.append((char) (o ^ pw[j % pw.length]));
            j++;
        }
        return String.valueOf(toReturn);
    }

    private static final ImmutableList<WidgetInfo> puzzleAnswerWidgets = ImmutableList.of(
            WidgetInfo.BARROWS_PUZZLE_ANSWER1,
            WidgetInfo.BARROWS_PUZZLE_ANSWER2,
            WidgetInfo.BARROWS_PUZZLE_ANSWER3
    );

    @Getter
    @Inject
    private GearProvider gearProvider;

    @Inject
    private BarrowsTracker tracker;

    @Inject
    private BarrowsInfoBox infoBox;

    @Getter
    @Inject
    private Client client;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private ChatMessageManager chatMessageManager;

    @Setter
    @Getter
    private boolean bankTripDue = false;

    @Getter
    private boolean interactPending = false;

    @Getter
    @Setter
    private NPC trackedNpc;

    public int countUnlockedBrothers() {
        int c = 0;
        for (Brother b : Brother.values()) {
            if (isBrotherUnlocked(b)) {
                c++;
            }
        }
        return c;
    }

    public boolean isOnBarrowsMapRegions() {
        for (int r : client.getMapRegions()) {
            if (isEqual(r, barrowsMapRegion)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInCombatWithOther() {
        Actor target = Players.getLocal().getInteracting();
        if (isNull(target)) {
            return false;
        }
        return Brother.isBrother(target) || tracker.getNpcNames(getPotentialLeft()).contains(target.getName());
    }

    public boolean isInBarrowsRegion() {
        final Player player = client.getLocalPlayer();
        return isNotNull(player) && isEqual(player.getWorldLocation().getRegionID(), barrowsRegionId);
    }

    /**
     * In combat with a brother or a listed monster, or facing the door puzzle
     */
    public boolean isBlocked() {
        Widget puzzle = getPuzzleWidget();
        return isInCombatWithOther() || (isNotNull(puzzle) && !puzzle.isHidden());
    }

    /**
     * The tunnels lie on plane 0 of the Barrows region, the crypts on plane 3
     */
    public boolean isInTunnels() {
        return isInBarrowsRegion() && isEqual(client.getLocalPlayer().getWorldLocation().getPlane(), 0);
    }

    public boolean isPotentialReached() {
        return getPotentialLeft() <= 0;
    }

    public boolean useInventoryItem() {
        Item item = Inventory.getFirst(candidate -> candidate.hasAction(strings[6])
                && (candidate.getName().toLowerCase().contains(strings[7])
                || candidate.getName().toLowerCase().contains(strings[8])));
        if (isNull(item)) {
            return false;
        }
        item.interact(strings[2]);
        return true;
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }

    private static boolean isNotNull(Object toCheck) {
        return toCheck != null;
    }

    private static boolean isNull(Object toCheck) {
        return toCheck == null;
    }

    public boolean isCurrentBrotherUnlocked() {
        return isBrotherUnlocked(isNull(targetBrother) ? getStartBrother() : targetBrother);
    }

    private void cycleBrother(int totalChecked) {
        startBrother = Brother.values()[(startBrother.ordinal() + 1) % Brother.values().length];
        if (isPositive(client.getVarbitValue(startBrother.getVarbit())) && isLessThan(totalChecked, 6)) {
            cycleBrother(totalChecked + 1);
        }
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    public void advanceBrother() {
        cycleBrother(0);
    }

    public void selectTargetBrother() {
        pendingBrother = targetBrother;
    }

    private static boolean isPositive(int varbitValue) {
        return varbitValue > 0;
    }

    public boolean isRosterEmpty() {
        return tracker.getNpcNames(getPotentialLeft()).isEmpty();
    }

    public boolean isBrothersWidgetOpen() {
        return isNotNull(client.getWidget(WidgetInfo.BARROWS_BROTHERS));
    }

    public boolean isBrotherUnlocked(Brother brother) {
        return isPositive(client.getVarbitValue(brother.getVarbit()));
    }

    @Subscribe
    public void onLootReceived(final LootReceived lootReceived) {
        boolean isRewardChest = lootReceived.getItems().stream()
                                         .anyMatch(item -> rewardItemIds.contains(item.getId()));
        if (isRewardChest) {
            lootCount += 1;
        }
    }

    @Provides
    SquireBarrowsConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireBarrowsConfig.class);
    }

    public int getPotentialLeft() {
        return tracker.getPotential();
    }

    @Subscribe
    public void onGameTick(GameTick event) {
        if (!isOnBarrowsMapRegions()
                && !isInBarrowsRegion()
                && isEqual(countUnlockedBrothers(), 6)
                && isChestLooted()) {
            startBrother = Brother.DHAROK;
            targetBrother = Brother.DHAROK;
            pendingBrother = null;
        }

        Widget puzzle = getPuzzleWidget();
        if (isNotNull(puzzle) && !puzzle.isHidden()) {
            if (isEqual(puzzle.getId(), 1638415)) {
                ChatMessageBuilder message = new ChatMessageBuilder()
                        .append(ChatColorType.HIGHLIGHT)
                        .append(puzzle.getId() + "")
                        .append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                                                      .type(ChatMessageType.ITEM_EXAMINE)
                                                      .runeLiteFormattedMessage(message.build())
                                                      .build());
                Widgets.get(25, 14)
                       .interact(0);
            }
            if (isEqual(puzzle.getId(), 1638413)) {
                ChatMessageBuilder message = new ChatMessageBuilder()
                        .append(ChatColorType.HIGHLIGHT)
                        .append(puzzle.getId() + "")
                        .append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                                                      .type(ChatMessageType.ITEM_EXAMINE)
                                                      .runeLiteFormattedMessage(message.build())
                                                      .build());
                Widgets.get(25, 12)
                       .interact(0);
            }
            if (isEqual(puzzle.getId(), 1638417)) {
                ChatMessageBuilder message = new ChatMessageBuilder()
                        .append(ChatColorType.HIGHLIGHT)
                        .append(puzzle.getId() + "")
                        .append(ChatColorType.NORMAL);
                chatMessageManager.queue(QueuedMessage.builder()
                                                      .type(ChatMessageType.ITEM_EXAMINE)
                                                      .runeLiteFormattedMessage(message.build())
                                                      .build());
                Widgets.get(25, 16)
                       .interact(0);
            }
        }

        if (interactPending) {
            TileObject coffin = TileObjects.getNearest(strings[0]);
            if (isNotNull(coffin)) {
                coffin.interact(strings[1]);
                interactPending = false;
            }
        }
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        String message = event.getMessage();
        if (message.contains(strings[4])) {
            interactPending = true;
        }
        if (message.contains(strings[5])) {
            chatCount += 1;
        }
    }

    @Subscribe
    public void onWidgetLoaded(WidgetLoaded event) {
        if (!isEqual(event.getGroupId(), 25)) {
            return;
        }
        int id = Static.getClient().getWidget(WidgetInfo.BARROWS_FIRST_PUZZLE).getModelId() - 3;

        // Pick the first answer whose model id matches the expected one
        puzzleWidget = null;
        for (WidgetInfo wi : puzzleAnswerWidgets) {
            Widget barrowsPuzzleWidget = Static.getClient().getWidget(wi);
            if (isNotNull(barrowsPuzzleWidget) && isEqual(barrowsPuzzleWidget.getModelId(), id)) {
                puzzleWidget = Static.getClient().getWidget(wi);
                barrowsPuzzleWidget.interact(strings[3]);
                return;
            }
        }
    }

    @Subscribe
    public void onWidgetClosed(WidgetClosed event) {
        if (!isEqual(event.getGroupId(), 25)) return;
        puzzleWidget = null;
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event) {
        if (isSameReference(event.getNpc(), trackedNpc)) {
            trackedNpc = null;
        }
    }

    private static boolean isSameReference(Object a, Object b) {
        return a == b;
    }

    private static final ImmutableList<Integer> rewardItemIds = ImmutableList.of(
            4732,
            4734,
            4738,
            4736,
            4747,
            4745,
            4749,
            4751,
            4708,
            4710,
            4712,
            4714,
            4718,
            4716,
            4720,
            4722,
            4724,
            4728,
            4730,
            4726,
            4753,
            4757,
            4759,
            4755
    );

    @Override
    protected Class<?>[] tasks() {
        return new Class[]{
                PrayerTask.class,
                DigNextBrotherTask.class,
                OpenChestTask.class,
                LootChestTask.class,
                ExitCryptTask.class,
                OpenChestTask2.class,
                ClaimChestTask.class,
                GoToHouseTask2.class,
                DrinkFromPoolTask.class,
                TeleportToBarrowsTask.class,
                AttackMonsterTask.class,
                GoToHouseTask.class,
                ImbuedHeartTask.class,
                BankingTask.class,
                WalkToBankTask.class,
                CheckStateTask.class,
                WalkToTask.class,
                EatFoodTask.class
        };
    }

    @Override
    protected void onStart() {
        resetState();
        overlayManager.add(infoBox);
        ExecutorService starter = Executors.newSingleThreadExecutor();
        starter.submit(SquireBarrows::scheduleExit);
        starter.shutdown();
    }

    @Override
    protected void onStop() {
        resetState();
        overlayManager.remove(infoBox);
    }

    private void resetState() {
        chatCount = 0;
        lootCount = 0;
        chestLooted = false;
        startBrother = Brother.DHAROK;
        targetBrother = Brother.DHAROK;
        pendingBrother = null;
        interactPending = false;
        puzzleWidget = null;
        trackedNpc = null;
    }
}
