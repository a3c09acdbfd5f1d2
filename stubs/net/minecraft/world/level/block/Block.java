// Stand-in for Minecraft's Block: registered by id; leaves and logs carry their vanilla tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block {
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    public Block(String path) {
        // Tags come from the id suffix here; Minecraft loads block tags from data packs.
        this.tags = path.endsWith("leaves") ? Set.of(BlockTags.f_13035_) : path.endsWith("_log") ? Set.of(BlockTags.f_13106_) : Set.of();
    }

    public BlockState m_49966_() {
        return defaultState;
    }

    public Component m_49954_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return Component.m_237115_("block." + id.namespace() + "." + id.path());
    }
}
