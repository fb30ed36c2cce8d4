package telvinix.de.lotto;

import android.graphics.Typeface;

/**
 * Game prices and jackpot are fixed here, so a price change means changing these values and
 * rebuilding.
 */
public class Constants {

	/**
	 * Time for 'Splash Screen'
	 */
	public static final long SPLASH_TIME = 100;
	/**
	 * (Current) Price for lines of lotto 6 aus 49
	 */
	public static final float PRICE_PER_FIELD = 1f;
	/**
	 * (Current) Price for lines of Spiel77
	 */
	public static final float PRICE_SPIEL_77 = 2.50f;
	/**
	 * (Current) Price for lines of Spirale
	 */
	public static final float PRICE_SPIRALE = 5.0f;
	/**
	 * (Current) Price for lines of Super 6
	 */
	public static final float PRICE_SUPER_6 = 1.25f;
	/**
	 * (Current) Jackpot
	 */
	public static final float JACKPOT = 6728724f;
    /**
     * Not final and set at runtime; it reads as zero until assigned.
     */
    public static float density;
    /**
     * Key for number of app runs
     */
    public static final String KEY_NUMBER_OF_APP_RUNS = "runs";
	/**
	 * Typeface 'aescrawl'
	 */
    public static Typeface aescrawl;
}
