/*
 * Writes a properties text to a temporary file and reads it with CanonicalizerConfig.fromFile,
 * checking each key's effect and the default kept when a key is absent. A second test turns on
 * logging and checks that a canonicalization leaves FINE messages in the named file.
 */
package canonicalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import representations.factories.NewRepresentationsFactory;
import representations.FieldExtensions;

import structures.Node;

public class CanonicalizerConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CanonicalizerConfig fromText(String text) throws IOException {
		File file = tmp.newFile();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return CanonicalizerConfig.fromFile(file.getPath());
	}

	@Test
	public void fromFileReadsEveryKeyAndKeepsDefaultsForMissingOnes() throws IOException {
		// Each "\\\\" in the Java text becomes one backslash once Properties reads the file, so
		// omit.fields holds the pattern \.next$; TRUE in capitals is still read as true.
		CanonicalizerConfig config = fromText("max.objects=5\nmax.array.objects=6\nsave.array.null=TRUE\n"
				+ "max.bf.depth=7\nomit.fields=\\\\.next$\nmutation.seed=8\nmutation.omit.classes=a\\\\..*\n"
				+ "mutation.omit.fields=\\\\.value$\nmutation.domain.java.lang.Character=x, y\n");
		assertEquals(5, config.getMaxObjects());
		assertEquals(6, config.getMaxArrayValues());
		assertTrue(config.saveArrayNullValues());
		assertEquals(7, config.getMaxBFDepth());
		assertTrue(config.isFieldIgnored("a.Node.next"));
		// The $ anchor keeps nextIndex from matching.
		assertFalse(config.isFieldIgnored("a.Node.nextIndex"));
		assertEquals(8, config.getMutationSeed());
		assertTrue(config.mutationIgnoreClass("a.Node"));
		// b.a.Node is not matched, so the class pattern must match from the start of the name.
		assertFalse(config.mutationIgnoreClass("b.a.Node"));
		assertTrue(config.mutationIgnoreField("a.Node.value"));
		// The domain "x, y" is split on commas and trimmed, giving the characters x and y.
		assertEquals(Arrays.asList('x', 'y'), config.getMutationDomains().getObjectsForType("java.lang.Character"));
		assertTrue(config.getMutationDomains().getObjectsForType("java.lang.Integer").isEmpty());

		// An empty file sets no key: the limits stay at Integer.MAX_VALUE, the seed at 0 and null
		// array elements are not saved.
		config = fromText("");
		assertEquals(Integer.MAX_VALUE, config.getMaxObjects());
		assertEquals(Integer.MAX_VALUE, config.getMaxArrayValues());
		assertEquals(Integer.MAX_VALUE, config.getMaxBFDepth());
		assertFalse(config.saveArrayNullValues());
		assertFalse(config.isFieldIgnored("a.Node.next"));
		assertFalse(config.mutationIgnoreClass("a.Node"));
		assertEquals(0, config.getMutationSeed());
	}

	@Test
	public void enableLoggingWritesFineMessagesToTheFile() throws IOException {
		File log = new File(tmp.getRoot(), "canonicalizer.log");
		CanonicalizerConfig config = new CanonicalizerConfig();
		config.enableLogging(log.getPath());
		new BFHeapCanonicalizer(config, new NewRepresentationsFactory(FieldExtensions.class)).canonicalize(Node.list(7));
		String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
		// SimpleFormatter writes each record as level, colon and message, so the canonicalizer's
		// messages are searched for in that form.
		assertTrue(text, text.contains("FINE: > Starting BF canonicalization"));
		assertTrue(text, text.contains("field value: value->7"));
	}
}
