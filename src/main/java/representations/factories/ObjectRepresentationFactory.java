/*
 * Base for factories that supply representations; it holds an optional ignored-fields string for
 * subclasses to apply, with null meaning none was set.
 */
package representations.factories;

import representations.ObjectRepresentation;

public abstract class ObjectRepresentationFactory {
	
	protected String dontSaveFields = null;
	
	public abstract ObjectRepresentation getRepresentation();

	public void dontSaveFields(String dontSaveFields) {
		this.dontSaveFields = dontSaveFields;
	}
	
}
