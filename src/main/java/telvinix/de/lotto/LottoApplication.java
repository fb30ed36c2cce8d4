/*
 * Records the application context on creation and holds four database repositories in static
 * fields for app-wide access. The repositories exist only after initDatabaseRepositories has been
 * called on the instance. Until then the static getters return null, and
 * getApplicationContextGlobal also returns null before onCreate has run. setSpiraleRepository lets
 * callers swap in a different Spirale repository.
 */
package telvinix.de.lotto;

import android.app.Application;
import android.content.Context;

import telvinix.de.lotto.db.PlayRepository;
import telvinix.de.lotto.db.QuotesRepository;
import telvinix.de.lotto.db.SpiraleRepository;
import telvinix.de.lotto.db.ZiehungsRepository;

public class LottoApplication extends Application {
    public static final String TAG = LottoApplication.class.getSimpleName();
    public static final Object[] sDataLock = new Object[0];

    public static ZiehungsRepository mZiehungsRepository;
    public static QuotesRepository mQuotesRepository;
    public static PlayRepository mPlayRepository;
    public static SpiraleRepository mSpiraleRepository;

    /**
     * Keeps a reference of the application context
     */
    private static Context sApplicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stores the application context rather than this object, so the static getter returns a
        // context tied to the whole process.
        sApplicationContext = getApplicationContext();
    }

    /**
     * Each call replaces all four repositories with new instances bound to this application, which
     * discards any repository set through setSpiraleRepository.
     */
    public void initDatabaseRepositories() {
        mZiehungsRepository = new ZiehungsRepository(this);
        mQuotesRepository = new QuotesRepository(this);
        mPlayRepository = new PlayRepository(this);
        mSpiraleRepository = new SpiraleRepository(this);
    }


    /**
     * Returns the application context
     *
     * @return application context
     */
    public static Context getApplicationContextGlobal() {
        return sApplicationContext;
    }

    public static ZiehungsRepository getZiehungsRepository() {
        return mZiehungsRepository;
    }

    public static QuotesRepository getQuotesRepository() {
        return mQuotesRepository;
    }

    public static PlayRepository getPlayRepository() {
        return mPlayRepository;
    }

    public static SpiraleRepository getSpiraleRepository() {
        return mSpiraleRepository;
    }

    /**
     * Replaces the Spirale repository
     * @param mSpiraleRepository
     */
    public static void setSpiraleRepository(SpiraleRepository mSpiraleRepository) {
        LottoApplication.mSpiraleRepository = mSpiraleRepository;
    }
}
