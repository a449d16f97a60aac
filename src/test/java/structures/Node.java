package structures;

import java.io.Serializable;

/** A node of a singly linked list, the structure the tests canonicalize. */
public class Node implements Serializable {
	public int value;
	public Node next;

	public Node(int value, Node next) {
		this.value = value;
		this.next = next;
	}

	public static Node list(int... values) {
		Node head = null;
		for (int i = values.length - 1; i >= 0; i--) {
			head = new Node(values[i], head);
		}
		return head;
	}
}
