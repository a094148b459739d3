/*
 * Intercepts key input on class_465 screens just before its method_2384 call, so the drop-stack
 * binding and the client's field_1869 binding act on the hovered slot field_2787. Setting the
 * return value to true cancels the rest of the handler.
 */
package dev.openai.dropstackkey.mixin;

import dev.openai.dropstackkey.DropStackKeyConfig;
import dev.openai.dropstackkey.DropStackKeybind;

import net.minecraft.class_11908;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_465.class)
public abstract class HandledScreenMixin {
	@Shadow
	protected class_1735 field_2787;

	@Shadow
	protected abstract void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType);

	@Inject(method = "method_25404", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_465;method_2384(Lnet/minecraft/class_11908;)Z"), cancellable = true)
	private void dropstackkey$handleInventoryDropKeys(class_11908 input, CallbackInfoReturnable<Boolean> cir) {
		class_1735 slot = this.field_2787;

		// When the binding matches and the modifier is held, the key is claimed even if no
		// qualifying slot is hovered. The drop-stack binding sends button 1 with action
		// field_7795, and field_1869 below sends button 0.
		if (DropStackKeybind.DROP_STACK_KEY.method_1417(input) && DropStackKeyConfig.isModifierSatisfied()) {
			if (slot != null && slot.method_7681()) {
				this.method_2383(slot, slot.field_7874, 1, class_1713.field_7795);
			}

			// Drain queued presses so the in-world handler does not drop again.
			while (DropStackKeybind.DROP_STACK_KEY.method_1436()) {
			}

			cir.setReturnValue(true);
			return;
		}

		// This path runs only when the drop-stack check above did not match, for example G pressed
		// without the required Ctrl.
		class_310 client = class_310.method_1551();
		if (slot != null && slot.method_7681() && client.field_1690.field_1869.method_1417(input)) {
			this.method_2383(slot, slot.field_7874, 0, class_1713.field_7795);
			cir.setReturnValue(true);
		}
	}
}
