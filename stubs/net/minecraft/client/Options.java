// Stand-in for Minecraft's Options: camera type, hidden GUI and the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public CameraType cameraType = CameraType.FIRST_PERSON;
    public boolean f_92062_;

    public CameraType m_92176_() {
        return cameraType;
    }
}
