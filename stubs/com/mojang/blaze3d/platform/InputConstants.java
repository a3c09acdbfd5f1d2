// Stand-in for Minecraft's InputConstants: the GLFW key codes that the mod names.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_X = 88;
    public static final int KEY_Z = 90;

    private InputConstants() {
    }
}
