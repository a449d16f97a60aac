package representations;

import org.javatuples.Pair;

/**
 * The set of (object, value) pairs of the field.
 */
public class FieldRepresentationConcrete extends FieldRepresentationSet {

	@Override
	public void addPair(String val, String dom) {
		values.add(new Pair<String, String>(dom, val));
	}
}
