/*
 * Checks the quest flow from end to end, both on the server and in the client HUD state. It covers
 * taking a quest with the key, tracking objectives from game events, turning in, refusing, saving
 * and loading, losing a quest when its giver dies, and the giver-level advancements. Requests
 * arrive either through the key mappings on a client tick or directly through
 * VillagerQuestManager.handleQuestRequest with an entity id. Progress is read back through
 * Game.quest, and what the HUD shows is read from the static QuestClientState fields. Giver levels
 * live in the "ecocraft_giver_levels" tag, keyed by profession id.
 */
package com.main.ecocraft;

import static com.main.ecocraft.quest.QuestObjectiveType.BREAK_BLOCK;
import static com.main.ecocraft.quest.QuestObjectiveType.COLLECT_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.CRAFT_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.FEED_ENTITY;
import static com.main.ecocraft.quest.QuestObjectiveType.FISH_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.HAVE_ITEM;
import static com.main.ecocraft.quest.QuestObjectiveType.KILL_ENTITY;
import static com.main.ecocraft.quest.QuestObjectiveType.PLACE_BLOCK;
import static com.main.ecocraft.quest.QuestObjectiveType.SMELT_ITEM;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.QuestClientState;
import com.main.ecocraft.quest.ActiveQuest;
import com.main.ecocraft.quest.ActiveQuestObjective;
import com.main.ecocraft.quest.QuestPools;
import com.main.ecocraft.quest.VillagerQuestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.world.phys.EntityHitResult;

import org.junit.jupiter.api.Test;

