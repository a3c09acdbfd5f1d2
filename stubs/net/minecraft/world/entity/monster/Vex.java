// Stand-in for Minecraft's Vex.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public Vex(Level level) {
        super(EntityType.of("vex"), level);
    }
}
