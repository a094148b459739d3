/*
 * Holds the single shared class_304 instance for the drop-stack action, defaulting to the G key.
 */
package dev.openai.dropstackkey;

import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public final class DropStackKeybind {
	public static final class_304 DROP_STACK_KEY = new class_304(
			"key.dropstackkey.drop_stack",
			GLFW.GLFW_KEY_G,
			class_304.class_11900.field_62558
	);

	private DropStackKeybind() {
	}
}