class QuestTest {
    /**
     * Key presses and the looked-at prompt are handled in the END phase of the client tick, so
     * each call acts as one polled frame.
     */
    private static void clientTick() {
        Game.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    static ActiveQuest quest(String giver, UUID giverUuid, int level, ActiveQuestObjective... objectives) {
        // Uses a fixed max level of 100 and a reward of 2 emeralds and 3 bread; the objectives are
        // copied into a mutable list.
        return new ActiveQuest(giver, giverUuid, level, 100, 2, "minecraft:bread", 3, new ArrayList<>(List.of(objectives)));
    }

    @Test
    void zTakesAQuestFromTheLookedAtGiverAndItsPools() {
        Game game = new Game();
        Villager farmer = game.villager("farmer");
        // Looking at the farmer is enough to show the take prompt, before any key is pressed.
        game.mc.f_91077_ = new EntityHitResult(farmer);
        clientTick();
        assertEquals("[Z] Take a quest from Farmer", QuestClientState.prompt.getString());
        // One click on the quest key asks the looked-at farmer for a quest on the next tick.
        game.key("key.ecocraft.quest").clickCount = 1;
        clientTick();
        assertEquals("Quest taken from Farmer (level 1/100).", game.messages().get(0));
        assertTrue(game.messages().get(1).startsWith("Reward: "));
        ActiveQuest quest = game.quest();
        // The quest is bound to this farmer's UUID; at level 0 it has a single objective, and both
        // its target and its reward come from the farmer pools.
        assertEquals(farmer.m_20148_(), quest.giverEntityUuid);
        assertEquals(1, quest.objectives.size());
        assertTrue(QuestPools.questsFor("minecraft:farmer").stream().anyMatch(definition -> definition.targetId().equals(quest.objectives.get(0).targetId)));
        assertTrue(QuestPools.rewardsFor("minecraft:farmer").stream().anyMatch(reward -> reward.itemId().equals(quest.rewardItemId)));
        assertEquals("Farmer quest - level 1/100", QuestClientState.title.getString());
        // Once a quest is held, the prompt for its giver changes to checking it.
        clientTick();
        assertEquals("[Z] Check quest with Farmer", QuestClientState.prompt.getString());

        // At x 7 the farmer is out of range, so the prompt empties and a press only sends the
        // look-at hint.
        farmer.x = 7.0D;
        clientTick();
        assertEquals("", QuestClientState.prompt.getString());
        game.key("key.ecocraft.quest").clickCount = 1;
        clientTick();
        assertEquals("Look at a villager, trader or illager to ask for a quest.", game.lastMessage());
        // A nitwit gets no prompt.
        game.mc.f_91077_ = new EntityHitResult(game.villager("nitwit"));
        clientTick();
        assertEquals("", QuestClientState.prompt.getString());
    }

    @Test
    void aCompleteQuestIsTurnedInForItsRewardAndALevel() {
        Game game = new Game();
        Villager farmer = game.villager("farmer");
        game.setQuest(quest("minecraft:farmer", farmer.m_20148_(), 0, new ActiveQuestObjective(COLLECT_ITEM, "minecraft:wheat", 5, 0)));
        game.give("minecraft:wheat", 3);
        // Collect progress is recounted on player ticks, giving 3 of 5 after the first tick.
        game.tick(20);
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        assertEquals("Your quest is not done yet.", game.lastMessage());
        assertEquals("1. Collect item.minecraft.wheat: 3/5", QuestClientState.objectives.get(0).getString());
        game.give("minecraft:wheat", 4);
        game.tick(40);
        assertEquals("Quest done! Return to the giver.", QuestClientState.prompt.getString());
        // Emptying the inventory after the done tick makes turn-in fail, so turn-in counts the
        // wheat again instead of trusting stored progress.
        game.player.m_150109_().f_35974_.forEach(stack -> stack.m_41774_(stack.m_41613_()));
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        assertEquals("Your quest is not done yet.", game.lastMessage(), "wheat dropped before the next recount");
        game.give("minecraft:wheat", 7);
        // Turning in with 7 wheat takes the 5 required and leaves 2, then pays the 3 bread and 2
        // emeralds; the farmer's level goes from 0 to 1 and the quest is cleared.
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        assertEquals(List.of(2, 3, 2), List.of(game.count("minecraft:wheat"), game.count("minecraft:bread"), game.count("minecraft:emerald")));
        assertEquals(1, game.player.getPersistentData().m_128469_("ecocraft_giver_levels").m_128451_("minecraft:farmer"));
        assertTrue(game.messages().contains("Quest for Farmer complete (level 1/100)."));
        assertNull(game.quest());
        assertFalse(QuestClientState.hasQuest);
    }

    @Test
    void successiveQuestsAvoidTheGiversRecentKeysAndHighLevelsFillTen() {
        Game game = new Game();
        Villager farmer = game.villager("farmer");
        List<String> targets = new ArrayList<>();
        // Each of the 12 requests runs at a new game time with the active quest deleted, so the
        // farmer hands out a new quest every time.
        for (int quest = 0; quest < 12; quest++) {
            game.level.gameTime = quest;
            VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
            String target = game.quest().objectives.get(0).targetId;
            // A new target must not match any of the up to 8 targets before it; for quest 10 those
            // are targets 2 through 9.
            assertFalse(targets.subList(Math.max(0, quest - 8), quest).contains(target), target);
            targets.add(target);
            game.player.getPersistentData().m_128473_("ecocraft_active_quest");
        }
        CompoundTag levels = new CompoundTag();
        // At farmer level 95, a new quest has 10 objectives.
        levels.m_128405_("minecraft:farmer", 95);
        game.player.getPersistentData().m_128365_("ecocraft_giver_levels", levels);
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        assertEquals(10, game.quest().objectives.size());
    }

    @Test
    void aRequestIsRefusedWhenItCannotBeServed() {
        Game game = new Game();
        // Id -1 matches no entity and gets the look-at hint; asking a nitwit adds no message, so
        // the count stays at 1.
        VillagerQuestManager.handleQuestRequest(game.player, -1);
        assertEquals("Look at a villager, trader or illager to ask for a quest.", game.lastMessage());
        VillagerQuestManager.handleQuestRequest(game.player, game.villager("nitwit").m_19879_());
        assertEquals(1, game.messages().size());

        Villager farmer = game.villager("farmer");
        Villager librarian = game.villager("librarian");
        game.setQuest(quest("minecraft:farmer", farmer.m_20148_(), 0, new ActiveQuestObjective(COLLECT_ITEM, "minecraft:wheat", 5, 0)));
        // An active farmer quest blocks asking the librarian.
        VillagerQuestManager.handleQuestRequest(game.player, librarian.m_19879_());
        assertEquals("Finish or refuse your current quest first.", game.lastMessage());

        game.player.getPersistentData().m_128473_("ecocraft_active_quest");
        CompoundTag levels = new CompoundTag();
        // Level 100 is the cap, so a maxed farmer has nothing more to give.
        levels.m_128405_("minecraft:farmer", 100);
        game.player.getPersistentData().m_128365_("ecocraft_giver_levels", levels);
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        assertEquals("Farmer has nothing left to teach you.", game.lastMessage());

        // Carrying a crossbow and a goat horn makes the librarian refuse, and no quest is set.
        game.give("minecraft:crossbow", 1);
        game.give("minecraft:goat_horn", 1);
        VillagerQuestManager.handleQuestRequest(game.player, librarian.m_19879_());
        assertEquals("The village fears you and will not talk.", game.lastMessage());
        assertNull(game.quest());
    }

    @Test
    void xRefusesTheQuestAndTheGiverKindWaits() {
        Game game = new Game();
        // Refusing with no quest shows a prompt, not a chat message.
        game.key("key.ecocraft.quest_refuse").clickCount = 1;
        clientTick();
        assertEquals("You have no quest.", QuestClientState.prompt.getString());

        game.level.gameTime = 100;
        Villager farmer = game.villager("farmer");
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        game.key("key.ecocraft.quest_refuse").clickCount = 1;
        clientTick();
        assertNull(game.quest());
        assertEquals("You refused the quest.", game.lastMessage());
        // After a refusal at time 100, a different farmer with a new UUID still asks for a 45
        // second wait, so the wait applies to the giver kind.
        VillagerQuestManager.handleQuestRequest(game.player, game.villager("farmer").m_19879_());
        assertEquals("Come back in 45 seconds.", game.lastMessage());
        game.level.gameTime = 999;
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        // At time 999 one tick remains, which fits a wait that ends at tick 1000 at 20 ticks a
        // second, rounded up to 1 second.
        assertEquals("Come back in 1 seconds.", game.lastMessage());
        // The farmer's wait does not affect a librarian.
        VillagerQuestManager.handleQuestRequest(game.player, game.villager("librarian").m_19879_());
        assertEquals("minecraft:librarian", game.quest().giverId);
    }

    @Test
    void objectivesCountOnlyTheirOwnTargets() {
        Game game = new Game();
        Llama llama = game.spawn(new Llama(game.level), 1.0D, 1.0D);
        // Nine objectives, one of each type, with no giver UUID.
        game.setQuest(quest("minecraft:farmer", null, 0,
                new ActiveQuestObjective(BREAK_BLOCK, "minecraft:dirt", 1, 0),
                new ActiveQuestObjective(PLACE_BLOCK, "minecraft:dirt", 2, 0),
                new ActiveQuestObjective(KILL_ENTITY, "minecraft:llama", 1, 0),
                new ActiveQuestObjective(CRAFT_ITEM, "minecraft:bread", 3, 0),
                new ActiveQuestObjective(SMELT_ITEM, "minecraft:iron_ingot", 2, 0),
                new ActiveQuestObjective(FISH_ITEM, "minecraft:cod", 2, 0),
                new ActiveQuestObjective(FEED_ENTITY, "minecraft:llama", 2, 0),
                new ActiveQuestObjective(COLLECT_ITEM, "minecraft:wheat", 2, 0),
                new ActiveQuestObjective(HAVE_ITEM, "minecraft:emerald", 1, 0)));
        DamageSource byPlayer = new DamageSource(game.player, game.player);
        // Stone, a farmer, salmon and a stick used on the llama miss every target, so all progress
        // stays at 0.
        Game.post(new BlockEvent.BreakEvent(Game.block("minecraft:stone").m_49966_(), game.player));
        Game.post(new LivingDeathEvent(game.villager("farmer"), byPlayer));
        Game.post(new ItemFishedEvent(game.player, List.of(new ItemStack(Game.item("minecraft:salmon"), 3))));
        game.player.mainHand = new ItemStack(Game.item("minecraft:stick"));
        Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, llama));
        assertEquals(0, game.quest().objectives.stream().mapToInt(objective -> objective.progress).sum());

