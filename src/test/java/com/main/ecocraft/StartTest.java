/*
 * Checks the mod's start-up wiring: the kill sound, the channel's packets, the two key mappings
 * and the event bus each subscriber class was registered on, plus one client-to-server packet
 * trip.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.main.ecocraft.client.EcoButtonPolish;
import com.main.ecocraft.client.EcoHandMotion;
import com.main.ecocraft.client.QuestKeybind;
import com.main.ecocraft.client.QuestOverlay;
import com.main.ecocraft.combat.EcoCombatEvents;
import com.main.ecocraft.network.EcoNetwork;
import com.main.ecocraft.network.packet.BreakProgressC2SPacket;
import com.main.ecocraft.network.packet.QuestRefuseC2SPacket;
import com.main.ecocraft.network.packet.QuestRequestC2SPacket;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;
import com.main.ecocraft.quest.VillagerQuestManager;
import com.main.ecocraft.sound.EcoSounds;
import com.main.ecocraft.world.EcoWorldEffects;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void theModRegistersItsSoundPacketsKeysAndSubscribers() {
        Game game = new Game();
        assertSame(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("ecocraft:killed")), EcoSounds.KILLED.get());
        // Compared as an ordered list, so the same five packets registered in another order would
        // fail.
        assertEquals(List.of(QuestRequestC2SPacket.class, QuestRefuseC2SPacket.class, QuestSyncS2CPacket.class,
                RaiderStatusS2CPacket.class, BreakProgressC2SPacket.class),
                EcoNetwork.CHANNEL.messages.values().stream().map(SimpleChannel.Message::type).toList());
        // 90 and 88 are the KEY_Z and KEY_X codes of InputConstants, for quest and quest refusal.
        assertEquals(List.of(90, 88), List.of(game.key("key.ecocraft.quest").key, game.key("key.ecocraft.quest_refuse").key));
        // QuestKeybind is the only class here expected on the mod event bus; the loop below
        // expects the Forge bus for each of the others.
        assertSame(FMLJavaModLoadingContext.get().getModEventBus(), StandInLauncher.SUBSCRIBERS.get(QuestKeybind.class));
        for (Class<?> subscriber : List.of(CameraHandler.class, EcoHandMotion.class, EcoButtonPolish.class, QuestOverlay.class,
                QuestKeybind.Runtime.class, EcoCombatEvents.class, VillagerQuestManager.class, EcoWorldEffects.class)) {
            // The class name is the failure message, so a miss names the subscriber.
            assertSame(MinecraftForge.EVENT_BUS, StandInLauncher.SUBSCRIBERS.get(subscriber), subscriber.getName());
        }
    }

    @Test
    void aBreakStageSentByTheClientReachesTheServerLevel() {
        Game game = new Game();
        BlockPos pos = new BlockPos(3, 64, -2);
        // No tick runs between the send and the check, so stage 6 must be stored for (3,64,-2)
        // during the send itself.
        EcoNetwork.CHANNEL.sendToServer(new BreakProgressC2SPacket(pos, 6));
        assertEquals(6, game.level.breakProgress.get(pos));
    }
}
