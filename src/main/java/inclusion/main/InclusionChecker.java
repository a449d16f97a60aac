package inclusion.main;

import canonicalizer.BFHeapCanonicalizer;
import canonicalizer.CanonicalizerConfig;

import inclusion.writer.DummyWriter;
import inclusion.writer.IFileWriter;
import inclusion.writer.TextFileWriter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import representations.FieldExtensions;
import representations.FieldExtensionsIdTriples;
import representations.ObjectRepresentation;
import representations.factories.NewRepresentationsFactory;

public class InclusionChecker {

	// The canonicalizer used to canonicalize the objects.
	private BFHeapCanonicalizer canonicalizer;
	// The canonicalizer used to create the debug strings. It must not use ids for the objects,
	// because the debugFile output is then impossible to compare.
	private BFHeapCanonicalizer debugCanonicalizer;
	// We keep track of the number of structures in the .strs file,
	// the number of structures not in the .targetStr file
	// and the number of duplicated structures in the .targetStr file.
	private int numStrs;
	private int numStrsNotInTarget;
	private int numTargetStrs;
	private int numStrsRepeatedInTarget;
	// The file writer used for the log file
	private IFileWriter writer = new DummyWriter();

	// Log file. If it is null, no log file will be generated.
	private String debugFile;

	// The structures file.
	private String strsFile;
	// The target structures file.
	private String targetStrsFile;
	// The canonicalizer config file.
	private String canConfigFile;

	public InclusionChecker(String strsFile, String targetStrsFile, String canConfigFile){
		this.strsFile = strsFile;
		this.targetStrsFile = targetStrsFile;
		this.canConfigFile = canConfigFile;
	}

	public void createDebugFile(String debugFile){
		this.debugFile = debugFile;
		writer = new TextFileWriter();
	}

	/**
	 * Reads the objects from the target file, canonicalizes them and adds them to a set
	 * @param filename Target structures file
	 * @return A set containing the target structures as Strings
	 */
	public Set<String> targetObjectsToStringSet(String filename) throws FileNotFoundException, IOException, ClassNotFoundException{
		Set<String> result = new HashSet<String>();

		Deserializer deserializer = new Deserializer(filename);
		Object obj = null;
		try {
			while ( (obj = deserializer.next()) != null) {
				ObjectRepresentation repr = canonicalizer.canonicalize(obj);
				boolean added = result.add(repr.toString());
				if(!added){
					numStrsRepeatedInTarget++;
				}
			}
		} finally {
			deserializer.close();
		}

		return result;
	}

	/**
	 * Canonicalizes the objects from the structures file and checks if they are in the set of
	 * target objects.
	 */
	public void checkInclusion() throws IOException, ClassNotFoundException{
		CanonicalizerConfig cfg = CanonicalizerConfig.fromFile(canConfigFile);
		// Set the limits to the maximum
		cfg.setMaxObjects(Integer.MAX_VALUE);
		cfg.setMaxArrayValues(Integer.MAX_VALUE);

		canonicalizer = new BFHeapCanonicalizer(cfg, new NewRepresentationsFactory(FieldExtensionsIdTriples.class));
		debugCanonicalizer = new BFHeapCanonicalizer(cfg, new NewRepresentationsFactory(FieldExtensions.class));

		Set<String> targetObjs = targetObjectsToStringSet(targetStrsFile);
		numTargetStrs = targetObjs.size();

		writer.init(debugFile);
		Deserializer deserializer = new Deserializer(strsFile);
		numStrs = 0;
		numStrsNotInTarget = 0;
		Object obj = null;

		try {
			while ((obj = deserializer.next()) != null) {
				ObjectRepresentation repr = canonicalizer.canonicalize(obj);
				String str = repr.toString();
				if(!targetObjs.contains(str)){
					ObjectRepresentation debugRepr = debugCanonicalizer.canonicalize(obj);
					writer.writeln(debugRepr.toString());
					writer.writeln("----");
					numStrsNotInTarget++;
				}
				numStrs++;
			}
		} finally {
			// Closed on failure too, so the structures written so far reach the debug file.
			writer.close();
			deserializer.close();
		}
	}

	public int numStructures(){
		return numStrs;
	}

	public int numTargetStructures(){
		return numTargetStrs;
	}

	public int numStructuresNotInTarget(){
		return numStrsNotInTarget;
	}

	public int numStructuresRepeatedInTarget(){
		return numStrsRepeatedInTarget;
	}
}
