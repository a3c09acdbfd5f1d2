/*
 * Checks the eco pulse, which turns soil and stone into greener blocks when their surroundings
 * allow, called directly and driven by ticks or bone meal. Direct calls pass LUCKY so the outcome
 * rests on the block rules rather than chance, while tick tests bound their loops and stop once
 * the block changes.
 */
package com.main.ecocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.main.ecocraft.world.EcoWorldEffects;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.BonemealEvent;

import org.junit.jupiter.api.Test;

class WorldTest {
    /**
     * Rolls that always pass.
     */
    private static final RandomSource LUCKY = new RandomSource(0L) {
        @Override
        public float m_188501_() {
            return 0.0F;
        }
    };

    private static BlockPos put(ServerLevel level, int x, int y, int z, String block) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_46597_(pos, Game.block(block).m_49966_());
        return pos;
    }

    /**
     * The pulse centre is 20 blocks above the ground block; the result is whatever block sits at
     * ground afterwards.
     */
    private static Block pulse(ServerLevel level, BlockPos ground, boolean playerDriven) {
        EcoWorldEffects.applyEcoPulse(level, ground.m_7918_(0, 20, 0), LUCKY, playerDriven);
        return level.m_8055_(ground).m_60734_();
    }

    /**
     * Dirt at y -1 under the player, water beside it and four leaves above.
     */
    private static BlockPos shelteredDampDirt(ServerLevel level) {
        // Water sits beside the dirt at its height; the leaves sit at y 1, two above the dirt, on
        // its four sides rather than straight over it.
        put(level, 1, -1, 0, "minecraft:water");
        for (int[] side : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            put(level, side[0], 1, side[1], "minecraft:oak_leaves");
        }
        return put(level, 0, -1, 0, "minecraft:dirt");
    }

    @Test
    void aPulseChangesTheFirstBlockThatItsRulesAllow() {
        ServerLevel level = new Game().level;
        assertEquals(Game.block("minecraft:rooted_dirt"), pulse(level, shelteredDampDirt(level), false));
        // Blocks from earlier steps stay in the level as neighbours; water beside open dirt at
        // (20,64,20) gives grass instead of rooted dirt.
        put(level, 21, 64, 20, "minecraft:water");
        assertEquals(Game.block("minecraft:grass_block"), pulse(level, put(level, 20, 64, 20, "minecraft:dirt"), false));
        assertEquals(Game.block("minecraft:mossy_cobblestone"), pulse(level, put(level, 20, 64, 21, "minecraft:cobblestone"), false));
        assertEquals(Game.block("minecraft:mossy_stone_bricks"), pulse(level, put(level, 20, 64, 22, "minecraft:stone_bricks"), false));
        assertEquals(Game.block("minecraft:moss_block"), pulse(level, put(level, 20, 64, 19, "minecraft:grass_block"), false));

        level.biome = new Holder<Biome>(new Biome(), Set.of(BiomeTags.f_207611_));
        // With that biome tag a player-driven pulse leaves stone unchanged, and the level's whole
        // particle list must equal this one particle.
        assertEquals(Game.block("minecraft:stone"), pulse(level, put(level, 40, 64, 40, "minecraft:stone"), true));
        assertEquals(List.of(ParticleTypes.f_123757_), level.particles);
    }

    @Test
    void naturalPulsesReviveTheSoilAroundAPlayer() {
        Game game = new Game();
        BlockPos dirt = shelteredDampDirt(game.level);
        // Calls tick with 200, 400 and so on up to 80,000, stopping at the first change.
        for (int pulse = 1; pulse <= 400 && game.level.m_8055_(dirt).m_60713_(Game.block("minecraft:dirt")); pulse++) {
            game.tick(pulse * 200L);
        }
        assertEquals(Game.block("minecraft:rooted_dirt"), game.level.m_8055_(dirt).m_60734_());
    }

    @Test
    void boneMealForcesDrySoilThatNaturalPulsesLeave() {
        Game game = new Game();
        game.level.biome = new Holder<Biome>(new Biome(), Set.of(BiomeTags.f_207607_));
        put(game.level, 1, -1, 0, "minecraft:grass_block");
        BlockPos dirt = put(game.level, 0, -1, 0, "minecraft:dirt");
        for (int pulse = 1; pulse <= 100; pulse++) {
            game.tick(pulse * 200L);
        }
        // With grass beside it and no water, 100 natural steps must leave the dirt unchanged in
        // this biome.
        assertTrue(game.level.m_8055_(dirt).m_60713_(Game.block("minecraft:dirt")));
        // Up to 50 bone meal events, stopping at the first change.
        for (int use = 0; use < 50 && game.level.m_8055_(dirt).m_60713_(Game.block("minecraft:dirt")); use++) {
            Game.post(new BonemealEvent(game.player, game.level, dirt));
        }
        assertEquals(Game.block("minecraft:grass_block"), game.level.m_8055_(dirt).m_60734_());
    }
}
