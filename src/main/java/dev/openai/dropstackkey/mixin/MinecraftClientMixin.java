/*
 * Rewrites method_1508 of class_310 so its own call to method_7290 always receives false. At the
 * method's end, it handles the drop-stack binding by calling method_7290(true) itself.
 */
package dev.openai.dropstackkey.mixin;

import dev.openai.dropstackkey.DropStackKeyConfig;
import dev.openai.dropstackkey.DropStackKeybind;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public abstract class MinecraftClientMixin {
	@Shadow
	public class_746 field_1724;

	@Shadow
	public class_437 field_1755;

	@ModifyArg(method = "method_1508", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_746;method_7290(Z)Z"), index = 0)
	private boolean dropstackkey$neverDropStackFromVanillaKey(boolean dropEntireStack) {
		return false;
	}

	@Inject(method = "method_1508", at = @At("TAIL"))
	private void dropstackkey$handleDedicatedBinding(CallbackInfo ci) {
		// Each queued press is consumed even when skipped. Presses made without the modifier, with
		// no field_1724, or while field_1755 is set are discarded instead of firing later.
		while (DropStackKeybind.DROP_STACK_KEY.method_1436()) {
			if (!DropStackKeyConfig.isModifierSatisfied()) {
				continue;
			}

			if (field_1724 == null || field_1755 != null) {
				continue;
			}

			field_1724.method_7290(true);
		}
	}
}
