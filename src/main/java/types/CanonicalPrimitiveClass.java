/*
 * Canonical type for primitive-like values wrapping a Java class: isPrimitive is always true, and
 * isString is also true when the wrapped class is java.lang.String, so strings count as primitives
 * here.
 */
package types;

public class CanonicalPrimitiveClass extends CanonicalClass {

    private Class<?> cls;

    public CanonicalPrimitiveClass(int id, Class<?> cls) {
        super(id);
        this.cls = cls;
    }

    @Override
    public boolean isPrimitive() {
        return true;
    }

    @Override
    public boolean isString() {
        return getName().equals("java.lang.String");
    }

    @Override
    public String getName() {
        return cls.getName();
    }

}
