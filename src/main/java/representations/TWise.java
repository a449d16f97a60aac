package representations;

/**
 * What TWiseByType keeps per class: field values alone, pairs or triples of them.
 */
public enum TWise {
	FIELDS, PAIRS, TRIPLES
}
