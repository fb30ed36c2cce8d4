/*
 * Shows the splash layout while a loader does app start-up work off the UI thread, then hands over
 * to TabActivity. The background step initialises the database repositories and fills the shared
 * Constants.density and Constants.aescrawl. It raises the stored run counter and recomputes wins.
 * When the device is online, it downloads the current draw, quote and spirale results, plus any
 * dates the stored plays still miss, and persists each into its repository. onLoadFinished then
 * closes this screen and opens TabActivity, except on tablets, where the app only shows a toast
 * and closes.
 */
package telvinix.de.lotto.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import java.util.ArrayList;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.db.QuotesData;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.db.ZiehungsData;
import telvinix.de.lotto.io.InputOutput;
import telvinix.de.lotto.io.webservice.Download;
import telvinix.de.lotto.io.webservice.RSS;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.DeviceInformation;
import telvinix.de.lotto.util.Logger;
import telvinix.de.lotto.util.SystemUtils;

/**
 * <p>SplashActivity is an Activity which is shown on startup to initialize the app.</p>
 * 
 */
public class SplashActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Void>{

	/**
	 * Log tag shared with the nested loader, which is static and cannot use its own class name
	 * here.
	 */
	private static final String TAG = SplashActivity.class.getSimpleName();
	
	/**
     * {@inheritDoc}
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate(): entered...");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		// Loader id 0 is the only loader; onCreateLoader ignores the id and always builds an
		// AppInitLoader.
		getSupportLoaderManager().initLoader(0, null,  this);
    	getSupportLoaderManager().getLoader(0).startLoading();
	}

	@Override
	public Loader<Void> onCreateLoader(int id, Bundle args) {
		Logger.d(TAG, "onCreateLoader(): entered...");
		return new AppInitLoader(this);
	}

	/**
	 * Runs on the UI thread once loadInBackground has returned, so Constants and the repositories
	 * are ready before TabActivity starts.
	 */
	@Override
	public void onLoadFinished(Loader<Void> loader, Void data) {
		Logger.d(TAG, "onLoadFinished(): entered...");
		// On a tablet the app only shows the not_for_tablets toast and closes; the main screen is
		// never opened.
		if (SystemUtils.isTablet(this)) {
			Toast.makeText(this, R.string.not_for_tablets, Toast.LENGTH_LONG).show();
			finish();
		}
		else {
			finish();
	    	startActivity(new Intent(this,TabActivity.class));
		}
	}

	@Override
	public void onLoaderReset(Loader<Void> loader) {
		Logger.d(TAG, "onLoaderReset(): entered...");
	}
	
	/**
	 * Static so it holds no implicit reference to the activity; the activity is passed in as
	 * mContext instead, and loadInBackground casts it to Activity.
	 */
	public static class AppInitLoader extends AsyncTaskLoader<Void> {
		
		/**
		 * Must be an Activity, since loadInBackground reads its window manager and posts a toast
		 * through runOnUiThread.
		 */
		Context mContext;

		public AppInitLoader(Context context) {
			super(context);
			mContext = context;
			onForceLoad();
		}

