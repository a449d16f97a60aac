/*
 * Creates a new representation on each call by reflectively invoking the given class's no-argument
 * constructor, then passes on the ignored-fields setting inherited from
 * ObjectRepresentationFactory when one has been set.
 */
package representations.factories;

import representations.ObjectRepresentation;

public class NewRepresentationsFactory extends ObjectRepresentationFactory {

	private Class<? extends ObjectRepresentation> cls;
	public NewRepresentationsFactory(Class<? extends ObjectRepresentation> cls) {
		this.cls = cls;
	}
	
	@Override
	public ObjectRepresentation getRepresentation() {
		try {
			ObjectRepresentation res = cls.newInstance();
			if (dontSaveFields != null) {
				res.dontSaveFields(dontSaveFields);
			}
			return res;
		} catch (InstantiationException | IllegalAccessException e) {
			throw new RuntimeException("Could not instantiate class " + cls.getName());
		}
	}

}
