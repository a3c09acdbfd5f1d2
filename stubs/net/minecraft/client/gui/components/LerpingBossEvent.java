// Stand-in for Minecraft's LerpingBossEvent: a boss bar on the client.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(Component name) {
        super(name);
    }
}
