/*
 * Maps each field name to an IValue holding its (value, owner) pairs. Each IValue is created
 * lazily as a list, set or concrete representation, depending on the type last passed to setType.
 * toString lists fields in first-insertion order, while equals compares the maps, which ignores
 * order.
 */
package representations;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import utils.ExtensionsType;

public class FieldValueRepresentation {

	protected Map<String, IValue> extensions = new LinkedHashMap<String, IValue>();
	/**
	 * The type is read only when a field is seen for the first time, so changing it later does not
	 * affect existing entries.
	 */
	private ExtensionsType extensionsType;

	protected IValue createFieldRepresentation(String field) {
		// A null type means the field is not tracked.
		if(extensionsType == null)
			return null;
		
		switch(extensionsType) {
		case LIST: 
			return new FieldRepresentationList();
		case SET:
			return new FieldRepresentationSet();
		case CONCRETE:
			return new FieldRepresentationConcrete();
		default: 
			throw new IllegalArgumentException("Invalid Type for extensions for field: " + field);
		}
	}
	public Set<String> getFields(){
		return extensions.keySet();
	}

	public void addPairToField(String field, String val, String dom) {
		IValue fe = extensions.get(field);
		if(fe == null) {
			fe = createFieldRepresentation(field);
			// When a new field has no type, the pair is dropped and no entry is created.
			if(fe == null)
				return;
			extensions.put(field, fe);
		}
		fe.addPair(val, dom);
		extensions.put(field, fe);
	}

	public IValue getField(String field) {
		return extensions.get(field);
	}

	public void setExtensionForField(String field, IValue extension) {
		extensions.put(field, extension);
	}

	@Override
	public String toString() {
		String result = "";
		// Entries are concatenated with no separator between fields.
		for(String fname : extensions.keySet())
			result += fname + "=" + extensions.get(fname).toString();
		return result;
	}

	public IValue getExtensionForField(String f) {
		return extensions.get(f);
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
		FieldValueRepresentation other = (FieldValueRepresentation) obj;
		if (extensions == null) {
			if (other.extensions != null)
				return false;
		} else if (!extensions.equals(other.extensions))
			return false;
		return true;
	}

	public void setType(ExtensionsType extensionsType) {
		this.extensionsType = extensionsType;
	}
}
