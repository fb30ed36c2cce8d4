package telvinix.de.lotto;

/**
 * Project wide Config
 *
 */
public class Config {

    /**
     * Follows the build flag, so debug-only behaviour switches with the build type rather than by
     * hand.
     */
    public static final boolean DEBUG = BuildConfig.DEBUG;

    /**
     * Timeout
     */
    public static final int CONNECTION_TIMEOUT = 20 * 1000; // 20 Sec.
}
