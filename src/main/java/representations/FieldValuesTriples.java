/*
 * Combines one object's visited-field triplets into every unordered group of three and accumulates
 * the groups across objects. Start clears the per-object list, field visits append triplets, and
 * end builds the groups. Each group is sorted, so the same three triplets always yield one
 * element. size, addAll, equality and toString operate on these groups, and the inherited
 * extensions set is not filled.
 */
package representations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import objects.CanonicalObject;

import org.javatuples.Triplet;

import types.CanonicalField;

public class FieldValuesTriples extends FieldValues {

	/**
	 * The triplets of the object being canonicalized; cleared at each start.
	 */
	protected List<Triplet<String, String, String>> ext = new ArrayList<>();
	/**
	 * Groups are accumulated over all objects, and the HashSet merges a group produced again by a
	 * later object.
	 */
	Set<Triplet<
			Triplet<String, String, String>,
			Triplet<String, String, String>,
			Triplet<String, String, String>
	>> triples = new HashSet<>();

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fieldStr = canField.toString();
		String objStr = currCanObj.toString();
		String valueStr = canFieldValue.toString();

		ext.add(new Triplet<String, String, String>(fieldStr, objStr, valueStr));
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		if(other.getClass() != this.getClass())
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");

		return triples.addAll(((FieldValuesTriples) other).triples);
	}

	@Override
	public String toString() {
		return triples.stream().sorted().map(p -> p.toString() + "\n").reduce("", String::concat);
	}

	@Override
	public int size() { return triples.size(); }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((triples == null) ? 0 : triples.hashCode());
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
		FieldValuesTriples other = (FieldValuesTriples) obj;
		if(size() != other.size())
			return false;
		if (!triples.equals(other.triples))
			return false;
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {
		// Clearing here keeps one object's triplets from combining with another object's.
		ext.clear();
	}

	@Override
	public void notifyEndCanonicalization() {
		// Making triples and sorting each triple
		for (int i = 0; i < ext.size(); i++) {
			// With n triplets there are n(n-1)(n-2)/6 groups. For example, 4 triplets give 4
			// groups, and fewer than 3 give none.
			Triplet<String, String, String> fst = ext.get(i);

			for (int j = i + 1; j < ext.size(); j++) {
				Triplet<String, String, String> snd = ext.get(j);

				for (int k = j + 1; k < ext.size(); k++) {
					Triplet<String, String, String> thd = ext.get(k);

					// Arrays.asList over the array gives a fixed-size list that can still be
					// sorted in place.
					List<Triplet<String, String, String>> l =
							Arrays.asList(new Triplet[]{fst,snd,thd});
					// Sorted using the natural order of the type
					l.sort(Comparable::compareTo);
					// This check runs only when assertions are enabled.
					assert(new HashSet<Triplet<String, String, String>>(l).size() == l.size()):
						String.format("Repeated elements in triple: %s", l.toString());
					// Storing the group in sorted order, smallest first, makes it independent of
					// visit order.
					this.triples.add(new Triplet(l.get(0), l.get(1), l.get(2)));
				}
			}
		}
	}

}
