// Stand-in for Minecraft's BossHealthOverlay: the boss bars shown, by id.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
    final Map<UUID, LerpingBossEvent> f_93699_ = new LinkedHashMap<>();
}
