package types;

import java.lang.reflect.Array;

import objects.CanonicalObject;

/**
 * One element of an array: its id is the index, and its name the index in decimal.
 */
public class CanonicalArrayField extends CanonicalField {

	public CanonicalArrayField(int index, CanonicalArrayClass owner) {
		super(index, owner, owner.getCanonicalElementType());
	}

	@Override
	public String getName() {
		return Integer.toString(id);
	}

	@Override
	public boolean isFinal() {
		return false;
	}

	@Override
	public Object getValue(CanonicalObject obj) {
		return Array.get(obj.getObject(), id);
	}

	@Override
	public void setValue(CanonicalObject obj, CanonicalObject value) {
		Array.set(obj.getObject(), id, value.getObject());
	}
}
