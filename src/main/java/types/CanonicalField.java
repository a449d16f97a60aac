package types;

import objects.CanonicalObject;

/**
 * A field of a canonical class, or an element of an array class. Its owner is the class whose
 * objects hold it, and its type the canonical class of its declared type.
 */
public abstract class CanonicalField {

	protected int id;
	protected CanonicalClass owner;
	protected CanonicalClass type;

	public CanonicalField(int id, CanonicalClass owner, CanonicalClass type) {
		this.id = id;
		this.owner = owner;
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public CanonicalClass getOwner() {
		return owner;
	}

	public CanonicalClass getType() {
		return type;
	}

	public abstract String getName();

	public abstract boolean isFinal();

	/**
	 * The value this field holds in obj, as a Java object (primitives boxed).
	 */
	public abstract Object getValue(CanonicalObject obj);

	/**
	 * Stores value.getObject() into this field of obj.
	 */
	public abstract void setValue(CanonicalObject obj, CanonicalObject value);

	/**
	 * Format is <owner-class-name>.<field-name>
	 */
	public String getFullyQualifiedName() {
		return owner.getName() + "." + getName();
	}

	/**
	 * Format is <owner-class-id>:<field-id>, like CanonicalObject.getUniqueId.
	 */
	public String getUniqueId() {
		return owner.getId() + ":" + id;
	}

	@Override
	public String toString() {
		return getFullyQualifiedName();
	}
}
