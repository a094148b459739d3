// Stand-in for Minecraft's client player (intermediary class_746): holds one stack of 64 and prints each drop.
package net.minecraft;

public class class_746 {
	public int count = 64;

	public boolean method_7290(boolean entireStack) {
		int dropped = entireStack ? count : Math.min(1, count);
		count -= dropped;
		System.out.println("Dropped " + dropped + ", " + count + " left");
		return dropped > 0;
	}
}
