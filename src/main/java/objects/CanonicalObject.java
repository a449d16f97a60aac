package objects;

import java.util.List;

import types.CanonicalClass;
import types.CanonicalField;

public abstract class CanonicalObject {

	/* Object represented by this CanonicalObject. */
	protected Object object;

	/* The type of the object represented by this. */
	protected CanonicalClass canClass;

	/** Index assigned to the object by a canonicalizer. */
	protected int index;

	/* Cached value. */
	protected String UIDcache;

	public boolean isNull(){
		return canClass.isNull();
	}

	public boolean isPrimitive(){
		return canClass.isPrimitive();
	}

	public boolean isString(){
		return (canClass.isPrimitive() && canClass.getName().equals("java.lang.String"));
	}

	public boolean isArray(){
		return canClass.isArray();
	}

	public boolean isReference(){
		return canClass.isReference();
	}

	public Object getObject(){
		return this.object;
	}

	public String getClassName(){
		return canClass.getName();
	}

	public CanonicalClass getCanonicalClass(){
		return canClass;
	}

	public abstract List<CanonicalField> getFields(int maxArrayObjs, boolean saveArrayNull);

	/**
	 * Converts the object into a unique (in the context of other objects inside
	 * the canonicalizer) identifier.
	 */
	public abstract String getValue();

	public String getUniqueId() {
		if (UIDcache == null) {
			StringBuilder b = new StringBuilder();
			b.append(canClass.getId()).append(":").append(getValue());
			UIDcache = b.toString();
		}

		return UIDcache;
	}
}
