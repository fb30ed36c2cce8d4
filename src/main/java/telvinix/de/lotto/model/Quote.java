/*
 * Holds one draw's nine payout amounts as strings, a fetch timestamp and a dd.MM.yyyy date, kept
 * as one semicolon-separated line. The string constructor reads the form toString writes but
 * leaves both day flags false, so setSaturday or setWednesday must be called before isComplete or
 * isOutOfDate can report a fresh, complete quote. isOutOfDate measures the timestamp's age against
 * the clock, with a longer limit for Saturday draws. compareTo orders quotes by date, newest
 * first.
 */
package telvinix.de.lotto.model;

import java.util.StringTokenizer;

public class Quote extends LottoData implements Comparable<LottoData>
{

  /**
   * Ten single-space fields. When read back, the amounts are blanks, the one-character timestamp
   * becomes 0 and the date stays null.
   */
  public static final String EMPTY = " ; ; ; ; ; ; ; ; ; ";

  public static final String EXPIRED = " ; ; ; ; ; ; ; ; ;EXPIRED";

  /**
   * Nine amounts, a timestamp and a date; SAMPLE is parsed from it when the class loads.
   */
  public static final String SAMPLE_STRING = "5.534.262,30 Euro;2.641.132,90 Euro;113.562,80 Euro;4.888,40 Euro;278,50 Euro;58,40 Euro;33,30 Euro;12,10 Euro;5,10 Euro;1350165603020;22.06.2013";

  public static final Quote SAMPLE = new Quote(SAMPLE_STRING);

  private String[] quotes6aus49 = new String[9];
  private long time;
  private String date;
  private boolean saturday;
  private boolean wednesday;
  /**
   * Wraps the same amounts array as its only row, so changes made through getQuotes6aus49 show
   * here, but setQuotes6aus49 does not replace it. The boolean constructor leaves it null.
   */
  private String[][] klassen;

  /**
   * Reads up to nine amounts, then a timestamp and a date. A timestamp of five characters or fewer,
   * or one with letters as in EXPIRED, counts as 0.
   */
  public Quote(String quoteString)
  {
    super();
    StringTokenizer stringTokenizer = new StringTokenizer(quoteString, ";");
    for (int i = 0; i < 9; i++)
      if (stringTokenizer.hasMoreTokens())
        quotes6aus49[i] = stringTokenizer.nextToken();
    if (stringTokenizer.hasMoreTokens())
    {
      String tmp = stringTokenizer.nextToken();
      // The length limit also sends EMPTY's single-space placeholder to 0.
      if (tmp.length()>5 && Spirale.isNumeric(tmp))
      time = Long.parseLong(tmp);
      else time=0;
    }
    if (stringTokenizer.hasMoreTokens())
      date = stringTokenizer.nextToken();
    klassen = new String[][]
    {
          quotes6aus49
    };
  }

  /**
   * The date is set to empty. Only slots 0 to 7 are cleared, so slot 8 stays null.
   */
  public Quote(boolean isEmpty)
  {
    super();
    setDate("");

    for (int i = 0; i < 8; i++)
      quotes6aus49[i] = "";
    // A Saturday quote stamped now stays fresh in isOutOfDate for 100,000,000 ms (about 27.8
    // hours).
    setSaturday(true);
    setWednesday(false);
    setTime(System.currentTimeMillis());
  }

  public String[][] getKlassen()
  {
    return klassen;
  }

  public String[] getQuotes6aus49()
  {
    return quotes6aus49;
  }

  public void setQuotes6aus49(String[] quotes6aus49)
  {
    this.quotes6aus49 = quotes6aus49;
  }

  public long getTime()
  {
    return time;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  public String getDate()
  {
    return date;
  }

  public void setDate(String date)
  {
    this.date = date;
  }

  public boolean isSaturday()
  {
    return saturday;
  }

  public void setSaturday(boolean saturday)
  {
    this.saturday = saturday;
  }

  public boolean isWednesday()
  {
    return wednesday;
  }

  public void setWednesday(boolean wednesday)
  {
    this.wednesday = wednesday;
  }

  /**
   * A Saturday quote expires after 100,000,000 ms and a Wednesday quote after 40,000,000 ms (about
   * 11.1 hours); with neither flag set it is always expired. Saturday is checked first, so it wins
   * when both flags are set. Example: Wednesday only, age 50,000,000 ms, gives expired.
   */
  public boolean isOutOfDate()
  {
    boolean expired = true;
    long timeNow = System.currentTimeMillis();
    long delta = timeNow - time;

    if (delta <= 100000000)
    {
      if (isSaturday())
        expired = false;
      else
      {
        if (isWednesday())
        {
          if (delta <= 40000000)
            expired = false;
        }
      }
    }
    return expired;
  }

  @Override
  public String toString()
  {
    // A null amount slot is written as "null", as slot 8 is after the boolean constructor.
    StringBuilder quote = new StringBuilder();
    for (int i = 0; i < 9; i++)
    {
      quote.append(quotes6aus49[i]);
      quote.append(";");
    }
    quote.append("" + time + ";");
    quote.append(date);
    return quote.toString();
  }

  public boolean isComplete()
  {
    // An empty date passes the null test; the timestamp must be positive and one day flag set.
    return (quotes6aus49 != null && quotes6aus49.length > 0 && date != null && time > 0 && (wednesday|| saturday));
  }

  /**
   * Each date becomes year×100000 + month×1000 + day×10, and an earlier date returns 1, so sorting
   * puts the newest first. Example: 22.06.2013 gives 201306220 and 15.06.2013 gives 201306150, so
   * the first returns -1. Any other type compares as 0, and a null or malformed date throws.
   */
  @Override
  public int compareTo(LottoData another)
  {
    int result = 0;
    if (another instanceof Quote)
    {
      Quote other = (Quote) another;
      StringTokenizer st = new StringTokenizer(this.getDate(), ".");
      int daysMine = Integer.parseInt(st.nextToken());
      int monthsMine = Integer.parseInt(st.nextToken());
      int yearsMine = Integer.parseInt(st.nextToken());
      st = new StringTokenizer(other.getDate(), ".");
      int daysOther = Integer.parseInt(st.nextToken());
      int monthsOther = Integer.parseInt(st.nextToken());
      int yearsOther = Integer.parseInt(st.nextToken());
      result = (yearsMine * 100000 + monthsMine * 1000 + daysMine * 10) < (yearsOther * 100000 + monthsOther * 1000 + daysOther * 10) ? 1 :
        (yearsMine * 100000 + monthsMine * 1000 + daysMine * 10) > (yearsOther * 100000 + monthsOther * 1000 + daysOther * 10) ? -1 : 0;
    }
    else if (another instanceof Spirale)
    {
      Spirale other = (Spirale) another;
      StringTokenizer st = new StringTokenizer(this.getDate(), ".");
      int daysMine = Integer.parseInt(st.nextToken());
      int monthsMine = Integer.parseInt(st.nextToken());
      int yearsMine = Integer.parseInt(st.nextToken());
      st = new StringTokenizer(other.getDate(), ".");
      int daysOther = Integer.parseInt(st.nextToken());
      int monthsOther = Integer.parseInt(st.nextToken());
      int yearsOther = Integer.parseInt(st.nextToken());
      result = (yearsMine * 100000 + monthsMine * 1000 + daysMine * 10) < (yearsOther * 100000 + monthsOther * 1000 + daysOther * 10) ? 1 :
        (yearsMine * 100000 + monthsMine * 1000 + daysMine * 10) > (yearsOther * 100000 + monthsOther * 1000 + daysOther * 10) ? -1 : 0;
    }
    return result;
  }
}
