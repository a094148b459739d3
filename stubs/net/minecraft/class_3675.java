// Stand-in for Minecraft's input utilities (intermediary class_3675): a key and its type.
package net.minecraft;

public final class class_3675 {
	private class_3675() {
	}

	// field_1668 is the keyboard, field_1672 the mouse.
	public enum class_307 {
		field_1668,
		field_1672,
	}

	// A key; code -1 is unbound.
	public record class_306(class_307 method_1442, int method_1444) {
		public String text() {
			if (method_1444 < 0) {
				return "Not bound";
			}
			if (method_1442 == class_307.field_1672) {
				return "Button " + (method_1444 + 1);
			}
			// Minecraft gives translated names here, such as Left Shift, rather than "Key 340".
			return method_1444 > 32 && method_1444 < 97 ? String.valueOf((char) method_1444) : "Key " + method_1444;
		}
	}
}
