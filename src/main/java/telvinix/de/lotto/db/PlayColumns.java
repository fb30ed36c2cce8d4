/*
 * Names the columns of the play table. PlayRepository implements this interface so it can use the
 * names unqualified in projections, selections and ContentValues keys.
 */
package telvinix.de.lotto.db;

public interface PlayColumns{

    /**
     * "_id" is the key column name that Android cursor adapters expect.
     */
    public static final String ID = "_id";
    public static final String PLAY = "play";
    public static final String PRICE = "price";
    public static final String WIN6AUS49 = "win6aus49";
    public static final String WIN_ZIEHUNGEN = "winziehungen";
    public static final String WIN77 = "win77";
    public static final String WIN6 = "win6";
    public static final String WINSPIRALE = "winspirale";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String ZIEHUNG = "ziehung";
    public static final String QUOTE = "quote";
    public static final String SPIRALE = "spirale";

}
