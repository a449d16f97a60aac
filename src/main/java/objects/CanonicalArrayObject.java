package objects;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import types.CanonicalArrayClass;
import types.CanonicalArrayField;
import types.CanonicalClass;
import types.CanonicalField;

/**
 * Named, valued and compared like a reference object; its fields are its elements.
 */
public class CanonicalArrayObject extends CanonicalReferenceObject {

	public CanonicalArrayObject(Object object, CanonicalClass canClass, int index) {
		super(object, canClass, index);
	}

	/**
	 * One field per index from 0, for at most maxArrayObjs indexes. Null elements are left out
	 * unless saveArrayNull.
	 */
	@Override
	public List<CanonicalField> getFields(int maxArrayObjs, boolean saveArrayNull) {
		List<CanonicalField> res = new ArrayList<>();
		int length = Math.min(Array.getLength(object), maxArrayObjs);
		for (int i = 0; i < length; i++) {
			if (saveArrayNull || Array.get(object, i) != null) {
				res.add(new CanonicalArrayField(i, (CanonicalArrayClass) canClass));
			}
		}
		return res;
	}
}
