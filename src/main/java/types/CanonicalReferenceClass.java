/*
 * Canonical type for ordinary reference classes: it takes its name from the wrapped Java class and
 * reports isReference as true.
 */
package types;

public class CanonicalReferenceClass extends CanonicalClass {

    protected Class<?> cls;

    public CanonicalReferenceClass(int id, Class<?> cls) {
        super(id);
        this.cls = cls;
    }

    @Override
    public String getName() {
        return cls.getName();
    }

    @Override
    public boolean isReference() {
        return true;
    }

}
