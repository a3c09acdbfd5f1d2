package com.main.ecocraft;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT)
public final class CameraHandler {
    /**
     * There is one shared instance, so every static getter reads the state left by the last update
     * call.
     */
    private static final Camera ECO_CAMERA = new Camera();

    private CameraHandler() {
    }

    /**
     * Sample the current client player and advance the smoothed camera.
     */
    public static void update(Minecraft mc, float partialTick) {
        LocalPlayer player = mc.f_91074_;
        // A null player, as between worlds, clears the smoothing state, so the first sample in the
        // next world snaps to its angles instead of easing from the last world's.
        if (player == null) {
            ECO_CAMERA.update(null, partialTick, false);
            return;
        }
        boolean firstPerson = mc.f_91066_.m_92176_() == CameraType.FIRST_PERSON;
        ECO_CAMERA.update(player, partialTick, firstPerson);
    }

    /**
     * Advances the camera once a rendered frame, before the frame's camera angles are computed.
     */
    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            update(Minecraft.m_91087_(), event.renderTickTime);
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) {
            return;
        }
        // Other camera modes keep the vanilla angles entirely.
        if (mc.f_91066_.m_92176_() != CameraType.FIRST_PERSON) {
            return;
        }

        /* Apply smoothed angles and fold our smoothed roll on top of
         * whatever vanilla provided. */
        event.setYaw(ECO_CAMERA.getYaw());
        // This handler does not advance the camera. It applies whatever the last update left.
        event.setPitch(ECO_CAMERA.getPitch());
        // Yaw and pitch are replaced, but roll is added to the event's own value.
        event.setRoll(event.getRoll() + ECO_CAMERA.getRoll());
    }

    public static float getYawVelocity() {
        return ECO_CAMERA.getYawVelocity();
    }

    public static float getPitchVelocity() {
        return ECO_CAMERA.getPitchVelocity();
    }

    public static float getBob() {
        return ECO_CAMERA.getBob();
    }
}
