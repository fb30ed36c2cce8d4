/*
 * Stores plays straight into the repository with their wins unset, loads the draw, quote and
 * spiral files of a date from stubs/lotto into their repositories, runs computeWins and reads the
 * stored wins back by id. store and serveSaturday are static so TicketsTest seeds the same data.
 * Further tests cover a draw without its quote, a date with no draw, objects built from empty
 * files, the dates still asked for and the tables' delete statements.
 */
package telvinix.de.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.database.sqlite.SQLiteDatabase;

import telvinix.de.lotto.db.PlayData;
import telvinix.de.lotto.db.PlayRepository;
import telvinix.de.lotto.db.PlayTbl;
import telvinix.de.lotto.db.QuotesTbl;
import telvinix.de.lotto.db.SpiraleTbl;
import telvinix.de.lotto.db.ZiehungsTbl;
import telvinix.de.lotto.model.Play;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.SystemUtils;

/** Job 12: the wins PlayRepository.computeWins stores on the plays of a draw's date. */
@RunWith(RobolectricTestRunner.class)
public class WinsTest {

	private PlayRepository plays;

	@Before
	public void setUp() throws Exception {
		AppHost.openRepositories();
		plays = LottoApplication.getPlayRepository();
	}

	static String served(String file) throws Exception {
		// Path is relative to the working directory; trim drops trailing line breaks.
		return new String(Files.readAllBytes(Paths.get("stubs/lotto", file))).trim();
	}

	/** Stores a play as ConfirmPlayDialog does: wins -1, "not computed yet". */
	static PlayData store(String date, String digits, boolean spiel77, boolean super6, boolean spirale, int[]... boxes) {
		Play play = new Play();
		for (int box = 0; box < boxes.length; box++) {
			for (int number : boxes[box]) {
				play.add(box, number);
			}
		}
		for (int i = 0; i < 7; i++) {
			// Each character minus '0' is its digit; digits must be seven decimal characters, e.g.
			// "0000058" gives 0,0,0,0,0,5,8.
			play.spiel77[i] = digits.charAt(i) - '0';
		}
		play.playSpiel77 = spiel77;
		play.playSuper6 = super6;
		play.playSpirale = spirale;
		PlayData data = new PlayData(play);
		data.mDate = date;
		data.mTime = SystemUtils.getCalendar(date).getTimeInMillis();
		data.mPrice = play.getPrice(true);
		// -1 in all four wins marks the play as not computed yet.
		data.mWin6aus49 = data.mWin77 = data.mWin6 = data.mWinSpirale = -1;
		LottoApplication.getPlayRepository().persistData(data);
		return data;
	}

	static void serveSaturday() throws Exception {
		LottoApplication.getZiehungsRepository().persistData(new Ziehung(served("ziehung051226.txt")));
		LottoApplication.getQuotesRepository().persistData(new Quote(served("quote051226.txt")));
		LottoApplication.getSpiraleRepository().persistData(new Spirale(served("spirale051226.txt")));
	}

	@Test
	public void winsOfEachGameComeFromTheDrawOfThePlaysDate() throws Exception {
		serveSaturday();
		// 3 right plus Superzahl 8 (class 7), Spiel 77 ending 8 (class 7), spiral number 58
		PlayData lotto = store("05.12.26", "0000058", true, false, true, new int[] { 2, 9, 18, 1, 3, 4 });
		// Super 6 318476: the last three digits 476 (class 4)
		PlayData super6 = store("05.12.26", "0000476", false, true, false);
		PlayData nothing = store("05.12.26", "1111111", false, false, false, new int[] { 1, 3, 4, 5, 6, 7 });
		plays.computeWins();

		PlayData won = plays.loadPlay(lotto.mId);
		assertEquals(21.6f, won.mWin6aus49, 0.001f);
		assertEquals(5f, won.mWin77, 0f);
		assertEquals(20f, won.mWinSpirale, 0f);
		// The total adds the three wins: 21,6 + 5 + 20 = 46,6.
		assertEquals(46.6f, won.getTotalWin(), 0.001f);
		assertTrue(won.hasWon() && !won.isOpen() && !won.hasLost() && !won.hasJackpot());
		// Super 6 with the last three digits right stores 66.
		assertEquals(66f, plays.loadPlay(super6.mId).mWin6, 0f);
		PlayData lost = plays.loadPlay(nothing.mId);
		assertTrue(lost.hasLost());
		assertEquals(0f, lost.getTotalWin(), 0f);
	}

	@Test
	public void sixRightWithSuperzahlIsTheJackpot() throws Exception {
		serveSaturday();
		// Six right plus Superzahl 8 from the last digit stores the JACKPOT constant.
		PlayData play = store("05.12.26", "0000008", false, false, false, new int[] { 2, 9, 18, 27, 36, 45 });
		plays.computeWins();
		PlayData won = plays.loadPlay(play.mId);
		assertEquals(Constants.JACKPOT, won.mWin6aus49, 0f);
		assertTrue(won.hasJackpot());
	}

