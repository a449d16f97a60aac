/*
 * Checks the FieldExtensions output of BFHeapCanonicalizer: one line per fully qualified field
 * listing its (object, value) pairs, for a cyclic list, nested arrays, a hidden field and an
 * inherited one, and then how each CanonicalizerConfig limit cuts the visit short. The
 * canonicalize helper builds a canonicalizer for each call and turns a missing representation into
 * null, which is how a visit stopped by the object limit shows up.
 */
package canonicalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import representations.FieldExtensions;
import representations.ObjectRepresentation;
import representations.factories.NewRepresentationsFactory;

import structures.Node;

public class BFHeapCanonicalizerTest {

	static class Base {
		int x = 1;
		int y = 2;
	}

	static class Sub extends Base {
		int x = 3;
	}

	static class Parent {
		Child child;
		int x = 1;
	}

	static class Child extends Parent {
	}

	/**
	 * Returns null instead of failing when canonicalize gives no representation, so the object
	 * limit case can assert it.
	 */
	private static String canonicalize(CanonicalizerConfig config, Object obj) {
		ObjectRepresentation repr =
				new BFHeapCanonicalizer(config, new NewRepresentationsFactory(FieldExtensions.class)).canonicalize(obj);
		return repr == null ? null : repr.toString();
	}

	@Test
	public void reportsEachFieldOfCyclesArraysAndSubclasses() {
		Node cycle = Node.list(1, 2);
		// Pointing the second node back to the head makes a cycle; each node still appears once,
		// as Node:0 and Node:1, and the two next pairs point at each other.
		cycle.next.next = cycle;
		assertEquals("canonicalizer.DummyHeapRoot.root=[[canonicalizer.DummyHeapRoot:0, structures.Node:0]]\n"
				+ "structures.Node.next=[[structures.Node:0, structures.Node:1], [structures.Node:1, structures.Node:0]]\n"
				+ "structures.Node.value=[[structures.Node:0, 1], [structures.Node:1, 2]]\n",
				canonicalize(new CanonicalizerConfig(), cycle));

		// The null at index 1 is left out by default, so the Object[] lists only indexes 0 and 2,
		// and the int[] reached through index 2 gets fields 0 and 1. Lines are sorted as strings,
		// which puts the array class names, starting with '[', ahead of canonicalizer.
		assertEquals("[I.0=[[[I:0, 4]]\n"
				+ "[I.1=[[[I:0, 5]]\n"
				+ "[Ljava.lang.Object;.0=[[[Ljava.lang.Object;:0, a]]\n"
				+ "[Ljava.lang.Object;.2=[[[Ljava.lang.Object;:0, [I:0]]\n"
				+ "canonicalizer.DummyHeapRoot.root=[[canonicalizer.DummyHeapRoot:0, [Ljava.lang.Object;:0]]\n",
				canonicalize(new CanonicalizerConfig(), new Object[] { "a", null, new int[] { 4, 5 } }));

		// Sub hides Base.x, and the test expects Sub.x with 3 and Sub.y with 2 under Sub's name,
		// with no pair carrying the hidden value 1.
		String sub = canonicalize(new CanonicalizerConfig(), new Sub());
		assertTrue(sub, sub.contains("Sub.x=[[canonicalizer.BFHeapCanonicalizerTest$Sub:0, 3]]\n"));
		assertTrue(sub, sub.contains("Sub.y=[[canonicalizer.BFHeapCanonicalizerTest$Sub:0, 2]]\n"));
		assertFalse(sub, sub.contains(", 1]]"));

		// Child is built while Parent's fields are, and still inherits them.
		Parent parent = new Parent();
		parent.child = new Child();
		String inherited = canonicalize(new CanonicalizerConfig(), parent);
		// Child declares nothing, yet the inherited x is reported under Child's name with Parent's
		// initial value 1.
		assertTrue(inherited, inherited.contains("Child.x=[[canonicalizer.BFHeapCanonicalizerTest$Child:0, 1]]\n"));
	}

	@Test
	public void configLimitsBoundTheVisit() {
		CanonicalizerConfig config = new CanonicalizerConfig();
		config.setMaxObjects(1);
		// With a limit of one object, the two-node list gives no representation while the one-node
		// list still does.
		assertNull(canonicalize(config, Node.list(1, 2)));
		assertTrue(canonicalize(config, Node.list(1)) != null);

		config = new CanonicalizerConfig();
		config.setMaxBFDepth(1);
		// At depth 1 only the head's fields are recorded, so the value line holds the single pair
		// (Node:0, 1).
		String shallow = canonicalize(config, Node.list(1, 2, 3));
		assertTrue(shallow, shallow.contains("structures.Node.value=[[structures.Node:0, 1]]\n"));

		config = new CanonicalizerConfig();
		config.setMaxArrayValues(2);
		// Only indexes 0 and 1 of the three elements are kept under a limit of 2.
		String array = canonicalize(config, new int[] { 4, 5, 6 });
		assertTrue(array, array.contains("[I.1="));
		assertFalse(array, array.contains("[I.2="));

		config = new CanonicalizerConfig();
		Object[] withNull = new Object[] { null, "a" };
		// The same array gives a line for index 0, valued null, only once null elements are saved.
		assertFalse(canonicalize(config, withNull).contains("[Ljava.lang.Object;.0="));
		config.setSaveArrayNullValues(true);
		assertTrue(canonicalize(config, withNull).contains("[Ljava.lang.Object;.0=[[[Ljava.lang.Object;:0, null]]"));

		config = new CanonicalizerConfig();
		// The pattern is matched against names such as structures.Node.next; dropping next also
		// stops the visit at the head, leaving only Node:0's value.
		config.setIgnoreFields("\\.next$");
		assertEquals("canonicalizer.DummyHeapRoot.root=[[canonicalizer.DummyHeapRoot:0, structures.Node:0]]\n"
				+ "structures.Node.value=[[structures.Node:0, 1]]\n", canonicalize(config, Node.list(1, 2)));
	}
}
