/*
 * Reads and writes Spirale objects in the spirale table, each row storing one as text. Single
 * loads query by id in refreshSpirale and parse the row in containerFromCursor; loadSpiralen lists
 * ids first and then loads each one. persistData reuses the row of a stored spirale with the same
 * date, otherwise inserting when mId is 0 or updating by id. Every cursor is closed in a finally
 * block.
 */
package telvinix.de.lotto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.model.Spirale;

public class SpiraleRepository implements SpiraleColumns {
	public static final String TAG = SpiraleRepository.class.getSimpleName();
	
	public static final String[] ALL_COLUMNS = {ID,SPIRALE};

	private Context mContext;

	public SpiraleRepository(Context context) {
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
	public Cursor loadSpiraleList(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return getReadOnlyDbCon().query(SpiraleTbl.TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}
	
	/**
	 * Costs n+1 queries for n rows, since each listed id is loaded again; any exception is printed
	 * and the entries gathered so far are returned.
	 */
	public ArrayList<SpiraleData> loadSpiralen() {
		ArrayList<SpiraleData> spiralen = new ArrayList<SpiraleData>();
		Cursor c = null;
		try {	
			c = loadSpiraleList(new String[]{"_id"}, null, null, null);
			if(c.getCount() > 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					spiralen.add(loadSpirale(c.getLong(c.getColumnIndex("_id"))));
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
		
		return spiralen;
	}

	/**
	 * Returns false for a null container or an unknown id, leaving the container as it was; query
	 * exceptions are not caught here.
	 */
	private boolean refreshSpirale(long id, SpiraleData container) {
		boolean result = false;
		if(container == null) {
			return result;
		}
		Cursor c = null;
		try {
			c = getReadOnlyDbCon().query(SpiraleTbl.TABLE_NAME, ALL_COLUMNS, SpiraleTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(id)}, null, null, null);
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
	public SpiraleData loadSpirale(long id) {
		SpiraleData container = new SpiraleData();
		if(!refreshSpirale(id, container)) {
			container = null;
		}
		return container;
	}
	
	/**
	 * A null or empty spirale column leaves mSpirale unchanged, so a fresh container keeps null.
	 */
	private SpiraleData containerFromCursor(Cursor c, SpiraleData container) {
		if(container == null) {
			container = new SpiraleData();
		}

		container.mId = c.getLong(c.getColumnIndex(ID));
		String spiralString = c.getString(c.getColumnIndex(SPIRALE));
		if(spiralString != null && spiralString.length() > 0) {
			container.mSpirale = new Spirale(spiralString);
		}
		
		return container;
	}

	/**
	 * mSpirale must be non-null, as its toString gives the stored text. Example: a container with
	 * mId 0 whose spirale has the same date as stored row 3 takes id 3, row 3 is rewritten, and
	 * the result tells whether that update changed a row.
	 */
	public boolean persistData(SpiraleData container) {
		boolean result = false;
		
		if(container == null) {
			return result;
		}
		
		// Finde die passende Spirale
		SpiraleData tmp = LottoApplication.getSpiraleRepository().loadSpirale(container.mId);
		if(tmp != null) {
			if(container.equals(tmp)) {
				result = true;
				return result;
			}
		}
		
		ContentValues rowData = new ContentValues();	
		rowData.put(SPIRALE, container.mSpirale.toString());
		
		Spirale spirale = new Spirale(container.mSpirale.toString());
		
		Cursor c = null;
		boolean hasMatch = false;
		
		// an existing spirale with the same date is updated instead of inserting a new row
		try {
			// Walks every row and stops at the first non-empty one whose parsed getDate equals the
			// new spirale's.
			c = loadSpiraleList(ALL_COLUMNS, null, null, null);
			if(c.getCount() > 0) {
				c.moveToFirst();
				while(!c.isAfterLast()) {
					String ziehungTmpString = c.getString(c.getColumnIndex(SPIRALE));
					if(ziehungTmpString != null && ziehungTmpString.length() > 0) {
						Spirale spiraleTmpString = new Spirale(ziehungTmpString);
						if(spirale.getDate().equals(spiraleTmpString.getDate())) {
							SQLiteDatabase dbCon = getDbCon();
							rowData = new ContentValues();
							container.mId = c.getLong(c.getColumnIndex(ID));
							container.mSpirale = spirale;
							rowData.put(SPIRALE, container.mSpirale.toString());
							int numOfChanges = dbCon.update(SpiraleTbl.TABLE_NAME, rowData, SpiraleTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(container.mId)});
							result = (numOfChanges > 0);
							hasMatch = true;
							break;
						}
					} 
					c.moveToNext();
				}		
			}
		} catch(Exception e) {
			// A failure during the scan is printed; hasMatch is still false, so the insert or
			// update by id below runs.
			e.printStackTrace();
		} finally {
			if(c != null && !c.isClosed()) {
				c.close();
			} 
		}
		
		if(!hasMatch) {
			SQLiteDatabase dbCon = getDbCon();
			if(container.isTransient()) {
				// insertOrThrow raises SQLException on failure, so the id is only stored once the
				// row exists.
				long insertId = dbCon.insertOrThrow(SpiraleTbl.TABLE_NAME, null, rowData);
				container.mId = insertId;
				result = true;
			} else {
				int numOfChanges = dbCon.update(SpiraleTbl.TABLE_NAME, rowData, SpiraleTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(container.mId)});
				result = (numOfChanges > 0);
			}
		}
		return result;
	}
	
	public boolean persistData(Spirale spirale) {
		SpiraleData spiralData = new SpiraleData(spirale);
		return persistData(spiralData);
	}
	
	public boolean deleteSpirale(long id) {
		SQLiteDatabase dbCon = getDbCon();
		int numOfDeletedRows = dbCon.delete(SpiraleTbl.TABLE_NAME, SpiraleTbl.WHERE_ID_EQUALS, new String[] {String.valueOf(id)});
		// An unknown id deletes nothing and gives false.
		return (numOfDeletedRows == 1);
	}
}
