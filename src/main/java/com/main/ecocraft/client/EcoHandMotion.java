/*
 * Adds a small sway and zoom to the first-person held item each time a hand is rendered. The sway
 * is scaled by the smoothed yaw and pitch velocities that CameraHandler exposes, and by whether
 * the crosshair rests on something.
 */
package com.main.ecocraft.client;

import com.main.ecocraft.CameraHandler;
import com.main.ecocraft.EcoCraft;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID, value = Dist.CLIENT)
public final class EcoHandMotion {
    private EcoHandMotion() {
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        // A null player, any non-first-person camera and an empty stack (per m_41619_) leave the
        // pose untouched.
        if (minecraft.f_91074_ == null || minecraft.f_91066_.m_92176_() != CameraType.FIRST_PERSON || event.getItemStack().m_41619_()) {
            return;
        }
        PoseStack poseStack = event.getPoseStack();
        float time = minecraft.f_91074_.f_19797_ + event.getPartialTick();
        // The absolute velocities are summed and capped at 1, so yaw 4 and pitch -2 give 0.6.
        float movement = Math.min(1.0F, (Math.abs(CameraHandler.getYawVelocity()) + Math.abs(CameraHandler.getPitchVelocity())) / 10.0F);
        float target = minecraft.f_91077_ != null && minecraft.f_91077_.m_6662_() != HitResult.Type.MISS ? 1.0F : 0.0F;
        // The off hand runs 1.7 radians out of phase, so the two hands do not sway in step.
        float phase = event.getHand() == InteractionHand.MAIN_HAND ? 0.0F : 1.7F;
        // Idle sway grows with camera movement and when aiming at something
        float intensity = 0.0028F * (0.45F + movement + target * 0.35F);
        poseStack.m_85837_(Math.sin(time * 0.55F + phase) * intensity, Math.cos(time * 0.42F + phase) * intensity * 0.35F, 0.0D);
        // A non-miss hit enlarges the item by 1.8 percent; otherwise the scale stays 1.
        float scale = 1.0F + target * 0.018F;
        poseStack.m_85841_(scale, scale, scale);
    }
}
