/*
 * Stores and reads drawings in the ziehungen table, where each row holds an id and a Ziehung
 * written out as text. Loading goes id first: loadZiehungen fetches the ids, loadZiehung creates a
 * ZiehungsData, and refreshZiehung fills it through containerFromCursor. persistData writes
 * nothing when the stored copy is equal. Otherwise it looks for a row with the same drawing date
 * and updates it, and only if there is none does it insert or update by id. Each database handle
 * comes from the LottoDatabase instance for the stored Context.
 */
package telvinix.de.lotto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.model.Ziehung;

public class ZiehungsRepository implements ZiehungsColumns {

	public static final String TAG = ZiehungsRepository.class.getSimpleName();

	private static final String[] ALL_COLUMNS = { _ID, ZIEHUNG };

	private Context mContext;

	public ZiehungsRepository(Context context) {
		mContext = context;
	}

	public SQLiteDatabase getReadOnlyDbCon() {
		return LottoDatabase.getInstance(mContext).getWritableDatabase();
	}

	public SQLiteDatabase getDbCon() {
		return LottoDatabase.getInstance(mContext).getWritableDatabase();
	}

	public Cursor loadZiehungsList(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// Queries the ziehungen table with no grouping or having clause; the caller owns the
		// returned cursor and must close it.
		return getReadOnlyDbCon().query(ZiehungsTbl.TABLE_NAME, projection, selection,
					selectionArgs, null, null, sortOrder);
	}

	/**
	 * Each id leads to one more query, so n rows cost n+1 queries. loadZiehung returns null for a
	 * row that has gone, so the list can hold null entries. Any exception is printed, and the
	 * entries read so far are returned.
	 */
	public ArrayList<ZiehungsData> loadZiehungen() {
		ArrayList<ZiehungsData> ziehungen = new ArrayList<ZiehungsData>();

		Cursor c = null;
		try {
			c = loadZiehungsList(new String[] { _ID }, null, null, null);
			if (c.getCount() <= 0) {
				return ziehungen;
			}

			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				ziehungen.add(loadZiehung(c.getLong(c.getColumnIndex(_ID))));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return ziehungen;
	}

	private static final String WHERE_ID_EQUALS = _ID + " = ?";

	/**
	 * Fills the given container from the row with this id and tells whether such a row exists.
	 * Unlike loadZiehungen it lets exceptions propagate and only closes the cursor.
	 */
	private boolean refreshZiehung(long id, ZiehungsData container) {
		if (container == null) {
			return false;
		}

		Cursor c = null;
		try {
			c = getReadOnlyDbCon().query(ZiehungsTbl.TABLE_NAME, ALL_COLUMNS,
				WHERE_ID_EQUALS, new String[] { String.valueOf(id) }, null,
				null, null);

			if (!c.moveToFirst()) {
				return false;
			}

			containerFromCursor(c, container);
			return true;

		} finally {
			if ((c != null) && (!c.isClosed())) {
				c.close();
			}
		}
	}

	/**
	 * Returns null rather than an empty container when no row has this id.
	 */
	public ZiehungsData loadZiehung(long ziehungId) {
		ZiehungsData container = new ZiehungsData();

		if (!refreshZiehung(ziehungId, container)) {
			container = null;
		}
		return container;
	}

	/**
	 * Reads the cursor's current row. A null or empty text leaves mZiehung as it was, so a reused
	 * container keeps its earlier Ziehung.
	 */
	private ZiehungsData containerFromCursor(Cursor c, ZiehungsData container) {
		if (container == null) {
			container = new ZiehungsData();
		}

		container.mId = c.getLong(c.getColumnIndex(_ID));

		String z = c.getString(c.getColumnIndex(ZIEHUNG));
		if (z != null && z.length() > 0) {
			container.mZiehung = new Ziehung(z);
		}

		return container;
	}

	public boolean persistData(final ZiehungsData ziehung) {
		if (ziehung == null) {
			return false;
		}
		ZiehungsData z = LottoApplication.getZiehungsRepository()
				.loadZiehung(ziehung.mId);

		// When equals says the object matches the stored row, nothing is written and the call
		// still counts as a success.
		if (z != null && ziehung.equals(z)) {
			return true;
		}

		ContentValues values = new ContentValues();
		values.put(ZIEHUNG, ziehung.mZiehung.toString());

		// wenn es zum Ziehungsdatum bereits eine gespeicherte Ziehung
		// gibt, wird diese upgedatet
		Cursor c = null;
		// The Ziehung is parsed again from its string form, so its date is compared in the same
		// way as the dates parsed from stored rows.
		Ziehung z1 = new Ziehung(ziehung.mZiehung.toString());
		try {
			c = loadZiehungsList(ALL_COLUMNS, null, null, null);
			// Rows match by drawing date, not by id. For example, an unsaved drawing whose date is
			// already stored in row 7 takes id 7 and overwrites that row instead of adding a
			// second one.
			if (c.getCount() > 0) {
				for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
					String zString = c.getString(c.getColumnIndex(ZIEHUNG));
					if (zString != null && zString.length() > 0) {
						Ziehung z2 = new Ziehung(zString);
						if (z1.getDate().equals(z2.getDate())) {
							final SQLiteDatabase db = getDbCon();
							values = new ContentValues();
							// The caller's object takes the id of the matched row, so afterwards
							// it refers to the persisted record.
							ziehung.mId = c.getLong(c.getColumnIndex(_ID));
							ziehung.mZiehung = z1;
							values.put(ZIEHUNG, ziehung.mZiehung.toString());
							int numOfChanges = db.update(ZiehungsTbl.TABLE_NAME, values,
									WHERE_ID_EQUALS,
									new String[] { String.valueOf(ziehung.mId) });
							return (numOfChanges > 0);
						}
					}
				}
			}
		} catch (Exception e) {
			// If the date scan fails, the exception is printed and the code goes on to the insert
			// or update by id below.
			e.printStackTrace();
		} finally {
			if ((c != null) && (!c.isClosed())) {
				c.close();
			}
		}
		final SQLiteDatabase db = getDbCon();
		if (ziehung.isTransient()) {
			// insertOrThrow throws on failure instead of returning -1, and the new row id is
			// written back into mId.
			ziehung.mId = db.insertOrThrow(ZiehungsTbl.TABLE_NAME, null, values);
			return true;
		}

		int numOfChanges = db.update(ZiehungsTbl.TABLE_NAME, values, WHERE_ID_EQUALS,
				new String[] { String.valueOf(ziehung.mId) });
		return (numOfChanges > 0);
	}

	public boolean persistData(Ziehung ziehung) {
		ZiehungsData ziehungsData = new ZiehungsData(ziehung);
		return persistData(ziehungsData);
	}

	public boolean deleteZiehung(long ziehungId) {
		final SQLiteDatabase db = getDbCon();
		int numOfDeletedRows = db.delete(ZiehungsTbl.TABLE_NAME, WHERE_ID_EQUALS,
				new String[] { String.valueOf(ziehungId) });

		// _ID is the primary key, so at most one row can match, and the result is true only when
		// that row existed.
		return (numOfDeletedRows == 1);
	}
}
