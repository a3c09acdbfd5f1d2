// Stand-in for Minecraft's PoseStack: keeps its translation and scale.
package com.mojang.blaze3d.vertex;

/**
 * One pose only; Minecraft's PoseStack also pushes and pops poses.
 */
public class PoseStack {
    public double x;
    public double y;
    public double z;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float scaleZ = 1.0F;

    public void m_85837_(double dx, double dy, double dz) {
        x += dx * scaleX;
        y += dy * scaleY;
        z += dz * scaleZ;
    }

    public void m_85841_(float sx, float sy, float sz) {
        scaleX *= sx;
        scaleY *= sy;
        scaleZ *= sz;
    }
}
