/*
 * Changes ground blocks around server players at a fixed tick interval and around bone-meal
 * targets, through two Forge event handlers. Both handlers call nurtureArea, which samples random
 * columns in a square around a point and passes each one to applyEcoPulse. applyEcoPulse finds the
 * column's top block and works out moisture, shelter and biome flags from its surroundings. It
 * then tries reviveSoil, mossifyStone and deepenForestFloor in that order, stopping at the first
 * that replaces a block, and otherwise may only emit particles. Nothing is kept between calls; all
 * state lives in the level.
 */
package com.main.ecocraft.world;

import com.main.ecocraft.EcoCraft;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = EcoCraft.MODID)
public final class EcoWorldEffects {
    private static final List<Block> SURFACE_GROWTH = List.of(
            Blocks.f_50034_,
            Blocks.f_50035_,
            Blocks.f_152543_,
            Blocks.f_152541_
    );

    private static final List<Block> DEEP_GROWTH = List.of(
            Blocks.f_152543_,
            Blocks.f_50035_,
            Blocks.f_152541_,
            Blocks.f_152542_
    );

    private EcoWorldEffects() {
    }

    /**
     * Natural change: every 200 ticks, a pulse around each server player.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The END phase keeps this to one check per player tick. Each player on a qualifying tick
        // gets a separate pulse, so players standing close together pulse overlapping areas.
        if (event.phase == TickEvent.Phase.END && event.player.m_9236_() instanceof ServerLevel level && level.m_46467_() % 200L == 0L) {
            // Radius 8 spans a 17 by 17 square of columns, sampled 6 times in natural mode, so the
            // dry-biome gate and the 8% particle roll both apply.
            nurtureArea(level, event.player.m_20183_(), 8, 6, false);
        }
    }

    /**
     * Change that a player forces: bone meal used on a block pulses around it.
     */
    @SubscribeEvent
    public static void onBonemeal(BonemealEvent event) {
        if (event.getLevel() instanceof ServerLevel level) {
            // Radius 2 spans a 5 by 5 square with 8 samples. Player-driven mode skips the
            // dry-biome gate and always reaches the hiddenPulse check.
            nurtureArea(level, event.getPos(), 2, 8, true);
        }
    }

    public static void nurtureArea(ServerLevel level, BlockPos center, int radius, int attempts, boolean playerDriven) {
        // Every draw uses the level's own RandomSource, so pulses consume the same sequence as the
        // level.
        RandomSource random = level.f_46441_;
        for (int i = 0; i < attempts; i++) {
            // With draws from 0 to 2*radius, the offset runs from -radius to +radius; for radius
            // 8, a draw of 0 gives -8 and a draw of 16 gives +8. The Y offset stays 0 because
            // findGround replaces the height.
            BlockPos sample = center.m_7918_(
                    random.m_188503_(radius * 2 + 1) - radius,
                    0,
                    random.m_188503_(radius * 2 + 1) - radius
            );

            // Samples are independent, so one column can be picked, and changed, more than once in
            // a single call.
            applyEcoPulse(level, sample, random, playerDriven);
        }

        // These particles appear at the center whether or not any sample changed a block.
        level.m_8767_(ParticleTypes.f_123749_, center.m_123341_() + 0.5, center.m_123342_() + 1.0, center.m_123343_() + 0.5, 10, 1.0, 0.4, 1.0, 0.02);
    }

    public static void applyEcoPulse(ServerLevel level, BlockPos origin, RandomSource random, boolean playerDriven) {
        BlockPos groundPos = findGround(level, origin);
        if (groundPos == null) {
            return;
        }

        BlockState groundState = level.m_8055_(groundPos);
        BlockPos abovePos = groundPos.m_7494_();
        Holder<Biome> biome = level.m_204166_(groundPos);

        // The water scan covers a 9 by 3 by 9 box, so water up to 4 blocks away horizontally and 1
        // block vertically makes the spot damp.
        boolean damp = hasNearbyWater(level, groundPos, 4) || level.m_46758_(abovePos);
        // Needs at least 4 tag matches in the 7 by 3 by 7 box (147 positions) around the block
        // above the ground.
        boolean sheltered = countNearby(level, abovePos, BlockTags.f_13035_, 3) >= 4;
        // Sheltered implies livingCanopy; otherwise 2 matches of the second tag in a 9 by 3 by 9
        // box are enough.
        boolean livingCanopy = sheltered || countNearby(level, groundPos, BlockTags.f_13106_, 4) >= 2;
        // Because damp is included, a damp spot counts as humid even inside a dry biome.
        boolean humidBiome = damp
                || biome.m_203656_(BiomeTags.f_207611_)
                || biome.m_203656_(BiomeTags.f_207609_)
                || biome.m_203656_(BiomeTags.f_207610_);
        boolean dryBiome = biome.m_203656_(BiomeTags.f_215816_) || biome.m_203656_(BiomeTags.f_207607_);

        // Dry biomes only change naturally when water is close; players can still force it.
        if (dryBiome && !damp && !playerDriven) {
            return;
        }

        // Each step returns true only when it replaced a block, so each sample changes at most one
        // block, and earlier steps take priority.
        if (reviveSoil(level, groundPos, abovePos, groundState, damp, livingCanopy)) {
            return;
        }

        if (mossifyStone(level, groundPos, groundState, damp, livingCanopy)) {
            return;
        }

        if (deepenForestFloor(level, groundPos, groundState, damp, sheltered, humidBiome, random)) {
            return;
        }

        // In natural mode, a sample reaches this point and emits particles only 8% of the time,
        // and only in humid spots; it never changes blocks.
        if (playerDriven || random.m_188501_() < 0.08F) {
            if (humidBiome) {
                hiddenPulse(level, abovePos, sheltered);
            }
        }
    }

