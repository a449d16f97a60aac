package types;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import objects.CanonicalObject;

/**
 * A Java field, read and written by reflection. It is made accessible only when used, since the
 * store also builds the fields of classes whose fields are never opened to us.
 */
public class CanonicalReferenceField extends CanonicalField {

	private Field field;

	public CanonicalReferenceField(int id, Field field, CanonicalClass owner, CanonicalClass type) {
		super(id, owner, type);
		this.field = field;
	}

	public Field getField() {
		return field;
	}

	@Override
	public String getName() {
		return field.getName();
	}

	@Override
	public boolean isFinal() {
		return Modifier.isFinal(field.getModifiers());
	}

	@Override
	public Object getValue(CanonicalObject obj) {
		try {
			field.setAccessible(true);
			return field.get(obj.getObject());
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Could not read field " + toString(), e);
		}
	}

	@Override
	public void setValue(CanonicalObject obj, CanonicalObject value) {
		try {
			field.setAccessible(true);
			field.set(obj.getObject(), value.getObject());
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Could not write field " + toString(), e);
		}
	}
}
