import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import canonicalizer.BFHeapCanonicalizer;
import canonicalizer.CanonicalizerConfig;

import representations.FieldExtensions;
import representations.ObjectRepresentation;
import representations.factories.NewRepresentationsFactory;

/**
 * Canonicalizes and mutates small linked lists, then writes the two input files of CheckInclusion.
 * Arguments: <canonicalizerConfig> <strs> <targetStrs>
 */
public class Example {

	/** A node of a singly linked list. */
	static class Node implements Serializable {
		int value;
		Node next;

		Node(int value, Node next) {
			this.value = value;
			this.next = next;
		}
	}

	static Node list(int... values) {
		Node head = null;
		for (int i = values.length - 1; i >= 0; i--) {
			head = new Node(values[i], head);
		}
		return head;
	}

	static void write(String filename, Object... structures) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(filename));
		for (Object structure : structures) {
			out.writeObject(structure);
		}
		out.close();
	}

	public static void main(String[] args) throws IOException {
		CanonicalizerConfig config = CanonicalizerConfig.fromFile(args[0]);
		BFHeapCanonicalizer canonicalizer =
				new BFHeapCanonicalizer(config, new NewRepresentationsFactory(FieldExtensions.class));
		System.out.println("List 1, 2:\n" + canonicalizer.canonicalize(list(1, 2)));
		Node mutated = list(2, 1);
		System.out.println("List 2, 1:\n" + canonicalizer.canonicalize(mutated));

		ObjectRepresentation before = new FieldExtensions();
		ObjectRepresentation after = new FieldExtensions();
		canonicalizer.mutate(mutated, before, after);
		System.out.println("Before the mutation:\n" + before + "\nAfter the mutation:\n" + after);

		// Four structures; the targets hold two of them, one of those twice, and one other list.
		write(args[1], list(1), list(1, 2), list(2, 1), list(3));
		write(args[2], list(1), list(1, 2), list(1, 2), list(0));
		System.out.println("Wrote " + args[1] + " and " + args[2]);
	}
}
