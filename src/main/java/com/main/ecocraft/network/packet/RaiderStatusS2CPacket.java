/*
 * Carries the raider status from server to client and copies it into RaiderClientState. encode and
 * decode must keep one field order: two flags, four ints, the status and praise Components, then
 * triggerFlash. Any mismatch shifts every later read. handle queues RaiderClientState.apply on the
 * main thread, where a blank praise leaves a running praise and its countdown alone.
 */
package com.main.ecocraft.network.packet;

import com.main.ecocraft.client.RaiderClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.NetworkEvent;

public record RaiderStatusS2CPacket(boolean candidate,
                                    boolean trusted,
                                    int level,
                                    int exp,
                                    int expToNext,
                                    int kills,
                                    Component status,
                                    Component praise,
                                    boolean triggerFlash) {
    public static void encode(RaiderStatusS2CPacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.candidate);
        buffer.writeBoolean(packet.trusted);
        buffer.writeInt(packet.level);
        buffer.writeInt(packet.exp);
        buffer.writeInt(packet.expToNext);
        buffer.writeInt(packet.kills);
        buffer.m_130083_(packet.status);
        buffer.m_130083_(packet.praise);
        buffer.writeBoolean(packet.triggerFlash);
    }

    /**
     * The constructor arguments follow the record component order, which is also the write order
     * in encode.
     */
    public static RaiderStatusS2CPacket decode(FriendlyByteBuf buffer) {
        return new RaiderStatusS2CPacket(
                buffer.readBoolean(),
                buffer.readBoolean(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.readInt(),
                buffer.m_130238_(),
                buffer.m_130238_(),
                buffer.readBoolean()
        );
    }

    public static void handle(RaiderStatusS2CPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The update is queued, not applied directly, so the static client fields change on the
        // main thread and not on the network thread.
        context.enqueueWork(() -> RaiderClientState.apply(
                packet.candidate,
                packet.trusted,
                packet.level,
                packet.exp,
                packet.expToNext,
                packet.kills,
                packet.status,
                packet.praise,
                packet.triggerFlash
        ));
        context.setPacketHandled(true);
    }
}
