// Stand-in for Minecraft's Raid: where it is centred.
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public record Raid(BlockPos center) {
}
