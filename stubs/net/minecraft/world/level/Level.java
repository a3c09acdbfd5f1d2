// Stand-in for Minecraft's Level: blocks in a map (unset is air), entities in a list, game time in a field.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public class Level implements LevelAccessor {
    private final boolean clientSide;
    protected final MinecraftServer server;
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final Map<BlockPos, Integer> breakProgress = new HashMap<>();
    public Holder<Biome> biome = new Holder<>(new Biome(), Set.of());
    public RandomSource f_46441_ = new RandomSource(0L);
    public long gameTime;
    public boolean raining;

    public Level(boolean clientSide, MinecraftServer server) {
        this.clientSide = clientSide;
        this.server = server;
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public long m_46467_() {
        return gameTime;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Any unset position gives air here, even outside build height, where Minecraft gives void
        // air.
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public boolean m_46758_(BlockPos pos) {
        // Ignores sky access and biome, unlike Minecraft, which checks both and uses the
        // motion-blocking heightmap.
        return raining && pos.y() >= m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos).y();
    }

    public int m_141937_() {
        return -64;
    }

    /**
     * Ignores the type and counts every block but air and leaves, even grass and ferns, which
     * Minecraft's motion-blocking heightmaps skip.
     */
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        int top = m_141937_();
        for (Map.Entry<BlockPos, BlockState> block : blocks.entrySet()) {
            BlockPos at = block.getKey();
            if (at.x() == pos.x() && at.z() == pos.z() && at.y() >= top
                    && !block.getValue().m_60795_() && !block.getValue().m_204336_(BlockTags.f_13035_)) {
                top = at.y() + 1;
            }
        }
        return new BlockPos(pos.x(), top, pos.z());
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(entity -> entity.m_19879_() == id).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().intersects(area) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, entity -> true);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void m_6801_(int breakerId, BlockPos pos, int progress) {
        breakProgress.put(pos, progress);
    }
}
