/*
 * Holds one ziehung row in memory as its row id and parsed Ziehung; isTransient reports true while
 * mId is still 0, the value a new holder starts with.
 */
package telvinix.de.lotto.db;

import telvinix.de.lotto.model.Ziehung;

public class ZiehungsData {
	public long mId;
	
	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public Ziehung getmZiehung() {
		return mZiehung;
	}

	public void setmZiehung(Ziehung mZiehung) {
		this.mZiehung = mZiehung;
	}

	public Ziehung mZiehung;
	
	public ZiehungsData() {
		super();
	}
	
	public ZiehungsData(Ziehung ziehung) {
		super();
		mZiehung = ziehung;
	}
	
	public boolean isTransient() {
		return (mId == 0L);
	}
}
