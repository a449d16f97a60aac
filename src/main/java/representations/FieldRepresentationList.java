package representations;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The values the field held in visit order, repeats included. Subclasses keep them in a set.
 */
public class FieldRepresentationList implements IValue {

	protected Collection<Object> values;

	public FieldRepresentationList() {
		this(new ArrayList<Object>());
	}

	protected FieldRepresentationList(Collection<Object> values) {
		this.values = values;
	}

	@Override
	public void addPair(String val, String dom) {
		values.add(val);
	}

	@Override
	public String toString() {
		return values.toString();
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		return values.equals(((FieldRepresentationList) obj).values);
	}
}
