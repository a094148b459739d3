// Stand-in for Minecraft's keyboard (intermediary class_309): a key goes to the open screen, else to its bindings; O opens the key binds.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_309 {
	public void method_1466(long window, int action, class_11908 input) {
		class_310 client = class_310.method_1551();
		if (action == GLFW.GLFW_RELEASE) {
			return;
		}
		if (client.field_1755 != null) {
			client.field_1755.method_25404(input);
		} else if (input.comp_4795() == GLFW.GLFW_KEY_O) {
			client.field_1755 = new KeyBindsScreen();
		} else if (action == GLFW.GLFW_PRESS) {
			for (class_304 binding : client.field_1690.field_1839) {
				if (binding.method_1417(input)) {
					binding.presses++;
				}
			}
		}
	}
}
