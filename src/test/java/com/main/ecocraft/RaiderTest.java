/*
 * Exercises the raider path from the player's side. Asking a pillager while carrying a crossbow
 * and a goat horn near an outpost makes the player a candidate. A villager kill during a raid
 * turns the candidate into an ally, and allies gain levels, take raider quests and are not
 * targeted by raiders or plain monsters. Each test builds a fresh Game, sets flags and items, and
 * drives it with quest requests, posted events and ticks. It then reads chat messages, persistent
 * data, mob targets, advancements and RaiderClientState's static fields.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.client.RaiderClientState;
import com.main.ecocraft.quest.ActiveQuest;
import com.main.ecocraft.quest.ActiveQuestObjective;
import com.main.ecocraft.quest.QuestObjectiveType;
import com.main.ecocraft.quest.VillagerQuestManager;
import com.main.ecocraft.sound.EcoSounds;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

class RaiderTest {
    /**
     * Names given to game.flag and game.has for the two raider stages; they share the
     * ecocraft_raider_ prefix that raiderInt reads from the player's persistent data.
     */
    private static final String CANDIDATE = "ecocraft_raider_candidate";
    private static final String ALLY = "ecocraft_raider_ally";

    /**
     * The two items raiders ask for; the carrier and village tests see behaviour change from
     * carrying them even without the candidate flag.
     */
    private static void joinItems(Game game) {
        game.give("minecraft:crossbow", 1);
        game.give("minecraft:goat_horn", 1);
    }

    /**
     * Adds a structure start covering (-20,-10,-20) to (20,30,20) to the starts list that
     * m_215010_ returns, for tests that need an outpost present.
     */
    private static void outpost(Game game) {
        game.level.m_215010_().starts.add(new StructureStart(BuiltinStructures.f_209845_, new BlockPos(-20, -10, -20), new BlockPos(20, 30, 20)));
    }

    /**
     * The damage source names the player as both direct and causing entity, so the victim counts
     * as killed by the player.
     */
    private static void kill(Game game, LivingEntity victim) {
        Game.post(new LivingDeathEvent(victim, new DamageSource(game.player, game.player)));
    }

    /**
     * Reads an int under ecocraft_raider_ plus key, so "level", "exp" and "kills" reach the raider
     * progress the mod stores.
     */
    private static int raiderInt(Game game, String key) {
        return game.player.getPersistentData().m_128451_("ecocraft_raider_" + key);
    }

    @Test
    void raidersAskForTheItemsTheOutpostOrProofAndServeAllies() {
        Game game = new Game();
        Pillager pillager = game.spawn(new Pillager(game.level), 2.0D, 0.0D);
        // Each request is answered by the first unmet condition: items first, then an outpost,
        // then candidacy.
        VillagerQuestManager.handleQuestRequest(game.player, pillager.m_19879_());
        assertEquals("The raiders ignore you. Bring a crossbow and a goat horn.", game.lastMessage());
        joinItems(game);
        VillagerQuestManager.handleQuestRequest(game.player, pillager.m_19879_());
        assertEquals("Find a pillager outpost to meet the raiders.", game.lastMessage());
        outpost(game);
        VillagerQuestManager.handleQuestRequest(game.player, pillager.m_19879_());
        // Indexes 2 and 3 because the two refusals above took messages 0 and 1; candidacy answers
        // with two lines at once.
        assertEquals(List.of("The raiders watch you. You are now a candidate.", "Prove yourself: kill villagers during a raid."),
                game.messages().subList(2, 4));
        assertTrue(game.has(CANDIDATE) && RaiderClientState.candidate);
        assertNull(game.quest());

        game.flag(ALLY);
        VillagerQuestManager.handleQuestRequest(game.player, pillager.m_19879_());
        assertTrue(game.messages().contains("Quest taken from Pillager (level 1/100)."));
        // At raider level 1 the quest pays 64 arrows and no emeralds.
        assertEquals(List.of("minecraft:arrow", 64, 0), List.of(game.quest().rewardItemId, game.quest().rewardItemCount, game.quest().rewardEmeralds));
    }

    @Test
    void aTenthRaiderLevelAddsItsMilestone() {
        Game game = new Game();
        game.flag(CANDIDATE);
        game.flag(ALLY);
        Vindicator vindicator = game.spawn(new Vindicator(game.level), 2.0D, 0.0D);
        // Level 9 with a collect objective for 6 iron ingots, so the next request hands the quest
        // in and reaches level 10.
        game.setQuest(new ActiveQuest("minecraft:vindicator", vindicator.m_20148_(), 9, 100, 1, "minecraft:iron_axe", 1,
                List.of(new ActiveQuestObjective(QuestObjectiveType.COLLECT_ITEM, "minecraft:iron_ingot", 6, 6))));
        game.give("minecraft:iron_ingot", 8);
        VillagerQuestManager.handleQuestRequest(game.player, vindicator.m_19879_());
        // 8 ingots minus the 6 collected leaves 2; 2 axes is one more than the quest's reward
        // count of 1, the extra the test credits to the level-10 milestone.
        assertEquals(List.of(2, 2, 1), List.of(game.count("minecraft:iron_ingot"), game.count("minecraft:iron_axe"), game.count("minecraft:emerald")));
        assertEquals("Quest for Vindicator complete (level 10/100).", game.messages().get(0));
    }

    @Test
    void raidersStandDownAndCandidacyEndsWithTheItems() {
        Game game = new Game();
        Pillager pillager = game.spawn(new Pillager(game.level), 3.0D, 0.0D);
        // The target is set before the flag, so the null below shows the mod clearing an existing
        // target.
        pillager.m_6710_(game.player);
        game.flag(CANDIDATE);
        game.tick(21);
        assertNull(pillager.m_5448_());
        assertTrue(game.has(CANDIDATE));
        // No crossbow or goat horn was given, so candidacy survives tick(21) but not tick(40), and
        // the ally effect never appears.
        game.tick(40);
        assertFalse(game.has(CANDIDATE));
        assertFalse(game.player.effects.containsKey(MobEffects.f_19594_));
    }

    /**
     * Makes the player a candidate (and ally if asked), starts a raid, kills a farmer during it if
     * asked, then clears the raid list and ticks again so the mod sees the raid end.
     */
    private static Game raid(Game game, boolean ally, boolean villagerKilled) {
        joinItems(game);
        game.flag(CANDIDATE);
        if (ally) {
            game.flag(ALLY);
        }
        game.level.raids.add(new Raid(new BlockPos(10, 0, 10)));
        game.tick(20);
        if (villagerKilled) {
            kill(game, game.villager("farmer"));
        }
        game.level.raids.clear();
        game.tick(40);
        return game;
    }

    @Test
    void theEndOfARaidJudgesCandidatesAndRewardsAllies() {
        // A candidate who kills during the raid becomes an ally and ends at level 2 with 22 exp.
        Game won = raid(new Game(), false, true);
        assertTrue(won.has(ALLY) && won.advancement("raider_friend") && won.advancement("raider_raid_won"));
        assertTrue(won.messages().contains("Victory! The village has fallen."));
        assertEquals(List.of(2, 22), List.of(raiderInt(won, "level"), raiderInt(won, "exp")));

        Game failed = new Game();
        Pillager pillager = failed.spawn(new Pillager(failed.level), 5.0D, 0.0D);
        // The pillager is spawned before the raid so it can turn on a candidate who killed nobody;
        // raid returns this same Game, so its result is ignored.
        raid(failed, false, false);
        assertFalse(failed.has(CANDIDATE));
        assertSame(failed.player, pillager.m_5448_());

        // An ally doing the same ends at level 2 with 34 exp, 12 more than the promoted candidate.
        Game veteran = raid(new Game(), true, true);
        assertEquals(List.of(2, 34), List.of(raiderInt(veteran, "level"), raiderInt(veteran, "exp")));
        assertTrue(veteran.messages().containsAll(List.of("Raider level 1!", "Raider level 2!", "Victory! The village has fallen.")));

        // An ally who kills nobody gains no exp and sees no victory line, so the raid reward needs
        // a villager kill.
        Game idle = raid(new Game(), true, false);
        assertEquals(0, raiderInt(idle, "exp"));
        assertFalse(idle.messages().contains("Victory! The village has fallen."));
    }

    @Test
    void alliesAreMarkedFollowedByGolemsAndFledFrom() {
        Game game = new Game();
        game.flag(CANDIDATE);
        game.flag(ALLY);
        IronGolem golem = game.spawn(new IronGolem(game.level), 5.0D, 0.0D);
        Villager villager = game.villager("farmer");
        // After 20 ticks the ally carries the marking effect, the golem spawned at offset 5
        // targets them, and the farmer's path target is checked at x 5.5, z 0.
        game.tick(20);
        assertTrue(game.player.effects.containsKey(MobEffects.f_19594_));
        assertSame(game.player, golem.m_5448_());
        assertEquals(5.5D, villager.m_21573_().target.f_82479_, 1.0E-9D);
        assertEquals(0.0D, villager.m_21573_().target.f_82481_, 1.0E-9D);
    }

    @Test
    void outpostsFillWithRaidersAroundThePlayer() {
        Game game = new Game();
        outpost(game);
        // By tick 240 the outpost has spawned exactly one raider nearby, a vindicator with spawn
        // type EVENT.
        game.tick(240);
        List<Monster> raiders = game.level.m_45976_(Monster.class, game.player.m_20191_().m_82400_(30.0D));
        assertTrue(raiders.size() == 1 && raiders.get(0) instanceof Vindicator);
        assertEquals(MobSpawnType.EVENT, raiders.get(0).spawnType);
        // Five pillagers raise the count within 30 blocks to 6, and tick 480 adds none.
        for (int i = 0; i < 5; i++) {
            game.spawn(new Pillager(game.level), 3.0D, i);
        }
        game.tick(480);
        assertEquals(6, game.level.m_45976_(Monster.class, game.player.m_20191_().m_82400_(30.0D)).size());
    }

    @Test
    void villagerAndGolemKillsPraiseCandidatesAndLevelAllies() {
        Game candidate = new Game();
        joinItems(candidate);
        candidate.flag(CANDIDATE);
        // A candidate's villager kill plays the kill sound and sets the praise and a 0.45 kill
        // flash, but earns no exp.
        kill(candidate, candidate.villager("farmer"));
        assertSame(EcoSounds.KILLED.get(), candidate.level.sounds.get(0));
        assertEquals("The raiders cheer: entity.minecraft.villager is down!", RaiderClientState.praise.getString());
        assertEquals(0.45F, RaiderClientState.killFlash);
        assertEquals(0, raiderInt(candidate, "exp"));

        Game ally = new Game();
        ally.flag(CANDIDATE);
        ally.flag(ALLY);
        kill(ally, ally.villager("farmer"));
        // As an ally, a villager and a golem kill give kills 2, level 1 and 6 exp; the praise
        // names the golem, the last kill.
        kill(ally, ally.spawn(new IronGolem(ally.level), 3.0D, 0.0D));
        assertEquals(List.of(2, 1, 6), List.of(raiderInt(ally, "kills"), raiderInt(ally, "level"), raiderInt(ally, "exp")));
        assertEquals("The raiders cheer: a golem falls!", RaiderClientState.praise.getString());
        assertEquals(1, RaiderClientState.level);
    }

    @Test
    void killingARaiderAsACandidateIsBetrayal() {
        Game game = new Game();
        game.flag(CANDIDATE);
        Vindicator witness = game.spawn(new Vindicator(game.level), 4.0D, 0.0D);
        // The vindicator exists before the kill so it can witness it and turn on the player.
        kill(game, game.spawn(new Pillager(game.level), 2.0D, 0.0D));
        assertTrue(game.advancement("traitor"));
        assertFalse(game.has(CANDIDATE));
        assertSame(game.player, witness.m_5448_());

        Game ally = new Game();
        ally.flag(CANDIDATE);
        ally.flag(ALLY);
        kill(ally, ally.spawn(new Pillager(ally.level), 2.0D, 0.0D));
        assertTrue(ally.has(ALLY));
        assertFalse(ally.advancement("traitor"));
    }

    @Test
    void raidersAndMonstersCannotTargetTheirFriends() {
        Game game = new Game();
        Pillager pillager = game.spawn(new Pillager(game.level), 3.0D, 0.0D);
        pillager.m_6710_(game.player);
        assertSame(game.player, pillager.m_5448_());
        // Clearing the target first means the null below can only come from the mod refusing the
        // new one.
        pillager.m_6710_(null);
        game.flag(CANDIDATE);
        pillager.m_6710_(game.player);
        assertNull(pillager.m_5448_());

        Game carrier = new Game();
        joinItems(carrier);
        outpost(carrier);
        // No flag at all: carrying both items inside an outpost is enough for the guard to ignore
        // the player.
        Pillager guard = carrier.spawn(new Pillager(carrier.level), 3.0D, 0.0D);
        guard.m_6710_(carrier.player);
        assertNull(guard.m_5448_());

        Game ally = new Game();
        ally.flag(ALLY);
        // Allies are spared by a plain Monster but not by an iron golem.
        Monster zombie = ally.spawn(new Monster(EntityType.of("zombie"), ally.level), 3.0D, 0.0D);
        zombie.m_6710_(ally.player);
        assertNull(zombie.m_5448_());
        IronGolem golem = ally.spawn(new IronGolem(ally.level), 3.0D, 0.0D);
        golem.m_6710_(ally.player);
        assertSame(ally.player, golem.m_5448_());
    }

    @Test
    void villagesRefuseInteractionWithHostilePlayers() {
        Game game = new Game();
        Villager villager = game.villager("farmer");
        // Game.post's result flips from false to true once both items are carried; a wandering
        // trader also gives true, a llama false.
        assertFalse(Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, villager)));
        joinItems(game);
        assertTrue(Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, villager)));
        WanderingTrader trader = game.spawn(new WanderingTrader(game.level), 2.0D, 1.0D);
        assertTrue(Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, trader)));
        assertFalse(Game.post(new PlayerInteractEvent.EntityInteract(game.player, InteractionHand.MAIN_HAND, new Llama(game.level))));
    }
}
