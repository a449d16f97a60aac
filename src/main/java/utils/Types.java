package utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Types {

	// Wrappers and String are treated as primitive values, never explored.
	private static final Set<Class<?>> BOXED = new HashSet<Class<?>>(Arrays.asList(Boolean.class, Byte.class,
			Character.class, Short.class, Integer.class, Long.class, Float.class, Double.class, String.class));

	/**
	 * Java primitive types, their wrappers and java.lang.String.
	 */
	public static boolean isPrimitive(Class<?> cls) {
		return cls.isPrimitive() || BOXED.contains(cls);
	}

	public static boolean isArray(Class<?> cls) {
		return cls.isArray();
	}
}
