/*
 * Column names for the spirale table, inherited as constants by implementing classes.
 */
package telvinix.de.lotto.db;

public interface SpiraleColumns {
	public static final String ID = "_id";
	public static final String SPIRALE = "spirale";
}
