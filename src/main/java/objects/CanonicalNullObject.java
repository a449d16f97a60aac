/*
 * Represents null as a canonical object: it has no fields to walk, prints as "null", and its value
 * "0" joins the class id to form its unique id.
 */
package objects;

import java.util.List;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalNullObject extends CanonicalObject {

	public CanonicalNullObject(CanonicalClass cls){
		this.object = null;
		this.canClass = cls;
	}

	@Override
	public List<CanonicalField> getFields(int maxArrayObjs, boolean saveArrayNull) {
		throw new IllegalStateException("Trying to get fields of a null object");
	}

	public String toString(){
		return "null";
	}

	@Override
	public String getValue() {
		return "0";
	}

}
