// Stand-in for Minecraft's ItemCooldowns: the ticks of cooldown set per item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    public final Map<Item, Integer> ticks = new HashMap<>();

    public void m_41524_(Item item, int duration) {
        ticks.put(item, duration);
    }
}
