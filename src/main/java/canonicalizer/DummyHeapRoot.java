package canonicalizer;

/**
 * Holds the root of a heap in its one field, so the root is that field's value at depth 1.
 */
public class DummyHeapRoot {

	private Object root;

	public DummyHeapRoot(Object root) {
		this.root = root;
	}
}
