package canonicalizer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

import log.Log;

import mutators.MutationPrimitiveDomains;

/**
 * Limits default to Integer.MAX_VALUE, so nothing is bounded unless configured.
 */
public class CanonicalizerConfig {

	// max number of objects of a given type
	private int maxObjects = Integer.MAX_VALUE;
	// max array object values (indexes) to be visited
	private int maxArrayObjs = Integer.MAX_VALUE;
	// max depth to visit the heap objects
	private int maxBFDepth = Integer.MAX_VALUE;

	// regexp of ignored fields
	private Pattern ignoreFields = null;

	// regexps of classes and fields ignored by the mutation procedure
	private Pattern mutationIgnoreClasses = null;
	private Pattern mutationIgnoreFields = null;

	// specification of possible values for primitive types
	private MutationPrimitiveDomains mutDoms = null;

	/**
	 * Defaults to 0 when no seed is configured.
	 */
	private int mutSeed;

	private boolean saveArrayNull = false;

	private String logFile = null;

	public void enableLogging(String logFile) throws SecurityException, IOException {
		this.logFile = logFile;
		Log.setLogFile(logFile);
	}

	// we cache each field as it can be frequently called to see if a field has
	// to be ignored
	private Map<String, Boolean> isFieldIgnoreCache = new HashMap<>();

	public boolean isFieldIgnored(String name) {
		if (ignoreFields == null) {
			return false;
		}
		Boolean res = isFieldIgnoreCache.get(name);
		if (res != null) {
			return res;
		}
		// find() matches anywhere in the qualified name, not just the whole name.
		res = ignoreFields.matcher(name).find();
		isFieldIgnoreCache.put(name, res);
		return res;
	}

	/**
	 * For given a fully qualified field, checks whether it has to be ignored
	 * for the mutation procedure
	 */
	public boolean mutationIgnoreField(String name) {
		return (mutationIgnoreFields != null && mutationIgnoreFields.matcher(name).find());
	}

	/**
	 * For given a fully qualified class name, checks whether it has to be
	 * ignored for the mutation procedure
	 */
	public boolean mutationIgnoreClass(String name) {
		// Unlike the field checks, matches() requires the pattern to cover the whole class name.
		return (mutationIgnoreClasses != null && mutationIgnoreClasses.matcher(name).matches());
	}

	public void setMutationIgnoreClasses(Pattern ignoreClasses) {
		this.mutationIgnoreClasses = ignoreClasses;
	}

	public void setMutationIgnoreClasses(String ignoreClasses) {
		this.mutationIgnoreClasses = Pattern.compile(ignoreClasses);
	}

	public void setMutationIgnoreFields(Pattern ignoreFields) {
		this.mutationIgnoreFields = ignoreFields;
	}

	public void setMutationIgnoreFields(String ignoreFields) {
		this.mutationIgnoreFields = Pattern.compile(ignoreFields);
	}

	public void setIgnoreFields(Pattern ignoreFields) {
		this.ignoreFields = ignoreFields;
	}

	public void setIgnoreFields(String ignoreFields) {
		this.ignoreFields = Pattern.compile(ignoreFields);
	}

	public int getMaxObjects() {
		return maxObjects;
	}

	public void setMaxObjects(int maxObjects) {
		this.maxObjects = maxObjects;
	}

	public int getMaxArrayValues() {
		return maxArrayObjs;
	}

	public void setMaxArrayValues(int maxArrayObjs) {
		this.maxArrayObjs = maxArrayObjs;
	}

	public int getMaxBFDepth() {
		return maxBFDepth;
	}

	public void setMaxBFDepth(int maxBFDepth) {
		this.maxBFDepth = maxBFDepth;
	}

	public boolean saveArrayNullValues() {
		return saveArrayNull;
	}

	public void setSaveArrayNullValues(boolean saveArrayNull) {
		this.saveArrayNull = saveArrayNull;
	}

	/**
	 * Missing keys keep their defaults. Integer.parseInt throws NumberFormatException on malformed
	 * numbers. Boolean.parseBoolean gives false for anything except "true", ignoring case.
	 */
	public static CanonicalizerConfig fromFile(String filename) throws IOException {
		InputStream input = new FileInputStream(filename);
		Properties prop = new Properties();
		try {
			prop.load(input);
		} finally {
			input.close();
		}
		CanonicalizerConfig res = new CanonicalizerConfig();
		// start loading the parameters
		String currprop = prop.getProperty("max.objects");
		if (currprop != null) {
			res.setMaxObjects(Integer.parseInt(currprop));
		}
		currprop = prop.getProperty("max.array.objects");
		if (currprop != null) {
			res.setMaxArrayValues(Integer.parseInt(currprop));
		}
		currprop = prop.getProperty("save.array.null");
		if (currprop != null) {
			res.setSaveArrayNullValues(Boolean.parseBoolean(currprop));
		}
		currprop = prop.getProperty("max.bf.depth");
		if (currprop != null) {
			res.setMaxBFDepth(Integer.parseInt(currprop));
		}
		currprop = prop.getProperty("omit.fields");
		if (currprop != null) {
			res.setIgnoreFields(currprop);
		}

		currprop = prop.getProperty("mutation.seed");
		if (currprop != null) {
			res.setMutationSeed(Integer.parseInt(currprop));
		}

		currprop = prop.getProperty("mutation.omit.classes");
		if (currprop != null) {
			res.setMutationIgnoreClasses(currprop);
		}

		currprop = prop.getProperty("mutation.omit.fields");
		if (currprop != null) {
			res.setMutationIgnoreFields(currprop);
		}
		// Always set, even when the file has no domain keys.
		res.setMutationDomains(MutationPrimitiveDomains.fromProperties(prop));
		return res;
	}

	public MutationPrimitiveDomains getMutationDomains() {
		return mutDoms;
	}

	public void setMutationDomains(MutationPrimitiveDomains mutDoms) {
		this.mutDoms = mutDoms;
	}

	public int getMutationSeed() {
		return mutSeed;
	}

	public void setMutationSeed(int mutSeed) {
		this.mutSeed = mutSeed;
	}

}
