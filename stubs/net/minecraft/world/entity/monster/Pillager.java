// Stand-in for Minecraft's Pillager.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Pillager extends Monster {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public Pillager(Level level) {
        super(EntityType.f_20513_, level);
    }
}
