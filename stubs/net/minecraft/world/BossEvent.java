// Stand-in for Minecraft's BossEvent: a boss bar with a name.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public class BossEvent {
    private Component name;

    public BossEvent(Component name) {
        this.name = name;
    }

    public Component m_18861_() {
        return name;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }
}
