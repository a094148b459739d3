// Stand-in for Minecraft's slot (intermediary class_1735): it holds the player's stack.
package net.minecraft;

public class class_1735 {
	public int field_7874;

	public boolean method_7681() {
		return class_310.method_1551().field_1724.count > 0;
	}
}
