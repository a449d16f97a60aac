package mutators;

import canonicalizer.CanonicalHeap;
import canonicalizer.CanonicalizerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import log.Log;

import objects.CanonicalObject;

import types.CanonicalArrayClass;
import types.CanonicalClass;
import types.CanonicalField;
import types.CanonicalNullClass;

import utils.RandomUtils;

/**
 * Selects a random object from the heap (first a random class, then one of its objects) and
 * then selects a random and valid value for one of its fields.
 *
 */
public class SingleRandomFieldMutator implements IHeapMutator{

	private Random gen;
	private CanonicalizerConfig config;

	public SingleRandomFieldMutator(CanonicalizerConfig config){
		this.gen = new Random(config.getMutationSeed());
		this.config = config;
	}

	/**
	 * Selects one random object and one random field in that object and tries to mutate it
	 */
	@Override
	public MutationOp mutate(CanonicalHeap heap) {

		return mutate(heap, false);

	}

	@Override
	public MutationOp mutate(CanonicalHeap heap, boolean mutateRoot){
		Log.fine("> Starting a mutation attempt, seed ",config.getMutationSeed());

		/* Select random object. */
		CanonicalObject rdmObj = selectRandomObject(heap, mutateRoot);

		if(rdmObj == null){
			Log.fine("No objects to perform mutation");
			return new MutationOp(null,null,null);
		}

		/* Select random field. */
		CanonicalField rdmField = selectRandomFieldToMutate(rdmObj);

		if(rdmField == null){
			Log.fine("No fields to perform mutation");
			return new MutationOp(rdmObj,null,null);
		}

		CanonicalObject fieldVal = heap.storeObject(rdmField.getValue(rdmObj));

		Log.fine("Selected random field: ",rdmField.getName(),": ",rdmField.getOwner().getName()," -> ",rdmField.getType().getName());
		Log.fine("Currently: ",rdmObj,".",rdmField.getName()," = ",fieldVal);
		/* Select a new random and valid value for the field. */
		CanonicalObject mutTarget = selectRandomTarget(heap, rdmObj, rdmField, fieldVal);

		if(mutTarget == null){
			Log.fine("No target objects to perform mutation");

			return new MutationOp(rdmObj,rdmField,null);
		}

		Log.fine("Setting: ",rdmObj,".",rdmField.getName()," = ",mutTarget);

		/* Mutate the heap by assigning the new target object to the field of rdmObj */
		rdmField.setValue(rdmObj, mutTarget);

		return new MutationOp(rdmObj,rdmField,mutTarget);
	}

	/**
	 * Selects a random and valid object to be the value of a CanonicalField, used to mutate the heap.
	 * @param heap Where the target objects must be in; setting a random class could lead to inconsistencies
	 * with the heap.
	 * @param obj Object that contains the field
	 * @param fld Field that is going to be mutated
	 * @param fldVal Value that is currently on that field (used to avoid selecting that value when it's
	 * possible to take another value)
	 * @return A CanonicalObject in the heap with a random compatible value of fldVal.
	 */
	private CanonicalObject selectRandomTarget(CanonicalHeap heap, CanonicalObject obj,
			CanonicalField fld, CanonicalObject fldVal) {
		CanonicalClass fldType = fldVal.getCanonicalClass();

		if(fldType instanceof CanonicalNullClass){
			/*	If the current object assigned to the field is null, we need to get the type
			 * 	from the field.
			 * */
			fldType = fld.getType();
		}

		if(obj.isArray() && fld.getValue(obj) == null){
			/* If the object we are trying to mutate is an array and the currently assigned value
			 * is null, we get the type from the element type of the array class */
			fldType = ((CanonicalArrayClass)obj.getCanonicalClass()).getCanonicalElementType();
		}

		List<CanonicalObject> mutationCandidates = new ArrayList<CanonicalObject>();

		/* If the field is not a reference or an array, we get the mutation candidates from the
		 * mutation domain.
		 * */
		if(fldType.isReference() || fldType.isArray()){
			if(heap.getObjects(fldType) != null){
				for(CanonicalObject candidate : heap.getObjects(fldType)){
					if(candidate.getObject() != fldVal.getObject()){
						mutationCandidates.add(candidate);
					}
				}
			}
			if(!fldVal.isNull()){
				CanonicalObject storeRes = heap.storeObject(null);
				assert(storeRes != null) : "We are not able to store null in the canonical heap";
				mutationCandidates.add(storeRes);
			}
		}else{
			for(Object o : this.config.getMutationDomains().getObjectsForType(fldType.getName())){
				if(fldVal.getObject() == null){
					if(o != null){
						mutationCandidates.add(heap.storeObject(o));
					}
				}else{
					if(!fldVal.getObject().equals(o)){
						mutationCandidates.add(heap.storeObject(o));
					}
				}
			}
		}

		if(mutationCandidates.isEmpty()){
			return null;
		}

		return RandomUtils.randomElemFromList(gen,mutationCandidates);
	}

	/**
	 * We select all those fields with a primitive or reference type, excluding those that are
	 * final and those that contain any of the skipped fields specified in the configuration.
	 */
	private CanonicalField selectRandomFieldToMutate(CanonicalObject rdmObj) {
		List<CanonicalField> fields = new ArrayList<CanonicalField>();
		for (CanonicalField f : rdmObj.getFields(
				this.config.getMaxArrayValues(), this.config.saveArrayNullValues())) {
			if (f.isFinal() || config.isFieldIgnored(f.getName()) ||
					config.mutationIgnoreField(String.format("%s.%s", f.getOwner().getName(), f.getName()))) {
				continue;
			}

			fields.add(f);
		}

		if(fields.isEmpty()){
			return null;
		}
		return RandomUtils.randomElemFromList(gen, fields);
	}

	/**
	 * Get all the objects that can be mutated and select one of them to be mutated.
	 * @param heap Where the objects must be in
	 * @param mutateRoot if false, it won't be able to choose the root node (to avoid mutating
	 * the only reference to the data structure)
	 * @return Random CanonicalObject in the heap
	 */
	private CanonicalObject selectRandomObject(CanonicalHeap heap, boolean mutateRoot) {
		List<CanonicalClass> allClasses = new ArrayList<CanonicalClass>();
		boolean first = true;
		for(CanonicalClass cls : heap.getClasses()){
			if(!mutateRoot && first){
				assert(cls.getName().equals("canonicalizer.DummyHeapRoot")) : cls.getName() + " should be the dummy heap root";
				first = false;
				continue;
			}
			if(config.mutationIgnoreClass(cls.getName())){
				continue;
			}
			allClasses.add(cls);
		}
		CanonicalClass rdmClass = RandomUtils.randomElemFromList(gen, allClasses);

		if(rdmClass == null){
			return null;
		}

		return RandomUtils.randomElemFromList(gen, heap.getObjects(rdmClass));
	}
}
