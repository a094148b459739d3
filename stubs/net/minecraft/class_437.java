// Stand-in for Minecraft's screen (intermediary class_437): Escape closes it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_437 {
	public boolean method_25404(class_11908 input) {
		if (input.comp_4795() != GLFW.GLFW_KEY_ESCAPE) {
			return false;
		}
		class_310.method_1551().field_1755 = null;
		return true;
	}
}
