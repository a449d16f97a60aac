package mutators;

import canonicalizer.DummyHeapRoot;

import objects.CanonicalObject;

import types.CanonicalField;

/**
 * One mutation: the value target was assigned to the field of obj. Parts that could not be
 * chosen are null.
 */
public class MutationOp {

	private CanonicalObject obj;
	private CanonicalField field;
	private CanonicalObject target;

	public MutationOp(CanonicalObject obj, CanonicalField field, CanonicalObject target) {
		this.obj = obj;
		this.field = field;
		this.target = target;
	}

	public boolean isSuccessful() {
		return target != null;
	}

	/**
	 * True when the mutated object is the heap's root holder, so the root itself was replaced.
	 */
	public boolean mutatedRoot() {
		return obj != null && obj.getObject() instanceof DummyHeapRoot;
	}

	public CanonicalObject getMutationTarget() {
		return target;
	}
}
