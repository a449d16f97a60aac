/*
 * Runs each ObjectRepresentation through BFHeapCanonicalizer, checking its string form, size,
 * equality and addAll. The fresh helper gets a new representation of the given class per structure
 * from NewRepresentationsFactory, while into feeds several structures into one given
 * representation through CumulativeRepresentationFactory, so what is recorded for them accumulates
 * there.
 */
package representations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import canonicalizer.BFHeapCanonicalizer;

import representations.factories.CumulativeRepresentationFactory;
import representations.factories.NewRepresentationsFactory;

import structures.Node;

import utils.ExtensionsType;

public class RepresentationsTest {

	/**
	 * The class is instantiated by the factory, so the returned representation holds this one
	 * structure only.
	 */
	private static ObjectRepresentation fresh(Class<? extends ObjectRepresentation> cls, Object obj) {
		return new BFHeapCanonicalizer(new NewRepresentationsFactory(cls)).canonicalize(obj);
	}

	/**
	 * Returns the same repr it was given, now holding the fields of every object in objs.
	 */
	private static <R extends ObjectRepresentation> R into(R repr, Object... objs) {
		BFHeapCanonicalizer canonicalizer = new BFHeapCanonicalizer(new CumulativeRepresentationFactory(repr));
		for (Object obj : objs) {
			canonicalizer.canonicalize(obj);
		}
		return repr;
	}

	@Test
	public void fieldExtensionsCompareStructuresAndKeepTheBound() {
		// Equal lists give equal representations, while swapping the values makes them differ.
		assertEquals(fresh(FieldExtensions.class, Node.list(1, 2)), fresh(FieldExtensions.class, Node.list(1, 2)));
		assertNotEquals(fresh(FieldExtensions.class, Node.list(1, 2)), fresh(FieldExtensions.class, Node.list(2, 1)));
		// With a bound of 1 per field, the value field keeps only its first pair, (Node:0, 1), out
		// of the two.
		assertTrue(into(new FieldExtensions(1), Node.list(1, 2)).toString()
				.contains("structures.Node.value=[[structures.Node:0, 1]]\n"));

		// The by-type form opens with a header naming the class, above the sorted field lines.
		assertEquals("Class: structures.Node ->\n"
				+ "canonicalizer.DummyHeapRoot.root=[[canonicalizer.DummyHeapRoot:0, structures.Node:0]]\n"
				+ "structures.Node.next=[[structures.Node:0, null]]\n"
				+ "structures.Node.value=[[structures.Node:0, 1]]\n", fresh(FieldExtensionsByType.class, Node.list(1)).toString());
		// The bound of 2 leaves the array's third element, index 2, unrecorded.
		String bounded = into(new FieldExtensionsByType(2), new int[] { 4, 5, 6 }).toString();
		assertTrue(bounded, bounded.contains("[I.1=[[[I:0, 5]]"));
		assertFalse(bounded, bounded.contains("[I.2="));

		NewRepresentationsFactory factory = new NewRepresentationsFactory(FieldExtensions.class);
		// Fields whose names match next|root are not saved, which also removes the root holder's
		// line.
		factory.dontSaveFields("next|root");
		assertEquals("structures.Node.value=[[structures.Node:0, 1]]\n",
				new BFHeapCanonicalizer(factory).canonicalize(Node.list(1)).toString());
	}

	@Test
	public void idFormsUseClassAndObjectIds() {
		ObjectRepresentation triples = fresh(FieldExtensionsIdTriples.class, Node.list(1));
		// Class ids: 0 null, 1 DummyHeapRoot, 3 Node, 6 Integer; a field is <owner id>:<field id>.
		assertEquals("[1:0;1:0;3:0, 3:0;3:0;0:0, 3:1;3:0;6:1]", triples.toString());
		assertEquals(fresh(FieldExtensionsId.class, Node.list(1, 2)), fresh(FieldExtensionsId.class, Node.list(1, 2)));
		assertNotEquals(fresh(FieldExtensionsId.class, Node.list(1, 2)), fresh(FieldExtensionsId.class, Node.list(2, 1)));
		// list(1, 2) gives 5 triples: the root holder's field, and next and value for each of the
		// two nodes.
		assertEquals(5, fresh(FieldExtensionsId.class, Node.list(1, 2)).size());
	}

