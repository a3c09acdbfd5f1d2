// Stand-in for Minecraft's Gui: holds the boss bar overlay, created with the mixins applied to it.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraftforge.fml.loading.StandInLauncher;

public class Gui {
    private BossHealthOverlay bossOverlay;

    public BossHealthOverlay m_93090_() {
        if (bossOverlay == null) {
            bossOverlay = StandInLauncher.create(BossHealthOverlay.class);
        }
        return bossOverlay;
    }
}
