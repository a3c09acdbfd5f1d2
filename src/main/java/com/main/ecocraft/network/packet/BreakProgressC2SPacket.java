/*
 * Client-to-server message that pairs a block position with an int break stage. Encode and decode
 * must keep the same field order, and the handler defers its level call to the server thread.
 */
package com.main.ecocraft.network.packet;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * A break stage that the client shows at a block position, passed on to the sender's level.
 */
public record BreakProgressC2SPacket(BlockPos pos, int stage) {
    /**
     * Position first, then the stage as a plain int; decode reads them back in this order.
     */
    public static void encode(BreakProgressC2SPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.writeInt(packet.stage);
    }

    public static BreakProgressC2SPacket decode(FriendlyByteBuf buffer) {
        return new BreakProgressC2SPacket(buffer.m_130135_(), buffer.readInt());
    }

    public static void handle(BreakProgressC2SPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            // With no sending player there is no level to pass the stage to, so nothing happens.
            if (context.getSender() != null) {
                context.getSender().m_9236_().m_6801_(context.getSender().m_19879_(), packet.pos, packet.stage);
            }
        });
        context.setPacketHandled(true);
    }
}
