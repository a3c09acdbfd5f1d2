// Stand-in for Forge's ForgeRegistries: the registries that the mod reads.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;

/**
 * Only six registries, each building minecraft: objects on demand from these lambdas, while
 * Forge's registries hold fixed vanilla entries.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(path -> new Item(), "air");
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Block::new, "air");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(path -> new EntityType<>(EntityType.FACTORIES.get(path)), null);
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = new ForgeRegistry<>(path -> new VillagerProfession(), null);
    public static final IForgeRegistry<Potion> POTIONS = new ForgeRegistry<>(path -> new Potion(), null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(path -> SoundEvent.m_262824_(new ResourceLocation(path)), null);

    private ForgeRegistries() {
    }
}
