package com.main.ecocraft;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Lightweight camera smoothing helper.
 *
 * <p>Each {@link #update(Player, float, boolean)} samples the given player
 * and produces smoothed yaw/pitch/roll/bob values that the rendering layer
 * can consume.</p>
 */
@OnlyIn(Dist.CLIENT)
public final class Camera {
    /**
     * When false, the next update copies the targets straight into the smoothed state instead of
     * easing toward them.
     */
    private boolean initialized;

    private float smoothYaw;
    private float smoothPitch;
    private float smoothRoll;
    private float smoothBob;

    /**
     * These hold a running average of the remaining gap between target and smoothed angle, not the
     * change per step.
     */
    private float yawVelocity;
    private float pitchVelocity;

    /**
     * Advance the camera state by one step.
     *
     * @param player        the local player (may be {@code null} while
     *                      disconnected from a world).
     * @param partialTick   interpolation factor in {@code [0, 1]}.
     * @param firstPerson   whether the current camera mode is first person;
     *                      when false roll/bob are suppressed so third-person
     *                      framing remains stable.
     */
    public void update(Player player, float partialTick, boolean firstPerson) {
        // Clearing the flag means the first sample after the player returns snaps to the current
        // angles instead of easing from stale ones.
        if (player == null) {
            initialized = false;
            return;
        }

        float targetYaw = player.m_5675_(partialTick);
        float targetPitch = player.m_5686_(partialTick);
        float horizontalSpeed = (float) player.m_20184_().m_165924_();

        /* Derive roll from strafing direction and forward lean. Suppressed
         * entirely in third person so we do not introduce unwanted motion. */
        float strafeRoll = player.f_20900_ * -1.6F;
        float lean = player.f_20902_ * 0.45F;
        // targetRoll and targetBob are always 0 outside first person. For example, f_20900_ = 1
        // and f_20902_ = 1 give a raw roll of -1.6 + 0.45 = -1.15.
        float targetRoll = firstPerson ? Mth.m_14036_(strafeRoll + lean, -2.75F, 2.75F) : 0.0F;
        float targetBob = firstPerson ? Mth.m_14036_(horizontalSpeed * 2.8F, 0.0F, 1.85F) : 0.0F;

        float deltaYaw = Mth.m_14177_(targetYaw - this.smoothYaw);
        float deltaPitch = targetPitch - this.smoothPitch;

        // The deltas computed above go unused on this path, and both velocities restart at 0.
        if (!this.initialized) {
            this.smoothYaw = targetYaw;
            this.smoothPitch = targetPitch;
            this.smoothRoll = targetRoll;
            this.smoothBob = targetBob;
            this.yawVelocity = 0.0F;
            this.pitchVelocity = 0.0F;
            this.initialized = true;
            return;
        }

        // Factor 0.22 per call: with velocity 0 and a gap of 10 the result is 2.2, and with the
        // same gap again it is 2.2 + 7.8 * 0.22 ≈ 3.92.
        this.yawVelocity += (deltaYaw - this.yawVelocity) * 0.22F;
        this.pitchVelocity += (deltaPitch - this.pitchVelocity) * 0.22F;

        // Each call closes 18% of the gap (14% for roll), so speed depends on how often update
        // runs. A 20-degree gap moves 3.6.
        this.smoothYaw += deltaYaw * 0.18F;
        this.smoothPitch += deltaPitch * 0.18F;
        this.smoothRoll += (targetRoll - this.smoothRoll) * 0.14F;
        this.smoothBob += (targetBob - this.smoothBob) * 0.18F;
    }

    public float getYaw() {
        return this.smoothYaw;
    }

    public float getPitch() {
        return this.smoothPitch;
    }

    public float getRoll() {
        return this.smoothRoll;
    }

    public float getBob() {
        return this.smoothBob;
    }

    public float getYawVelocity() {
        return this.yawVelocity;
    }

    public float getPitchVelocity() {
        return this.pitchVelocity;
    }
}
