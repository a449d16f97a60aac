/*
 * Returns the same representation from every getRepresentation call, so all users accumulate into
 * one shared object; ignored fields cannot be set through this factory and must be configured on
 * the representation before construction.
 */
package representations.factories;

import representations.ObjectRepresentation;

public class CumulativeRepresentationFactory extends ObjectRepresentationFactory{

	private ObjectRepresentation cumulativeRepr;
	
	public CumulativeRepresentationFactory(ObjectRepresentation repr) {
		cumulativeRepr = repr;
	}
	
	@Override
	public ObjectRepresentation getRepresentation() {
		return cumulativeRepr;
	}
	
	@Override
	public void dontSaveFields(String dontSaveFields) {
		throw new UnsupportedOperationException("Unsupported method. Set the ignored fields in the representation before passing it to the constructor.");
	}

}
