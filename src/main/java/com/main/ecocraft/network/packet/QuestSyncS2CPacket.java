/*
 * Carries the server's full view of the active quest to the client, where the handler writes it
 * into QuestClientState on the client's main thread. The six record fields travel in declaration
 * order, with booleans as single bytes and the objective list as a length-prefixed run of
 * components.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.client.QuestClientState;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

/**
 * Full snapshot of the active quest. Receiving one replaces the client's quest state.
 */
public record QuestSyncS2CPacket(boolean hasQuest,
                                 Component title,
                                 List<Component> objectives,
                                 Component reward,
                                 boolean complete,
                                 Component prompt) {
    /**
     * The objectives go as a count followed by each line, and the write order must match decode.
     */
    public static void encode(QuestSyncS2CPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.hasQuest);
        buffer.m_130083_(packet.title);
        buffer.writeInt(packet.objectives.size());
        for (Component objective : packet.objectives) {
            buffer.m_130083_(objective);
        }
        buffer.m_130083_(packet.reward);
        buffer.writeBoolean(packet.complete);
        buffer.m_130083_(packet.prompt);
    }

    public static QuestSyncS2CPacket decode(FriendlyByteBuf buffer) {
        boolean hasQuest = buffer.readBoolean();
        Component title = buffer.m_130238_();
        // A count of 0 gives an empty list, so a quest with no objectives still round-trips.
        int count = buffer.readInt();
        List<Component> objectives = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            objectives.add(buffer.m_130238_());
        }
        // Java evaluates arguments left to right, so reward, complete and prompt are read in the
        // order encode wrote them; changing the constructor's parameter order would break this.
        return new QuestSyncS2CPacket(hasQuest, title, objectives, buffer.m_130238_(), buffer.readBoolean(), buffer.m_130238_());
    }

    public static void handle(QuestSyncS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The decoded list object itself becomes QuestClientState.objectives.
        context.enqueueWork(() -> QuestClientState.apply(
                packet.hasQuest,
                packet.title,
                packet.objectives,
                packet.reward,
                packet.complete,
                packet.prompt
        ));
        context.setPacketHandled(true);
    }
}
