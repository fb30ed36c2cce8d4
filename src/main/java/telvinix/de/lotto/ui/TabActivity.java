/*
 * Main screen that hosts five panel fragments and manages their shared action-bar menu. It starts
 * DownloadService, binds to it in onStart and unbinds in onStop. The refresh action queues
 * downloads on the service, which reports each result through onDownloadCompleted. Results are
 * parsed and persisted, and three per-kind flags decide when to stop the reload icon and recompute
 * wins. It also toggles edit mode, asks for a rating on particular values of the run counter that
 * SplashActivity raises, and needs a second back press within 3.5 seconds to leave from a main
 * panel.
 */
package telvinix.de.lotto.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.actionbar.ActionBarHelper;
import android.support.v4.actionbar.ActionBarHelperBase;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;

import telvinix.de.lotto.Constants;
import telvinix.de.lotto.LottoApplication;
import telvinix.de.lotto.R;
import telvinix.de.lotto.TAB;
import telvinix.de.lotto.db.QuotesData;
import telvinix.de.lotto.db.SpiraleData;
import telvinix.de.lotto.db.ZiehungsData;
import telvinix.de.lotto.io.InputOutput;
import telvinix.de.lotto.io.webservice.DownloadService;
import telvinix.de.lotto.io.webservice.IDownloadCallback;
import telvinix.de.lotto.io.webservice.RSS;
import telvinix.de.lotto.model.Quote;
import telvinix.de.lotto.model.Spirale;
import telvinix.de.lotto.model.Ziehung;
import telvinix.de.lotto.util.DeviceInformation;
import telvinix.de.lotto.util.Logger;
import telvinix.de.lotto.util.SystemUtils;

/**
 * <p>TabActivity is the main activity which shows the lotto panels as a multi panel activity.</p>
  */

@SuppressLint("NewApi")
public class TabActivity extends MultiPanelActivity implements IDownloadCallback{

	public static final String TAG = TabActivity.class.getSimpleName();
	
	/**
	 * Set only while bound through mConnection; refresh does nothing while it is null.
	 */
	DownloadService mService;
    boolean mBound = false;
	
    private Toast backPressToast;
    /**
     * Time of the first back press in milliseconds; zero means none yet.
     */
    private long timeOfLastBackPress = 0;
    
    /**
     * Each flag turns true when any download of its kind reports back; all three are cleared
     * together in onDownloadCompleted.
     */
    private boolean ziehungDownloadComplete = false; 
    private boolean quoteDownloadComplete = false; 
    private boolean spiraleDownloadComplete = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(TAG, "onCreate() entered...");
		
		// start download service
		startService(new Intent(this, DownloadService.class));
		
		// Create Dual Panel
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The index comments record each panel's position in the list handed to setContent.
		fragments.add(new TabZiehungFragment()); 	// Index 0
		fragments.add(new TabQuotenFragment());	 	// Index 1
		fragments.add(new TabScheineFragment());	// Index 2
		fragments.add(new TabScheineingabeFragment());// Index 3
		fragments.add(new TabEstimatorFragment()); 	// Index 4
		setContent(fragments);
		
		hideLeftPanel();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		Logger.d(TAG, "onStart() entered...");
		Intent intent = new Intent(this, DownloadService.class);
	    // BIND_AUTO_CREATE creates the service if it is not running; mService is filled later,
	    // asynchronously, in onServiceConnected.
	    bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
    protected void onStop() {
		super.onStop();
        // The flag keeps unbindService from being called when no connection was made.
        if (mBound) {
            unbindService(mConnection);
            mBound = false;
        }
    }
	
