package representations;

import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.javatuples.Pair;

/**
 * For each field, the set of its (object, value) pairs, all strings. Fields and pairs are kept
 * sorted, so equal extensions print the same whatever the visit order.
 */
public class FieldExtensionsStrings {

	protected SortedMap<String, Set<Pair<String, String>>> extensions = new TreeMap<>();

	public void addPairToField(String field, String obj, String value) {
		addPair(field, new Pair<String, String>(obj, value));
	}

	/**
	 * Returns whether the pair was new.
	 */
	protected boolean addPair(String field, Pair<String, String> pair) {
		Set<Pair<String, String>> pairs = extensions.get(field);
		if (pairs == null) {
			pairs = new TreeSet<>();
			extensions.put(field, pairs);
		}
		return pairs.add(pair);
	}

	/**
	 * Returns whether anything was new.
	 */
	public boolean addAll(FieldExtensionsStrings other) {
		boolean added = false;
		for (Map.Entry<String, Set<Pair<String, String>>> entry : other.extensions.entrySet()) {
			for (Pair<String, String> pair : entry.getValue()) {
				if (addPair(entry.getKey(), pair)) {
					added = true;
				}
			}
		}
		return added;
	}

	/**
	 * The number of (field, object, value) triples.
	 */
	public int size() {
		int size = 0;
		for (Set<Pair<String, String>> pairs : extensions.values()) {
			size += pairs.size();
		}
		return size;
	}

	/**
	 * One line a field: field=[[object, value], ...]
	 */
	public String toSortedString() {
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, Set<Pair<String, String>>> entry : extensions.entrySet()) {
			b.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
		}
		return b.toString();
	}

	@Override
	public int hashCode() {
		return extensions.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return extensions.equals(((FieldExtensionsStrings) obj).extensions);
	}
}
