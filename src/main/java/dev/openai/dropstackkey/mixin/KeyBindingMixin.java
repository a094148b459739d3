/*
 * Adds two hooks on class_304 that act only on the drop-stack binding. One prefixes the text
 * returned by method_16007 with the configured modifier. The other records which modifier was held
 * when method_1422 assigns a new code, then saves it.
 */
package dev.openai.dropstackkey.mixin;

import dev.openai.dropstackkey.DropStackKeyConfig;
import dev.openai.dropstackkey.DropStackKeybind;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_304.class)
public abstract class KeyBindingMixin {
	@Inject(method = "method_16007", at = @At("RETURN"), cancellable = true)
	private void dropstackkey$prependModifierToDisplayText(CallbackInfoReturnable<class_2561> cir) {
		if (((Object) this) != DropStackKeybind.DROP_STACK_KEY) {
			return;
		}

		class_304 self = (class_304) (Object) this;
		if (self.method_1415()) {
			return;
		}

		// Example: with SHIFT and an original text of G, the result reads "Shift + G". NONE
		// returns before any text is built.
		String prefix = switch (DropStackKeyConfig.modifier) {
			case NONE -> null;
			case CTRL -> "Ctrl + ";
			case SHIFT -> "Shift + ";
			case ALT -> "Alt + ";
		};

		if (prefix == null) {
			return;
		}

		cir.setReturnValue(class_2561.method_43470(prefix).method_10852(cir.getReturnValue()));
	}

	@Inject(method = "method_1422", at = @At("HEAD"))
	private void dropstackkey$captureModifierOnRebind(class_3675.class_306 code, CallbackInfo ci) {
		// No window yet: the options' load restores a saved key; no rebinding.
		if (((Object) this) != DropStackKeybind.DROP_STACK_KEY || class_310.method_1551().method_22683() == null) {
			return;
		}

		// This runs at HEAD on every rebind, so choosing a key with nothing held resets the
		// modifier to NONE.
		DropStackKeyConfig.modifier = dropstackkey$detectHeldModifier(code);
		DropStackKeyConfig.save();
	}

	private static DropStackKeyConfig.Modifier dropstackkey$detectHeldModifier(class_3675.class_306 code) {
		// Held modifiers are only checked for codes of type field_1668. Any other type resets the
		// modifier to NONE.
		if (code.method_1442() != class_3675.class_307.field_1668) {
			return DropStackKeyConfig.Modifier.NONE;
		}

		int boundKeyCode = code.method_1444();
		// Binding a modifier key itself gives NONE, so binding left Ctrl never stores CTRL.
		if (dropstackkey$isModifierKeyCode(boundKeyCode)) {
			return DropStackKeyConfig.Modifier.NONE;
		}

		long windowHandle = class_310.method_1551().method_22683().method_4490();
		boolean ctrlDown = dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_LEFT_CONTROL)
				|| dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_RIGHT_CONTROL);
		boolean shiftDown = dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_LEFT_SHIFT)
				|| dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_RIGHT_SHIFT);
		boolean altDown = dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_LEFT_ALT)
				|| dropstackkey$isKeyDown(windowHandle, GLFW.GLFW_KEY_RIGHT_ALT);

		// Ctrl is checked first, then Shift, then Alt. Holding Ctrl and Shift while pressing G
		// stores CTRL.
		if (ctrlDown) {
			return DropStackKeyConfig.Modifier.CTRL;
		}
		if (shiftDown) {
			return DropStackKeyConfig.Modifier.SHIFT;
		}
		if (altDown) {
			return DropStackKeyConfig.Modifier.ALT;
		}
		return DropStackKeyConfig.Modifier.NONE;
	}

	private static boolean dropstackkey$isModifierKeyCode(int keyCode) {
		return keyCode == GLFW.GLFW_KEY_LEFT_CONTROL
				|| keyCode == GLFW.GLFW_KEY_RIGHT_CONTROL
				|| keyCode == GLFW.GLFW_KEY_LEFT_SHIFT
				|| keyCode == GLFW.GLFW_KEY_RIGHT_SHIFT
				|| keyCode == GLFW.GLFW_KEY_LEFT_ALT
				|| keyCode == GLFW.GLFW_KEY_RIGHT_ALT;
	}

	private static boolean dropstackkey$isKeyDown(long windowHandle, int keyCode) {
		return GLFW.glfwGetKey(windowHandle, keyCode) == GLFW.GLFW_PRESS;
	}
}
