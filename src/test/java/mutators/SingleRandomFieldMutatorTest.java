/*
 * Drives random field mutation through BFHeapCanonicalizer.mutate, which fills a before and an
 * after representation and returns the MutationOp it applied. Each test writes a config text
 * naming the seed, the integer domain and the omitted fields or classes, then compares the mutated
 * structure against fresh canonical forms.
 */
package mutators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import canonicalizer.BFHeapCanonicalizer;
import canonicalizer.CanonicalizerConfig;

import representations.FieldExtensions;
import representations.ObjectRepresentation;
import representations.factories.NewRepresentationsFactory;

import structures.Node;

public class SingleRandomFieldMutatorTest {

	static class Fixed {
		final int value = 5;
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ObjectRepresentation before;
	private ObjectRepresentation after;

	private CanonicalizerConfig config(String text) throws IOException {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return CanonicalizerConfig.fromFile(file.getPath());
	}

	/**
	 * Resets before and after on each call so the assertions always read the latest mutation's
	 * representations.
	 */
	private MutationOp mutate(CanonicalizerConfig config, Object obj) {
		before = new FieldExtensions();
		after = new FieldExtensions();
		return new BFHeapCanonicalizer(config, new NewRepresentationsFactory(FieldExtensions.class))
				.mutate(obj, before, after);
	}

	/**
	 * Uses the default config, so the forms it gives can be compared with the mutation's before
	 * and after strings.
	 */
	private static String canonicalize(Object obj) {
		return new BFHeapCanonicalizer(new NewRepresentationsFactory(FieldExtensions.class)).canonicalize(obj)
				.toString();
	}

	@Test
	public void mutateSetsAFieldToAnotherValueOfItsDomain() throws IOException {
		Node list = Node.list(1);
		// With next omitted, value is the only field left, and the test expects it to move from 1
		// to the other domain value, 2.
		MutationOp op = mutate(config("mutation.omit.fields=\\\\.next$\nmutation.domain.java.lang.Integer=1,2\n"), list);
		assertTrue(op.isSuccessful());
		assertFalse(op.mutatedRoot());
		assertEquals(2, list.value);
		assertEquals(canonicalize(Node.list(1)), before.toString());
		assertEquals(canonicalize(Node.list(2)), after.toString());
	}

	@Test
	public void mutationFollowsTheSeedAndSparesOmittedAndFinalFields() throws IOException {
		String domain = "mutation.domain.java.lang.Integer=7,8\n";
		Node first = Node.list(1, 2, 3);
		Node second = Node.list(1, 2, 3);
		mutate(config("mutation.seed=5\n" + domain), first);
		mutate(config("mutation.seed=5\n" + domain), second);
		// The same seed on equal lists gives the same mutation, and that mutation changes the
		// list.
		assertEquals(canonicalize(second), canonicalize(first));
		assertNotEquals(canonicalize(Node.list(1, 2, 3)), canonicalize(first));

		for (int seed = 0; seed < 10; seed++) {
			Node head = Node.list(1, 2);
			// The tail is kept before mutating because the mutation may rewrite head.next.
			Node tail = head.next;
			// With value omitted, only next fields can change; for every seed from 0 to 9 the
			// mutation succeeds and neither node's value moves.
			assertTrue(mutate(config("mutation.seed=" + seed + "\nmutation.omit.fields=\\\\.value$\n" + domain), head)
					.isSuccessful());
			assertEquals(1, head.value);
			assertEquals(2, tail.value);
		}

		Node list = Node.list(1);
		// Omitting the Node class leaves nothing to mutate: the op fails, before still holds the
		// list, after stays empty and the list is untouched.
		assertFalse(mutate(config("mutation.omit.classes=structures\\\\.Node\n" + domain), list).isSuccessful());
		assertEquals(canonicalize(Node.list(1)), before.toString());
		assertEquals(0, after.size());
		assertEquals(canonicalize(Node.list(1)), canonicalize(list));

		// Fixed's only field is final, so no mutation is possible.
		assertFalse(mutate(config(domain), new Fixed()).isSuccessful());

		// A boxed root is not explored, so only the root holder's field can change; the root
		// becomes 7 or 8 and after is that new root's canonical form.
		MutationOp op = mutate(config(domain), 5);
		assertTrue(op.mutatedRoot());
		Object target = op.getMutationTarget().getObject();
		assertTrue(target.equals(7) || target.equals(8));
		assertEquals(canonicalize(target), after.toString());
	}
}
