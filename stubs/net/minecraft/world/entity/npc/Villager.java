// Stand-in for Minecraft's Villager.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Villager extends Mob {
    private final VillagerData data;

    /**
     * Minecraft takes an EntityType, not a profession.
     */
    public Villager(Level level, VillagerProfession profession) {
        super(EntityType.of("villager"), level);
        this.data = new VillagerData(profession);
    }

    public VillagerData m_7141_() {
        return data;
    }
}
