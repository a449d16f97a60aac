package mutators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The values a mutation may assign to each primitive type, keyed by the name of its wrapper class
 * (or java.lang.String).
 */
public class MutationPrimitiveDomains {

	private static final String PREFIX = "mutation.domain.";

	private Map<String, List<Object>> domains = new HashMap<>();

	/**
	 * Reads each key mutation.domain.<type name>, whose value is a comma-separated list, e.g.
	 * mutation.domain.java.lang.Integer=0,1,2
	 */
	public static MutationPrimitiveDomains fromProperties(Properties prop) {
		MutationPrimitiveDomains res = new MutationPrimitiveDomains();
		for (String key : prop.stringPropertyNames()) {
			if (!key.startsWith(PREFIX)) {
				continue;
			}
			String typeName = key.substring(PREFIX.length());
			List<Object> values = new ArrayList<>();
			for (String value : prop.getProperty(key).split(",")) {
				values.add(parse(typeName, value.trim()));
			}
			res.domains.put(typeName, values);
		}
		return res;
	}

	private static Object parse(String typeName, String value) {
		switch (typeName) {
		case "java.lang.String":
			return value;
		case "java.lang.Character":
			return value.charAt(0);
		case "java.lang.Boolean":
			return Boolean.valueOf(value);
		case "java.lang.Byte":
			return Byte.valueOf(value);
		case "java.lang.Short":
			return Short.valueOf(value);
		case "java.lang.Integer":
			return Integer.valueOf(value);
		case "java.lang.Long":
			return Long.valueOf(value);
		case "java.lang.Float":
			return Float.valueOf(value);
		case "java.lang.Double":
			return Double.valueOf(value);
		default:
			throw new IllegalArgumentException("No mutation domain for type " + typeName);
		}
	}

	/**
	 * Empty for a type with no domain.
	 */
	public List<Object> getObjectsForType(String typeName) {
		List<Object> res = domains.get(typeName);
		return res == null ? Collections.emptyList() : res;
	}
}