        // Each matching event now counts: crafted bread stops at 3 of 3 after 2 + 2, the fish list
        // adds 2 cod and ignores the salmon, and both wheat and hay count as feeding the llama.
        Game.post(new BlockEvent.BreakEvent(Game.block("minecraft:dirt").m_49966_(), game.player));
        Game.post(new BlockEvent.EntityPlaceEvent(Game.block("minecraft:dirt").m_49966_(), game.player));
        Game.post(new LivingDeathEvent(llama, byPlayer));
        Game.post(new PlayerEvent.ItemCraftedEvent(game.player, new ItemStack(Game.item("minecraft:bread"), 2)));
        Game.post(new PlayerEvent.ItemCraftedEvent(game.player, new ItemStack(Game.item("minecraft:bread"), 2)));
        Game.post(new PlayerEvent.ItemSmeltedEvent(game.player, new ItemStack(Game.item("minecraft:iron_ingot"), 2)));
        Game.post(new ItemFishedEvent(game.player, List.of(new ItemStack(Game.item("minecraft:cod"), 1),
                new ItemStack(Game.item("minecraft:salmon"), 1), new ItemStack(Game.item("minecraft:cod"), 1))));
        game.player.mainHand = new ItemStack(Game.item("minecraft:wheat"));
        Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, llama));
        game.player.mainHand = new ItemStack(Game.item("minecraft:hay_block"));
        Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, llama));
        // Collect and have objectives are read from the inventory on the tick: 5 wheat is capped
        // at 2 of 2, and one emerald meets 1.
        game.give("minecraft:wheat", 5);
        game.give("minecraft:emerald", 1);
        game.tick(20);
        assertEquals(List.of(1, 1, 1, 3, 2, 2, 2, 2, 1), game.quest().objectives.stream().map(objective -> objective.progress).toList());
        assertEquals("2. Place block.minecraft.dirt: 1/2", QuestClientState.objectives.get(1).getString());
    }

    @Test
    void aQuestSurvivesSaveAndLoad() {
        UUID giver = UUID.randomUUID();
        // A round trip through save and load keeps every quest field and objective field.
        ActiveQuest loaded = ActiveQuest.load(quest("minecraft:mason", giver, 7, new ActiveQuestObjective(BREAK_BLOCK, "minecraft:stone", 9, 4)).save());
        assertEquals(List.of("minecraft:mason", giver, 7, 100, 2, "minecraft:bread", 3),
                List.of(loaded.giverId, loaded.giverEntityUuid, loaded.questLevel, loaded.maxLevel, loaded.rewardEmeralds, loaded.rewardItemId, loaded.rewardItemCount));
        ActiveQuestObjective objective = loaded.objectives.get(0);
        assertEquals(List.of(BREAK_BLOCK, "minecraft:stone", 9, 4), List.of(objective.type, objective.targetId, objective.required, objective.progress));
        // A null giver UUID is still null after loading.
        assertNull(ActiveQuest.load(quest("minecraft:mason", null, 0).save()).giverEntityUuid);
    }

    @Test
    void aGiversDeathDropsItsQuestAndLoginAndRespawnResync() {
        Game game = new Game();
        Villager farmer = game.villager("farmer");
        game.setQuest(quest("minecraft:farmer", farmer.m_20148_(), 0, new ActiveQuestObjective(COLLECT_ITEM, "minecraft:wheat", 5, 0)));
        // The death of a different farmer leaves the quest in place, and logging in resends it to
        // the HUD.
        Game.post(new LivingDeathEvent(game.villager("farmer"), new DamageSource(null, null)));
        Game.post(new PlayerEvent.PlayerLoggedInEvent(game.player));
        assertTrue(QuestClientState.hasQuest);
        // The giver's own death drops the quest and clears the HUD.
        Game.post(new LivingDeathEvent(farmer, new DamageSource(null, null)));
        assertNull(game.quest());
        assertEquals("Your quest giver died. The quest is lost.", game.lastMessage());
        assertFalse(QuestClientState.hasQuest);

        game.setQuest(quest("minecraft:mason", null, 20, new ActiveQuestObjective(BREAK_BLOCK, "minecraft:stone", 24, 1)));
        game.flag("ecocraft_raider_ally");
        // Game.respawn copies only "PlayerPersisted", so seeing both the quest and the ally flag
        // on the new player shows the clone handling carries them over.
        game.respawn();
        assertEquals("1. Break block.minecraft.stone: 1/24", QuestClientState.objectives.get(0).getString());
        assertTrue(game.has("ecocraft_raider_ally"));
    }

    @Test
    void masteringEveryGiverOfAGroupGrantsItsAdvancement() {
        Game game = new Game();
        CompoundTag levels = new CompoundTag();
        // Every village and raider giver is set to 100 except the farmer, which is at 99.
        QuestPools.villageGivers().forEach(giver -> levels.m_128405_(giver, 100));
        QuestPools.raiderGivers().forEach(giver -> levels.m_128405_(giver, 100));
        levels.m_128405_("minecraft:farmer", 99);
        game.player.getPersistentData().m_128365_("ecocraft_giver_levels", levels);
        Villager farmer = game.villager("farmer");
        // A quest with no objectives is complete at once, so this request turns it in and lifts
        // the farmer to 100.
        game.setQuest(quest("minecraft:farmer", farmer.m_20148_(), 99));
        assertFalse(game.advancement("village_flourish"));
        VillagerQuestManager.handleQuestRequest(game.player, farmer.m_19879_());
        // That completes the village group, and since the raider givers were already maxed, both
        // advancements are granted on this one turn-in.
        assertTrue(game.advancement("village_flourish"));
        assertTrue(game.advancement("helped_raiders"));
        assertEquals("Quest for Farmer complete (level 100/100).", game.messages().get(0));
    }
}
