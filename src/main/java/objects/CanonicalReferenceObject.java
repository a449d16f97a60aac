/*
 * Represents a heap object by its class and the index a canonicalizer gave it. Its name, equality,
 * hash and unique-id value all depend only on the class id and index, never on the wrapped object.
 */
package objects;

import java.util.List;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalReferenceObject extends CanonicalObject {

	private String name = null;

	public CanonicalReferenceObject(Object object, CanonicalClass canClass, int index) {
		this.object = object;
		this.canClass = canClass;
		this.index = index;
	}

	@Override
	public List<CanonicalField> getFields(int maxArrayObjs, boolean saveArrayNull) {
		return canClass.getFields();
	}

	@Override
	public String toString(){
		/* Name format is <class-name>:<index> */
		if(name != null){
			return name;
		}

		// Cached on first call; for example, a class named Node with index 3 gives "Node:3".
		name = canClass.getName()+":"+index;

		return name;
	}

	@Override
	public int hashCode(){
		final int prime = 31;
		int result = 1;
		result = prime * result + canClass.getId();
		result = prime * result + index;
		return result;
	}

	@Override
	public boolean equals(Object obj){
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		CanonicalReferenceObject other = (CanonicalReferenceObject) obj;
		// Two wrappers of different objects with the same class id and index count as equal, which
		// keeps this consistent with hashCode.
		if (canClass.getId() != other.canClass.getId())
			return false;
		if (index != other.index)
			return false;
		return true;
	}

	@Override
	public String getValue(){
		return Integer.toString(index);
	}
}