	@Test
	public void aDrawWithoutItsQuoteGivesTheFixedWinsOnceAndLeaves6aus49Unknown() throws Exception {
		LottoApplication.getZiehungsRepository().persistData(new Ziehung(served("ziehung021226.txt")));
		// Spiel 77 1938462: the last two digits (class 6, 17 Euro)
		PlayData play = store("02.12.26", "0000062", true, false, false, new int[] { 7, 14, 21, 29, 33, 46 });
		// Run twice: the second pass must leave the fixed Spiel 77 win at 17.
		plays.computeWins();
		plays.computeWins();
		PlayData result = plays.loadPlay(play.mId);
		assertEquals(17f, result.mWin77, 0f);
		// Without a quote the 6 aus 49 win stays at -1, unknown.
		assertEquals(-1f, result.mWin6aus49, 0f);
		// The play is neither open nor lost and has no quotes.
		assertFalse(result.isOpen() || result.hasQuotes() || result.hasLost());
	}

	@Test
	public void aWednesdayPlayNeverPlaysTheGluecksspirale() throws Exception {
		PlayData play = store("02.12.26", "0000058", false, false, true);
		// Asked for, the Glücksspirale is still not played on the loaded Wednesday play.
		assertFalse(plays.loadPlay(play.mId).mPlay.isPlaySpirale());
	}

	@Test
	public void aPlayWhoseDateHasNoDrawStaysOpen() throws Exception {
		serveSaturday();
		PlayData play = store("16.12.26", "0000058", true, false, false, new int[] { 2, 9, 18, 27, 36, 45 });
		plays.computeWins();
		PlayData open = plays.loadPlay(play.mId);
		assertTrue(open.isOpen());
		// No draw for the date: wins stay -1 and the total counts them as 0.
		assertEquals(-1f, open.mWin77, 0f);
		assertEquals(0f, open.getTotalWin(), 0f);
	}

	@Test
	public void drawsQuotesAndSpiralsWithoutTheirValuesGiveNoWinAndLargeAmountsReadInFull() throws Exception {
		Play play = store("05.12.26", "0000058", false, true, true).mPlay;
		assertEquals(0, new Quote(Quote.EXPIRED).getTime());
		assertEquals(0, new Ziehung(Ziehung.EMPTY).checkSuper6(play));
		// the numbers of the spiral are out, its prize table not yet
		String spiral = served("spirale051226.txt");
		// Keeps the text up to and including the date marker; the +11 is that marker's length, the
		// comma and ten characters.
		String numbersOnly = spiral.substring(0, spiral.indexOf(",05.12.2026") + 11);
		assertEquals(0f, new Spirale(numbersOnly).getWinAmount(play), 0f);
		// A large amount is written in full, with no grouping separators.
		assertEquals("12345678,00 Euro", SystemUtils.formatMoney(12345678f));
	}

	@Test
	public void aPlayOf2020AsksForTheFilesOfItsDate() {
		store("05.12.20", "0000058", true, false, false);
		// The date is asked for as six digits, day, month and two-digit year, without separators.
		assertEquals("[051220]", plays.getUncompletedZiehungDates().toString());
	}

	@Test
	public void theTablesDeleteStatementsRun() throws Exception {
		serveSaturday();
		PlayData play = store("05.12.26", "0000058", true, false, false);
		store("05.12.26", "1111111", true, false, false);
		SQLiteDatabase db = plays.getDbCon();
		// Deleting by id removes only that play; the other one stays.
		db.execSQL(PlayTbl.STMT_DELETE_BY_ID, new Object[] { play.mId });
		assertNull(plays.loadPlay(play.mId));
		assertEquals(1, plays.loadPlays().size());
		db.execSQL(PlayTbl.STMT_DELETE_ALL);
		assertTrue(plays.loadPlays().isEmpty());
		for (String sql : new String[] { ZiehungsTbl.STMT_DELETE_BY_ID, QuotesTbl.STMT_DELETE_BY_ID, SpiraleTbl.STMT_DELETE_BY_ID }) {
			// Deletes by id 1 run on each draw table before the delete-all statements empty them.
			db.execSQL(sql, new Object[] { 1 });
		}
		for (String sql : new String[] { ZiehungsTbl.STMT_DELETE_ALL, QuotesTbl.STMT_DELETE_ALL, SpiraleTbl.STMT_DELETE_ALL }) {
			db.execSQL(sql);
		}
		assertTrue(LottoApplication.getZiehungsRepository().loadZiehungen().isEmpty());
		assertTrue(LottoApplication.getQuotesRepository().loadQuotes().isEmpty());
		assertTrue(LottoApplication.getSpiraleRepository().loadSpiralen().isEmpty());
	}
}
