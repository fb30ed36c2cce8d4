package telvinix.de.lotto.db;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.SystemUtils;

/**
 * Row holder for one play row: the ticket, its draw date ("dd.MM.yy"), price, wins and the draw,
 * quote and spirale attached once they are known. A win of -1 means "not computed yet".
 */
public class PlayData {
	public long mId;
	public Play mPlay;
	public float mPrice;
	public float mWin6aus49;
	public String mWinZiehungen;
	public float mWin77;
	public float mWin6;
	public float mWinSpirale;
	public String mDate;
	public long mTime;
	public Ziehung mZiehung;
	public Quote mQuote;
	public Spirale mSpirale;

	public PlayData() {
		super();
	}

	/**
	 * Keeps its own copy of the ticket, so storing one record (a Wednesday one drops the
	 * Glücksspirale) leaves the caller's ticket and its other records as they are.
	 */
	public PlayData(Play play) {
		super();
		// The copy goes through toString(), so Play(String) must read back everything toString()
		// writes.
		mPlay = new Play(play.toString());
	}

	/**
	 * An id of 0 marks a row not yet inserted.
	 */
	public boolean isTransient() {
		return (mId == 0L);
	}

	public boolean isWednesday() {
		return SystemUtils.isWednesday(mDate);
	}

	public boolean isSaturday() {
		return SystemUtils.isSaturday(mDate);
	}

	public boolean hasWon6aus49() {
		// Only a win above 0 counts, so both 0 and the -1 of "not computed yet" mean not won.
		return mWin6aus49 > 0;
	}

	public boolean hasWon77() {
		return mWin77 > 0;
	}

	public boolean hasWonSuper6() {
		return mWin6 > 0;
	}

	public boolean hasWonSpirale() {
		return mWinSpirale > 0;
	}

	public boolean hasWon() {
		return hasWon6aus49() || hasWon77() || hasWonSuper6() || hasWonSpirale();
	}

	/**
	 * Sum of the four wins; a win not computed yet (-1) counts as nothing.
	 */
	public float getTotalWin() {
		// For example, wins of -1, 5, 0 and 17 give 0 + 5 + 0 + 17 = 22.
		return Math.max(mWin6aus49, 0) + Math.max(mWin77, 0) + Math.max(mWin6, 0) + Math.max(mWinSpirale, 0);
	}

	public boolean hasJackpot() {
		// This is an exact float comparison, so mWin6aus49 must hold exactly Constants.JACKPOT.
		return mWin6aus49 == Constants.JACKPOT;
	}

	/**
	 * Open while no draw is attached.
	 */
	public boolean isOpen() {
		return mZiehung == null;
	}

	public boolean hasQuotes() {
		return mQuote != null;
	}

	/**
	 * Lost once draw and quote are known and nothing was won.
	 */
	public boolean hasLost() {
		// A play with a draw but no quote yet is not lost, since its wins cannot be known.
		return !isOpen() && hasQuotes() && !hasWon();
	}
}
