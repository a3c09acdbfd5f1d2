// Stand-in for Forge's OnlyIn.
package net.minecraftforge.api.distmarker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Only on types here; Forge also allows methods and fields.
 */
@Target(ElementType.TYPE)
public @interface OnlyIn {
    Dist value();
}
