// Stand-in for Minecraft's MobEffects: the effect that the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19594_ = new MobEffect();

    private MobEffects() {
    }
}
