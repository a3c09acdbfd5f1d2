// Stand-in for Minecraft's ParticleTypes: the particles that the mod sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123749_ = new SimpleParticleType();
    public static final SimpleParticleType f_123757_ = new SimpleParticleType();
    public static final SimpleParticleType f_175833_ = new SimpleParticleType();

    private ParticleTypes() {
    }
}
