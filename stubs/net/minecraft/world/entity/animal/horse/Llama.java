// Stand-in for Minecraft's Llama.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Llama extends Mob {
    /**
     * Minecraft's constructor also takes an EntityType.
     */
    public Llama(Level level) {
        super(EntityType.of("llama"), level);
    }
}
