// Stand-in for Minecraft's StructureManager: the structures placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public final List<StructureStart> starts = new ArrayList<>();

    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        for (StructureStart start : starts) {
            // Tests the whole box only; Minecraft also needs the position inside one of the
            // structure's pieces.
            if (start.structure().equals(structure)
                    && pos.x() >= start.min().x() && pos.x() <= start.max().x()
                    && pos.y() >= start.min().y() && pos.y() <= start.max().y()
                    && pos.z() >= start.min().z() && pos.z() <= start.max().z()) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}
