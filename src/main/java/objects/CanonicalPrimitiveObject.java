/*
 * Wraps a value whose class is primitive and exposes no fields to walk. Both its printed form and
 * the value used in its unique id come from the wrapped object's toString.
 */
package objects;

import java.util.List;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalPrimitiveObject extends CanonicalObject {

	public CanonicalPrimitiveObject(Object object, CanonicalClass canClass) {
		this.object = object;
		this.canClass = canClass;
	}

	@Override
	public List<CanonicalField> getFields(int maxArrayObjs, boolean saveArrayNull) {
		throw new IllegalStateException("Trying to get fields of a primitive object");
	}

	@Override
	public String toString(){
		return object.toString();
	}

	@Override
	public String getValue() {
		return object.toString();
	}
}
