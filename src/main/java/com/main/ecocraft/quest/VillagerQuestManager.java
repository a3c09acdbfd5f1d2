/*
 * Runs the server-side quest and raider-alliance logic for each player, and keeps all of its state
 * in the player's persistent NBT under keys that start with ecocraft_. A quest request from the
 * client (handleQuestRequest) turns the entity being looked at into a giver id, then reports,
 * turns in or creates an ActiveQuest. World events such as breaking, placing, crafting, smelting,
 * fishing, feeding and killing advance matching objectives: each loads the quest, changes it,
 * saves it and sends a sync packet. The player tick clears raider targets on the player every
 * tick. Once every 20 ticks it also recounts held items, settles a raid that has just ended,
 * steers golems and villagers and may spawn outpost raiders. A player becomes a raider candidate
 * by asking a raider for a quest while carrying both join items near an outpost, becomes an ally
 * by killing villagers during a raid, and as a candidate loses that standing by ending a raid
 * without kills or by killing a raider.
 */
package com.main.ecocraft.quest;

import com.main.ecocraft.EcoCraft;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.sound.EcoSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.horse.Llama;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemFishedEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID)
public final class VillagerQuestManager {
    /**
     * Every key here starts with ecocraft_, which is what lets onPlayerClone carry it to the
     * respawned player; a key without that prefix would be lost on death. ACTIVE_QUEST holds the
     * saved ActiveQuest compound.
     */
    private static final String ACTIVE_QUEST = "ecocraft_active_quest";
    /**
     * Compound mapping giver id to the number of quests completed for that giver, read back as the
     * current 0-based quest level.
     */
    private static final String LEVELS = "ecocraft_giver_levels";
    /**
     * Compound mapping giver id to a pipe-joined list of the last eight quest keys handed out,
     * used by createQuest to avoid repeats.
     */
    private static final String LAST_QUESTS = "ecocraft_last_giver_quests";
    /**
     * Compound mapping giver id to the game tick at which its refusal cooldown ends.
     */
    private static final String REFUSAL_COOLDOWNS = "ecocraft_giver_refusal_cooldowns";
    /**
     * Boolean raider flags; unlockRaiderAlliance leaves an ally still marked as a candidate too.
     */
    private static final String RAIDER_CANDIDATE = "ecocraft_raider_candidate";
    private static final String RAIDER_ALLY = "ecocraft_raider_ally";
    /**
     * Raider level, from 0 to MAX_RAIDER_LEVEL, and the experience carried toward the next level;
     * only gainRaiderExperience changes them.
     */
    private static final String RAIDER_LEVEL = "ecocraft_raider_level";
    private static final String RAIDER_EXP = "ecocraft_raider_exp";
    private static final String RAIDER_KILLS = "ecocraft_raider_kills";
    /**
     * Set while the player stands in an active raid, so the tick after it ends can tell that a
     * raid just finished; that same step clears it.
     */
    private static final String RAIDER_ACTIVE_RAID = "ecocraft_raider_active_raid";
    /**
     * Villagers killed by a candidate or ally during the current raid; this count decides between
     * reward and punishment when the raid ends.
     */
    private static final String RAIDER_RAID_VILLAGER_KILLS = "ecocraft_raider_raid_villager_kills";
    /**
     * 900 ticks, which the cooldown message turns into 45 seconds at 20 ticks per second.
     */
    private static final long REFUSAL_COOLDOWN_TICKS = 900L;
    /**
     * Cap on raider level, and also the quest level cap that maxQuestLevelFor gives every giver
     * except the wandering trader.
     */
    private static final int MAX_RAIDER_LEVEL = 100;

    /**
     * Only static members; no instance is ever made.
     */
    private VillagerQuestManager() {
    }

    /**
     * Handles a quest request about the entity with the given network id in the player's level.
     * The checks run in this order: resolve the giver, then any existing quest (a different giver
     * blocks it, the same giver turns it in or reports it), then the refusal cooldown, then
     * mastery, and only then is a new quest created at the giver's stored level.
     */
    public static void handleQuestRequest(ServerPlayer player, int entityId) {
        // The lookup can return null for an id that no longer exists; resolveGiver then returns
        // null and the look-at hint is sent.
        Entity entity = player.m_9236_().m_6815_(entityId);
        GiverData giver = resolveGiver(player, entity);
        if (giver == null) {
            // Raiders and the hostile-village case already sent their own message inside
            // resolveGiver, and villagers with excluded professions still count as potential
            // givers, so only entities that can never give quests get the look-at hint.
            if (!isPotentialQuestGiver(entity)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.look_at_giver"));
            }
            return;
        }
        ActiveQuest active = getActiveQuest(player);
        // One quest at a time: asking a different giver re-sends the current quest with a prompt
        // instead of replacing it.
        if (active != null && !active.giverId.equals(giver.giverId)) {
            player.m_213846_(Component.m_237115_("message.ecocraft.quest.finish_current"));
            sync(player, active, Component.m_237115_("message.ecocraft.quest.current_prompt"));
            return;
        }
        if (active != null) {
            // A quest saved without the giver entity's UUID gets bound to the entity being asked
            // now, so that handleQuestGiverDeath can drop it later if that entity dies.
            if (active.giverEntityUuid == null) {
                active = new ActiveQuest(active.giverId, entity.m_20148_(), active.questLevel, active.maxLevel, active.rewardEmeralds, active.rewardItemId, active.rewardItemCount, active.objectives);
                setActiveQuest(player, active);
            }
            // Collect and have objectives are recounted here too, as items may have left since the
            // last once-a-second recount.
            for (ActiveQuestObjective objective : active.objectives) {
                if (objective.type == QuestObjectiveType.COLLECT_ITEM || objective.type == QuestObjectiveType.HAVE_ITEM) {
                    objective.progress = Math.min(objective.required, countItem(player.m_150109_(), objective.targetId));
                }
            }
            // If every objective is met, turnInQuest takes the collected items, raises the level
            // and pays out; otherwise the status and the refuse prompt are shown.
            if (active.isComplete()) {
                turnInQuest(player, active);
            } else {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.current_status"));
                sync(player, active, Component.m_237115_("message.ecocraft.quest.refuse_prompt"));
            }
            return;
        }
        if (isOnRefusalCooldown(player, giver.giverId)) {
            // Ticks left divided by 20 gives seconds, floored at 1 so the message never reads 0:
            // 900 ticks left shows 45, and 10 ticks left gives 0, which is shown as 1.
            long seconds = Math.max(1L, (getRefusalCooldownEnds(player, giver.giverId) - player.m_9236_().m_46467_()) / 20L);
            Component cooldown = Component.m_237110_("message.ecocraft.quest.cooldown", seconds);
            player.m_213846_(cooldown);
            sync(player, null, cooldown);
            return;
        }
        // The stored level counts quests already completed, so a giver never visited starts at 0
        // and is shown to the player as level 1 (level + 1).
        int level = getGiverLevel(player, giver.giverId);
        // Once the level reaches the cap (10 for the wandering trader, 100 for the others), no
        // further quests are offered.
        if (level >= maxQuestLevelFor(giver.giverId)) {
            player.m_213846_(Component.m_237110_("message.ecocraft.quest.mastered", giver.displayName));
            sync(player, null, Component.m_237110_("message.ecocraft.quest.mastered_short", giver.displayName));
            return;
        }

        // The new quest is saved before any message goes out, so the sync below and later events
        // see it.
        ActiveQuest quest = createQuest(player, giver.giverId, entity.m_20148_(), level);
        setActiveQuest(player, quest);
        player.m_213846_(Component.m_237110_("message.ecocraft.quest.accepted", giver.displayName, level + 1, maxQuestLevelFor(giver.giverId)));
        player.m_213846_(buildRewardLine(quest));
        sync(player, quest, Component.m_237115_("message.ecocraft.quest.accepted_short"));
    }

