// Stand-in for Minecraft's IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public IronGolem(Level level) {
        super(EntityType.of("iron_golem"), level);
    }
}
