/*
 * Records each visited field as a javatuples Triplet of the string forms of field, owner and
 * value. The triplets are held in a HashSet, so a repeated triplet counts once. addAll unions with
 * another instance of exactly this class, and toString sorts the triplets so output does not
 * depend on hash order. Subclasses reuse the triplet construction but keep their own collections.
 */
package representations;

import java.util.HashSet;
import java.util.Set;

import objects.CanonicalObject;

import org.javatuples.Triplet;

import types.CanonicalField;

public class FieldValues extends ObjectRepresentation {

	protected Set<Triplet<String, String, String>> extensions = new HashSet<>();

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fieldStr = canField.toString();
		String objStr = currCanObj.toString();
		String valueStr = canFieldValue.toString();

		// Triplet equality is element by element, so two visits yield one element only when all
		// three strings match.
		extensions.add(new Triplet<String, String, String>(fieldStr, objStr, valueStr));
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		if(other.getClass() != this.getClass())
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");

		return extensions.addAll(((FieldValues) other).extensions);
	}

	@Override
	public String toString() {
		// Triplets are sorted by Triplet's natural order, comparing field, then owner, then value,
		// one per line.
		return extensions.stream().sorted().map(p -> p.toString() + "\n").reduce("", String::concat);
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
		FieldValues other = (FieldValues) obj;
		// Sizes are compared first as a cheap check before the full set comparison.
		if(size() != other.size())
			return false;
		if (!extensions.equals(other.extensions))
			return false;
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {}

	@Override
	public void notifyEndCanonicalization() {}
}
