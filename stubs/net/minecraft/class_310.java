// Stand-in for the Minecraft client (intermediary class_310): options first, then the window; each tick handles the keys.
package net.minecraft;

import java.io.File;

import org.lwjgl.glfw.GLFW;

public class class_310 {
	private static class_310 instance;
	public final File gameDir;
	public final class_309 keyboard = new class_309();
	public final class_315 field_1690;
	private final class_1041 window;
	public class_746 field_1724 = new class_746();
	public class_437 field_1755;

	public class_310(File gameDir) {
		instance = this;
		this.gameDir = gameDir;
		gameDir.mkdirs();
		field_1690 = new class_315(this, gameDir);
		window = new class_1041(keyboard);
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}

	public void method_1508() {
		while (field_1690.field_1822.method_1436()) {
			field_1755 = new class_465();
		}
		// Drop presses go straight to the player here, while Minecraft skips spectators and swings
		// the hand after a drop.
		while (field_1690.field_1869.method_1436()) {
			field_1724.method_7290(window.ctrlDown());
		}
	}

	public static void main(String[] args) {
		class_310 client = new class_310(new File(args[0]));
		while (!GLFW.glfwWindowShouldClose(client.window.method_4490())) {
			GLFW.glfwWaitEventsTimeout(0.05);
			client.method_1508();
		}
		GLFW.glfwTerminate();
	}
}
