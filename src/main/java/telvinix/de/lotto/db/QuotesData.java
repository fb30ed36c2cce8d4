/*
 * Holds one quotes row as its id and parsed Quote; QuotesRepository fills it from a cursor and,
 * failing a date match, inserts it while mId is 0.
 */
package telvinix.de.lotto.db;

import telvinix.de.lotto.model.Quote;

public class QuotesData {
	public long mId;
	
	public long getmId() {
		return mId;
	}

	public void setmId(long mId) {
		this.mId = mId;
	}

	public Quote getmQuote() {
		return mQuote;
	}

	public void setmQuote(Quote mQuote) {
		this.mQuote = mQuote;
	}

	public Quote mQuote;
	
	public QuotesData() {
		super();
	}
	
	public QuotesData(Quote q) {
		super();
		mQuote = q;
	}
	
	public boolean isTransient() {
		return (mId == 0L);
	}
}