		@Override
		public Void loadInBackground() {
			Logger.d(TAG, "loadInBackground(): entered...");
			
			// initialize database repositories
			((LottoApplication)getContext()).initDatabaseRepositories();
		
			DisplayMetrics metrics = new DisplayMetrics();
			((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Other screens read density and the font from these static fields, so they must be
			// set before TabActivity is opened.
			Constants.density = metrics.density;
			Constants.aescrawl = Typeface.createFromAsset(mContext.getAssets(), "font/aescrawl.ttf"); 
			
			int run = 0;
			// An absent or empty value counts as zero runs, so the first start stores 1; a
			// non-numeric value makes parseInt throw.
			String runString = InputOutput.load(mContext, Constants.KEY_NUMBER_OF_APP_RUNS);
			if (runString != null && runString.length() > 0) {
				run = Integer.parseInt(runString);
			}
			// TabActivity reads this counter in onResume to decide when to ask for a rating, for
			// example on the 6th run.
			run++;
			Log.d(TAG, run + "th app run proceeding");
			InputOutput.save(mContext, Constants.KEY_NUMBER_OF_APP_RUNS, run + "");
			
			// Compute all wins of all plays the user has played so far.
			LottoApplication.getPlayRepository().computeWins();
			
			// Check if this device can access the internet
			if (DeviceInformation.isOnline(mContext)) {
				
				// Each download below is skipped when it returns null or an empty string, so one
				// failed fetch does not stop the others.
				Logger.d(TAG, "Starting to download ziehungen / quotes / Glücksspirale");
				
				// Get actual ziehung per webservice
				String actualZiehungString = Download.download(RSS.ZIEHUNG);
				if (actualZiehungString != null && actualZiehungString.length() > 0) {
					Ziehung actualZiehung = new Ziehung(actualZiehungString);
					
					ZiehungsData ziehungsData = new ZiehungsData(actualZiehung);
					LottoApplication.getZiehungsRepository().persistData(ziehungsData);	
				}
				
				// lookup which plays need to be updated because there are no ziehung details
				ArrayList<String> requiredZiehungDates = LottoApplication.getPlayRepository().getUncompletedZiehungDates();
				// Each date from the play repository becomes one file name. For example, a date
				// string d fetches RSS.PATH + "ziehung" + d + ".txt".
				for (String date : requiredZiehungDates) {
					String requiredZiehungString = Download.download(RSS.PATH + "ziehung" + date + ".txt");
					if (requiredZiehungString != null && requiredZiehungString.length() > 0) {
						Ziehung requiredZiehung = new Ziehung(requiredZiehungString);
						
						ZiehungsData ziehungsData = new ZiehungsData(requiredZiehung);
						LottoApplication.getZiehungsRepository().persistData(ziehungsData);
					}
				}
				
				// get actual quote per webservice
				String actualQuoteString = Download.download(RSS.QUOTE);
				if (actualQuoteString != null && actualQuoteString.length() > 0) {
					Quote actualQuote = new Quote(actualQuoteString);
					
					QuotesData quotesData = new QuotesData(actualQuote);
					LottoApplication.getQuotesRepository().persistData(quotesData);	
				}
				
				// Same pattern as the draw dates, using the "quote" file prefix and the quotes
				// repository.
				ArrayList<String> requiredQuoteDates = LottoApplication.getPlayRepository().getUncompletedQuoteDates();
				for (String date : requiredQuoteDates) {
					String requiredQuotestring = Download.download(RSS.PATH + "quote" + date + ".txt");
					if (requiredQuotestring != null && requiredQuotestring.length() > 0) {
						Quote requiredQuote = new Quote(requiredQuotestring);
						
						QuotesData quotesData = new QuotesData(requiredQuote);
						LottoApplication.getQuotesRepository().persistData(quotesData);
					}
				}
					
				
				// get actual glücksspirale per webservice
				String actualSpiraleString = Download.download(RSS.SPIRALE);
				if (actualSpiraleString != null && actualSpiraleString.length() > 0) {
					Spirale actualSpirale = new Spirale(actualSpiraleString);
					
					LottoApplication.getSpiraleRepository().persistData(actualSpirale);	
				}
				
				// Same pattern again, using the "spirale" prefix and the spirale repository.
				ArrayList<String> requiredSpiraleDates = LottoApplication.getPlayRepository().getUncompletedSpiraleDates();
				for (String date : requiredSpiraleDates) {
					String requiredSpiraleString = Download.download(RSS.PATH + "spirale" + date + ".txt");
					if (requiredSpiraleString != null && requiredSpiraleString.length() > 0) {
						Spirale requiredSpirale = new Spirale(requiredSpiraleString);
						
						SpiraleData spiraleData = new SpiraleData(requiredSpirale);
						LottoApplication.getSpiraleRepository().persistData(spiraleData);
					}
				}
					
					
				
				Logger.d(TAG, "Download ziehungen / quotes / Glücksspirale completed.");
			}
			else {
				((Activity)mContext).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(mContext, R.string.internet_missing, Toast.LENGTH_LONG).show();
					}
				});
			}
			
			// Wait Constants.SPLASH_TIME (100 ms) before finishing the initialization.
			try {
				// Holds the splash for at least SPLASH_TIME even when the work above finishes
				// quickly; an interrupt only prints the trace and continues.
				Thread.sleep(Constants.SPLASH_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			System.gc();
			return null;
		}
	}
}
