// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = TagKey.of("leaves");
    public static final TagKey<Block> f_13106_ = TagKey.of("logs");

    private BlockTags() {
    }
}
