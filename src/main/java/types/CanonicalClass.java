/*
 * Base of the canonical type descriptors: each has an integer id plus lists of fields, ancestors
 * and descendants that callers fill through the add methods. The getters hand back those same
 * lists, so changes made through them show up in the descriptor. The is* kind checks default to
 * false, and each subclass overrides the one that names its kind. Equality and hashing depend only
 * on the id and the exact runtime class.
 */
package types;

import java.util.ArrayList;
import java.util.List;

public abstract class CanonicalClass {

    protected List<CanonicalField> fields;
    protected List<CanonicalClass> ancestors;
    protected List<CanonicalClass> descendants;
    protected int id;

    public CanonicalClass(int id) {
        this.id = id;
        this.ancestors = new ArrayList<CanonicalClass>();
        this.descendants = new ArrayList<CanonicalClass>();
        this.fields = new ArrayList<CanonicalField>();
    }

    public void addField(CanonicalField f) {
        fields.add(f);
    }

    public void addAncestor(CanonicalClass cls) {
        ancestors.add(cls);
    }

    public void addDescendant(CanonicalClass cls) {
        descendants.add(cls);
    }

    public abstract String getName();

    public List<CanonicalField> getFields() {
        return fields;
    }

    public List<CanonicalClass> getAncestors() {
        return ancestors;
    }

    public List<CanonicalClass> getDescendants() {
        return descendants;
    }

    public boolean isNull() {
        return false;
    }

    public boolean isPrimitive() {
        return false;
    }
    
    public boolean isString() {
        return false;
    }
    
    public boolean isArray() {
        return false;
    }

    public boolean isReference() {
        return false;
    }

    /**
     * Returning the id keeps hashing consistent with equals, which also compares only ids.
     */
    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same subclass, so a reference type and an array type with id 3 are
        // not equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CanonicalClass other = (CanonicalClass) obj;
        return id == other.id;
    }

    @Override
    public String toString() {
        String res = "id=" + id + ",name=" + getName() + ",fields=[";
        for (CanonicalField fld : fields) {
            // Each field is printed on its own tab-indented line, after the class's id and name.
            res += "\n\t" + "id=" + fld.getId() + ",name=" + fld.toString();
        }
        res += "]";
        return res;
    }

    public int getId() {
        return id;
    }

}
