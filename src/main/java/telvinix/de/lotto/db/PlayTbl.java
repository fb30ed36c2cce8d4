/*
 * SQL text for the play table, kept as shared constants: its schema, a drop that is skipped when
 * the table is absent, a full-row insert, and deletes of one row by id or of every row.
 */
package telvinix.de.lotto.db;

public class PlayTbl implements PlayColumns {
	public static final String TABLE_NAME = "play";
	public static final String SQL_CREATE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT , play Text , price Numeric , win6aus49 Numeric , winziehungen Text , win77 Numeric , win6 Numeric , winspirale Numeric , date Text , time Integer , ziehung Text , quote Text , spirale Text )";
	public static final String SQL_DROP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME;
	/**
	 * Binds all 13 columns in the listed order, _id included, so a caller supplies 13 values.
	 */
	public static final String STMT_INSERT_FULL = "INSERT INTO "
			+ TABLE_NAME
			+ " (_id,play,price,win6aus49,winziehungen,win77,win6,winspirale,date,time,ziehung,quote,spirale) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	public static final String STMT_DELETE_ALL = "DELETE FROM Play ";
	public static final String WHERE_ID_EQUALS = "_id = ?";
	public static final String STMT_DELETE_BY_ID = "DELETE FROM "
			+ TABLE_NAME + " WHERE " + WHERE_ID_EQUALS;
}
