/*
 * Serializes lists into temporary files and runs InclusionChecker over them, checking its four
 * counts and the debug file it writes for structures missing from the targets.
 */
package inclusion.main;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import structures.Node;

public class InclusionCheckerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the objects one after another into a single new file and returns its path.
	 */
	private String write(Object... structures) throws IOException {
		File file = tmp.newFile();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		for (Object structure : structures) {
			out.writeObject(structure);
		}
		out.close();
		return file.getPath();
	}

	@Test
	public void countsStructuresNotInTargetAndWritesThemToTheDebugFile() throws Exception {
		String strs = write(Node.list(1), Node.list(1, 2), Node.list(2, 1));
		// The targets repeat list(1, 2), but the expected target count of 2 counts it once.
		String targets = write(Node.list(1, 2), Node.list(1, 2), Node.list(0));
		File debug = new File(tmp.getRoot(), "debug.txt");

		InclusionChecker checker = new InclusionChecker(strs, targets, tmp.newFile().getPath());
		checker.createDebugFile(debug.getPath());
		checker.checkInclusion();

		// list(1) and list(2, 1) are absent from the targets and list(1, 2) is present, giving 2
		// missing and 1 repeated.
		assertEquals(3, checker.numStructures());
		assertEquals(2, checker.numTargetStructures());
		assertEquals(2, checker.numStructuresNotInTarget());
		assertEquals(1, checker.numStructuresRepeatedInTarget());
		String root = "canonicalizer.DummyHeapRoot.root=[[canonicalizer.DummyHeapRoot:0, structures.Node:0]]\n";
		// The debug file holds the canonical form of each missing structure, in input order, each
		// followed by a blank line and a ---- separator.
		assertEquals(root + "structures.Node.next=[[structures.Node:0, null]]\n"
				+ "structures.Node.value=[[structures.Node:0, 1]]\n\n----\n"
				+ root + "structures.Node.next=[[structures.Node:0, structures.Node:1], [structures.Node:1, null]]\n"
				+ "structures.Node.value=[[structures.Node:0, 2], [structures.Node:1, 1]]\n\n----\n",
				new String(Files.readAllBytes(debug.toPath()), StandardCharsets.UTF_8));
	}
}
