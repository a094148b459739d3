// Stand-in for Minecraft's inventory screen (intermediary class_465): the hovered slot holds the player's stack.
package net.minecraft;

public class class_465 extends class_437 {
	protected class_1735 field_2787 = new class_1735();

	@Override
	public boolean method_25404(class_11908 input) {
		if (method_2384(input)) {
			return true;
		}
		class_310 client = class_310.method_1551();
		if (client.field_1690.field_1869.method_1417(input)) {
			method_2383(field_2787, field_2787.field_7874, client.method_22683().ctrlDown() ? 1 : 0, class_1713.field_7795);
			return true;
		}
		return super.method_25404(input);
	}

	// The hotbar keys; the stand-in has none.
	protected boolean method_2384(class_11908 input) {
		return false;
	}

	// THROW with button 1 throws the whole stack, with button 0 one item.
	protected void method_2383(class_1735 slot, int slotId, int button, class_1713 actionType) {
		class_310.method_1551().field_1724.method_7290(button == 1);
	}
}
