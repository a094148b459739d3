// Stand-in for Minecraft's window (intermediary class_1041): a real GLFW window, with no client API, whose keys go to the keyboard.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_1041 {
	private final long handle;

	public class_1041(class_309 keyboard) {
		if (!GLFW.glfwInit()) {
			throw new IllegalStateException("no display");
		}
		GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
		handle = GLFW.glfwCreateWindow(320, 240, "dropstackkey", 0, 0);
		GLFW.glfwSetKeyCallback(handle, (window, key, scancode, action, mods) -> keyboard.method_1466(window, action, new class_11908(key)));
	}

	public long method_4490() {
		return handle;
	}

	public boolean ctrlDown() {
		return GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
	}
}
