// The stand-in game's key-binds screen: a digit picks a binding, the next key binds it.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class KeyBindsScreen extends class_437 {
	private final class_315 options = class_310.method_1551().field_1690;
	private class_304 picked;

	public KeyBindsScreen() {
		for (int i = 0; i < options.field_1839.length; i++) {
			System.out.println((i + 1) + ". " + options.field_1839[i].name + ": " + options.field_1839[i].method_16007().getString());
		}
	}

	@Override
	public boolean method_25404(class_11908 input) {
		int index = input.comp_4795() - GLFW.GLFW_KEY_1;
		if (picked != null) {
			// Any key binds here, Escape included, whereas Minecraft's key-binds screen unbinds
			// the picked binding on Escape.
			picked.method_1422(new class_3675.class_306(class_3675.class_307.field_1668, input.comp_4795()));
			options.write();
			System.out.println(picked.name + ": " + picked.method_16007().getString());
			class_310.method_1551().field_1755 = null;
		} else if (index >= 0 && index < options.field_1839.length) {
			picked = options.field_1839[index];
		} else {
			return super.method_25404(input);
		}
		return true;
	}
}
