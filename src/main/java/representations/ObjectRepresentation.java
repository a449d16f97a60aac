/*
 * Base of the representations, driven by three callbacks: notifyStartCanonicalization with the
 * root object, notifyVisitedField for each field, and notifyEndCanonicalization.
 * notifyVisitedField drops fields whose full string matches the optional exclusion pattern and
 * passes the rest to the subclass hook. Subclasses also supply merging and a size.
 */
package representations;

import java.util.regex.Pattern;

import objects.CanonicalObject;

import types.CanonicalField;

public abstract class ObjectRepresentation {

	private Pattern dontsavefields;

	public Pattern getFieldsNotSaved() {
		return dontsavefields;
	}

	public void dontSaveFields(Pattern dontsavefields) {
		this.dontsavefields = dontsavefields;
	}

	public void dontSaveFields(String dontsavefields) {
		this.dontsavefields = Pattern.compile(dontsavefields);
	}

	/**
	 * Whether the field matches the pattern of fields that are not saved.
	 */
	protected boolean ignoredField(String fieldStr) {
		// find matches anywhere in the string, so the pattern "size" also excludes
		// "Node.sizeHint". With no pattern set, nothing is ignored.
		if(dontsavefields != null && dontsavefields.matcher(fieldStr).find())
			return true;
		return false;
	}

	public abstract void notifyStartCanonicalization(Object obj);

	public abstract void notifyEndCanonicalization();

	public void notifyVisitedField(CanonicalObject currCanObj, CanonicalField canField, CanonicalObject canFieldValue) {
    	String fieldStr = canField.toString();

		if (ignoredField(fieldStr)) return;

    	// Subclasses see only fields that passed the pattern filter.
    	notifyExistingVisitedField(currCanObj, canField, canFieldValue);
	}

	protected abstract void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField, CanonicalObject canFieldValue);

	public abstract boolean addAll(ObjectRepresentation other);

	public abstract int size();
}
