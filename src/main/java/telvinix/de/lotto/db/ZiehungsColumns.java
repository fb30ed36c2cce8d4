/*
 * Names of the id and ziehung columns, inherited as constants.
 */
package telvinix.de.lotto.db;

public interface ZiehungsColumns {
	public static final String _ID = "_id";
	public static final String ZIEHUNG = "ziehung";
}
