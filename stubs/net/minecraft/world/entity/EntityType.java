// Stand-in for Minecraft's EntityType: registered by id, creating the mobs that can be spawned.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final Map<String, Function<Level, Entity>> FACTORIES = Map.of(
            "pillager", Pillager::new, "vindicator", Vindicator::new, "witch", Witch::new, "evoker", Evoker::new);

    public static final EntityType<Pillager> f_20513_ = of("pillager");
    public static final EntityType<Vindicator> f_20493_ = of("vindicator");
    public static final EntityType<Witch> f_20495_ = of("witch");
    public static final EntityType<Evoker> f_20568_ = of("evoker");

    private final Function<Level, Entity> factory;

    public EntityType(Function<Level, Entity> factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityType<T> of(String id) {
        return (EntityType<T>) ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id));
    }

    @SuppressWarnings("unchecked")
    public T m_20615_(Level level) {
        return factory == null ? null : (T) factory.apply(level);
    }

    public String m_147048_() {
        return ForgeRegistries.ENTITY_TYPES.getKey(this).path();
    }

    /**
     * The key always uses the minecraft namespace, whereas Minecraft uses the type's own
     * namespace.
     */
    public Component m_20676_() {
        return Component.m_237115_("entity.minecraft." + m_147048_());
    }
}
