// Stand-in for Minecraft's game options (intermediary class_315): the key bindings, kept in options.txt.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.lwjgl.glfw.GLFW;

public class class_315 {
	public final class_304 field_1869 = new class_304("key.drop", GLFW.GLFW_KEY_Q, class_304.class_11900.field_62558);
	public final class_304 field_1822 = new class_304("key.inventory", GLFW.GLFW_KEY_E, class_304.class_11900.field_62558);
	public final class_304[] field_1839 = {field_1869, field_1822};
	private final Path file;

	public class_315(class_310 client, File gameDir) {
		file = gameDir.toPath().resolve("options.txt");
		method_1636();
	}

	// Restores each saved key that differs from the binding's own.
	public void method_1636() {
		try {
			for (String line : Files.readAllLines(file)) {
				String[] pair = line.split(":");
				class_3675.class_306 key = new class_3675.class_306(class_3675.class_307.valueOf(pair[1]), Integer.parseInt(pair[2]));
				for (class_304 binding : field_1839) {
					if (binding.name.equals(pair[0]) && !key.equals(binding.key)) {
						binding.method_1422(key);
					}
				}
			}
		} catch (IOException missing) {
		}
	}

	public void write() {
		try (PrintWriter out = new PrintWriter(file.toFile())) {
			for (class_304 binding : field_1839) {
				// Each line holds the binding name, the type's enum name and the raw code, unlike
				// Minecraft's options.txt, which writes key_ plus the binding name and a
				// translation key.
				out.println(binding.name + ":" + binding.key.method_1442() + ":" + binding.key.method_1444());
			}
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
	}
}
