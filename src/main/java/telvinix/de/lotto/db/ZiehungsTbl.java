/*
 * Holds the SQL text for the ziehungen table: an autoincrement integer id and a text column for
 * the drawing, plus drop, delete and parameterised insert statements.
 */
package telvinix.de.lotto.db;

public class ZiehungsTbl implements ZiehungsColumns {

	public static final String TABLE_NAME = "ziehungen";

	public static final String SQL_CREATE = "CREATE TABLE " + TABLE_NAME
			+ " ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT , "
			+ ZIEHUNG + " Text )";

	public static final String SQL_DROP = "DROP TABLE IF EXISTS " + TABLE_NAME;

	public static final String STMT_DELETE_ALL = "DELETE FROM " + TABLE_NAME + " ";

	public static final String STMT_DELETE_BY_ID = "DELETE FROM " + TABLE_NAME
			+ " WHERE " + _ID + " = ?";

	/**
	 * Both values are bound as parameters, in order: the id first, then the drawing text.
	 */
	public static final String STMT_INSERT_FULL = "INSERT INTO " + TABLE_NAME
			+ " (" + _ID + "," + ZIEHUNG + ") VALUES (?,?)";

	public static final String WHERE_ID_EQUALS = _ID + " = ?";
}
