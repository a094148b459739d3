/*
 * Appends the drop-stack binding to the field_1839 array of class_315 inside its constructor, just
 * before the call to method_1636, and starts the one-time config load at that point. The array is
 * replaced by a copy one element longer, which is why the field is marked mutable.
 */
package dev.openai.dropstackkey.mixin;

import dev.openai.dropstackkey.DropStackKeyConfig;
import dev.openai.dropstackkey.DropStackKeybind;

import java.io.File;
import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_315.class)
public abstract class GameOptionsMixin {
	@Shadow
	@Final
	@Mutable
	public class_304[] field_1839;

	// Registers the binding before the options file is read so its saved key is restored.
	@Inject(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_315;method_1636()V", unsafe = true))
	private void dropstackkey$registerBeforeOptionsLoad(class_310 client, File optionsFile, CallbackInfo ci) {
		// Returns early if this instance is already present, so constructing class_315 a second
		// time adds no duplicate and skips the load call.
		for (class_304 keyBinding : field_1839) {
			if (keyBinding == DropStackKeybind.DROP_STACK_KEY) {
				return;
			}
		}

		field_1839 = Arrays.copyOf(field_1839, field_1839.length + 1);
		field_1839[field_1839.length - 1] = DropStackKeybind.DROP_STACK_KEY;
		DropStackKeyConfig.loadIfNeeded();
	}
}
