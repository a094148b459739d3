// Stand-in for Minecraft's key binding (intermediary class_304): counts the presses of its key.
package net.minecraft;

public class class_304 {
	public final String name;
	public class_3675.class_306 key;
	public int presses;

	/**
	 * The category argument is ignored here, unlike Minecraft's key binding, which keeps its
	 * category.
	 */
	public class_304(String name, int code, class_11900 category) {
		this.name = name;
		this.key = new class_3675.class_306(class_3675.class_307.field_1668, code);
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

	public enum class_11900 {
		field_62558,
	}
}
