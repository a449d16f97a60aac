/*
 * Records each visited field of a canonicalized object as a (field, owner, value) string triple.
 * The triples go into one FieldExtensionsStrings, or into a BoundedFieldExtensionsStrings built
 * with the given maxSize. The base class filters fields by pattern before
 * notifyExistingVisitedField adds the triple. Equality, hashing, size and merging all delegate to
 * the stored extensions, and the start and end notifications keep no state.
 */
package representations;

import objects.CanonicalObject;

import types.CanonicalField;

public class FieldExtensions extends ObjectRepresentation {

	private FieldExtensionsStrings extensions;

	public FieldExtensions() {
		extensions = new FieldExtensionsStrings();
	}

	public FieldExtensions(int maxSize) {
		extensions = new BoundedFieldExtensionsStrings(maxSize);
	}

	private FieldExtensionsStrings getExtensions() {
		return extensions;
	}

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fieldStr = canField.toString();
		String objStr = currCanObj.toString();
		// Each part is reduced to its toString form, so values are compared by text rather than
		// identity.
		String valueStr = canFieldValue.toString();
		// (f,x,y)
		extensions.addPairToField(fieldStr, objStr, valueStr);
	}

	@Override
	public String toString() {
		return extensions.toSortedString();
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		// This is an exact class comparison, so a subclass instance is rejected as well as an
		// unrelated representation.
		if (other.getClass() != this.getClass()) {
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");
		}
		// The cast is valid because the check above guarantees other is exactly a FieldExtensions.
		return extensions.addAll(((FieldExtensions) other).getExtensions());
	}

	@Override
	public int size() { return extensions.size(); }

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
		FieldExtensions other = (FieldExtensions) obj;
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
