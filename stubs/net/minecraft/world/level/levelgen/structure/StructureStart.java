// Stand-in for Minecraft's StructureStart: a placed structure and its bounds.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;

public record StructureStart(ResourceKey<Structure> structure, BlockPos min, BlockPos max) {
    public static final StructureStart INVALID_START = new StructureStart(null, null, null);

    public boolean m_73603_() {
        return structure != null;
    }
}
