// Stand-in for Minecraft's Button: position, size, and the visible, active and hovered flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public class Button implements GuiEventListener {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    public boolean f_93624_ = true;
    public boolean f_93623_ = true;
    public boolean hovered;

    public Button(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * The hovered flag is only ever set by hand here, while Minecraft updates it from the mouse on
     * each render.
     */
    public boolean m_198029_() {
        return hovered;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }
}
