/*
 * Walks an object graph breadth-first from a root and reports every visited field to an
 * ObjectRepresentation, so the representation is filled as a side effect of makeCanonicalHeap.
 * Each walk builds a fresh CanonicalHeap bounded by the config limits, but all walks share one
 * CanonicalStore, so canonical classes pile up across calls. mutate fills "before", lets the
 * mutator change the heap, and on success walks again into "after". A failed store or a null field
 * list aborts the walk with null and no end notification.
 */
package canonicalizer;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import log.Log;

import mutators.IHeapMutator;
import mutators.MutationOp;
import mutators.SingleRandomFieldMutator;

import objects.CanonicalObject;

import representations.ObjectRepresentation;
import representations.factories.ObjectRepresentationFactory;

import types.CanonicalClass;
import types.CanonicalField;

import utils.Tuple;
import utils.Types;

public class BFHeapCanonicalizer {
	/**
	 * Set before the root is stored, so it also holds the heap of a walk that was aborted.
	 */
	protected CanonicalHeap lastHeap;

	private CanonicalStore store;

	private CanonicalizerConfig config;
	/**
	 * Built lazily on the first mutate call.
	 */
	private IHeapMutator mutator;
	private ObjectRepresentationFactory objReprFactory;

	public BFHeapCanonicalizer(CanonicalizerConfig config, ObjectRepresentationFactory factory) {
		this.config = config;
		this.store = new CanonicalStore();
		this.objReprFactory = factory;
	}

	public BFHeapCanonicalizer(ObjectRepresentationFactory factory) {
		this(new CanonicalizerConfig(), factory);
	}

	public Collection<CanonicalClass> getCanonicalClasses() {
		return store.getCanonicalClasses();
	}

	public ObjectRepresentation canonicalize(Object obj) {
		ObjectRepresentation repr = objReprFactory.getRepresentation();
		CanonicalHeap res = makeCanonicalHeap(obj, repr);
		if (res == null) {
			return null;
		}
		return repr;
	}

	private CanonicalHeap makeCanonicalHeap(Object obj, ObjectRepresentation repr) {
		Log.fine("> Starting BF canonicalization");
		CanonicalHeap heap = new CanonicalHeap(config.getMaxObjects(), store);
		lastHeap = heap;
		repr.notifyStartCanonicalization(obj);
		// The root is wrapped, so the real object is reached as a field of the wrapper; with
		// maxObjects 0 even this store fails.
		CanonicalObject root = heap.storeHeapRoot(obj);
		if (root == null) {
			return null;
		}
		/*
		 * Implements the BF exploration of the heap
		 */
		// queue of pairs <ObjectValue, depth>
		Queue<Tuple<CanonicalObject, Integer>> workQueue = new LinkedList<>();
		workQueue.add(new Tuple<CanonicalObject, Integer>(root, 0));

		// Objects are marked when queued, not when polled, so one reached by several paths is
		// queued once, at its shallowest depth.
		Set<CanonicalObject> visited = new HashSet<>();

		visited.add(root);
		while (!workQueue.isEmpty()) {
			Tuple<CanonicalObject, Integer> workingElem = workQueue.poll();
			int currDepth = workingElem.getSecond();
			// With maxBFDepth 1, the wrapper (0) and the real object (1) are expanded, while
			// children at depth 2 are stored and reported but not expanded.
			if (currDepth > config.getMaxBFDepth()) {
				continue;
			}
			CanonicalObject curr = workingElem.getFirst();
			Log.fine("Current object: " + curr.toString());
			List<CanonicalField> fields = curr.getFields(config.getMaxArrayValues(), config.saveArrayNullValues());
			if (fields == null) {
				return null;
			}
			for (CanonicalField field : fields) {
				if (config.isFieldIgnored(field.getFullyQualifiedName())) {
					continue;
				}
				CanonicalObject fieldValue = heap.storeFieldValue(curr, field);
				// Null means the per-class object limit was hit; the whole walk is dropped.
				if (fieldValue == null) {
					return null;
				}
				// Primitives and nulls are reported but never queued.
				if ((fieldValue.isReference() || fieldValue.isArray()) && !fieldValue.isNull()) {
					if (visited.add(fieldValue)) {
						workQueue.add(new Tuple<CanonicalObject, Integer>(fieldValue, currDepth + 1));
					}
				}
				// Sent for every field that isn't ignored, including fields pointing to objects
				// already visited.
				repr.notifyVisitedField(curr, field, fieldValue);
				Log.fine("\tfield value: ", field.getName(), "->", fieldValue.toString());
			}
		}
		repr.notifyEndCanonicalization();
		Log.fine("> Canonicalization finished");
		return heap;
	}

	public MutationOp mutate(Object obj, ObjectRepresentation before, ObjectRepresentation after) {
		// When Types.isPrimitive holds for the object's class, the mutator is told to target the
		// root.
		if (Types.isPrimitive(obj.getClass())) {
			return mutate(obj, before, after, true);
		}
		return mutate(obj, before, after, false);
	}

	private MutationOp
	        mutate(Object obj, ObjectRepresentation before, ObjectRepresentation after, boolean mutateRoot) {
		if (mutator == null) {
			mutator = new SingleRandomFieldMutator(config);
		}
		CanonicalHeap heap = makeCanonicalHeap(obj, before);
		if (heap == null) {
			throw new RuntimeException("Canonicalization error for object: " + obj.toString());
		}
		MutationOp res = mutator.mutate(heap, mutateRoot);
		if (res.isSuccessful()) {
			// A mutated root lives in the mutation target, so the second walk starts from it;
			// otherwise obj is walked again. On failure, "after" gets no notifications.
			if (!res.mutatedRoot()) {
				makeCanonicalHeap(obj, after);
			} else {
				makeCanonicalHeap(res.getMutationTarget().getObject(), after);
			}
		}
		return res;
	}

	public CanonicalStore getStore() {
		return store;
	}
}
