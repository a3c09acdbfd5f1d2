// Stand-in for Minecraft's WanderingTrader.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public WanderingTrader(Level level) {
        super(EntityType.of("wandering_trader"), level);
    }
}
