package com.main.ecocraft.network.packet;

import com.main.ecocraft.quest.VillagerQuestManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record QuestRefuseC2SPacket() {
    public static void encode(QuestRefuseC2SPacket packet, FriendlyByteBuf buffer) {
        // No fields: the packet itself is the request.
    }

    public static QuestRefuseC2SPacket decode(FriendlyByteBuf buffer) {
        return new QuestRefuseC2SPacket();
    }

    public static void handle(QuestRefuseC2SPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // Runs on the main thread through enqueueWork. A null sender skips the refusal.
        context.enqueueWork(() -> {
            if (context.getSender() != null) {
                VillagerQuestManager.refuseActiveQuest(context.getSender());
            }
        });
        context.setPacketHandled(true);
    }
}
