// Stand-in for Forge's VanillaGuiOverlay: the crosshair.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only CROSSHAIR, unlike Forge's many overlays.
 */
public enum VanillaGuiOverlay {
    CROSSHAIR("crosshair");

    private final ResourceLocation id;

    VanillaGuiOverlay(String id) {
        this.id = new ResourceLocation(id);
    }

    public ResourceLocation id() {
        return id;
    }
}
