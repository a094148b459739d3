/*
 * Stores the one setting of which modifier key (none, Ctrl, Shift or Alt) must be held for the
 * drop-stack binding, as JSON in dropstackkey.json in the Fabric config directory. loadIfNeeded
 * reads it once and creates the file from the current value if it is absent. save writes the
 * current value back. isModifierSatisfied polls GLFW for the left or right key of the chosen kind.
 * The public static modifier field is shared state that the mixins read and assign directly.
 */
package dev.openai.dropstackkey;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public final class DropStackKeyConfig {
	public enum Modifier {
		NONE,
		CTRL,
		SHIFT,
		ALT,
	}

	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("dropstackkey.json");

	public static Modifier modifier = Modifier.NONE;
	private static boolean loaded = false;

	private DropStackKeyConfig() {
	}

	public static void loadIfNeeded() {
		if (loaded) {
			return;
		}

		// The flag is set before reading, so a failed load is not retried and later calls keep
		// whatever the first call left.
		loaded = true;

		try {
			if (Files.exists(CONFIG_PATH)) {
				Data data = GSON.fromJson(Files.readString(CONFIG_PATH), Data.class);
				if (data != null && data.modifier != null) {
					// Case and surrounding spaces are ignored, so " shift " becomes SHIFT. An
					// unknown name throws IllegalArgumentException, which falls back to NONE
					// below.
					modifier = Modifier.valueOf(data.modifier.trim().toUpperCase());
				}
			} else {
				save();
			}
		} catch (IOException | IllegalArgumentException | JsonParseException exception) {
			modifier = Modifier.NONE;
		}
	}

	public static void save() {
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			Data data = new Data();
			data.modifier = modifier.name();
			Files.writeString(CONFIG_PATH, GSON.toJson(data));
		} catch (IOException ignored) {
		}
	}

	public static boolean isModifierSatisfied() {
		return switch (modifier) {
			case NONE -> true;
			case CTRL -> isEitherKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL, GLFW.GLFW_KEY_RIGHT_CONTROL);
			case SHIFT -> isEitherKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_SHIFT);
			case ALT -> isEitherKeyDown(GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_RIGHT_ALT);
		};
	}

	private static boolean isEitherKeyDown(int leftKeyCode, int rightKeyCode) {
		long windowHandle = class_310.method_1551().method_22683().method_4490();
		return GLFW.glfwGetKey(windowHandle, leftKeyCode) == GLFW.GLFW_PRESS
				|| GLFW.glfwGetKey(windowHandle, rightKeyCode) == GLFW.GLFW_PRESS;
	}

	private static final class Data {
		String modifier;
	}
}
