package utils;

/**
 * How FieldRepresentation keeps the values of a field.
 */
public enum ExtensionsType {
	SET, LIST, CONCRETE
}
