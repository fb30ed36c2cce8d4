/*
 * Reads and writes Quote objects in the quotes table, one quote stored as text per row. Single
 * loads run an id query in refreshQuote and parse the row in containerFromCursor; loadQuotes lists
 * ids first and then loads each one separately. persistData reuses the row of a stored quote with
 * the same date and otherwise inserts or updates by id. Cursors are closed in finally blocks.
 */
package telvinix.de.lotto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.model.Quote;

public class QuotesRepository implements QuotesColumns {
	public static final String TAG = QuotesRepository.class.getSimpleName();
	
	public static final String[] ALL_COLUMNS = {ID,QUOTE};

	private Context mContext;

	public QuotesRepository(Context context) {
		super();
		this.mContext = context;
	}

	public SQLiteDatabase getReadOnlyDbCon() {
		return LottoDatabase.getInstance(this.mContext).getWritableDatabase();
	}
	
	public SQLiteDatabase getDbCon() {
		return LottoDatabase.getInstance(this.mContext).getWritableDatabase();
	}
	
	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public Cursor loadQuotesList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return getReadOnlyDbCon().query(QuotesTbl.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns false for a null container or an id with no row, leaving the container untouched;
	 * query exceptions reach the caller.
	 */
	private boolean refreshQuote(long id, QuotesData container) {
		boolean result = false;
		if(container == null) {
			return result;
		}
		Cursor c = null;
		try {
			c = getReadOnlyDbCon().query(QuotesTbl.TABLE_NAME, ALL_COLUMNS, QuotesTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(id)}, null, null, null);
			if(c.moveToFirst()) {
				containerFromCursor(c, container);
				result = true;
			}
		} finally {
			if(c!=null && !c.isClosed()) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Returns null when no row has this id.
	 */
	public QuotesData loadQuote(long id) {
		QuotesData container = new QuotesData();
		if(!refreshQuote(id, container)) {
			container = null;
		}
		return container;
	}
	
	/**
	 * After listing ids it runs one more query per row, so n rows cost n+1 queries; on any
	 * exception it prints the trace and returns the rows loaded so far.
	 */
	public ArrayList<QuotesData> loadQuotes() {
		ArrayList<QuotesData> quotes = new ArrayList<QuotesData>();
		Cursor c = null;
		try {	
			c = loadQuotesList(new String[]{"_id"}, null, null, null);
			if(c.getCount() > 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					quotes.add(loadQuote(c.getLong(c.getColumnIndex("_id"))));
					c.moveToNext();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(c != null) {
				c.close();
			}
		}
		
		return quotes;
	}
	
	/**
	 * A null or empty quote column leaves mQuote unchanged, so a fresh container keeps null.
	 */
	private QuotesData containerFromCursor(Cursor c, QuotesData container) {
		if(container == null) {
			container = new QuotesData();
		}

		container.mId = c.getLong(c.getColumnIndex(ID));
		String quotesString = c.getString(c.getColumnIndex(QUOTE));
		if(quotesString != null && quotesString.length() > 0) {
			container.mQuote = new Quote(quotesString);
		}
		
		return container;
	}

	/**
	 * mQuote must be non-null, as its toString gives the stored text. Example: a container with
	 * mId 0 whose quote shares its date with row 7 takes id 7, row 7 is rewritten, and the result
	 * is whether that update changed a row.
	 */
	public boolean persistData(QuotesData container) {
		boolean result = false;
		
		if(container == null) {
			return result;
		}
		
		// Finde die passende Quote
		QuotesData tmp = LottoApplication.getQuotesRepository().loadQuote(container.mId);
		if(tmp != null) {
			if(container.equals(tmp)) {
				result = true;
				return result;
			}
		}
		
		ContentValues rowData = new ContentValues();	
		rowData.put(QUOTE, container.mQuote.toString());
		
		Quote quote = new Quote(container.mQuote.toString());
		
		Cursor c = null;
		boolean hasMatch = false;
		
			// an existing quote with the same date is updated instead of inserting a new row
			try {
				// Stops at the first row with non-empty text whose parsed getDate equals the new
				// quote's; rows with empty text are skipped.
				c = loadQuotesList(ALL_COLUMNS, null, null, null);
				if(c.getCount() > 0) {
					c.moveToFirst();
					while(!c.isAfterLast()) {
						String quoteTmpString = c.getString(c.getColumnIndex(QUOTE));
						if(quoteTmpString != null && quoteTmpString.length() > 0) {
							Quote existingQuote = new Quote(quoteTmpString);
							if(quote.getDate().equals(existingQuote.getDate())) {
								SQLiteDatabase dbCon = getDbCon();
								rowData = new ContentValues();
								container.mId = c.getLong(c.getColumnIndex(ID));
								container.mQuote = quote;
								rowData.put(QUOTE, container.mQuote.toString());
								int numOfChanges = dbCon.update(QuotesTbl.TABLE_NAME, rowData, QuotesTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(container.mId)});
								result = (numOfChanges > 0);
								hasMatch = true;
								break;
							}
						} 
						c.moveToNext();
					}		
				}
			} catch(Exception e) {
				// A failure here is printed and, with hasMatch still false, control falls through
				// to the insert or update by id.
				e.printStackTrace();
			} finally {
				if(c != null && !c.isClosed()) {
					c.close();
				} 
			}
		
		if(!hasMatch) {
			SQLiteDatabase dbCon = getDbCon();
			if(container.isTransient()) {
				// insertOrThrow raises SQLException on failure, so the next line only runs once
				// the row exists.
				long insertId = dbCon.insertOrThrow(QuotesTbl.TABLE_NAME, null, rowData);
				container.mId = insertId;
				result = true;
			} else {
				int numOfChanges = dbCon.update(QuotesTbl.TABLE_NAME, rowData, QuotesTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(container.mId)});
				result = (numOfChanges > 0);
			}
		}
		return result;
	}
	
	public boolean persistData(Quote q) {
		QuotesData quotesData = new QuotesData(q);
		return persistData(quotesData);
	}
	
	/**
	 * Empties the play table by deleting every row with a positive _id.
	 */
	public void delete() {
		getDbCon().delete(PlayTbl.TABLE_NAME, "_id > 0", null);
	}
	
	public boolean deleteQuote(long id) {
		SQLiteDatabase dbCon = getDbCon();
		int numOfDeletedRows = dbCon.delete(QuotesTbl.TABLE_NAME, QuotesTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(id)});
		// An unknown id deletes nothing and gives false.
		return (numOfDeletedRows == 1);
	}
}
