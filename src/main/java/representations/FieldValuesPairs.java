/*
 * Builds every unordered pair from one object's visited-field triplets and accumulates the pairs
 * across objects. notifyStartCanonicalization clears the per-object list, each field visit appends
 * a triplet, and notifyEndCanonicalization forms the pairs, so the calls must come in that order.
 * size, addAll, equality and toString all work on pairs. The inherited extensions set is never
 * filled here.
 */
package representations;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import objects.CanonicalObject;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import types.CanonicalField;

public class FieldValuesPairs extends FieldValues {

	/**
	 * The triplets of the object being canonicalized; cleared at each start. Pairs already in the
	 * set are ignored.
	 */
	protected List<Triplet<String, String, String>> ext = new ArrayList<>();
	/**
	 * This holds all pairs collected so far, each stored with the smaller triplet first, so (a,b)
	 * and (b,a) become one element.
	 */
	Set<Pair<Triplet<String, String, String>, Triplet<String, String, String>>> pairs = new HashSet<>();

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fieldStr = canField.toString();
		String objStr = currCanObj.toString();
		String valueStr = canFieldValue.toString();

		// Triplets are only buffered here; nothing reaches pairs until the end call.
		ext.add(new Triplet<String, String, String>(fieldStr, objStr, valueStr));
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		if(other.getClass() != this.getClass())
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");

		// Only the accumulated pairs are merged; neither instance's per-object list is touched.
		return pairs.addAll(((FieldValuesPairs) other).pairs);
	}

	@Override
	public String toString() {
		return pairs.stream().sorted().map(p -> p.toString() + "\n").reduce("", String::concat);
	}

	@Override
	public int size() { return pairs.size(); }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pairs == null) ? 0 : pairs.hashCode());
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
		FieldValuesPairs other = (FieldValuesPairs) obj;
		if(size() != other.size())
			return false;
		if (!pairs.equals(other.pairs))
			return false;
		return true;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {
		// Clearing here keeps one object's triplets from pairing with another object's.
		ext.clear();
	}

	@Override
	public void notifyEndCanonicalization() {
		// Making pairs and sorting each pair
		for (int i = 0; i < ext.size(); i++) {
			// With n triplets this forms n(n-1)/2 pairs. For example, a, b, c give (a,b), (a,c)
			// and (b,c), and fewer than two triplets give none.
			Triplet<String, String, String> fst = ext.get(i);

			for (int j = i + 1; j < ext.size(); j++) {
				Triplet<String, String, String> snd = ext.get(j);

				// Putting the smaller triplet first makes each pair independent of visit order.
				if (fst.compareTo(snd) < 0)
					pairs.add(new Pair<Triplet<String, String, String>, Triplet<String, String, String>>(fst, snd));
				else if (fst.compareTo(snd) > 0)
					pairs.add(new Pair<Triplet<String, String, String>, Triplet<String, String, String>>(snd, fst));
				else // Equal field values are not expected here
					throw new IllegalStateException(String.format("Making a pair from equal field values: %s and %s",
						fst.toString(), snd.toString()));
			}
		}
	}

}
