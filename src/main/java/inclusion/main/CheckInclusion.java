/*
 * Command-line entry that canonicalizes each structure from the first file and counts those absent
 * from the target file's structure set, then prints four counts. An optional fourth argument names
 * a debug file listing the unmatched structures.
 */
package inclusion.main;

import java.io.IOException;

public class CheckInclusion {

	public static void main(String[] args) throws IOException, ClassNotFoundException {
		// Parse arguments
		if(args.length < 3 || args.length > 4){
			System.out.println("Invalid number of arguments (" + args.length + ").\n"+
					"Usage: java -jar main.Main <strs> <targetStrs> <canonicalizerConfig> <debugFile>?");
			System.exit(-1);
		}

		String strsFile = args[0];
		String targetStrsFile = args[1];
		String canConfigFile = args[2];

		InclusionChecker ic = new InclusionChecker(strsFile, targetStrsFile, canConfigFile);

		String outputStrs = null;
		if(args.length == 4){
			outputStrs = args[3];
			// Must run before checkInclusion, since that call initialises whichever writer is set
			// at that moment.
			ic.createDebugFile(outputStrs);
		}

		ic.checkInclusion();

		// Print some information
		System.out.println("Structures: " + ic.numStructures());
		System.out.println("Target structures: " + ic.numTargetStructures());
		System.out.println("Structures not in target: " + ic.numStructuresNotInTarget());
		System.out.println("Structures repeated in target: " + ic.numStructuresRepeatedInTarget());
	}
}