    /**
     * Drops the active quest and starts a 900-tick cooldown for that giver only; other givers stay
     * available at once.
     */
    public static void refuseActiveQuest(ServerPlayer player) {
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            sync(player, null, Component.m_237115_("message.ecocraft.quest.no_active"));
            return;
        }
        setRefusalCooldown(player, active.giverId, player.m_9236_().m_46467_() + REFUSAL_COOLDOWN_TICKS);
        clearActiveQuest(player);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.refused"));
        sync(player, null, Component.m_237115_("message.ecocraft.quest.refused_short"));
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts only in the END phase, and only when the player is a ServerPlayer.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        // Checked every tick rather than every second, so a raider that picks the player as its
        // target is cleared almost at once; only raiders within 32 blocks that already target this
        // player are touched.
        if (shouldRaidersStandDown(player)) {
            player.m_9236_().m_6443_(Monster.class, player.m_20191_().m_82400_(32.0D),
                    monster -> isRaiderMob(monster) && monster.m_5448_() == player)
                    .forEach(monster -> monster.m_6710_(null));
        }

        // Everything below runs once every 20 game ticks.
        if (!(player.m_9236_().m_46467_() % 20L == 0L)) {
            return;
        }

        // A candidate who is not yet an ally loses the candidate flag as soon as either join item
        // leaves the counted inventory.
        if (isRaiderCandidate(player) && !isRaiderAlly(player) && !hasRaiderJoinItems(player)) {
            clearRaiderCandidate(player);
        }

        // Comparing raidNow with the flag stored at the last check detects when a raid ends. While
        // a raid is active the flag is set, and the kill counter starts at 0 only if absent, so
        // kills from earlier in the same raid are kept.
        boolean raidNow = isRaidActive(player);
        boolean hadRaid = player.getPersistentData().m_128471_(RAIDER_ACTIVE_RAID);
        if (raidNow) {
            player.getPersistentData().m_128379_(RAIDER_ACTIVE_RAID, true);
            if (!player.getPersistentData().m_128441_(RAIDER_RAID_VILLAGER_KILLS)) {
                player.getPersistentData().m_128405_(RAIDER_RAID_VILLAGER_KILLS, 0);
            }
        } else if (hadRaid) {
            player.getPersistentData().m_128473_(RAIDER_ACTIVE_RAID);
            int kills = player.getPersistentData().m_128451_(RAIDER_RAID_VILLAGER_KILLS);
            player.getPersistentData().m_128473_(RAIDER_RAID_VILLAGER_KILLS);
            if (!isRaiderAlly(player) && isRaiderCandidate(player) && kills > 0) {
                unlockRaiderAlliance(player);
                rewardRaidVictory(player);
            } else if (!isRaiderAlly(player) && isRaiderCandidate(player)) {
                punishRaidFailure(player);
            } else if (isRaiderAlly(player) && kills > 0) {
                rewardRaidVictory(player);
            }
        }

