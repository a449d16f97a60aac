/*
 * Canonical type for array classes: its name comes from the wrapped Java array class, it links to
 * the canonical type of its elements, and isArray reports true.
 */
package types;

public class CanonicalArrayClass extends CanonicalClass {

	private Class<?> cls;
	private CanonicalClass elemType;
	
	public CanonicalArrayClass(int id, Class<?> cls, CanonicalClass elemType) {
		super(id);
		this.cls = cls;
		this.elemType = elemType;
	}

	public CanonicalClass getCanonicalElementType() {
		return elemType;
	}
	
	@Override
	public boolean isArray() {
		return true;
	}

	@Override
	public String getName() {
		return cls.getName();
	}

}