	/**
     * Defines callbacks for service binding, passed to bindService()
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                IBinder service) {
            // We've bound to DownloadService, cast the IBinder and get DownloadService instance
        	Logger.d(TAG, "onServiceConnected() entered...");
            DownloadService.LocalBinder binder = (DownloadService.LocalBinder) service;
            mService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        	Logger.d(TAG, "onServiceDisconnected() entered...");
            mService = null;
            mBound = false;
        }
    };
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       Logger.d(TAG, "onOptionItemSelected(): " + item.getTitle());
       MultiPanelFragment fragment = getActiveFragment();
       switch (item.getItemId()) {
       case R.id.icon_edit:
			/*
			 * User wants to enter EDIT_MODE/NORMAL_MODE
			 * Take over value. Do not touch any menuitems 
			 * on OnCreateOptionsMenu!!!
			 */
			isEditMode = !isEditMode;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				invalidateOptionsMenu();
			else
				editActionbar();
			
			// menu is the Menu saved in onCreateOptionsMenu; the icon update below relies on it.
			createOptionsMenu(menu);
			setEditItemEditMode(isEditMode);
			// The plays list only switches its adapter into edit mode when its panel is showing;
			// otherwise just the flag and the icon change.
			if (getFragment(TabScheineFragment.TAG) != null
					&& getFragment(TabScheineFragment.TAG).isVisible()) {
				((TabScheineFragment) getFragment(TabScheineFragment.TAG)).mPlayAdapter
						.setEditMode();
				((TabScheineFragment) getFragment(TabScheineFragment.TAG))
						.refreshPanel();
			}	
			break;
		case R.id.action_refresh:			
			// Refresh depends on the active panel: the estimator draws new numbers, and the draw
			// and quote panels download data.
			if (fragment instanceof TabEstimatorFragment) {
				((TabEstimatorFragment)getFragment(TabEstimatorFragment.TAG)).generate();
			}
			else if (fragment instanceof TabQuotenFragment || fragment instanceof TabZiehungFragment) {		    	
		    	Logger.d(TAG, "onOptionItemSelected(): refresh");
		    	if (!DeviceInformation.isOnline(getApplicationContext())) {
		    		Logger.d(TAG, "onOptionItemSelected(): refresh: Device is not connected.");
		    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.error));
					builder.setMessage(getString(R.string.internet_missing));
					builder.setPositiveButton(getString(R.string.ok), null);
					builder.create().show();
		    	}
		    	else if (mService != null) {
		    		startReloadIcon();
		    	    // Start the downloads
		    	    mService.download(this, RSS.ZIEHUNG, TAB.ZIEHUNGEN);
		    	    ArrayList<String> requiredZiehungDates = LottoApplication.getPlayRepository().getUncompletedZiehungDates();
		    	    Iterator<String> iter_dates = requiredZiehungDates.iterator();
		    	    while (iter_dates.hasNext()) {
		    	    	String date = iter_dates.next();
		    	    	mService.download(this, RSS.PATH + "ziehung" + date + ".txt", TAB.ZIEHUNGEN);
		    	    }
		    	    		    	    
		    	    mService.download(this, RSS.QUOTE, TAB.QUOTES);
		    	    ArrayList<String> requiredQuotesDates = LottoApplication.getPlayRepository().getUncompletedQuoteDates();
		    	    Iterator<String> iter_quotesdate = requiredQuotesDates.iterator();
		    	    while (iter_quotesdate.hasNext()) {
		    	    	String date = iter_quotesdate.next();
		    	    	mService.download(this, RSS.PATH + "quote" + date + ".txt", TAB.QUOTES);
		    	    }
		    	    		    	    
		    	    mService.download(this, RSS.SPIRALE, TAB.SPIRALE);
		    	    ArrayList<String> requiredSpiraleDates = LottoApplication.getPlayRepository().getUncompletedSpiraleDates();
		    	    Iterator<String> iter_spiraledate = requiredSpiraleDates.iterator();
		    	    while (iter_spiraledate.hasNext()) {
		    	    	String date = iter_spiraledate.next();
		    	    	mService.download(this, RSS.PATH + "spirale" + date + ".txt", TAB.SPIRALE);
		    	    }
		    	}
			}
			break;
		case R.id.action_generate:
			if (fragment instanceof TabScheineingabeFragment)
				((TabScheineingabeFragment)getFragment(TabScheineingabeFragment.TAG)).generate();
			break;
		case R.id.navigation_cancel:
			if (fragment instanceof TabScheineingabeFragment)
				((TabScheineingabeFragment)getFragment(TabScheineingabeFragment.TAG)).clear();
			break;
		case R.id.content_save:
			if (fragment instanceof TabScheineingabeFragment)
				((TabScheineingabeFragment)fragment).save();
			break;
		}
		// Every item is still passed to the parent, including the ones handled above.
		return super.onOptionsItemSelected(item);
    }
	
	@Override
	public void setEditItemEditMode(boolean edit) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (menu != null) {
				for (int i = 0; i < menu.size(); i++) {
					MenuItem item = menu.getItem(i);
					// Finds the edit item by its visible title, not by id, and swaps its icon
					// between accept and edit.
					if (item != null && item.getTitle().toString().equals(getString(R.string.ab_action_edit))) {
						Drawable drawable = getResources().getDrawable(edit ? R.drawable.icon_accept : R.drawable.icon_edit);
						item.setIcon(drawable);
					}
				}
			}
		} else {
			// Before Honeycomb the menu is drawn by ActionBarHelperBase, so the icon is set
			// through the helper by item id.
			ActionBarHelper ab = getActionBarHelper();
			if (ab instanceof ActionBarHelperBase) {		
				ActionBarHelperBase abh = (ActionBarHelperBase)ab;		
				Drawable drawable = getResources().getDrawable(edit ? R.drawable.icon_accept : R.drawable.icon_edit);
				abh.setItemDrawable(R.id.icon_edit, drawable);
			}
		}
	}
	
	public void editActionbar() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ActionBarHelper ab = getActionBarHelper();
			if (ab instanceof ActionBarHelperBase) {		
				ActionBarHelperBase abh = (ActionBarHelperBase)ab;			
				abh.setItemVisibility(R.id.menu_accept, isEditMode);	
				
				// Hides the accept view outside edit mode, and on tablets unless the plays panel
				// is active; it stays visible only when editing there.
				if ((!isEditMode || (SystemUtils.isTablet(this) && !(getActiveFragment() instanceof TabScheineFragment))) && abh.getViewByMenuId(R.id.menu_accept) != null) {
					abh.getViewByMenuId(R.id.menu_accept).setVisibility(View.GONE);
				}
				Drawable drawable = getResources().getDrawable(isEditMode ? R.drawable.icon_accept : R.drawable.icon_edit);
				abh.setItemDrawable(R.id.icon_edit, drawable);	
			}		
		}
	}
	
	@Override
	protected void onResume() {
		// Rebuilds the Honeycomb action bar so the menu matches the current panel and edit mode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			invalidateOptionsMenu();
		
		super.onResume();
		
		String runString = InputOutput.load(this, Constants.KEY_NUMBER_OF_APP_RUNS);
		if (runString != null && runString.length() > 0) {
			int run = Integer.parseInt(runString);
			// The counter is raised once per app start by SplashActivity, so the prompt appears on
			// the 6th and the 25th start.
			if (run == 6 || run == 25) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Gefällt dir das neue Lotto Zahlen Live?");
				builder.setMessage("Wir freuen uns über deine Bewertung :)");
				builder.setPositiveButton("Bewertung\nabgeben", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// The market: URI opens the store app; if no activity handles it, the
							// same page opens through the web URL.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=telvinix.de.lotto")));
						} 
						catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=telvinix.de.lotto")));
						}			
					}
				});
				builder.setNeutralButton("Jetzt nicht", null);
				builder.setNegativeButton("Nicht mehr\nfragen", new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Setting the counter to 1000 stops the prompt for good, because the
						// counter only grows from there and never again equals 6 or 25.
						InputOutput.save(TabActivity.this, Constants.KEY_NUMBER_OF_APP_RUNS, "1000");			
					}
				});
				builder.setCancelable(false);
				
				// Saving run + 1 right away means a later onResume during the same run reads 7,
				// not 6, and does not ask again. Choosing "Nicht mehr fragen" then overwrites this
				// value.
				run++;
				InputOutput.save(this, Constants.KEY_NUMBER_OF_APP_RUNS, "" + run);
				
				builder.show();
			}
			
		}
	}

	/**
	 * Creates option menu for current fragment panel shown in this activity.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Kept so that onOptionsItemSelected and setEditItemEditMode can reach the menu after it
		// has been inflated.
		this.menu = menu;
		getMenuInflater().inflate(R.menu.menu_tabactivity, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Is called when a download is completed.
	 * If content is not empty, it is parsed and persisted in the matching repository; an empty or
	 * failed download completes its kind all the same.
	 */
	@Override
	public void onDownloadCompleted(String result, TAB tab) {
		Logger.d(TAG, "onDownloadCompleted() entered... completed tab: " + tab.toString());
		// An empty or failed result skips parsing but still counts toward completing its kind
		// below.
		if (result != null && result.length() > 0) {
			if (tab == TAB.ZIEHUNGEN) {
				Ziehung actualZiehung = new Ziehung(result);
				
				ZiehungsData ziehungsData = new ZiehungsData(actualZiehung);
				LottoApplication.getZiehungsRepository().persistData(ziehungsData);	
			}
			else if (tab == TAB.QUOTES) {
				Quote actualQuote = new Quote(result);
				
				QuotesData quotesData = new QuotesData(actualQuote);
				LottoApplication.getQuotesRepository().persistData(quotesData);	
			}
			else if (tab == TAB.SPIRALE) {
				Spirale actualSpirale = new Spirale(result);
				
				SpiraleData spiraleData = new SpiraleData(actualSpirale);
				LottoApplication.getSpiraleRepository().persistData(spiraleData);	
			}
			
			refreshPanels();
		}
		
		if (tab == TAB.ZIEHUNGEN) {
			ziehungDownloadComplete = true;
		}
		else if (tab == TAB.QUOTES) {
			quoteDownloadComplete = true;
		}
		else if (tab == TAB.SPIRALE) {
			spiraleDownloadComplete = true;
		}
		
		// For example, after one ZIEHUNGEN, one QUOTES and one SPIRALE callback, in any order, the
		// spinner stops, wins are recomputed and the flags are reset for the next refresh.
		if (ziehungDownloadComplete && quoteDownloadComplete && spiraleDownloadComplete) {
			ziehungDownloadComplete = false;
			quoteDownloadComplete = false;
			spiraleDownloadComplete = false;
			
			stopReloadIcon();
			
			// compute and persist all wins of all plays the user has placed at least once
			LottoApplication.getPlayRepository().computeWins();
			
			System.gc();
		}
		refreshPanels();
	}
	
	@Override
	public void onBackPressed() {
		MultiPanelFragment f = getActiveFragment();
		// Special treatment if an important panel fragment are on display
		if (f instanceof TabZiehungFragment || f instanceof TabQuotenFragment || f instanceof TabScheineFragment || 
				f instanceof TabScheineingabeFragment || f instanceof TabEstimatorFragment) {
			// For example, presses at t and t+2000 ms close the screen, while a second press at
			// t+4000 ms only shows the toast again and restarts the window.
			if (System.currentTimeMillis() - timeOfLastBackPress < 3500) {
		        if (backPressToast != null)
		        	backPressToast.cancel();
		        super.onBackPressed();
		    }
			else {
				timeOfLastBackPress = System.currentTimeMillis();
				backPressToast = Toast.makeText(this, getResources().getString(R.string.confirm_close_app), Toast.LENGTH_LONG);
				backPressToast.show();
			}
		}
		// treatment if other panel are on display
		else {
			super.onBackPressed();
		}
	}
}
