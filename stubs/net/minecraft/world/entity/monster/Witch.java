// Stand-in for Minecraft's Witch.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Witch extends Monster {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public Witch(Level level) {
        super(EntityType.f_20495_, level);
    }
}
