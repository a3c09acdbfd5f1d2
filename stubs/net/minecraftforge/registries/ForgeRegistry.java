// Stand-in for Forge's ForgeRegistry: ids and objects both ways; every minecraft: id names a vanilla object.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new HashMap<>();
    private final Function<String, V> vanilla;
    private final String defaultPath;

    public ForgeRegistry(Function<String, V> vanilla, String defaultPath) {
        this.vanilla = vanilla;
        this.defaultPath = defaultPath;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        V value = byId.get(id);
        // An unknown minecraft: id creates and registers a new object here, while Forge returns
        // the default or null.
        if (value == null && id.namespace().equals("minecraft")) {
            value = vanilla.apply(id.path());
            register(id, value);
        } else if (value == null && defaultPath != null) {
            value = getValue(new ResourceLocation(defaultPath));
        }
        return value;
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return byId.keySet();
    }
}
