/*
 * Canonical type that stands for null values: isNull is true, and since no Java class backs it,
 * its name is this class's own qualified name.
 */
package types;

public class CanonicalNullClass extends CanonicalClass {
    
    public CanonicalNullClass(int id) {
        super(id);
    }
    
    @Override
    public boolean isNull() {
        return true;
    }

    @Override
    public String getName() {
        return CanonicalNullClass.class.getName();
    }

}
