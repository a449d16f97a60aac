package mutators;

import canonicalizer.CanonicalHeap;

public interface IHeapMutator {

	/**
	 * Mutates the heap, never choosing its root holder.
	 */
	public MutationOp mutate(CanonicalHeap heap);

	/**
	 * Mutates the heap; when mutateRoot, the root holder may be chosen, so the root itself may be
	 * replaced.
	 */
	public MutationOp mutate(CanonicalHeap heap, boolean mutateRoot);
}
