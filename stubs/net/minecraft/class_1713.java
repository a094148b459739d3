// Stand-in for Minecraft's slot action type (intermediary class_1713); field_7795 is THROW.
package net.minecraft;

public enum class_1713 {
	field_7795,
}
