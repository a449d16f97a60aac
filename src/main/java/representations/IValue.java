package representations;

/**
 * What FieldValueRepresentation keeps for one field. Compared on content.
 */
public interface IValue {

	/**
	 * Records that the field held val in the object dom.
	 */
	public void addPair(String val, String dom);
}
