// Stand-in for Minecraft's key input (intermediary class_11908); the key code is all that is used.
package net.minecraft;

public record class_11908(int comp_4795) {
}
