/*
 * Flattens each visited field into a single string joining the field, owner and value ids from
 * getUniqueId with ';'. The strings are kept in a TreeSet, so duplicates collapse and toString
 * lists them in lexicographic order. size is the number of distinct strings, and addAll is
 * unsupported.
 */
package representations;

import java.util.Set;
import java.util.TreeSet;

import objects.CanonicalObject;

import types.CanonicalField;

public class FieldExtensionsIdTriples extends ObjectRepresentation {

	private Set<String> extensions = new TreeSet<>();

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fldTuple = canField.getUniqueId();
		String objTuple = currCanObj.getUniqueId();
		String valueTuple = canFieldValue.getUniqueId();

		StringBuilder builder = new StringBuilder();
		// Ordering follows plain string comparison of the joined text, which starts with the field
		// id.
		builder.append(fldTuple).append(";").append(objTuple).append(";").append(valueTuple);

		// A string already present is not added again, so revisiting the same field, owner and
		// value counts once.
		extensions.add(builder.toString());
	}

	@Override
	public String toString() {
		return extensions.toString();
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		throw new UnsupportedOperationException("Operation not implemented yet");
	}

	@Override
	public int size() {
		return extensions.size();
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
		FieldExtensionsIdTriples other = (FieldExtensionsIdTriples) obj;
		if (extensions == null) {
			if (other.extensions != null)
				return false;
		} else if (!extensions.equals(other.extensions))
			return false;
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {}

	@Override
	public void notifyEndCanonicalization() {}

}