        // The effect lasts 200 ticks and is reapplied every 20, so it stays on while the status
        // holds; clearRaiderCandidate and both punishments also remove it directly.
        if (isRaiderCandidate(player) || isRaiderAlly(player)) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 200, 0, false, false, false));
        }
        if (isRaiderAlly(player)) {
            // Iron golems within 32 blocks that have no target, or already target the player, are
            // pointed at the ally; golems busy with another target are left alone.
            player.m_9236_().m_6443_(IronGolem.class, player.m_20191_().m_82400_(32.0D),
                    golem -> golem.m_5448_() == null || golem.m_5448_() == player)
                    .forEach(golem -> golem.m_6710_(player));
            scareVillagers(player);
        }

        // Has its own 240-tick gate inside; 240 is a multiple of 20, so that gate is reached on
        // these once-a-second ticks.
        tryPopulateOutpost(player);

        // Raider status goes to the client every second with an empty praise line, so the overlay
        // reflects any change made above.
        syncRaiderStatus(player, Component.m_237119_(), false);

        // Collect and have objectives follow the live inventory count, so progress can also fall
        // when items are removed; the quest is saved and synced only when some count actually
        // changed.
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }
        boolean changed = false;
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type == QuestObjectiveType.COLLECT_ITEM || objective.type == QuestObjectiveType.HAVE_ITEM) {
                int count = countItem(player.m_150109_(), objective.targetId);
                // Progress is capped at required: holding 70 of an item for a requirement of 64
                // shows 64.
                int next = Math.min(objective.required, count);
                if (next != objective.progress) {
                    objective.progress = next;
                    changed = true;
                }
            }
        }
        if (changed) {
            setActiveQuest(player, active);
            // The return prompt is sent only when the quest has become complete; otherwise the
            // prompt line is empty.
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    @SubscribeEvent
    public static void onBreakBlock(BlockEvent.BreakEvent event) {
        if (event.getPlayer() instanceof ServerPlayer player) {
            // Each broken block adds 1, matched by block registry id against each BREAK_BLOCK
            // objective.
            updateObjectives(player, QuestObjectiveType.BREAK_BLOCK, event.getState().m_60734_(), 1);
        }
    }

    @SubscribeEvent
    public static void onMobKilled(LivingDeathEvent event) {
        // Runs for every death, whoever caused it, so a quest tied to a giver that dies is dropped
        // even when no player killed it.
        handleQuestGiverDeath(event.getEntity());

        // Only deaths whose causing entity is a server player count toward objectives and raider
        // standing.
        if (event.getSource().m_7639_() instanceof ServerPlayer player) {
            updateObjectives(player, QuestObjectiveType.KILL_ENTITY, event.getEntity().m_6095_(), 1);
            // Killing a raider mob while a candidate, or while merely carrying both join items,
            // counts as betrayal; allies are exempt. The return skips the villager and golem
            // handling below.
            if (isRaiderMobEntity(event.getEntity()) && !isRaiderAlly(player) && (isRaiderCandidate(player) || hasRaiderJoinItems(player))) {
                punishBetrayal(player);
                return;
            }
            // A candidate or ally who kills a villager gets a kill counted toward the current raid
            // when one is flagged, and hears the kill sound. Allies also get 12 raider experience;
            // a candidate only gets the praise shown, since gainRaiderExperience ignores
            // non-allies.
            if ((isRaiderCandidate(player) || isRaiderAlly(player)) && event.getEntity() instanceof Villager villager) {
                if (player.getPersistentData().m_128471_(RAIDER_ACTIVE_RAID)) {
                    player.getPersistentData().m_128405_(RAIDER_RAID_VILLAGER_KILLS, player.getPersistentData().m_128451_(RAIDER_RAID_VILLAGER_KILLS) + 1);
                }
                player.m_9236_().m_5594_(null, player.m_20183_(), EcoSounds.KILLED.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                if (isRaiderAlly(player)) {
                    player.getPersistentData().m_128405_(RAIDER_KILLS, player.getPersistentData().m_128451_(RAIDER_KILLS) + 1);
                    gainRaiderExperience(player, 12, Component.m_237110_("message.ecocraft.raider.praise.villager", villager.m_5446_()), true);
                } else {
                    syncRaiderStatus(player, Component.m_237110_("message.ecocraft.raider.praise.villager", villager.m_5446_()), true);
                }
            } else if (isRaiderAlly(player) && event.getEntity() instanceof IronGolem) {
                // Golem kills count only for allies and are worth 24 experience, twice a villager.
                player.getPersistentData().m_128405_(RAIDER_KILLS, player.getPersistentData().m_128451_(RAIDER_KILLS) + 1);
                gainRaiderExperience(player, 24, Component.m_237115_("message.ecocraft.raider.praise.golem"), true);
            }
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // The amount is the crafted stack's count, floored at 1, so a result of 4 items adds 4
            // to a matching CRAFT_ITEM objective.
            updateObjectives(player, QuestObjectiveType.CRAFT_ITEM, event.getCrafting().m_41720_(), Math.max(1, event.getCrafting().m_41613_()));
        }
    }

    @SubscribeEvent
    public static void onItemSmelted(PlayerEvent.ItemSmeltedEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Same rule as crafting: the smelted stack's count, floored at 1, is added to matching
            // SMELT_ITEM objectives.
            updateObjectives(player, QuestObjectiveType.SMELT_ITEM, event.getSmelting().m_41720_(), Math.max(1, event.getSmelting().m_41613_()));
        }
    }

    @SubscribeEvent
    public static void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Only placements by a server player count, one per block.
            updateObjectives(player, QuestObjectiveType.PLACE_BLOCK, event.getPlacedBlock().m_60734_(), 1);
        }
    }

    @SubscribeEvent
    public static void onItemFished(ItemFishedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }
        boolean changed = false;
        for (ActiveQuestObjective objective : active.objectives) {
            // Progress grows by the summed count of every drop stack that matches the target,
            // capped at required; objectives already complete are skipped.
            if (objective.type == QuestObjectiveType.FISH_ITEM && !objective.isComplete()) {
                int gained = 0;
                for (ItemStack stack : event.getDrops()) {
                    if (matchesItem(stack.m_41720_(), objective.targetId)) {
                        gained += stack.m_41613_();
                    }
                }
                if (gained > 0) {
                    objective.progress = Math.min(objective.required, objective.progress + gained);
                    changed = true;
                }
            }
        }
        if (changed) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Villagers and wandering traders refuse any interaction while the village is hostile
        // (ally, or carrying both join items), and that click counts toward no objective.
        if ((event.getTarget() instanceof Villager || event.getTarget() instanceof WanderingTrader) && isVillageHostileToPlayer(player)) {
            event.setCanceled(true);
            return;
        }
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }
        Entity target = event.getTarget();
        ItemStack stack = player.m_21120_(event.getHand());
        boolean changed = false;
        for (ActiveQuestObjective objective : active.objectives) {
            // Each qualifying interaction adds exactly 1. The target must be living and of the
            // objective's entity type, and canFeedForQuest must accept the held stack. The held
            // item is not consumed here.
            if (objective.type == QuestObjectiveType.FEED_ENTITY && !objective.isComplete()
                    && target instanceof LivingEntity living
                    && matchesEntity(target.m_6095_(), objective.targetId)
                    && canFeedForQuest(living, stack)) {
                objective.progress = Math.min(objective.required, objective.progress + 1);
                changed = true;
            }
        }
        if (changed) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Sent on login so the client display matches the saved quest and raider state.
            sync(player, getActiveQuest(player), Component.m_237119_());
            syncRaiderStatus(player, Component.m_237119_(), false);
        }
    }

    /**
     * A respawn builds a new player whose persistent data keeps none of these keys, so the
     * original's are handed on before onPlayerRespawn syncs them.
     */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag original = event.getOriginal().getPersistentData();
        for (String key : original.m_128431_()) {
            if (key.startsWith("ecocraft_")) {
                event.getEntity().getPersistentData().m_128365_(key, original.m_128423_(key));
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Re-syncs after respawn; the data itself was copied over in onPlayerClone.
            sync(player, getActiveQuest(player), Component.m_237119_());
            syncRaiderStatus(player, Component.m_237119_(), false);
        }
    }

    @SubscribeEvent
    public static void onLivingChangeTarget(LivingChangeTargetEvent event) {
        // Only target changes onto a server player are considered; a null new target fails the
        // instanceof and returns.
        if (!(event.getNewTarget() instanceof ServerPlayer player)) {
            return;
        }
        // Iron golems are never blocked here, so the golems steered onto an ally in the player
        // tick keep that target.
        if (event.getEntity() instanceof IronGolem) {
            return;
        }
        if (event.getEntity() instanceof Monster monster) {
            // Raider mobs may not target a candidate, an ally, or a player carrying both join
            // items near an outpost.
            if (isRaiderMob(monster) && (isRaiderCandidate(player) || isRaiderAlly(player) || canApproachRaiders(player))) {
                event.setCanceled(true);
                return;
            }
            // For an ally, every Monster is stopped from targeting them, not only raiders.
            if (isRaiderAlly(player)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Shared by the break, place, craft, smelt and kill handlers. It adds amount to every
     * incomplete objective of that type whose target matches, capped at required, then saves and
     * syncs once if anything changed.
     */
    private static void updateObjectives(ServerPlayer player, QuestObjectiveType type, Object target, int amount) {
        ActiveQuest active = getActiveQuest(player);
        if (active == null) {
            return;
        }
        boolean changed = false;
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type != type || objective.isComplete()) {
                continue;
            }
            if (matchesTarget(target, objective.targetId)) {
                objective.progress = Math.min(objective.required, objective.progress + amount);
                changed = true;
            }
        }
        if (changed) {
            setActiveQuest(player, active);
            sync(player, active, active.isComplete() ? Component.m_237115_("message.ecocraft.quest.return") : Component.m_237119_());
        }
    }

    /**
     * The target's kind picks the registry whose id is compared with targetId; any other object
     * never matches.
     */
    private static boolean matchesTarget(Object target, String targetId) {
        if (target instanceof Item item) {
            return matchesItem(item, targetId);
        }
        if (target instanceof Block block) {
            return matchesBlock(block, targetId);
        }
        if (target instanceof EntityType<?> entityType) {
            return matchesEntity(entityType, targetId);
        }
        return false;
    }

    /**
     * Builds a quest for the giver at the given 0-based level. The Random is seeded from the low
     * bits of the player's UUID XORed with the current tick, so the shuffle and reward roll differ
     * between requests but repeat for the same player in the same tick.
     */
    private static ActiveQuest createQuest(ServerPlayer player, String giverId, UUID giverEntityUuid, int level) {
        Random random = new Random(player.m_20148_().getLeastSignificantBits() ^ player.m_9236_().m_46467_());
        List<ActiveQuestObjective> objectives = new ArrayList<>();
        int maxQuestLevel = maxQuestLevelFor(giverId);
        if (!isScriptedQuestGiver(giverId)) {
            // Non-scripted givers get one objective per ten levels, capped at 10: levels 0 to 9
            // give 1, level 25 gives 3 and level 95 gives 10.
            int objectiveCount = Math.min(10, (level / 10) + 1);
            List<QuestDefinition> definitions = new ArrayList<>(QuestPools.questsFor(giverId));
            Collections.shuffle(definitions, random);
            String recent = getRecentQuestKeys(player, giverId);
            for (QuestDefinition definition : definitions) {
                // A recently used key is skipped only while the pool has more definitions than
                // objectives needed, so a small pool may repeat. The check is a substring test on
                // the pipe-joined history.
                if (recent.contains(definition.key()) && definitions.size() > objectiveCount) {
                    continue;
                }
                objectives.add(new ActiveQuestObjective(definition.type(), definition.targetId(), definition.requiredForLevel(level), 0));
                // Each chosen key is added to the giver's history at once, and that history keeps
                // only the last eight keys.
                rememberQuestKey(player, giverId, definition.key());
                if (objectives.size() >= objectiveCount) {
                    break;
                }
            }
        } else {
            // The wandering trader and raider givers get an order fixed by giver and level
            // instead.
            objectives.addAll(buildScriptedObjectives(giverId, level));
        }

        // Makes sure there is at least one objective by taking the first definition of the giver's
        // pool.
        if (objectives.isEmpty()) {
            QuestDefinition fallback = QuestPools.questsFor(giverId).get(0);
            objectives.add(new ActiveQuestObjective(fallback.type(), fallback.targetId(), fallback.requiredForLevel(level), 0));
        }

        RewardPreview reward = createRewardPreview(giverId, level, random, objectives);
        return new ActiveQuest(giverId, giverEntityUuid, level, maxQuestLevel, reward.emeralds(), reward.itemId(), reward.itemCount(), objectives);
    }

    /**
     * Picks the reward shown with the quest and paid at turn-in. nextLevel is the level reached on
     * completion; for raider givers, every tenth level and the final level give a fixed preview,
     * following the same split as giveMilestoneReward.
     */
    private static RewardPreview createRewardPreview(String giverId, int level, Random random, List<ActiveQuestObjective> objectives) {
        int nextLevel = level + 1;
        if (giverId.equals("minecraft:pillager")) {
            if (nextLevel >= MAX_RAIDER_LEVEL) {
                return new RewardPreview("minecraft:crossbow", 1, 0);
            }
            if (nextLevel % 10 == 0) {
                return new RewardPreview("minecraft:crossbow", 1, 0);
            }
            // Ordinary pillager levels give 64 arrows plus 2 per level; level 5 gives 74.
            return new RewardPreview("minecraft:arrow", 64 + (level * 2), 0);
        }
        if (giverId.equals("minecraft:vindicator")) {
            if (nextLevel >= MAX_RAIDER_LEVEL) {
                return new RewardPreview("minecraft:diamond_axe", 1, 64);
            }
            if (nextLevel % 10 == 0) {
                return new RewardPreview("minecraft:iron_axe", 1, 1);
            }
            return new RewardPreview("minecraft:emerald", 1, 0);
        }
        if (giverId.equals("minecraft:witch") && nextLevel % 10 == 0) {
            return new RewardPreview("minecraft:potion", 1, 0);
        }
        if (giverId.equals("minecraft:evoker") && nextLevel >= MAX_RAIDER_LEVEL) {
            return new RewardPreview("minecraft:totem_of_undying", 2, 16);
        }
        if (giverId.equals("ecocraft:wandering_trader")) {
            // Each of the trader's ten levels has a fixed reward; the default covers any level
            // outside 1 to 10.
            return switch (nextLevel) {
                case 1 -> new RewardPreview("minecraft:emerald", 8, 0);
                case 2 -> new RewardPreview("minecraft:lead", 2, 4);
                case 3 -> new RewardPreview("minecraft:slime_ball", 12, 3);
                case 4 -> new RewardPreview("minecraft:packed_ice", 8, 4);
                case 5 -> new RewardPreview("minecraft:blue_ice", 4, 5);
                case 6 -> new RewardPreview("minecraft:ender_pearl", 3, 6);
                case 7 -> new RewardPreview("minecraft:name_tag", 1, 8);
                case 8 -> new RewardPreview("minecraft:experience_bottle", 6, 8);
                case 9 -> new RewardPreview("minecraft:golden_carrot", 12, 10);
                case 10 -> new RewardPreview("minecraft:name_tag", 2, 12);
                default -> new RewardPreview("minecraft:emerald", 16, 0);
            };
        }
        // Other givers draw one entry at random from their reward pool. Raider givers pay no
        // emeralds; the rest pay 1 or 2 plus one per 15 levels, so level 30 gives 3 or 4.
        QuestRewardDefinition reward = QuestPools.rewardsFor(giverId).get(random.nextInt(QuestPools.rewardsFor(giverId).size()));
        int emeralds = QuestPools.raiderGivers().contains(giverId) ? 0 : 1 + random.nextInt(2) + (level / 15);
        return new RewardPreview(reward.itemId(), reward.rollCount(random, level), emeralds);
    }

    /**
     * Only COLLECT_ITEM objectives take their items; HAVE_ITEM only needs them held at turn-in.
     */
    private static void turnInQuest(ServerPlayer player, ActiveQuest active) {
        for (ActiveQuestObjective objective : active.objectives) {
            if (objective.type == QuestObjectiveType.COLLECT_ITEM) {
                removeItems(player.m_150109_(), objective.targetId, objective.required);
            }
        }

        // The level rises by one but never past maxLevel.
        int newLevel = Math.min(active.maxLevel, active.questLevel + 1);
        setGiverLevel(player, active.giverId, newLevel);

        Item rewardItem = resolveItem(active.rewardItemId);
        // The item reward is skipped for an unknown id, for a zero count, or when the id resolves
        // to Items.f_41852_.
        if (rewardItem != null && active.rewardItemCount > 0 && rewardItem != Items.f_41852_) {
            giveReward(player, new ItemStack(rewardItem, active.rewardItemCount));
        }
        if (active.rewardEmeralds > 0) {
            giveReward(player, new ItemStack(Items.f_42616_, active.rewardEmeralds));
        }

        // Milestone items are given on top of the regular reward and are keyed to the new level.
        giveMilestoneReward(player, active.giverId, newLevel, active.maxLevel);
        player.m_213846_(Component.m_237110_("message.ecocraft.quest.completed", getGiverName(active.giverId), newLevel, active.maxLevel));
        player.m_213846_(buildRewardLine(active));
        // The quest is cleared before the null sync so the client shows no active quest, and the
        // mastery check then sees the raised level.
        clearActiveQuest(player);
        sync(player, null, Component.m_237115_("message.ecocraft.quest.turned_in"));
        checkMasteryAwards(player);
    }

    /**
     * Gives extra items on every tenth level, and on the final level, for the four raider giver
     * ids; villager and trader givers match none of the branches and get nothing here.
     */
    private static void giveMilestoneReward(ServerPlayer player, String giverId, int newLevel, int maxLevel) {
        if (giverId.equals("minecraft:pillager")) {
            if (newLevel == maxLevel) {
                ItemStack crossbow = new ItemStack(Items.f_42717_);
                crossbow.m_41663_(Enchantments.f_44959_, 1);
                crossbow.m_41663_(Enchantments.f_44960_, 3);
                giveReward(player, crossbow);
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42717_));
            }
            return;
        }

        if (giverId.equals("minecraft:vindicator")) {
            if (newLevel == maxLevel) {
                ItemStack axe = new ItemStack(Items.f_42391_);
                axe.m_41663_(Enchantments.f_44977_, 3);
                giveReward(player, axe);
                giveReward(player, new ItemStack(Items.f_42616_, 64));
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42386_));
            }
            return;
        }

        if (giverId.equals("minecraft:witch") && newLevel % 10 == 0) {
            ItemStack potion = new ItemStack(Items.f_42589_);
            // The potion's kind is set through its Potion NBT tag, using the registry id of
            // Potions.f_43587_.
            potion.m_41784_().m_128359_("Potion", ForgeRegistries.POTIONS.getKey(Potions.f_43587_).toString());
            giveReward(player, potion);
            return;
        }

        if (giverId.equals("minecraft:evoker")) {
            if (newLevel == maxLevel) {
                giveReward(player, new ItemStack(Items.f_42747_, 2));
                giveReward(player, new ItemStack(Items.f_42437_));
            } else if (newLevel % 10 == 0) {
                giveReward(player, new ItemStack(Items.f_42747_));
            }
        }
    }

    /**
     * A copy is offered to the inventory; if that call returns false, the original stack is
     * dropped by the player instead.
     */
    private static void giveReward(ServerPlayer player, ItemStack reward) {
        if (!player.m_36356_(reward.m_41777_())) {
            player.m_36176_(reward, false);
        }
    }

    /**
     * Maps an entity to a giver id and display name, or returns null when it cannot give a quest.
     * Along the way it may send a message or set the candidate flag.
     */
    private static GiverData resolveGiver(ServerPlayer player, Entity entity) {
        if (entity instanceof Villager villager) {
            if (isVillageHostileToPlayer(player)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.village_fears_you"));
                return null;
            }
            VillagerProfession profession = villager.m_7141_().m_35571_();
            // Two professions are excluded as givers and return null with no message.
            if (profession == VillagerProfession.f_35585_ || profession == VillagerProfession.f_35596_) {
                return null;
            }
            // Villager giver ids come from the profession, so all villagers of one profession
            // share the same level, cooldown and quest history.
            String id = professionId(profession);
            return new GiverData(id, getGiverName(id));
        }
        if (entity instanceof WanderingTrader) {
            if (isVillageHostileToPlayer(player)) {
                player.m_213846_(Component.m_237115_("message.ecocraft.quest.village_fears_you"));
                return null;
            }
            return new GiverData("ecocraft:wandering_trader", getGiverName("ecocraft:wandering_trader"));
        }

        // Raiders act as givers only for allies; everyone else gets a message that fits their
        // progress and a null giver.
        if (entity instanceof Pillager || entity instanceof Vindicator || entity instanceof Witch || entity instanceof Evoker) {
            if (!isRaiderAlly(player)) {
                // Asking a raider near an outpost while holding both join items makes the player a
                // candidate; the flag is set only once.
                if (isRaiderCandidate(player) || canApproachRaiders(player)) {
                    if (!isRaiderCandidate(player)) {
                        markRaiderCandidate(player);
                    }
                    player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_prove"));
                    syncRaiderStatus(player, Component.m_237115_("message.ecocraft.quest.raider_prove"), false);
                } else if (hasRaiderJoinItems(player)) {
                    player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_find_outpost"));
                } else {
                    player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_need_items"));
                }
                return null;
            }
            // Raider giver ids are the entity type's registry id, which is what
            // createRewardPreview and giveMilestoneReward compare against.
            String id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()).toString();
            return new GiverData(id, getGiverName(id));
        }

        return null;
    }

    /**
     * At least one of each join item must be in the counted inventory list.
     */
    private static boolean hasRaiderJoinItems(ServerPlayer player) {
        return countItem(player.m_150109_(), "minecraft:crossbow") >= 1
                && countItem(player.m_150109_(), "minecraft:goat_horn") >= 1;
    }

    /**
     * Villagers and traders treat the player as hostile while they are an ally, or simply while
     * they carry both join items.
     */
    private static boolean isVillageHostileToPlayer(ServerPlayer player) {
        return isRaiderAlly(player) || hasRaiderJoinItems(player);
    }

    /**
     * Needs both join items and a position inside a pillager outpost structure.
     */
    private static boolean canApproachRaiders(ServerPlayer player) {
        return hasRaiderJoinItems(player) && isNearPillagerOutpost(player);
    }

    /**
     * Same condition as the target check in onLivingChangeTarget; the player tick uses it to clear
     * targets that are already set.
     */
    private static boolean shouldRaidersStandDown(ServerPlayer player) {
        return isRaiderCandidate(player) || isRaiderAlly(player) || canApproachRaiders(player);
    }

    private static boolean isRaiderCandidate(ServerPlayer player) {
        return player.getPersistentData().m_128471_(RAIDER_CANDIDATE);
    }

    private static boolean isRaiderAlly(ServerPlayer player) {
        return player.getPersistentData().m_128471_(RAIDER_ALLY);
    }

    private static void markRaiderCandidate(ServerPlayer player) {
        player.getPersistentData().m_128379_(RAIDER_CANDIDATE, true);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_candidate"));
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    private static void clearRaiderCandidate(ServerPlayer player) {
        player.getPersistentData().m_128473_(RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(RAIDER_ACTIVE_RAID);
        player.getPersistentData().m_128473_(RAIDER_RAID_VILLAGER_KILLS);
        player.m_21195_(MobEffects.f_19594_);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    private static void unlockRaiderAlliance(ServerPlayer player) {
        // The candidate flag is kept set as well, so checks that accept either flag keep working
        // for allies.
        player.getPersistentData().m_128379_(RAIDER_CANDIDATE, true);
        player.getPersistentData().m_128379_(RAIDER_ALLY, true);
        player.m_213846_(Component.m_237115_("message.ecocraft.quest.raider_joined"));
        awardAdvancement(player, "raider_friend");
        syncRaiderStatus(player, Component.m_237115_("message.ecocraft.quest.raider_joined"), false);
    }

    private static Component getGiverName(String giverId) {
        // Strips both namespaces and lowercases the rest to build the translation key, so
        // minecraft:pillager becomes giver.ecocraft.pillager.
        String key = giverId.replace("minecraft:", "").replace("ecocraft:", "").toLowerCase(Locale.ROOT);
        return Component.m_237115_("giver.ecocraft." + key);
    }

    private static Component buildRewardLine(ActiveQuest active) {
        return Component.m_237110_("message.ecocraft.quest.reward_line", buildRewardPreviewComponent(active), active.rewardEmeralds);
    }

    private static Component buildRewardPreviewComponent(ActiveQuest active) {
        Item item = resolveItem(active.rewardItemId);
        // An unknown item falls back to the raw id string as literal text.
        Component itemName = item != null ? item.m_41466_() : Component.m_237113_(active.rewardItemId);
        return Component.m_237110_("message.ecocraft.quest.reward_item", active.rewardItemCount, itemName);
    }

    /**
     * Each call decodes a fresh ActiveQuest from NBT, so changes to the returned object are lost
     * unless they are passed to setActiveQuest.
     */
    private static ActiveQuest getActiveQuest(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_(ACTIVE_QUEST)) {
            return null;
        }
        return ActiveQuest.load(data.m_128469_(ACTIVE_QUEST));
    }

    private static void setActiveQuest(ServerPlayer player, ActiveQuest quest) {
        player.getPersistentData().m_128365_(ACTIVE_QUEST, quest.save());
    }

    private static void clearActiveQuest(ServerPlayer player) {
        player.getPersistentData().m_128473_(ACTIVE_QUEST);
    }

    /**
     * Checks every online player and drops any active quest bound to the dead entity's UUID;
     * quests with no bound UUID are left alone. The null server check skips the scan when the
     * level has no server.
     */
    private static void handleQuestGiverDeath(LivingEntity deadEntity) {
        if (deadEntity.m_9236_().m_7654_() == null) {
            return;
        }
        UUID entityUuid = deadEntity.m_20148_();
        for (ServerPlayer player : deadEntity.m_9236_().m_7654_().m_6846_().m_11314_()) {
            ActiveQuest active = getActiveQuest(player);
            if (active == null || active.giverEntityUuid == null || !active.giverEntityUuid.equals(entityUuid)) {
                continue;
            }
            clearActiveQuest(player);
            Component lost = Component.m_237115_("message.ecocraft.quest.lost");
            player.m_213846_(lost);
            sync(player, null, lost);
        }
    }

    /**
     * Sends each villager and wandering trader within 18 blocks toward a point 3.5 blocks further
     * from the player on the horizontal plane; a villager 2 blocks east is sent to 5.5 blocks
     * east. len is floored at 0.001 so one standing exactly at the player's position causes no
     * division by zero.
     */
    private static void scareVillagers(ServerPlayer player) {
        List<LivingEntity> scared = new ArrayList<>();
        scared.addAll(player.m_9236_().m_45976_(Villager.class, player.m_20191_().m_82400_(18.0D)));
        scared.addAll(player.m_9236_().m_45976_(WanderingTrader.class, player.m_20191_().m_82400_(18.0D)));
        for (LivingEntity living : scared) {
            double dx = living.m_20185_() - player.m_20185_();
            double dz = living.m_20189_() - player.m_20189_();
            double len = Math.max(0.001D, Math.sqrt(dx * dx + dz * dz));
            double tx = living.m_20185_() + (dx / len) * 3.5D;
            double tz = living.m_20189_() + (dz / len) * 3.5D;
            if (living instanceof Mob mob) {
                // Only Mob instances are given a path, at speed factor 0.72.
                mob.m_21573_().m_26519_(tx, living.m_20186_(), tz, 0.72D);
            }
        }
    }

    /**
     * A raid victory gives 90 raider experience without shake, plus an advancement. In the tick
     * handler unlockRaiderAlliance runs first, so a newly joined ally already receives the
     * experience.
     */
    private static void rewardRaidVictory(ServerPlayer player) {
        gainRaiderExperience(player, 90, Component.m_237115_("message.ecocraft.raider.praise.raid"), false);
        awardAdvancement(player, "raider_raid_won");
        player.m_213846_(Component.m_237115_("message.ecocraft.raid.victory"));
    }

    /**
     * Drops both raider flags and the raid flag, removes the effect, and turns raiders within 28
     * blocks against the player.
     */
    private static void punishRaidFailure(ServerPlayer player) {
        player.getPersistentData().m_128473_(RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(RAIDER_ALLY);
        player.getPersistentData().m_128473_(RAIDER_ACTIVE_RAID);
        player.m_21195_(MobEffects.f_19594_);
        aggroNearbyRaiders(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Like a failed raid, plus the traitor advancement; the raid flag and kill counter are left as
     * they are.
     */
    private static void punishBetrayal(ServerPlayer player) {
        awardAdvancement(player, "traitor");
        player.getPersistentData().m_128473_(RAIDER_CANDIDATE);
        player.getPersistentData().m_128473_(RAIDER_ALLY);
        player.m_21195_(MobEffects.f_19594_);
        aggroNearbyRaiders(player);
        syncRaiderStatus(player, Component.m_237119_(), false);
    }

    /**
     * Non-allies gain nothing. Levels rise while the carried experience covers the current level's
     * cost, with one message per level. For example, level 0 with 20 exp plus a bonus of 12 gives
     * 32, which passes 30, so the player reaches level 1 with 2 left, and 2 is below 38, so it
     * stops. At the cap, experience is clamped to the cost of level 100.
     */
    private static void gainRaiderExperience(ServerPlayer player, int bonus, Component praise, boolean shake) {
        if (!isRaiderAlly(player)) {
            return;
        }
        CompoundTag tag = player.getPersistentData();
        int level = tag.m_128451_(RAIDER_LEVEL);
        int exp = tag.m_128451_(RAIDER_EXP) + bonus;
        while (level < MAX_RAIDER_LEVEL && exp >= requiredExpForLevel(level)) {
            exp -= requiredExpForLevel(level);
            level++;
            player.m_213846_(Component.m_237110_("message.ecocraft.raider.level_up", level));
        }
        if (level >= MAX_RAIDER_LEVEL) {
            exp = Math.min(exp, requiredExpForLevel(MAX_RAIDER_LEVEL));
        }
        tag.m_128405_(RAIDER_LEVEL, level);
        tag.m_128405_(RAIDER_EXP, exp);
        syncRaiderStatus(player, praise, shake);
    }

    /**
     * The status reads trusted for allies, candidate for candidates, and is empty otherwise. The
     * packet also carries level, experience, the cost of the next level, kill count, praise and
     * the shake flag.
     */
    private static void syncRaiderStatus(ServerPlayer player, Component praise, boolean shake) {
        Component status = isRaiderAlly(player)
                ? Component.m_237115_("overlay.ecocraft.raider_status_trusted")
                : (isRaiderCandidate(player) ? Component.m_237115_("overlay.ecocraft.raider_status_candidate") : Component.m_237119_());
        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new RaiderStatusS2CPacket(
                isRaiderCandidate(player),
                isRaiderAlly(player),
                getRaiderLevel(player),
                getRaiderExp(player),
                requiredExpForLevel(getRaiderLevel(player)),
                getRaiderKills(player),
                status,
                praise,
                shake
        ));
    }

    /**
     * True when the server level reports a raid at the player's block position.
     */
    private static boolean isRaidActive(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            return level.m_8832_(player.m_20183_()) != null;
        }
        return false;
    }

    /**
     * Looks up the pillager outpost structure at the player's position; a start that is found must
     * also pass m_73603_.
     */
    private static boolean isNearPillagerOutpost(ServerPlayer player) {
        if (player.m_9236_() instanceof ServerLevel level) {
            StructureStart start = level.m_215010_().m_220488_(player.m_20183_(), BuiltinStructures.f_209845_);
            return start != null && start.m_73603_();
        }
        return false;
    }

    /**
     * Vexes count as raider mobs here as well, although they are not quest givers.
     */
    private static boolean isRaiderMob(Monster monster) {
        return monster instanceof Pillager
                || monster instanceof Vindicator
                || monster instanceof Witch
                || monster instanceof Evoker
                || monster instanceof Vex;
    }

    /**
     * Same set as isRaiderMob, but typed for the LivingEntity that the death handler has.
     */
    private static boolean isRaiderMobEntity(LivingEntity entity) {
        return entity instanceof Pillager
                || entity instanceof Vindicator
                || entity instanceof Witch
                || entity instanceof Evoker
                || entity instanceof Vex;
    }

    private static int getRaiderLevel(ServerPlayer player) {
        return player.getPersistentData().m_128451_(RAIDER_LEVEL);
    }

    private static int getRaiderExp(ServerPlayer player) {
        return player.getPersistentData().m_128451_(RAIDER_EXP);
    }

    private static int getRaiderKills(ServerPlayer player) {
        return player.getPersistentData().m_128451_(RAIDER_KILLS);
    }

    /**
     * Cost of the next level: 30 plus 8 per level, with the extra capped at 400. Level 0 costs 30,
     * level 10 costs 110, and every level from 50 on costs 430.
     */
    private static int requiredExpForLevel(int level) {
        return 30 + Math.min(400, level * 8);
    }

    /**
     * Spawns at most one raider per 240 ticks for a player standing in a pillager outpost, and
     * only while fewer than 6 raider mobs are within 30 blocks.
     */
    private static void tryPopulateOutpost(ServerPlayer player) {
        if (!(player.m_9236_() instanceof ServerLevel level) || player.m_9236_().m_46467_() % 240L != 0L) {
            return;
        }
        StructureStart start = level.m_215010_().m_220488_(player.m_20183_(), BuiltinStructures.f_209845_);
        if (start == null || !start.m_73603_()) {
            return;
        }
        int nearby = level.m_6443_(Monster.class, player.m_20191_().m_82400_(30.0D), VillagerQuestManager::isRaiderMob).size();
        if (nearby >= 6) {
            return;
        }
        EntityType<? extends Monster>[] options = new EntityType[] {
                EntityType.f_20513_, EntityType.f_20493_, EntityType.f_20495_, EntityType.f_20568_
        };
        // The type rotates with the tick, (tick / 240) % 4, so successive spawn windows cycle
        // through the four options in order.
        EntityType<? extends Monster> chosen = options[(int) (player.m_9236_().m_46467_() / 240L) % options.length];
        Monster mob = chosen.m_20615_(level);
        if (mob == null) {
            return;
        }
        // Random offset of up to 9 blocks either way on x and z, one block above the player's
        // feet.
        double x = player.m_20185_() + (player.m_217043_().m_188500_() - 0.5D) * 18.0D;
        double z = player.m_20189_() + (player.m_217043_().m_188500_() - 0.5D) * 18.0D;
        mob.m_7678_(x, player.m_20186_() + 1.0D, z, player.m_146908_(), 0.0F);
        // Set up as an EVENT spawn using the difficulty at its own position, then added to the
        // level.
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.EVENT, null, null);
        level.m_7967_(mob);
    }

    private static void aggroNearbyRaiders(ServerPlayer player) {
        player.m_9236_().m_6443_(Monster.class, player.m_20191_().m_82400_(28.0D), VillagerQuestManager::isRaiderMob)
                .forEach(monster -> monster.m_6710_(player));
    }

    /**
     * A giver with no entry reads as level 0.
     */
    private static int getGiverLevel(ServerPlayer player, String giverId) {
        CompoundTag levels = player.getPersistentData().m_128469_(LEVELS);
        return levels.m_128451_(giverId);
    }

    private static void setGiverLevel(ServerPlayer player, String giverId, int level) {
        CompoundTag levels = player.getPersistentData().m_128469_(LEVELS);
        levels.m_128405_(giverId, level);
        player.getPersistentData().m_128365_(LEVELS, levels);
    }

    /**
     * An empty string for a giver with no history.
     */
    private static String getRecentQuestKeys(ServerPlayer player, String giverId) {
        CompoundTag tag = player.getPersistentData().m_128469_(LAST_QUESTS);
        return tag.m_128461_(giverId);
    }

    private static void rememberQuestKey(ServerPlayer player, String giverId, String questKey) {
        CompoundTag tag = player.getPersistentData().m_128469_(LAST_QUESTS);
        String current = tag.m_128461_(giverId);
        // Appends with a pipe, then keeps only the last eight entries, so a ninth key pushes out
        // the oldest.
        String updated = current.isBlank() ? questKey : current + "|" + questKey;
        String[] parts = updated.split("\\|");
        if (parts.length > 8) {
            updated = String.join("|", List.of(parts).subList(parts.length - 8, parts.length));
        }
        tag.m_128359_(giverId, updated);
        player.getPersistentData().m_128365_(LAST_QUESTS, tag);
    }

    /**
     * A missing entry reads as tick 0, so a giver never refused is never on cooldown.
     */
    private static boolean isOnRefusalCooldown(ServerPlayer player, String giverId) {
        return getRefusalCooldownEnds(player, giverId) > player.m_9236_().m_46467_();
    }

    private static long getRefusalCooldownEnds(ServerPlayer player, String giverId) {
        CompoundTag tag = player.getPersistentData().m_128469_(REFUSAL_COOLDOWNS);
        return tag.m_128454_(giverId);
    }

    private static void setRefusalCooldown(ServerPlayer player, String giverId, long endsAt) {
        CompoundTag tag = player.getPersistentData().m_128469_(REFUSAL_COOLDOWNS);
        tag.m_128356_(giverId, endsAt);
        player.getPersistentData().m_128365_(REFUSAL_COOLDOWNS, tag);
    }

    /**
     * Sums the stack counts of the resolved item across inventory.f_35974_; an unknown or
     * unparseable id counts as 0.
     */
    private static int countItem(Inventory inventory, String itemId) {
        Item item = resolveItem(itemId);
        if (item == null) {
            return 0;
        }
        int total = 0;
        for (ItemStack stack : inventory.f_35974_) {
            if (stack.m_150930_(item)) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    /**
     * Shrinks matching stacks in slot order until amount is taken; if fewer exist, all of them go
     * and the shortfall is ignored.
     */
    private static void removeItems(Inventory inventory, String itemId, int amount) {
        Item item = resolveItem(itemId);
        if (item == null) {
            return;
        }
        int remaining = amount;
        for (ItemStack stack : inventory.f_35974_) {
            if (!stack.m_150930_(item)) {
                continue;
            }
            int remove = Math.min(remaining, stack.m_41613_());
            stack.m_41774_(remove);
            remaining -= remove;
            if (remaining <= 0) {
                return;
            }
        }
    }

    /**
     * Returns null for an id that cannot be parsed.
     */
    private static Item resolveItem(String itemId) {
        ResourceLocation id = ResourceLocation.m_135820_(itemId);
        return id == null ? null : ForgeRegistries.ITEMS.getValue(id);
    }

    /**
     * Compares the item's registry id as a string; an item with no registry key never matches.
     */
    private static boolean matchesItem(Item item, String itemId) {
        return ForgeRegistries.ITEMS.getKey(item) != null && ForgeRegistries.ITEMS.getKey(item).toString().equals(itemId);
    }

    private static boolean matchesBlock(Block block, String blockId) {
        return ForgeRegistries.BLOCKS.getKey(block) != null && ForgeRegistries.BLOCKS.getKey(block).toString().equals(blockId);
    }

    private static boolean matchesEntity(EntityType<?> type, String entityId) {
        return ForgeRegistries.ENTITY_TYPES.getKey(type) != null && ForgeRegistries.ENTITY_TYPES.getKey(type).toString().equals(entityId);
    }

    /**
     * Only llamas can be fed for quests, and only with one of the two accepted items.
     */
    private static boolean canFeedForQuest(LivingEntity entity, ItemStack stack) {
        if (entity instanceof Llama) {
            return stack.m_150930_(Items.f_42405_) || stack.m_150930_(Items.f_42129_);
        }
        return false;
    }

    /**
     * Entities that can ever give quests; used to decide whether a null from resolveGiver gets the
     * generic look-at hint.
     */
    private static boolean isPotentialQuestGiver(Entity entity) {
        return entity instanceof Villager || entity instanceof WanderingTrader || entity instanceof Pillager || entity instanceof Vindicator || entity instanceof Witch || entity instanceof Evoker;
    }

    /**
     * With no quest, an inactive packet carries only the prompt. Otherwise the title shows the
     * 1-based level over the maximum (level 0 of 100 appears as 1 and 100), with one line per
     * objective, the reward line and the completion flag.
     */
    private static void sync(ServerPlayer player, ActiveQuest active, Component prompt) {
        QuestSyncS2CPacket packet;
        if (active == null) {
            packet = new QuestSyncS2CPacket(false, Component.m_237119_(), List.of(), Component.m_237119_(), false, prompt);
        } else {
            packet = new QuestSyncS2CPacket(
                    true,
                    Component.m_237110_("quest.ecocraft.title", getGiverName(active.giverId), active.questLevel + 1, active.maxLevel),
                    buildObjectiveComponents(active),
                    buildRewardLine(active),
                    active.isComplete(),
                    prompt
            );
        }
        EcoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    private static List<Component> buildObjectiveComponents(ActiveQuest active) {
        List<Component> objectives = new ArrayList<>();
        for (int i = 0; i < active.objectives.size(); i++) {
            ActiveQuestObjective objective = active.objectives.get(i);
            // Objective lines are numbered from 1 and show the target name, the progress and the
            // amount required.
            objectives.add(Component.m_237110_(objectiveKey(objective.type), i + 1, targetName(objective), objective.progress, objective.required));
        }
        return objectives;
    }

    /**
     * The objective type chooses the registry used for the display name; an unknown id is shown as
     * plain text.
     */
    private static Component targetName(ActiveQuestObjective objective) {
        return switch (objective.type) {
            case KILL_ENTITY, FEED_ENTITY -> {
                ResourceLocation id = ResourceLocation.m_135820_(objective.targetId);
                EntityType<?> type = id == null ? null : ForgeRegistries.ENTITY_TYPES.getValue(id);
                yield type != null ? type.m_20676_() : Component.m_237113_(objective.targetId);
            }
            case COLLECT_ITEM, CRAFT_ITEM, SMELT_ITEM, FISH_ITEM, HAVE_ITEM -> {
                Item item = resolveItem(objective.targetId);
                yield item != null ? item.m_41466_() : Component.m_237113_(objective.targetId);
            }
            case BREAK_BLOCK, PLACE_BLOCK -> {
                ResourceLocation id = ResourceLocation.m_135820_(objective.targetId);
                Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
                yield block != null ? block.m_49954_() : Component.m_237113_(objective.targetId);
            }
        };
    }

    private static String objectiveKey(QuestObjectiveType type) {
        return switch (type) {
            case COLLECT_ITEM -> "quest.ecocraft.objective.collect";
            case CRAFT_ITEM -> "quest.ecocraft.objective.craft";
            case SMELT_ITEM -> "quest.ecocraft.objective.smelt";
            case FISH_ITEM -> "quest.ecocraft.objective.fish";
            case BREAK_BLOCK -> "quest.ecocraft.objective.break";
            case PLACE_BLOCK -> "quest.ecocraft.objective.place";
            case KILL_ENTITY -> "quest.ecocraft.objective.kill";
            case FEED_ENTITY -> "quest.ecocraft.objective.feed";
            case HAVE_ITEM -> "quest.ecocraft.objective.have";
        };
    }

    /**
     * An unregistered profession gives minecraft:none as the giver id.
     */
    private static String professionId(VillagerProfession profession) {
        ResourceLocation id = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(profession);
        return id != null ? id.toString() : "minecraft:none";
    }

    /**
     * Runs after each turn-in; a group's advancement is granted once every giver in that group has
     * reached its cap.
     */
    private static void checkMasteryAwards(ServerPlayer player) {
        boolean villageMastered = QuestPools.villageGivers().stream().allMatch(giverId -> getGiverLevel(player, giverId) >= maxQuestLevelFor(giverId));
        if (villageMastered) {
            awardAdvancement(player, "village_flourish");
        }

        boolean raiderMastered = QuestPools.raiderGivers().stream().allMatch(giverId -> getGiverLevel(player, giverId) >= maxQuestLevelFor(giverId));
        if (raiderMastered) {
            awardAdvancement(player, "helped_raiders");
        }
    }

    private static int maxQuestLevelFor(String giverId) {
        if (giverId.equals("ecocraft:wandering_trader")) {
            return 10;
        }
        return MAX_RAIDER_LEVEL;
    }

    /**
     * Scripted givers use buildScriptedObjectives instead of the random pick that looks at
     * history.
     */
    private static boolean isScriptedQuestGiver(String giverId) {
        return giverId.equals("ecocraft:wandering_trader") || QuestPools.raiderGivers().contains(giverId);
    }

    /**
     * The order depends only on giver id and level, so every player sees the same objectives for a
     * given giver and level.
     */
    private static List<ActiveQuestObjective> buildScriptedObjectives(String giverId, int level) {
        List<QuestDefinition> pool = QuestPools.questsFor(giverId);
        List<ActiveQuestObjective> objectives = new ArrayList<>();
        List<QuestDefinition> ordered = new ArrayList<>(pool);
        Collections.shuffle(ordered, new Random(giverId.hashCode() * 31L + level * 17L));

        // The trader gets level + 1 objectives, jumping to 10 from level 8 on (level 7 gives 8,
        // level 8 gives 10); raider givers get one per ten levels, as in createQuest.
        int objectiveCount = giverId.equals("ecocraft:wandering_trader")
                ? Math.min(10, level >= 8 ? 10 : level + 1)
                : Math.min(10, (level / 10) + 1);
        for (int i = 0; i < objectiveCount && i < ordered.size(); i++) {
            QuestDefinition definition = ordered.get(i);
            // Trader objectives scale their requirement by level * 3 + index, capped at 30, so at
            // level 4 the third objective uses 14.
            int scriptedLevel = giverId.equals("ecocraft:wandering_trader") ? Math.min(level * 3 + i, 30) : level;
            objectives.add(new ActiveQuestObjective(definition.type(), definition.targetId(), definition.requiredForLevel(scriptedLevel), 0));
        }
        return objectives;
    }

    /**
     * Looks up the mod's advancement by path; a path with no loaded advancement does nothing. Each
     * criterion named by the player's progress for it is passed to m_135988_ in turn.
     */
    private static void awardAdvancement(ServerPlayer player, String path) {
        Advancement advancement = player.f_8924_.m_129889_().m_136041_(ResourceLocation.fromNamespaceAndPath(EcoCraft.MODID, path));
        if (advancement == null) {
            return;
        }
        AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
        for (String criterion : progress.m_8219_()) {
            player.m_8960_().m_135988_(advancement, criterion);
        }
    }

    /**
     * Giver id plus the name shown in messages.
     */
    private record GiverData(String giverId, Component displayName) {
    }

    /**
     * Reward item id and count, plus the number of emeralds.
     */
    private record RewardPreview(String itemId, int itemCount, int emeralds) {
    }
}