	@Test
	public void tWiseByTypeCombinesTheFieldValuesOfEachObjectOfAClass() {
		// list(1, 2) visits 5 fields, giving 10 pairs and 10 triples.
		assertEquals(5, into(new TWiseByType(TWise.FIELDS), Node.list(1, 2)).size());
		assertEquals(10, into(new TWiseByType(TWise.PAIRS), Node.list(1, 2)).size());
		// list(7) adds its one triple; no triple mixes the fields of the two lists.
		ObjectRepresentation triples = into(new TWiseByType(TWise.TRIPLES), Node.list(7), Node.list(1, 2));
		// 10 triples from list(1, 2) plus the one from list(7) make 11.
		assertEquals(11, triples.size());
		// The triples output opens with a "> Class:" header line for Node.
		assertTrue(triples.toString().startsWith("> Class: structures.Node\n"));
		assertTrue(triples.toString().contains(", 7]"));
		// A repeated structure adds no pair.
		assertEquals(10, into(new FieldValuesPairs(), Node.list(1, 2), Node.list(1, 2)).size());
	}

	@Test
	public void fieldRepresentationAppliesTheAbstractionOfEachField() {
		FieldRepresentation repr = new FieldRepresentation();
		// next kept as a set gives its distinct values in sorted string order, null before Node:1;
		// value kept as a list gives 1 twice in visit order; root, not named here, is left out.
		repr.setAbstractionFuction("next:set,value:list");
		assertEquals("next=[null, structures.Node:1]value=[1, 1]", into(repr, Node.list(1, 1)).toString());

		FieldRepresentation concrete = new FieldRepresentation();
		// Concrete mode keeps (object, value) pairs for every field, root included; the fields
		// come out root, next, value, not sorted by name.
		concrete.setRepresentation(ExtensionsType.CONCRETE);
		assertEquals("root=[[canonicalizer.DummyHeapRoot:0, structures.Node:0]]"
				+ "next=[[structures.Node:0, null]]value=[[structures.Node:0, 1]]", into(concrete, Node.list(1)).toString());

		FieldRepresentation a = new FieldRepresentation();
		FieldRepresentation b = new FieldRepresentation();
		a.setAbstractionFuction("value:set");
		b.setAbstractionFuction("value:set");
		// Kept as a set, values {1, 2} match whatever the order of the list.
		assertTrue(into(a, Node.list(1, 2)).equalsForField(into(b, Node.list(2, 1)), "value"));
		a = new FieldRepresentation();
		b = new FieldRepresentation();
		a.setAbstractionFuction("value:list");
		b.setAbstractionFuction("value:list");
		// Kept as a list, [1, 2] and [2, 1] differ.
		assertFalse(into(a, Node.list(1, 2)).equalsForField(into(b, Node.list(2, 1)), "value"));

		// A field without ":type", or with a type other than set, list or concrete, is rejected
		// with IllegalArgumentException.
		for (String malformed : new String[] { "next", "next:tree" }) {
			try {
				new FieldRepresentation().setAbstractionFuction(malformed);
				fail(malformed);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void addAllMergesWhatWasNew() {
		ObjectRepresentation cumulative = into(new FieldExtensions(), Node.list(1), Node.list(2));
		// list(1) and list(2) share their root and next pairs, so the cumulative representation
		// differs from either only in the value field.
		assertTrue(cumulative.toString().contains("structures.Node.value=[[structures.Node:0, 1], [structures.Node:0, 2]]"));
		// list(3) brings one new value pair, so the first merge reports a change and the second
		// does not; that leaves 5 pairs: root, next and three values.
		assertTrue(cumulative.addAll(fresh(FieldExtensions.class, Node.list(3))));
		assertFalse(cumulative.addAll(fresh(FieldExtensions.class, Node.list(3))));
		assertEquals(5, cumulative.size());

		ObjectRepresentation bounded = into(new FieldExtensions(1), Node.list(1));
		// With a bound of 1 every field is already full after list(1), so list(3) adds nothing.
		assertFalse(bounded.addAll(fresh(FieldExtensions.class, Node.list(3))));

		ObjectRepresentation byType = into(new FieldExtensionsByType(), Node.list(1));
		assertTrue(byType.addAll(fresh(FieldExtensionsByType.class, new int[] { 4 })));
		// The merged int[] gets its own class header, written as int[], while its field is named
		// [I.0.
		assertTrue(byType.toString().contains("Class: int[] ->\n[I.0=[[[I:0, 4]]"));

		ObjectRepresentation tWise = into(new TWiseByType(TWise.FIELDS), Node.list(1));
		assertTrue(tWise.addAll(into(new TWiseByType(TWise.FIELDS), Node.list(2))));
		// list(1) gives 3 field values, and list(2) differs only in its value, making 4.
		assertEquals(4, tWise.size());
		try {
			// Merging representations of different classes throws IllegalArgumentException.
			cumulative.addAll(byType);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
