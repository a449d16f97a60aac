/*
 * Records the reference and array objects met in one walk, grouped by canonical class, while nulls
 * and primitives get fresh wrappers that are never recorded. Classes come from the shared
 * CanonicalStore, and each recorded object's index is its position in its class list. storeObject
 * returns null once a class list is full.
 */
package canonicalizer;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import objects.CanonicalArrayObject;
import objects.CanonicalNullObject;
import objects.CanonicalObject;
import objects.CanonicalPrimitiveObject;
import objects.CanonicalReferenceObject;

import types.CanonicalClass;
import types.CanonicalField;

public class CanonicalHeap {
	private final CanonicalStore store;

	/**
	 * A cap per class, not a total across the heap.
	 */
	private final int maxObjects;
	/**
	 * Linked, so getClasses and toString follow the order in which classes were first met.
	 */
	private final Map<CanonicalClass, List<CanonicalObject>> theHeap;

	private CanonicalObject root;

	public CanonicalHeap(int maxObjects, CanonicalStore store) {
		this.store = store;
		this.maxObjects = maxObjects;
		this.theHeap = new LinkedHashMap<>();
	}

	public boolean isEmpty() {
		return theHeap.isEmpty();
	}

	public CanonicalObject storeObject(Object obj) {
		// Resolved before the null check because the store maps null to its own null class.
		CanonicalClass canClass = store.createCanonicalClass(obj);
		if (obj == null) {
			return new CanonicalNullObject(canClass);
		}
		if (canClass.isPrimitive()) {
			return new CanonicalPrimitiveObject(obj, canClass);
		}
		// only for ref/array objects we add the canonical object into the map.
		List<CanonicalObject> canClassObjs = theHeap.get(canClass);
		if (canClassObjs == null) {
			canClassObjs = new LinkedList<>();
			theHeap.put(canClass, canClassObjs);
		}
		// make sure the object does not exist
		for (CanonicalObject currObj : canClassObjs) {
			// Identity comparison: equal but distinct objects get separate entries, found by a
			// linear scan.
			if (currObj.getObject() == obj) {
				return currObj;
			}
		}
		// check the max objects
		if (canClassObjs.size() >= maxObjects) {
			return null;
		}
		CanonicalObject newObj = null;
		if (canClass.isArray()) {
			// The index is the size before adding, so the first object is 0 and the second 1.
			newObj = new CanonicalArrayObject(obj, canClass, canClassObjs.size());
		} else {
			newObj = new CanonicalReferenceObject(obj, canClass, canClassObjs.size());
		}
		canClassObjs.add(newObj);
		return newObj;
	}

	public CanonicalObject storeHeapRoot(Object obj) {
		// we create a dummy object to reference the root
		DummyHeapRoot rootObj = new DummyHeapRoot(obj);
		CanonicalObject res = storeObject(rootObj);
		// Set even when storing fails and res is null.
		root = res;
		// if fails, we return null
		return res;

	}

	public CanonicalObject storeFieldValue(CanonicalObject obj, CanonicalField canField) {
		return storeObject(canField.getValue(obj));
	}

	public Set<CanonicalClass> getClasses() {
		return theHeap.keySet();
	}

	public List<CanonicalObject> getObjects(CanonicalClass cls) {
		// Null for classes with no recorded objects, such as primitive classes.
		return theHeap.get(cls);
	}

	public CanonicalObject getRoot() {
		return root;
	}

	@Override
	public String toString() {
		String res = "";
		for (CanonicalClass canClass : theHeap.keySet()) {
			res += "class=" + canClass.getName() + ", objects=" + theHeap.get(canClass).toString() + "\n";
		}
		return res;
	}
}
