/*
 * SQL text for the spirale table, an autoincrement id plus one text column per row, with its drop,
 * full insert and delete statements.
 */
package telvinix.de.lotto.db;

public class SpiraleTbl implements SpiraleColumns {
	public static final String TABLE_NAME = "spirale";
	public static final String SQL_CREATE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT , spirale Text )";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME;
	public static final String STMT_INSERT_FULL = "INSERT INTO "
			+ TABLE_NAME
			+ " (_id,spirale) VALUES (?,?)";
	public static final String STMT_DELETE_ALL = "DELETE FROM "
			+ TABLE_NAME + " ";
	/**
	 * Selection with one placeholder; SpiraleRepository binds the id through selectionArgs.
	 */
	public static final String WHERE_ID_EQUALS = ID
			+ " = ?";
	public static final String STMT_DELETE_BY_ID = "DELETE FROM "
			+ TABLE_NAME + " WHERE " + WHERE_ID_EQUALS;
}
