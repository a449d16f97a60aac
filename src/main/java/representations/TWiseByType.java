/*
 * Splits an object representation by the runtime class of each canonicalized object, keeping one
 * FieldValues, FieldValuesPairs or FieldValuesTriples representation per class name, chosen by the
 * TWise setting. notifyStartCanonicalization records the current class in currObjClass, creates
 * that class's representation on first sight, and forwards the call. Later visited-field and end
 * notifications go to the representation selected by currObjClass, so the start call must come
 * first. size sums the per-class sizes, addAll merges another instance class by class, and
 * toString prints classes sorted by name.
 */
package representations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import objects.CanonicalObject;

import types.CanonicalField;

public class TWiseByType extends ObjectRepresentation {

	private String currObjClass;
	private Map<String, ObjectRepresentation> reprByClass = new HashMap<String, ObjectRepresentation>();
	private TWise representation;

	public TWiseByType(TWise representation) {
		this.representation = representation;
	}

	/**
	 * Builds a fresh, empty per-class representation of the configured kind; for TWise values
	 * outside the three cases it returns null.
	 */
	private ObjectRepresentation newRepresentation() {
		ObjectRepresentation res = null;

		switch (representation) {
		case FIELDS:
			res = new FieldValues();
			break;
		case PAIRS:
			res = new FieldValuesPairs();
			break;
		case TRIPLES:
			res = new FieldValuesTriples();
			break;
		default:
			break;
		}

		return res;
	}

	@Override
	public String toString() {
		String res = "";
		// Sorting the HashMap keys makes the printed order follow class names rather than hash
		// iteration order.
		List<String> sortedKeys = new ArrayList<String>(reprByClass.keySet());
		Collections.sort(sortedKeys);
		for (String cls : sortedKeys) {
			res += "> Class: " + cls + "\n";
			res += reprByClass.get(cls).toString();
		}
		return res;
	}
	
	@Override
	public int size() {
		int res = 0;
		for (ObjectRepresentation repr : reprByClass.values()) {
			res += repr.size();
		}
		return res;
	}

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		reprByClass.get(currObjClass).notifyVisitedField(currCanObj, canField, canFieldValue);
	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		// Exact class comparison, so even a subclass of TWiseByType is rejected here.
		if (this.getClass() != other.getClass()) {
			throw new IllegalArgumentException("Invoking addAll on different subclasses of ObjectRepresentation");
		}
		boolean res = false;
		TWiseByType otherStore = (TWiseByType)other;
		
		for (String cls : otherStore.reprByClass.keySet()) {
			// A class found only in the other store first gets an empty representation of this
			// store's kind; the result is true if any per-class merge reports true.
			reprByClass.putIfAbsent(cls, this.newRepresentation());
			ObjectRepresentation curr = this.reprByClass.get(cls);
			if (curr.addAll(otherStore.reprByClass.get(cls))) {
				res = true;
			}
		}
		
		return res;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {
		// Keys are fully qualified runtime class names, so an ArrayList and a LinkedList fall into
		// separate representations.
		currObjClass = obj.getClass().getName();
		// Objects of a class already seen go on into that class's representation.
		reprByClass.putIfAbsent(currObjClass, newRepresentation());
		reprByClass.get(currObjClass).notifyStartCanonicalization(obj);
	}

	@Override
	public void notifyEndCanonicalization() {
		reprByClass.get(currObjClass).notifyEndCanonicalization();
	}

}
