/*
 * Cancels method_1466 at its start for GLFW press and repeat actions whose key code (comp_4795) is
 * one of the six left or right Ctrl, Shift or Alt keys. This happens only while the client's
 * field_1755 is non-null.
 */
package dev.openai.dropstackkey.mixin;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class KeyboardMixin {
	// Swallows press/repeat events of modifier keys while a screen is open, so they cannot be bound alone.
	@Inject(method = "method_1466", at = @At("HEAD"), cancellable = true)
	private void dropstackkey$ignoreBareModifierWhileRebinding(long window, int action, class_11908 input, CallbackInfo ci) {
		// Release actions always pass through, so only presses and repeats are blocked.
		if (action != GLFW.GLFW_PRESS && action != GLFW.GLFW_REPEAT) {
			return;
		}

		// A null input passes through to the original handler unchecked.
		if (input == null || !dropstackkey$isModifierKey(input.comp_4795())) {
			return;
		}

		class_310 client = class_310.method_1551();
		// With field_1755 null, every modifier event reaches the original handler unchanged.
		if (client != null && client.field_1755 != null) {
			ci.cancel();
		}
	}

	private static boolean dropstackkey$isModifierKey(int keyCode) {
		return keyCode == GLFW.GLFW_KEY_LEFT_CONTROL
				|| keyCode == GLFW.GLFW_KEY_RIGHT_CONTROL
				|| keyCode == GLFW.GLFW_KEY_LEFT_SHIFT
				|| keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT
				|| keyCode == GLFW.GLFW_KEY_LEFT_ALT
				|| keyCode == GLFW.GLFW_KEY_RIGHT_ALT;
	}
}
