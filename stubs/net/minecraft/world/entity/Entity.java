// Stand-in for Minecraft's Entity: a type, a level, a position and the entity's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final int id = ++nextId;
    private final CompoundTag persistentData = new CompoundTag();
    /**
     * Seeded from the entity id, unlike Minecraft's entity randomness.
     */
    private final RandomSource random = new RandomSource(id);
    protected UUID uuid = UUID.randomUUID();
    protected final Level level;
    public double x;
    public double y;
    public double z;
    public float yRot;
    public float xRot;
    public Vec3 deltaMovement = Vec3.ZERO;
    public boolean onGround = true;
    public boolean sprinting;
    public int f_19797_;
    public float f_19789_;
    public int f_19802_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource m_217043_() {
        return random;
    }

    /**
     * Always the type's name here, while Minecraft returns a custom name first when one is set.
     */
    public Component m_5446_() {
        return type.m_20676_();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Every entity gets a box 0.6 wide and 1.8 tall here, while Minecraft sizes it from the
     * entity's dimensions.
     */
    public AABB m_20191_() {
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    public float m_20270_(Entity other) {
        Vec3 gap = m_20182_().m_82546_(other.m_20182_());
        return (float) Math.sqrt(gap.m_82526_(gap));
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float m_146908_() {
        return yRot;
    }

    /**
     * partialTick is ignored, whereas Minecraft interpolates from the previous tick's rotation.
     */
    public float m_5675_(float partialTick) {
        return yRot;
    }

    public float m_5686_(float partialTick) {
        return xRot;
    }

    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_5997_(double dx, double dy, double dz) {
        deltaMovement = new Vec3(deltaMovement.f_82479_ + dx, deltaMovement.f_82480_ + dy, deltaMovement.f_82481_ + dz);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20142_() {
        return sprinting;
    }
}
