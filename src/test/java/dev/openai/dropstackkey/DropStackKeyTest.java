package dev.openai.dropstackkey;

import static net.minecraft.class_3675.class_307.field_1668;
import static net.minecraft.class_3675.class_307.field_1672;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.stub.StubLoader;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

// Each job runs on the stand-in game in a fresh loader from the start; keys are real X key events.
public class DropStackKeyTest {
	@TempDir
	Path dir;

	/**
	 * Each call builds a new loader, so the client, the binding and the config start from scratch,
	 * and the class named here is the copy Mixin transformed.
	 */
	private Object inGame(String job) throws Throwable {
		try {
			return StubLoader.newLoader().loadClass(getClass().getName()).getMethod(job, Path.class).invoke(null, dir);
		} catch (InvocationTargetException failure) {
			// This rethrows the job's own failure instead of the reflection wrapper.
			throw failure.getCause();
		} finally {
			// The held modifiers are released even when a job fails, so the next job does not
			// start with Ctrl down.
			new ProcessBuilder("xdotool", "keyup", "Control_L", "Shift_L", "Alt_L", "Shift_R").start().waitFor();
			GLFW.glfwTerminate();
		}
	}

	// Starts the game and waits until its window reads a held key.
	private static class_310 start(Path dir) throws Exception {
		class_310 game = new class_310(dir.toFile());
		// This gives up to 50 tries of about 200 ms each until the window has focus.
		for (int i = 0; i < 50 && GLFW.glfwGetKey(game.method_22683().method_4490(), GLFW.GLFW_KEY_RIGHT_SHIFT) == 0; i++) {
			keys(game, "keydown Shift_R");
		}
		// Shift_R is released before any job runs, so it never acts as a held modifier.
		keys(game, "keyup Shift_R");
		return game;
	}

	// Sends the keys, lets GLFW read them and runs a tick; returns what the player still holds.
	private static int keys(class_310 game, String xdotool) throws Exception {
		new ProcessBuilder(("xdotool " + xdotool).split(" ")).start().waitFor();
		// This gives X time to deliver the events before GLFW polls them.
		Thread.sleep(200);
		GLFW.glfwPollEvents();
		game.method_1508();
		return game.field_1724.count;
	}

	@Test
	void dropKeys() throws Throwable {
		inGame("drops");
	}

	public static Object drops(Path dir) throws Exception {
		class_310 game = start(dir);
		// In the world Ctrl+Q drops one; G drops nothing when a screen opens in the same tick.
		assertEquals(63, keys(game, "keydown Control_L key q keyup Control_L"));
		assertEquals(63, keys(game, "key e g"));
		// In the inventory Ctrl+Q throws one, G the whole stack.
		assertEquals(62, keys(game, "keydown Control_L key q keyup Control_L"));
		assertEquals(0, keys(game, "key g"));
		return null;
	}

	@Test
	void rebindWithCtrlOutlivesRestart() throws Throwable {
		inGame("rebind");
		// This second job runs in a new loader on the same dir, so it sees only the options.txt
		// that rebind saved.
		inGame("restarted");
	}

	public static Object rebind(Path dir) throws Exception {
		class_310 game = start(dir);
		// Ctrl alone is swallowed, so the binding picked with 3 waits for H.
		keys(game, "key o 3 keydown Control_L key h");
		assertEquals("Ctrl + H", DropStackKeybind.DROP_STACK_KEY.method_16007().getString());
		return null;
	}

	public static Object restarted(Path dir) throws Exception {
		class_310 game = start(dir);
		keys(game, "key e");
		// H alone throws nothing in the inventory nor drops in the world; Ctrl+H does.
		assertEquals(64, keys(game, "key h Escape h g"));
		assertEquals(0, keys(game, "keydown Control_L key h"));
		return null;
	}

	@Test
	void heldModifierRules() throws Throwable {
		inGame("modifierRules");
	}

	public static Object modifierRules(Path dir) throws Exception {
		class_310 game = start(dir);
		// Ctrl outranks Shift, which outranks Alt.
		keys(game, "keydown Alt_L keydown Shift_L keydown Control_L");
		assertEquals("Ctrl + H", bind(field_1668, 'H'));
		keys(game, "keyup Control_L");
		assertEquals("Shift + H", bind(field_1668, 'H'));
		keys(game, "keyup Shift_L");
		assertEquals("Alt + H", bind(field_1668, 'H'));
		// A mouse button, like a bare modifier key, gets no prefix even though Alt is still down.
		assertEquals("Button 1", bind(field_1672, 0));
		assertEquals("Key 340", bind(field_1668, GLFW.GLFW_KEY_LEFT_SHIFT));
		// In the world a bare modifier key still presses its binding.
		assertEquals(0, keys(game, "key Shift_L"));
		assertEquals("Not bound", bind(field_1668, -1));
		return null;
	}

	private static String bind(class_3675.class_307 type, int code) {
		DropStackKeybind.DROP_STACK_KEY.method_1422(new class_3675.class_306(type, code));
		return DropStackKeybind.DROP_STACK_KEY.method_16007().getString();
	}

	@Test
	void configFileRules() throws Throwable {
		Path config = Files.createDirectories(dir.resolve("config")).resolve("dropstackkey.json");
		// Case and surrounding spaces are ignored, while an unknown name and broken JSON both give
		// NONE.
		for (String[] file : new String[][] {{"{\"modifier\": \" shift \"}", "SHIFT"}, {"{\"modifier\": \"meta\"}", "NONE"}, {"{\"modifier\": \"shift\"", "NONE"}}) {
			Files.writeString(config, file[0]);
			assertEquals(file[1], inGame("loadedModifier"));
		}
		Files.delete(config);
		assertEquals("NONE", inGame("loadedModifier"));
		assertEquals("{\n  \"modifier\": \"NONE\"\n}", Files.readString(config));
	}

	public static Object loadedModifier(Path dir) {
		// The client sets the instance that FabricLoader.getInstance() reads the game dir from.
		new class_310(dir.toFile());
		return DropStackKeyConfig.modifier.name();
	}
}
