// Stand-in for Minecraft's VillagerData: only the profession.
package net.minecraft.world.entity.npc;

public record VillagerData(VillagerProfession profession) {
    public VillagerProfession m_35571_() {
        return profession;
    }
}
