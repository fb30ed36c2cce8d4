/*
 * Column names for the quotes table, inherited as constants by implementing classes.
 */
package telvinix.de.lotto.db;

public interface QuotesColumns {
	public static final String ID = "_id";
	public static final String QUOTE = "quote";
}
