/*
 * Collects field values by simple field name into a FieldValueRepresentation, where each field is
 * stored as a list, set or concrete value according to an ExtensionsType. The type comes from the
 * single representation if one is set. Otherwise it comes from a per-field map parsed by
 * setAbstractionFuction from text such as "next:list,size:set". This class overrides
 * notifyVisitedField directly, so notifyExistingVisitedField, addAll, size and the
 * canonicalization callbacks do no work.
 */
package representations;

import java.util.HashMap;
import java.util.Map;

import objects.CanonicalObject;

import types.CanonicalField;

import utils.ExtensionsType;

public class FieldRepresentation extends ObjectRepresentation {

	protected FieldValueRepresentation extensions;
	/**
	 * This holds the per-field type parsed from the abstraction string; fields absent from it map
	 * to null.
	 */
	protected Map<String,ExtensionsType> typeFieldExtension = new HashMap<String, ExtensionsType>();
	/**
	 * When non-null, this type applies to every field and also bypasses the ignored-field pattern.
	 */
	protected ExtensionsType representation = null;

	public FieldRepresentation() {
		this.extensions = createFieldExtensions();
	}	
	public void setRepresentation(ExtensionsType b) {
		this.representation = b;
	}

	public FieldValueRepresentation createFieldExtensions() {
		return new FieldValueRepresentation();
	}

	public FieldValueRepresentation getExtensions() {
		return extensions;
	}
	public Map<String,ExtensionsType> getAbstractionFuction(){
		return typeFieldExtension;
	}
	@Override
	public void notifyVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {
		String fieldStr = canField.toString();
		// Only the text after the last dot is kept, so "pkg.Node.next" becomes "next". Fields with
		// the same simple name in different classes therefore share one entry.
		fieldStr = fieldStr.substring(fieldStr.lastIndexOf(".") + 1);

		// The pattern is tested against the simple name, not the full string the base class uses.
		// Ignored fields are still recorded when a single representation is set.
		if(ignoredField(fieldStr) && this.representation == null) 
			return;
			if(this.representation == null) {
				// A field missing from the map sets a null type, and the pair is then dropped
				// unless the field already has an entry.
				this.extensions.setType(typeFieldExtension.get(fieldStr));
			}
			else {
				this.extensions.setType(this.representation);
			}

		String valueStr = canFieldValue.toString();
		String objStr = currCanObj.toString();
		// The value comes before the owner, matching the (field, val, dom) parameter order of
		// addPairToField.
		this.extensions.addPairToField(fieldStr, valueStr, objStr);
	}
	/**
	 * Compares only the stored value of one field, which must exist in this instance.
	 */
	public boolean equalsForField (FieldRepresentation o, String field) {
		return this.getExtensions().getExtensionForField(field).equals(o.getExtensions().getExtensionForField(field));
	}

	public void setAbstractionFuction(String abstractionString){
		ExtensionsType extensionType = null;
		// Input is comma-separated field:type pairs. For example, "next:list,size:concrete" maps
		// next to LIST and size to CONCRETE. A later pair for the same field overwrites an earlier
		// one.
		String [] typeForField = abstractionString.split(",");

		for(String s : typeForField) {
			String[] field = s.split(":");

			// A pair with no colon, such as "next", is rejected.
			if(field.length < 2)
				throw new IllegalArgumentException("Null format abstaction function. Use = field:type ");
			switch(field[1]) {
			case "set": 
				extensionType = ExtensionsType.SET;
				break;
			case "list":
				extensionType =  ExtensionsType.LIST;
				break;
			case "concrete":
				extensionType = ExtensionsType.CONCRETE;
				break;
			default:
				throw new IllegalArgumentException("Illegal type of Extensions with " + field[0] + " and " + field[1]);
			}
			this.typeFieldExtension.put(field[0], extensionType);

		}

	}
	@Override
	public String toString() {
		return extensions.toString();
	}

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
		FieldRepresentation other = (FieldRepresentation) obj;
		if (extensions == null) {
			if (other.extensions != null)
				return false;
		} else if (!extensions.equals(other.extensions))
			return false;
		return true;
	}

	@Override
	protected void notifyExistingVisitedField(CanonicalObject currCanObj, CanonicalField canField,
			CanonicalObject canFieldValue) {

	}

	@Override
	public boolean addAll(ObjectRepresentation other) {
		return false;
	}

	@Override
	public int size() {
		return -1;
	}

	@Override
	public void notifyStartCanonicalization(Object obj) {

	}

	@Override
	public void notifyEndCanonicalization() {

	}
}
