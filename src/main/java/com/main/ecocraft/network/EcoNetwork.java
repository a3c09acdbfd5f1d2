/*
 * Builds the mod's one SimpleChannel and registers five packet types on it, each with its encode,
 * decode and handle methods. Three of these types go from client to server and two go back.
 * register must run before any packet is sent, because the ids it assigns are what both sides use
 * to tell the types apart.
 */
package com.main.ecocraft.network;

import com.main.ecocraft.EcoCraft;
import com.main.ecocraft.network.packet.BreakProgressC2SPacket;
import com.main.ecocraft.network.packet.QuestRefuseC2SPacket;
import com.main.ecocraft.network.packet.QuestRequestC2SPacket;
import com.main.ecocraft.network.packet.QuestSyncS2CPacket;
import com.main.ecocraft.network.packet.RaiderStatusS2CPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class EcoNetwork {
    /**
     * Both acceptance checks require exactly this string, so a peer reporting any other version is
     * refused.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath(EcoCraft.MODID, "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    private EcoNetwork() {
    }

    public static void register() {
        // Ids are positional, from 0 for QuestRequestC2SPacket to 4 for BreakProgressC2SPacket.
        // Both sides must register in this same order, and inserting an entry shifts every later
        // id.
        int packetId = 0;
        CHANNEL.registerMessage(packetId++,
                QuestRequestC2SPacket.class,
                QuestRequestC2SPacket::encode,
                QuestRequestC2SPacket::decode,
                QuestRequestC2SPacket::handle
        );
        CHANNEL.registerMessage(packetId++,
                QuestRefuseC2SPacket.class,
                QuestRefuseC2SPacket::encode,
                QuestRefuseC2SPacket::decode,
                QuestRefuseC2SPacket::handle
        );
        CHANNEL.registerMessage(packetId++,
                QuestSyncS2CPacket.class,
                QuestSyncS2CPacket::encode,
                QuestSyncS2CPacket::decode,
                QuestSyncS2CPacket::handle
        );
        CHANNEL.registerMessage(packetId++,
                RaiderStatusS2CPacket.class,
                RaiderStatusS2CPacket::encode,
                RaiderStatusS2CPacket::decode,
                RaiderStatusS2CPacket::handle
        );
        // The final id is used without incrementing, since no registration follows.
        CHANNEL.registerMessage(packetId,
                BreakProgressC2SPacket.class,
                BreakProgressC2SPacket::encode,
                BreakProgressC2SPacket::decode,
                BreakProgressC2SPacket::handle
        );
    }
}
