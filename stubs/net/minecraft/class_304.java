// Stand-in for Minecraft's key binding (intermediary class_304): counts the presses of its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
	private static final List<class_304> ALL = new ArrayList<>();
	public final String name;
	public class_3675.class_306 key;
	private int presses;

	public class_304(String name, int code, class_11900 category) {
		this.name = name;
		this.key = new class_3675.class_306(class_3675.class_307.field_1668, code);
		ALL.add(this);
	}

	public static void press(class_3675.class_306 key) {
		for (class_304 binding : ALL) {
			if (binding.key.equals(key)) {
				binding.presses++;
			}
		}
	}

	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}

	public boolean method_1417(class_11908 input) {
		return key.equals(new class_3675.class_306(class_3675.class_307.field_1668, input.comp_4795()));
	}

	public boolean method_1415() {
		return key.method_1444() < 0;
	}

	public class_2561 method_16007() {
		return class_2561.method_43470(key.text());
	}

	public void method_1422(class_3675.class_306 key) {
		this.key = key;
	}

	/**
	 * A binding's category; field_62558 is one of the game's.
	 */
	public enum class_11900 {
		field_62558,
	}
}
