/*
 * Sends a clicked entity id from client to server. handle queues work on the main thread that
 * passes the sending player and the id to VillagerQuestManager.handleQuestRequest.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.quest.VillagerQuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record QuestRequestC2SPacket(int entityId) {
    public static void encode(QuestRequestC2SPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
    }

    public static QuestRequestC2SPacket decode(FriendlyByteBuf buffer) {
        return new QuestRequestC2SPacket(buffer.readInt());
    }

    public static void handle(QuestRequestC2SPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // The queued work does nothing without a sending player.
            if (context.getSender() != null) {
                VillagerQuestManager.handleQuestRequest(context.getSender(), packet.entityId);
            }
        });
        context.setPacketHandled(true);
    }
}
