package representations;

import java.util.TreeSet;

/**
 * The set of values the field held, whichever object held them.
 */
public class FieldRepresentationSet extends FieldRepresentationList {

	public FieldRepresentationSet() {
		super(new TreeSet<Object>());
	}
}
