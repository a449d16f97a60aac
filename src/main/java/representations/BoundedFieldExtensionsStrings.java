package representations;

import java.util.Set;

import org.javatuples.Pair;

/**
 * Each field keeps at most maxSize pairs; pairs past that are dropped.
 */
public class BoundedFieldExtensionsStrings extends FieldExtensionsStrings {

	private int maxSize;

	public BoundedFieldExtensionsStrings(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	protected boolean addPair(String field, Pair<String, String> pair) {
		Set<Pair<String, String>> pairs = extensions.get(field);
		if ((pairs == null ? 0 : pairs.size()) >= maxSize) {
			return false;
		}
		return super.addPair(field, pair);
	}
}