    private static boolean reviveSoil(ServerLevel level, BlockPos groundPos, BlockPos abovePos, BlockState state, boolean damp, boolean livingCanopy) {
        // If the block above fails m_60795_, no soil change happens here, though deepenForestFloor
        // may still act.
        if (!level.m_8055_(abovePos).m_60795_()) {
            return false;
        }

        if (state.m_60713_(Blocks.f_50493_) || state.m_60713_(Blocks.f_50546_)) {
            // Canopy together with moisture takes priority over spreading from neighbours.
            if (livingCanopy && damp) {
                level.m_46597_(groundPos, Blocks.f_152549_.m_49966_());
                return true;
            }

            // Without moisture, the change can still spread from an f_50440_ within 3 or an
            // f_152544_ within 4 of the ground block.
            if (damp || hasNearbyBlock(level, groundPos, Blocks.f_50440_, 3) || hasNearbyBlock(level, groundPos, Blocks.f_152544_, 4)) {
                level.m_46597_(groundPos, Blocks.f_50440_.m_49966_());
                return true;
            }
        }

        return false;
    }

    private static boolean mossifyStone(ServerLevel level, BlockPos pos, BlockState state, boolean damp, boolean livingCanopy) {
        // Either moisture or canopy is enough; the two replacement pairs never overlap with
        // reviveSoil's targets.
        if (!damp && !livingCanopy) {
            return false;
        }

        if (state.m_60713_(Blocks.f_50652_)) {
            level.m_46597_(pos, Blocks.f_50079_.m_49966_());
            return true;
        }

        if (state.m_60713_(Blocks.f_50222_)) {
            level.m_46597_(pos, Blocks.f_50223_.m_49966_());
            return true;
        }

        return false;
    }

    private static boolean deepenForestFloor(ServerLevel level, BlockPos pos, BlockState state, boolean damp, boolean sheltered, boolean humidBiome, RandomSource random) {
        if (!damp && !sheltered && !humidBiome) {
            return false;
        }

        // Since reviveSoil produces f_50440_, a block can advance over later pulses, with an 18%
        // chance on each eligible pulse.
        if (state.m_60713_(Blocks.f_50440_) && random.m_188501_() < 0.18F) {
            level.m_46597_(pos, Blocks.f_152544_.m_49966_());
            return true;
        }

        // Reached only when reviveSoil declined, for example with no moisture and no qualifying
        // neighbours nearby.
        if (state.m_60713_(Blocks.f_50493_) && sheltered && random.m_188501_() < 0.25F) {
            level.m_46597_(pos, Blocks.f_152549_.m_49966_());
            return true;
        }

        return false;
    }

    private static void hiddenPulse(ServerLevel level, BlockPos pos, boolean sheltered) {
        // Sheltered spots get 4 particles of the first type; other spots get 2 of the second type.
        level.m_8767_(
                sheltered ? ParticleTypes.f_175833_ : ParticleTypes.f_123757_,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 0.4,
                pos.m_123343_() + 0.5,
                sheltered ? 4 : 2,
                0.6,
                0.3,
                0.6,
                0.01
        );
    }

    // Topmost solid block below the heightmap, or null if it sits at the world's bottom.
    private static BlockPos findGround(ServerLevel level, BlockPos origin) {
        BlockPos heightPos = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, origin);
        BlockPos groundPos = heightPos.m_7495_();
        // A position at or below the level's minimum height has no usable ground, so applyEcoPulse
        // skips that sample.
        if (groundPos.m_123342_() <= level.m_141937_()) {
            return null;
        }
        return groundPos;
    }

    private static boolean hasNearbyWater(LevelAccessor level, BlockPos center, int radius) {
        // Checks every position from -radius to +radius in X and Z but only -1 to +1 in Y, and
        // stops at the first match.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_60713_(Blocks.f_49990_)) {
                return true;
            }
        }

        return false;
    }

    private static boolean hasNearbyBlock(LevelAccessor level, BlockPos center, Block target, int radius) {
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_60713_(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the has-checks, this scans the whole box without stopping early, so the callers'
     * thresholds compare against a full count.
     */
    private static int countNearby(LevelAccessor level, BlockPos center, TagKey<Block> tag, int radius) {
        int count = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -1, -radius), center.m_7918_(radius, 1, radius))) {
            if (level.m_8055_(pos).m_204336_(tag)) {
                count++;
            }
        }

        return count;
    }
}
