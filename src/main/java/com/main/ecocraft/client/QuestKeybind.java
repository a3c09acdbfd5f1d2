/*
 * Registers two quest keys and, each client tick, turns what the crosshair rests on into a quest
 * prompt and turns key presses into quest packets for the server. The outer class listens on the
 * mod bus only to register the mappings, while the nested Runtime listens on the default bus for
 * ticks. isQuestGiver and the 6.0 reach check are shared by the prompt and by the id sent with a
 * request, so both agree on which entity counts. The prompt is stored in QuestClientState, where
 * the overlay reads it.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.EcoCraft;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.QuestRefuseC2SPacket;
import com.main.ecocraft.network.packet.QuestRequestC2SPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class QuestKeybind {
    /**
     * Z and X are only default bindings; the translation keys and category name the mappings in
     * the controls screen.
     */
    private static final KeyMapping QUEST_KEY = new KeyMapping(
        "key.ecocraft.quest",
        InputConstants.KEY_Z,
        "key.categories.ecocraft"
    );

    private static final KeyMapping QUEST_REFUSE_KEY = new KeyMapping(
        "key.ecocraft.quest_refuse",
        InputConstants.KEY_X,
        "key.categories.ecocraft"
    );

    private QuestKeybind() {
    }

    /**
     * Both mappings have to be registered here, on the mod bus selected by the outer annotation,
     * before Runtime polls them.
     */
    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(QUEST_KEY);
        event.register(QUEST_REFUSE_KEY);
    }

    @Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT)
    public static final class Runtime {
        private Runtime() {
        }

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase is handled, so the prompt and packets are produced once per tick.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer player = minecraft.f_91074_;
            // With no player or no f_91073_, the prompt is cleared so that a stale prompt does not
            // stay on screen.
            if (player == null || minecraft.f_91073_ == null) {
                QuestClientState.clearPrompt();
                return;
            }

            updatePrompt(minecraft);
            // Loops until m_90859_ returns false, sending one request per true result, so several
            // presses in one tick each reach the server. Each request carries the id of the giver
            // being looked at, or -1.
            while (QUEST_KEY.m_90859_()) {
                EcoNetwork.CHANNEL.sendToServer(new QuestRequestC2SPacket(getLookedQuestGiverId(minecraft)));
            }
            while (QUEST_REFUSE_KEY.m_90859_()) {
                // The refusal carries no entity id, so it is sent whatever the player is looking
                // at.
                EcoNetwork.CHANNEL.sendToServer(new QuestRefuseC2SPacket());
            }
        }

        /**
         * Sets the prompt only when the crosshair hits a quest giver within 6.0; every failed
         * check clears it instead. The check key is chosen when a quest is already held, and the
         * take key otherwise.
         */
        private static void updatePrompt(Minecraft minecraft) {
            if (!(minecraft.f_91077_ instanceof EntityHitResult hit)) {
                QuestClientState.clearPrompt();
                return;
            }
            Entity entity = hit.m_82443_();
            if (!isQuestGiver(entity)) {
                QuestClientState.clearPrompt();
                return;
            }
            // This 6.0 limit must stay equal to the one in getLookedQuestGiverId, or the prompt and
            // the sent id will disagree.
            if (minecraft.f_91074_ == null || minecraft.f_91074_.m_20270_(entity) > 6.0F) {
                QuestClientState.clearPrompt();
                return;
            }
            Component label = getQuestGiverName(entity);
            if (QuestClientState.hasQuest) {
                QuestClientState.prompt = Component.m_237110_("prompt.ecocraft.quest_check", label);
            } else {
                QuestClientState.prompt = Component.m_237110_("prompt.ecocraft.quest_take", label);
            }
        }

        /**
         * Returns -1 for no hit, a non-giver or a giver beyond 6.0, so the request then names no
         * target. Otherwise it returns the entity's m_19879_ value.
         */
        private static int getLookedQuestGiverId(Minecraft minecraft) {
            if (minecraft.f_91073_ == null || !(minecraft.f_91077_ instanceof EntityHitResult hit)) {
                return -1;
            }
            Entity entity = hit.m_82443_();
            if (!isQuestGiver(entity) || minecraft.f_91074_ == null || minecraft.f_91074_.m_20270_(entity) > 6.0F) {
                return -1;
            }
            return entity.m_19879_();
        }

        /**
         * The two raider checks run first, so they override everything below, including wandering
         * traders, which would otherwise always count.
         */
        private static boolean isQuestGiver(Entity entity) {
            Minecraft minecraft = Minecraft.m_91087_();
            LocalPlayer player = minecraft.f_91074_;
            // Villagers and traders offer no quests to raiders or would-be raiders
            if (player != null && carryingRaiderJoinItems(player) && (entity instanceof Villager || entity instanceof WanderingTrader)) {
                return false;
            }
            // Trusted raiders, per RaiderClientState, also lose villager and trader quests, but
            // the raider mobs below stay available to them.
            if (RaiderClientState.trusted && (entity instanceof Villager || entity instanceof WanderingTrader)) {
                return false;
            }

            // Villagers count unless their profession is one of the two excluded ones.
            if (entity instanceof Villager villager) {
                VillagerProfession profession = villager.m_7141_().m_35571_();
                return profession != VillagerProfession.f_35585_ && profession != VillagerProfession.f_35596_;
            }

            // Apart from villagers, only these five classes pass; any other entity returns false.
            return entity instanceof WanderingTrader
                || entity instanceof Pillager
                || entity instanceof Vindicator
                || entity instanceof Witch
                || entity instanceof Evoker;
        }

        /**
         * Builds one translation key per kind of giver. A villager profession whose string is
         * minecraft:farmer yields giver.ecocraft.farmer, and other entities append the m_147048_
         * value of their type.
         */
        private static Component getQuestGiverName(Entity entity) {
            if (entity instanceof Villager villager) {
                String profession = villager.m_7141_().m_35571_().toString().replace("minecraft:", "");
                return Component.m_237115_("giver.ecocraft." + profession);
            }
            if (entity instanceof WanderingTrader) {
                return Component.m_237115_("giver.ecocraft.wandering_trader");
            }
            
            EntityType<?> type = entity.m_6095_();
            String name = type.m_147048_();
            return Component.m_237115_("giver.ecocraft." + name);
        }

        /**
         * Returns true only when m_36063_ finds both items; either item alone is not enough.
         */
        private static boolean carryingRaiderJoinItems(LocalPlayer player) {
            boolean carriesCrossbow = player.m_150109_().m_36063_(Items.f_42717_.m_7968_());
            boolean carriesGoatHorn = player.m_150109_().m_36063_(Items.f_220219_.m_7968_());
            return carriesCrossbow && carriesGoatHorn;
        }
    }
}
