/*
 * Stores visited fields as a nested sorted map: field id to owner id to a sorted set of value ids.
 * Each id comes from getUniqueId rather than toString. size counts distinct triples as they are
 * inserted, and equality compares that count before the maps. Merging is unsupported, and the
 * start and end notifications do nothing.
 */
package representations;

import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import objects.CanonicalObject;

import types.CanonicalField;

public class FieldExtensionsId extends ObjectRepresentation {

	/*
	 * Access tree like
	 * extensions.get(field).get(domainObj).contains(rangeObj)
	 */
	SortedMap<String, SortedMap<String, SortedSet<String>>> extensions = new TreeMap<>();
	/**
	 * This counts distinct (field, owner, value) triples. It grows only when the innermost set
	 * gains a new value, so a repeated visit leaves it unchanged.
	 */
	int size;

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fldTuple = canField.getUniqueId();
		String objTuple = currCanObj.getUniqueId();
		String valueTuple = canFieldValue.getUniqueId();

		// Missing levels are created on demand. For example, the first visit of field f on owner x
		// creates both the map for f and the set for x.
		SortedMap<String, SortedSet<String>> extensionsForField = extensions.get(fldTuple);
		if(extensionsForField == null) {
			extensionsForField = new TreeMap<>();
			extensions.put(fldTuple, extensionsForField);
		}

		SortedSet<String> extensionsForObject = extensionsForField.get(objTuple);
		if(extensionsForObject == null) {
			extensionsForObject = new TreeSet<>();
			extensionsForField.put(objTuple, extensionsForObject);
		}
		// add returns false for a value already recorded for this field and owner, so the count
		// stays in step with the set contents.
		if(extensionsForObject.add(valueTuple))
			size++;
	}

	@Override
	public String toString() {
		// TreeMap and TreeSet print in key order, so the text is deterministic for equal contents.
		return extensions.toString();
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		throw new UnsupportedOperationException("Operation not implemented yet");
	}

	@Override
	public int size() {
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
		FieldExtensionsId other = (FieldExtensionsId) obj;
		if (extensions == null) {
			if (other.extensions != null)
				return false;
		} else {
			// The count is compared first as a cheap check before the full map comparison.
			if(size != other.size)
				return false;
			if (!extensions.equals(other.extensions))
				return false;
		}
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {}

	@Override
	public void notifyEndCanonicalization() {}

}
