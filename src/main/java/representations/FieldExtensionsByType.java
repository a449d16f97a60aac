/*
 * Keeps a separate set of (field, owner, value) string extensions for each root class, keyed by
 * the canonical name of the object being canonicalized. notifyStartCanonicalization selects or
 * creates that class's entry as currExtension, each field visit adds to it, and
 * notifyEndCanonicalization clears it. Field notifications are therefore valid only between a
 * start and an end call. A positive maxSize makes every entry bounded and drops array slots whose
 * index reaches maxSize.
 */
package representations;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import objects.CanonicalObject;

import types.CanonicalArrayField;
import types.CanonicalField;

import utils.Types;

public class FieldExtensionsByType extends ObjectRepresentation {

	private Map<String, FieldExtensionsStrings> extensions = new HashMap<>();

	/**
	 * This is the entry for the class now being canonicalized, and it is null outside a start/end
	 * bracket.
	 */
	private FieldExtensionsStrings currExtension;
	/**
	 * Zero, the value left by the default constructor, means unbounded entries and no array index
	 * filtering.
	 */
	private int maxSize;

	public FieldExtensionsByType() {}

	public FieldExtensionsByType(int maxSize) {
		super();
		this.maxSize = maxSize;
	}

	public Map<String, FieldExtensionsStrings> getExtensions() {
		return extensions;
	}

	/**
	 * cls is not used; the choice depends only on maxSize.
	 */
	private FieldExtensionsStrings createExtension(String cls) {
		if(maxSize > 0)
			return new BoundedFieldExtensionsStrings(maxSize);
		return new FieldExtensionsStrings();
	}

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		// The name of an array field is parsed as its decimal index. With maxSize 3, slots 0 to 2
		// are recorded and slot 3 onward is skipped.
		if(maxSize > 0 && canField instanceof CanonicalArrayField) {
			int fieldNum = Integer.parseInt(canField.getName());
			if(fieldNum >= maxSize) return;
		}

		String fieldStr = canField.toString();
		String objStr = currCanObj.toString();
		String valueStr = canFieldValue.toString();
		// (f,x,y)
		currExtension.addPairToField(fieldStr, objStr, valueStr);
	}

	@Override
	public String toString() {
		String res = "";
		// Class names are sorted so the output does not depend on HashMap iteration order.
		for(String cls : extensions.keySet().stream().sorted().collect(Collectors.toList())) {
			res += "Class: " + cls + " ->\n";
			res += extensions.get(cls).toSortedString();
		}
		return res;
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		if (other.getClass() != this.getClass()) {
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");
		}

		boolean added = false;
		FieldExtensionsByType otherByType = (FieldExtensionsByType) other;

		for(String cls : otherByType.extensions.keySet()) {
			FieldExtensionsStrings currExt = this.extensions.get(cls);
			FieldExtensionsStrings otherExt = otherByType.extensions.get(cls);

			// A class present only in other gets a fresh entry built with this instance's maxSize,
			// not other's.
			if(currExt == null) {
				currExt = createExtension(cls);
				this.extensions.put(cls, currExt);
			}

			// added becomes true if any class gained an element, and the loop still visits every
			// class.
			if(currExt.addAll(otherExt))
				added = true;
		}

		return added;
	}

	@Override
	public int size() {
		int size = 0;
		for(String cls : extensions.keySet())
			size += extensions.get(cls).size();
		return size;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((extensions == null) ? 0 : extensions.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		FieldExtensionsByType other = (FieldExtensionsByType) obj;
		if (extensions == null) {
			if (other.extensions != null)
				return false;
		} else if (!extensions.equals(other.extensions))
			return false;
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {
		// These assertions are checked only when assertions are enabled.
		assert obj != null;

		Class<?> c = obj.getClass();
		assert !Types.isPrimitive(c);

		String cls = c.getCanonicalName();
		// Because entries are keyed by runtime class, all instances of one class accumulate into
		// the same entry across calls.
		currExtension = extensions.get(cls);
		if(currExtension == null) {
			currExtension = createExtension(cls);
			extensions.put(cls, currExtension);
		}
	}

	@Override
	public void notifyEndCanonicalization() {
		currExtension = null;
	}
}
