package canonicalizer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import types.CanonicalArrayClass;
import types.CanonicalClass;
import types.CanonicalField;
import types.CanonicalNullClass;
import types.CanonicalPrimitiveClass;
import types.CanonicalReferenceClass;
import types.CanonicalReferenceField;

import utils.Types;

/**
 * Keyed by Java class name and shared by every heap built by the same canonicalizer. Ids follow
 * creation order.
 */
public class CanonicalStore {

	private final Map<String, CanonicalClass> classes;
	private int nextClassId;

	private CanonicalNullClass dummyNullCls;

	public CanonicalStore() {
		this.classes = new LinkedHashMap<>();
		// The null class is created first and always has id 0.
		this.dummyNullCls = new CanonicalNullClass(nextClassId++);
		classes.put(dummyNullCls.getName(), dummyNullCls);
	}

	public CanonicalClass createCanonicalClass(Object obj) {
		if (obj == null) {
			return classes.get(dummyNullCls.getName());
		}
		return createCanonicalClass(obj.getClass());
	}

	public CanonicalClass createCanonicalClass(Class<?> cls) {
		CanonicalClass res = getCanonicalClass(cls);

		if (res != null) {
			return res;
		} else {
			// Reference classes register themselves while being built. This check keeps that entry
			// and adds only array and primitive classes here. An array class built again while
			// building its component type gives way to the one registered then.
			res = newCanonicalClass(cls);
			// avoid overwriting the super interfaces and classes
			if (classes.get(res.getName()) == null) {
				classes.put(res.getName(), res);
			}
			res = classes.get(res.getName());
		}
		return res;
	}

	private CanonicalClass getCanonicalClass(Class<?> cls) {
		return classes.get(cls.getName());
	}

	/**
	 * Creates a new canonical class from the Java class.
	 */
	private CanonicalClass newCanonicalClass(Class<?> cls) {
		CanonicalClass res = null;
		// The id is taken before recursing, so a class gets a lower id than the classes created
		// while building it. For example, a new String[] gets n, and String gets n+1.
		int newId = nextClassId++;
		if (Types.isPrimitive(cls)) {
			res = new CanonicalPrimitiveClass(newId, cls);
		} else if (Types.isArray(cls)) {
			res = createNewArrayClass(newId, cls);
		} else {
			res = createNewReferenceClass(newId, cls);
		}
		return res;
	}

	private CanonicalClass createNewArrayClass(int id, Class<?> cls) {
		CanonicalClass type = createCanonicalClass(cls.getComponentType());
		return new CanonicalArrayClass(id, cls, type);
	}

	private CanonicalClass createNewReferenceClass(int id, Class<?> cls) {
		CanonicalClass res = new CanonicalReferenceClass(id, cls);
		// registered before exploring the hierarchy, to avoid infinite recursive loops
		classes.put(res.getName(), res);
		// load all the declared interfaces
		List<Class<?>> interfaces = new LinkedList<>();
		interfaces.addAll(Arrays.asList(cls.getInterfaces()));
		// Interfaces and fields are sorted by name, so ids and field order do not depend on
		// reflection order.
		Collections.sort(interfaces, new Comparator<Class<?>>() {

			@Override
			public int compare(Class<?> o1, Class<?> o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		for (Class<?> interf : interfaces) {
			CanonicalClass anc = createCanonicalClass(interf);
			res.addAncestor(anc);
			anc.addDescendant(res);
		}

		// load the parent classes
		if (cls.getSuperclass() != null) {
			CanonicalClass anc = createCanonicalClass(cls.getSuperclass());
			res.addAncestor(anc);
			anc.addDescendant(res);
		}
		// needed to follow the correct hierarchy!
		List<Field> sortedfields = new ArrayList<>();
		Set<String> fieldNames = new HashSet<>();
		for (Field f : cls.getDeclaredFields()) {
			sortedfields.add(f);
			fieldNames.add(f.getName());
		}
		// Ancestor field lists already include their inherited fields, so one level is enough. A
		// field declared here hides an ancestor field with the same name. Among ancestors, the
		// first in order wins: interfaces first, then the superclass.
		if (!res.getAncestors().isEmpty()) {
			for (CanonicalClass anc : res.getAncestors()) {
				for (CanonicalField fld : anc.getFields()) {
					// Ancestors are interfaces or superclasses, which are always built by this
					// method, so their fields are reference fields.
					CanonicalReferenceField refFld = (CanonicalReferenceField) fld;
					Field thefield = refFld.getField();
					// avoid overwriting the lower fields
					if (fieldNames.add(thefield.getName())) {
						sortedfields.add(thefield);
					}
				}
			}
		}
		Collections.sort(sortedfields, new Comparator<Field>() {

			@Override
			public int compare(Field o1, Field o2) {
				return o1.getName().compareTo(o2.getName());
			}
		});
		// finally, add the fields. They are listed before their types are created, so a subclass
		// built while creating a field type still inherits all of them.
		int fieldId = 0;
		for (Field fld : sortedfields) {
			res.addField(new CanonicalReferenceField(fieldId++, fld, res, null));
		}
		fieldId = 0;
		for (Field fld : sortedfields) {
			// Field types are created eagerly, so building one class may register its whole
			// reachable type graph.
			CanonicalClass fldType = createCanonicalClass(fld.getType());
			res.getFields().set(fieldId, new CanonicalReferenceField(fieldId, fld, res, fldType));
			fieldId++;
		}
		return res;
	}

	public Set<String> getCanonicalClassnames() {
		return classes.keySet();
	}

	@Override
	public String toString() {
		String res = "";
		Set<String> classNames = new LinkedHashSet<>(classes.keySet());
		for (String className : classNames) {
			res += "  " + classes.get(className).toString() + "\n";
		}
		return res;
	}

	public Collection<CanonicalClass> getCanonicalClasses() {
		return classes.values();
	}

	/**
	 * Adds to totalFields the simple names of fields reachable from clazz, following field types
	 * and their known descendants. The visited set stops cycles.
	 */
	public void getFieldsForClass(CanonicalClass clazz, Set<String> totalFields) {
		System.out.println("Class: " + clazz.getName() + "\n");
		Set<CanonicalClass> classVisited = new HashSet<>();
		Queue<CanonicalClass> workClass = new LinkedList<>();
		workClass.add(clazz);
		while (!workClass.isEmpty()) {
			CanonicalClass curr = workClass.poll();
			if (classVisited.add(curr)) {
				for (CanonicalField f : curr.getFields()) {
					workClass.addAll(f.getType().getDescendants());
					workClass.add(f.getType());
					totalFields.add(f.getName());
				}
			}

		}

	}

}
