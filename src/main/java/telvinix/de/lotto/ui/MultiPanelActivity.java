/*
 * Hosts lotto screens either as a five-tab swiping pager with a bottom button menu, or as one
 * detail fragment in a separate content container. On phones a left panel can also be shown or
 * hidden. setContent chooses the mode, and onPageSelected, onBackPressed and the show/hide helpers
 * switch between views. The search filter, edit mode and options menu are kept in fields. They are
 * pushed to the left fragment, every pager fragment and the detail fragment, and getActiveFragment
 * decides which fragment supplies the menu and title. Removals queued after onSaveInstanceState
 * are built but never committed.
 */
package telvinix.de.lotto.ui;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.actionbar.ActionBarHelper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SearchViewCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telvinix.de.lotto.Globals;
import telvinix.de.lotto.R;
import telvinix.de.lotto.util.Logger;
import telvinix.de.lotto.util.SystemUtils;

@SuppressLint("NewApi")
public class MultiPanelActivity extends FragmentActivity implements ViewPager.OnPageChangeListener  {
	private static final String TAG = MultiPanelActivity.class.getSimpleName();

	/**
	 * Created lazily in onCreate; getMenuInflater, onTitleChanged and the reload icon methods all
	 * go through it, so they must not run before onCreate.
	 */
	protected ActionBarHelper mActionBarHelper;

    /**
     * Holds the current pager fragments; null until setContent is first given more than one
     * fragment.
     */
    private PagerAdapter mAdapter;
    
    public boolean isEditMode = false;
    /**
     * Last options menu seen, stored by onCreateOptionsMenu or a non-null argument to
     * createOptionsMenu; stays null until the framework first builds the menu, and menu rebuilds
     * are skipped until then.
     */
    public Menu menu;
    
    /**
     * Current search text: null after the search box is cleared, "" after onResume or
     * onPageSelected resets it, otherwise the last query.
     */
    public String mFilter;
	/**
	 * Static, so the flags are shared by every instance in the process and report the state of
	 * whichever instance changed last.
	 */
	public static boolean isPaused = false;
	public static boolean isDestroyed = false;

	protected MenuItem searchItem;
	protected View searchView;
	
	protected ViewPager viewPager;

	/**
	 * Set when a search intent arrives, so the next onResume keeps the query instead of resetting
	 * the filter; onResume clears it again.
	 */
	protected boolean searchOngoing = false;
	
    /**
     * Set once state has been saved and reset on resume; meanwhile fragment removals are built
     * but not committed, so no commit runs after state loss.
     */
    protected boolean savedInstanceState = false;
    
    /** called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBarHelper == null) {
            mActionBarHelper = ActionBarHelper.createInstance(this);
        }
        // Runs after the helper exists, whether it was just created here or earlier.
        mActionBarHelper.onCreate(savedInstanceState);

        if (SystemUtils.isIceCreamSandwich()) {
            getActionBar().setDisplayHomeAsUpEnabled(false);

            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.background_actionbar));

            //locate the system action bar title and change its color
            int titleId = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
            // The system title id may not resolve to a view, so the color is only set when one is
            // found.
            if(findViewById(titleId) != null){
            	((TextView)findViewById(titleId)).setTextColor(Color.WHITE);	
            }
        }
        
		isPaused = false;
		setDefaultKeyMode(DEFAULT_KEYS_SEARCH_LOCAL);

		// A search intent delivered to a new instance builds no layout: the query is recorded and
		// the instance finishes at once.
		if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			searchOngoing = true;
			mFilter = getIntent().getStringExtra(SearchManager.QUERY);
			Logger.d(TAG, "onCreate(): search: Suche gesendet: " + mFilter + "   " + TAG + " beenden");
			finish();
		} else {
			setContentView(R.layout.multipanel_activity);
			viewPager = (ViewPager) findViewById(R.id.pager);

			// On phones this hides the left panel's view; on tablets it only runs the gc call.
			hideLeftPanel();
		}
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mActionBarHelper.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
		Logger.d(TAG, "onResume() entered... isEditMode: " + isEditMode);
		isDestroyed = false;
		savedInstanceState = false;
		// Example: filter "abc" with no search pending becomes "" and doSearch("") clears every
		// panel; filter "" is left alone, so a resume without a filter does no extra search.
		if (!searchOngoing && (mFilter == null || mFilter.length() > 0)) {
			mFilter = "";
			doSearch(mFilter);
		}
		searchOngoing = false;

        super.onResume();
    }
	
	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d(TAG, "onNewIntent(): entered...");
		// Non-search intents are only stored with setIntent.
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			searchOngoing = true;
			String query = intent.getStringExtra(SearchManager.QUERY);
			mFilter = query;
			Logger.d(TAG, "onNewIntent(): search query was entered: " + mFilter);
			doSearch(mFilter);
		}
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
    /**
     * Precondition: the list is not empty, because with one entry or fewer the detail branch reads
     * fragments.get(0). More than one fragment selects pager mode; exactly one selects detail
     * mode.
     */
    public void setContent(ArrayList<Fragment> fragments ) {
    	Logger.d(TAG, "setContent() entered...");
    
    	// A list of two or more fragments replaces the pager's contents.
    	if (fragments.size() > 1) {
    		// pagerfragmente
			if (!SystemUtils.isTablet(this)) {
				hideLeftPanel();
			}
			if (viewPager != null) {
				if ((mAdapter != null)) {
					// Each fragment of the previous adapter is removed from the fragment manager
					// before the new adapter is attached, each in its own transaction.
					for (int i = 0; i < mAdapter.getCount(); i++) {
						Fragment frag = mAdapter.getItem(i);
						if (frag != null) {
							FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
							ft.remove(frag);
							if (!savedInstanceState) {
								ft.commit();	
							}
						}
					}
				}
				mAdapter = new PagerAdapter(fragments);
	
				viewPager.setAdapter(mAdapter);
				initPageIndicator();
				viewPager.setVisibility(View.VISIBLE);
			}
    	} else {
    		// detail fragment
    		Logger.d(TAG, "Adding content panel for details");
    		System.gc();
    		if (findViewById(R.id.accounts_content) != null) {
    			findViewById(R.id.accounts_content).setVisibility(View.VISIBLE);
    		}
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			Fragment f = fragments.get(0);
			// The existing fragment tag is reused, so getFragment and tag lookups still find it
			// after the replace.
			ft.replace(R.id.accounts_content, f, f.getTag());
			ft.commit();
			hideViewPager();
    	}
		// Rebuilds the menu and title so they follow the fragment that getActiveFragment now
		// picks.
		createOptionsMenu(menu);
		refreshTitle();
		
		// add texts to menu buttons
		if (fragments.size() == 5) {
			for (int i = 0; i < 5; i++) {
		    	((TextView) getMenuView(i).findViewById(R.id.text_tab)).setText(((MultiPanelFragment) fragments.get(i)).getTitle(this));
		    	
				// add images to menu buttons
		    	((TextView) getMenuView(i).findViewById(R.id.text_tab)).setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(((MultiPanelFragment) fragments.get(i)).getIcon()), null, null);
		    	// The loop variable is copied into a final local so the click listener captures
		    	// that tab's index.
		    	final int tmpI = i;
		    	// The first button starts highlighted; onPageSelected moves the stripe later.
		    	findViewById(R.id.menu1).findViewById(R.id.menu_highlight_stripe).setVisibility(View.VISIBLE);
		    	getMenuView(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						viewPager.setCurrentItem(tmpI, true);
					}
				});
		    	// hide separator between last and second last button
		    	if (i == 4) {
		    		getMenuView(i).findViewById(R.id.separator).setVisibility(View.INVISIBLE);
		    	}
		    	
			}			
        	System.gc();
		}
    }

	/**
	 * Returns child i of the bottom menu layout, cast to RelativeLayout, or null when the layout
	 * is missing or has no children; an index beyond the child count gives whatever getChildAt
	 * returns.
	 */
	public RelativeLayout getMenuView(int i) {
		LinearLayout mainmenu = (LinearLayout) findViewById(R.id.ll_mainmenu);
		if (mainmenu != null && mainmenu.getChildCount() != 0){
			return (RelativeLayout) mainmenu.getChildAt(i);
		}
		return null;
	}

	protected void initPageIndicator() {
		Logger.d(TAG, "initPageIndicator entered...");
		// Looks the pager up again so the listener goes to the view in the current layout;
		// registering this activity is what makes onPageSelected run.
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * Stores the flag and passes it to the left fragment, each MultiPanelFragment in the pager and
	 * the detail fragment, in that order.
	 */
	public void setEditModeState(boolean isEditMode) {
		Logger.d(TAG, "setEditModeState(" + isEditMode + ") entered...");
		this.isEditMode = isEditMode;
		MultiPanelFragment leftFragment = getLeftFragment();
		if (leftFragment != null) {
			leftFragment.setEditMode(isEditMode);
		}
		if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
			for (Fragment f : mAdapter.getFragments()) {
				if (f instanceof MultiPanelFragment) {
					((MultiPanelFragment) f).setEditMode(isEditMode);
				}
			}
		}
		if (getRightPanel() != null) {
			getRightPanel().setEditMode(isEditMode);
		}
	}
	
	public void hideMenu() {
		Logger.d(TAG, "hideMenu() entered...");

		if(findViewById(R.id.menu_ref) != null) {
			LinearLayout menu = (LinearLayout) findViewById(R.id.menu_ref);
			ViewGroup.LayoutParams lp = menu.getLayoutParams();
			// Height is forced to zero as well as GONE; showMenu rebuilds the params to undo this.
			lp.height = 0;
			menu.setLayoutParams(lp);
			menu.setVisibility(View.GONE);
		}
	}

	public void showMenu() {
		Logger.d(TAG, "showMenu() entered...");
		if(findViewById(R.id.menu_ref) != null) {
			LinearLayout menu = (LinearLayout) findViewById(R.id.menu_ref);
			// New params are created for the parent's layout type. A relative parent also pins the
			// menu to the bottom, and both kinds restore full width with wrap-content height.
			if (menu.getLayoutParams() instanceof android.widget.RelativeLayout.LayoutParams) {
				android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				menu.setLayoutParams(lp);
			} else if (menu.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams){
				android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				menu.setLayoutParams(lp);
			}
			menu.setVisibility(View.VISIBLE);
		}
	}
    /**
     * Only tablets hide the pager and bottom menu here; on phones the method does nothing but the
     * gc call.
     */
    public void hideViewPager() {
    	if (SystemUtils.isTablet(this)) {
    		Logger.d(TAG, "hideViewPager()");
        	if (findViewById(R.id.pager) != null) {
        		findViewById(R.id.pager).setVisibility(View.GONE);
    			hideMenu();
        	}
    	}
    	System.gc();
    }
    
    /**
     * Reads the view tree each time and returns null unless the pager id resolves to a ViewPager,
     * independent of the viewPager field.
     */
    public ViewPager getViewPager() {
    	Logger.d(TAG, "getViewPager() entered...");
    	ViewPager viewPager = null;
    	if (findViewById(R.id.pager) != null) {
	    	if (findViewById(R.id.pager) instanceof ViewPager) {
	    		viewPager = (ViewPager) findViewById(R.id.pager);
	    	}
    	}
    	return viewPager;
    }
    
    public void showViewPager() {
    	Logger.d(TAG, "showViewpager() entered...");
    	if (findViewById(R.id.pager) != null) {
    		findViewById(R.id.pager).setVisibility(View.VISIBLE);
    		showMenu();
    	}
    }
    
    /**
     * Removes the detail fragment, hides its container, brings the bottom menu back and rebuilds
     * the options menu for the fragment that is now active. The content container must exist in
     * the layout.
     */
    public void hideContentPanel() {
    	Logger.d(TAG, "hideContentPanel() entered...");

		Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_content);
		if (f != null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.remove(f);
			if (!savedInstanceState) {
				ft.commit();	
			}
		}
		findViewById(R.id.accounts_content).setVisibility(View.GONE);
		showMenu();
		createOptionsMenu(menu);
		System.gc();
    }
    
    /**
     * Returns the fragment in the detail container when it implements MultiPanelFragment,
     * otherwise null.
     */
    public MultiPanelFragment getRightPanel() {
    	MultiPanelFragment fragment;

    	if (getSupportFragmentManager().findFragmentById(R.id.accounts_content) != null) {
    		Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_content);
    		if (f != null && f instanceof MultiPanelFragment) {
    			fragment = (MultiPanelFragment) f;	
    		} else {
    			f = getSupportFragmentManager().findFragmentById(R.id.accounts_content);
    			if (f != null && f instanceof MultiPanelFragment) {
    				fragment = (MultiPanelFragment) f;	
    			} else {
        			fragment = null;    				
    			}

    		}
    	} else {
			fragment = null;    				
    	}
    	return fragment;
    }
    

    /**
     * Phones only: leaves edit mode and hides the left fragment's view; the fragment stays
     * attached.
     */
    public void hideLeftPanel() {
    	Logger.d(TAG, "hideLeftPanel() entered...");
    	if (!SystemUtils.isTablet(this)) {
					isEditMode = false;
					Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
					if (f != null) {
						if (f.getView().getVisibility() != View.GONE) {
							f.getView().setVisibility(View.GONE);
						}
					}
    	}
    	System.gc();    
    }

    /**
     * Phones only: shows the left fragment, refreshes it and sends onHide to the detail fragment
     * and every pager fragment. Edit mode is reset and setEditItemEditMode runs on every device.
     */
    public void showLeftPanel() {
    	Logger.d(TAG, "showLeftPanel() entered...");
		if (!SystemUtils.isTablet(this)) {
			isEditMode = false;
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
			if (f != null) {
				createOptionsMenu(menu);
				f.getView().setVisibility(View.VISIBLE);
			}
			
			if (f instanceof MultiPanelFragment) {
				((MultiPanelFragment) f).refreshPanel();	
			}
			if (getRightPanel() != null) {
				getRightPanel().onHide();		
			}
			
			if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
				for (Fragment frag : mAdapter.getFragments()) {
					if (frag instanceof MultiPanelFragment) {
						((MultiPanelFragment) frag).onHide();
					}
				}
			}
			if (!SystemUtils.isTablet(this)) {
				showMenu();
			}
			
       }
		setEditItemEditMode(isEditMode);
    }

    /**
     * Always false on tablets; on phones true only while the left fragment's view is VISIBLE.
     */
    public boolean isLeftPanelVisible(){
    	boolean ret = false;
		if (!SystemUtils.isTablet(this)) {
			Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
			if (f != null && f.getView().getVisibility() == View.VISIBLE) {
				ret = true;
			}
		}
    	
    	return ret;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // The menu is also kept in Globals, so code outside this activity can reach it.
        Globals.mOptionsMenu = menu;
   		createOptionsMenu(menu);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        mActionBarHelper.onTitleChanged(title, color);
        super.onTitleChanged(title, color);
    }
    
    /**
     * Chooses in order: the left fragment when its container is visible on a phone; else the
     * detail fragment when its container is visible and it is a MultiPanelFragment; else the
     * pager's current page. Example: no visible left or detail panel and the pager on page 2 gives
     * fragments.get(2). Otherwise null.
     */
    public MultiPanelFragment getActiveFragment() {
    	MultiPanelFragment leftFragment;

    	if (!SystemUtils.isTablet(this) 
    			&& findViewById(R.id.accounts_ref) != null && findViewById(R.id.accounts_ref).getVisibility() == View.VISIBLE)  {
    		leftFragment = getLeftFragment();
    	} else if (getSupportFragmentManager() != null 
    			&& getSupportFragmentManager().findFragmentById(R.id.accounts_content) != null
    			&& findViewById(R.id.accounts_content) != null && findViewById(R.id.accounts_content).getVisibility() == View.VISIBLE
    			&& getSupportFragmentManager().findFragmentById(R.id.accounts_content) != null
    			&& getSupportFragmentManager().findFragmentById(R.id.accounts_content) instanceof MultiPanelFragment
    			&& findViewById(R.id.accounts_content) != null && findViewById(R.id.accounts_content).getVisibility() == View.VISIBLE) {
    		Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_content);
    		leftFragment = (MultiPanelFragment) f;
    	} else {
    		if (mAdapter != null && mAdapter.getFragments() != null && viewPager != null
    				&& mAdapter.getFragments().size() > 0 && mAdapter.getFragments().get(viewPager.getCurrentItem()) != null  
    				&& mAdapter.getFragments().get(viewPager.getCurrentItem()) instanceof MultiPanelFragment) {
    			leftFragment = (MultiPanelFragment)mAdapter.getFragments().get(viewPager.getCurrentItem());
    		} else {
    			leftFragment = null;	
    		}
    	}
    	return leftFragment;    	
    }
    
    /**
     * A null argument falls back to the stored menu. Nothing happens until a menu exists and an
     * active fragment is found.
     */
    public void createOptionsMenu(Menu menu) {
    	Logger.d(TAG, "createOptionsMenu() entered...");
    	if (menu != null) {
        	this.menu = menu;
    	}
    	if (this.menu != null) {
        	MultiPanelFragment fragment = getActiveFragment();
        	if (fragment != null) {
        		// the search item of the last rebuild goes first where no clear() removes it
        		if (searchItem != null) {
        			this.menu.removeItem(searchItem.getItemId());
        		}
            	// Tablets below Honeycomb get no menu change from this block.
            	if (SystemUtils.isTablet(this)) {
            		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            			this.menu.clear();
            			getMenuInflater().inflate(fragment.getTabletMenuHoneycomb(), this.menu);
            		}
            	} else {
    	        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	        		this.menu.clear();
    	        		getMenuInflater().inflate(fragment.getSmartphoneMenuHoneycomb(), this.menu);
    	        	} else {
    	        		// traditional menu
        	    		int[] menuIds = fragment.getSmartphoneMenu();
        	    		for (int i = 0; i < this.menu.size(); i++) {
        	    			MenuItem item = this.menu.getItem(i);
        	    			int itemId = item.getItemId();
        	    			boolean inArray = false;
        	    			for (int j = 0; j < menuIds.length; j++) {
        	    				if (menuIds[j] == itemId) {
        	    					inArray = true;
        	    					break;
        	    				}
        	    			}
        	    			if (findViewById(itemId) != null) {
            	    			if (inArray) {
            	    				findViewById(item.getItemId()).setVisibility(View.VISIBLE);
            	    			} else {
            	    				findViewById(item.getItemId()).setVisibility(View.GONE);
            	    			}
        	    			}
        	    		}
    	        	}
            	}
            	
            	if (fragment.hasSearch()){
            		Logger.d(TAG, "createOptionsMenu(): addSearch() entered... mFilter: " + mFilter);
            		// Runs after the last search item was removed, so the menu holds one.
            		addSearch(fragment);
            	}
        		setEditItemEditMode(isEditMode);
        	}
    	}
    }

    /**
     * Appends a search item to the stored menu and, where SearchViewCompat can create a search
     * view, attaches it as the item's action view. SearchViewCompat returns null on versions
     * without a search view, and the item then keeps only its icon.
     */
    protected void addSearch(final MultiPanelFragment fragment) {
		Logger.d(TAG, "addSearch() entered... mFilter: " + mFilter);
		searchItem = menu.add("Suchen");
		searchItem.setIcon(R.drawable.icon_suchen_normal);
		MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);

		searchView = SearchViewCompat.newSearchView(MultiPanelActivity.this);

		if (searchView != null) {
			SearchViewCompat.setOnQueryTextListener(searchView,
					new SearchViewCompat.OnQueryTextListenerCompat() {
						@Override
						public boolean onQueryTextChange(String newText) {
							// Called when the action bar search text has changed. Update
							// the search filter and let the fragment search and refresh.
							mFilter = !TextUtils.isEmpty(newText) ? newText : null;
							Logger.d(TAG, "current search filter: " + mFilter);
							fragment.doSearch(mFilter);
							fragment.refreshPanel();
							return true;
						}
					});
			MenuItemCompat.setActionView(searchItem, searchView);
		}
	}

	/**
	 * Refreshes the left fragment, then each pager fragment, then the detail fragment.
	 */
	public void refreshPanels() {
    	Logger.d(TAG, "refreshPanels() entered... this: " + toString());
		if (getLeftFragment() != null) {
			getLeftFragment().refreshPanel();
		}
		if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
			for (int i = 0; i < mAdapter.getFragments().size(); i++) {
				Fragment f = mAdapter.getFragments().get(i);
				if (f instanceof MultiPanelFragment) {
					((MultiPanelFragment) f).refreshPanel();
				}
			}
		}
		if (getRightPanel() != null) {
			getRightPanel().refreshPanel();
		}
    }
    
    /**
     * Forwards the item to every pager fragment and ignores their results; the left and detail
     * fragments do not receive it.
     */
    public void selectOptionsItem(MenuItem item) {
    	if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
			for (int i = 0; i < mAdapter.getFragments().size(); i++) {
				Fragment f = mAdapter.getFragments().get(i);
				f.onOptionsItemSelected(item);
			}
    	}
    }
    
    /**
     * Stores the filter, then passes it to the left, pager and detail fragments in that order.
     */
    public void doSearch(String filter) {
    	Logger.d(TAG, "doSearch() entered... filter: " + filter);  
    	mFilter = filter;
    	if (getLeftFragment() != null) {
    		getLeftFragment().doSearch(filter);
    	}
		if (mAdapter != null && mAdapter.getFragments() != null && mAdapter.getFragments().size() > 0) {
			for (Fragment f : mAdapter.getFragments()) {
				if (f instanceof MultiPanelFragment) {
					((MultiPanelFragment) f).doSearch(filter);
				}
			}
		}
		if (getRightPanel() != null) {
			getRightPanel().doSearch(filter);
		}
    }
    
    public MultiPanelFragment getLeftFragment() {
    	MultiPanelFragment fragment;
    	
    	Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
		if (f != null && f instanceof MultiPanelFragment) {
			fragment = (MultiPanelFragment) f;	
		} else {
			f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
			if (f != null && f instanceof MultiPanelFragment) {
				fragment = (MultiPanelFragment) f;	
			} else {
    			fragment = null;    				
			}    		
		}
	
    	return fragment;
    }
    
    /**
     * Looks up a fragment by simple class name, in the order left panel, pager fragments, detail
     * panel. A match on the left keeps f, and null means no match.
     */
    public Fragment getFragment(String TAG) {
    	Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_ref);
		if (f != null && f.getClass().getSimpleName() != null && f.getClass().getSimpleName().equals(TAG)) {
			 // it's the left panel
		} else {
			if (mAdapter != null && mAdapter.getFragments() != null) {
				for (Fragment pagerFragment : mAdapter.getFragments()) {
					if (pagerFragment.getClass().getSimpleName() != null && pagerFragment.getClass().getSimpleName().equals(TAG)) {
						return pagerFragment;
					}
				}
			} 
			if (getRightPanel() != null && getRightPanel().getClass().getSimpleName() != null && getRightPanel().getClass().getSimpleName().equals(TAG)) {
				f = (Fragment) getRightPanel();
			} else {
				f = null;	
			}
		}
		
		return f;
    }    
    
    @Override
    public void onBackPressed() {
    	Logger.d(TAG, "onBackPressed() entered..");
    	// On tablets or with the left panel visible the default back action runs. On phones a
    	// visible detail panel is closed and the pager shown again, and only then does a further
    	// back press leave.
    	if (isLeftPanelVisible() || SystemUtils.isTablet(this)) {
    		super.onBackPressed();
    	} else {
        	Fragment f = getSupportFragmentManager().findFragmentById(R.id.accounts_content);
        	if (f != null && f.getView() != null && f.getView().getVisibility() == View.VISIBLE 
        			&& findViewById(R.id.accounts_content).getVisibility() == View.VISIBLE) {
        		hideContentPanel();
        		showViewPager();
        		refreshTitle();
        	} else {
        		refreshTitle();
        		super.onBackPressed();
        	}
    	}
    }
    
	/**
	 * Fragment list is the caller's own ArrayList, shared by reference and not copied.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
    	public ArrayList<Fragment> fragments;
    	
		public PagerAdapter(ArrayList<Fragment> fragments) {
			super(getSupportFragmentManager());
			this.fragments = fragments;
		}
		
		public Fragment getFragment(int position) {
			Fragment f = null;
			// Unlike getItem, out-of-range positions or a null list give null instead of throwing.
			if (fragments != null && (position) < fragments.size() && position >= 0) {
				f =  fragments.get(position);
			}
			return f;
		}
	
		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
	
		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	
		@Override
		public int getItemPosition(Object object) {
			// Reporting every item as gone makes notifyDataSetChanged rebuild all pages instead of
			// keeping stale fragments.
			return POSITION_NONE;
		}

		public ArrayList<Fragment> getFragments() {
			return fragments;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			this.fragments = fragments;
		}
	}
	
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// NOP
	}


    /**
     * Runs the default back action directly, skipping the panel handling in onBackPressed.
     */
    public void back() {
    	super.onBackPressed();
    }
    
	/**
	 * Rebuilds the menu for the new page, clears a non-empty filter across all panels and moves
	 * the highlight stripe to the selected button. Example: filter "7" on page 0, swipe to 1:
	 * doSearch("") runs and only button 1 shows its stripe. Five bottom buttons must exist.
	 */
	public void onPageSelected(int pagePosition) {
		Logger.d(TAG, "onPageSelected() entered... resetting filter " + mFilter + "to null.");
		createOptionsMenu(menu);
		if (mFilter != null && mFilter.length() > 0) {
			doSearch("");
		}
		refreshTitle();
		setEditItemEditMode(isEditMode);
		
    	for (int i = 0; i < 5; i++) {
    		getMenuView(i).findViewById(R.id.menu_highlight_stripe).setVisibility(View.GONE);
		}
		getMenuView(pagePosition).findViewById(R.id.menu_highlight_stripe).setVisibility(View.VISIBLE);
	}


	public void onPageScrollStateChanged(int arg0) {
		// NOP
	}
	
	public void refreshTitle() {
		Logger.d(TAG, "refreshTitle() entered...");

		// The title only changes when the active fragment is attached and returns a non-null
		// title; otherwise the old title stays.
		if (getActiveFragment() != null) {
			MultiPanelFragment fr = getActiveFragment();
	        if (fr != null && ((Fragment) fr).isAdded()){
		        String title = getActiveFragment().getTitle(this);
		        if (title != null) {
			        Logger.d(TAG, "refreshTitle(" + title + ") entered...");
			        setTitle(title);
		        }  
	        } 
		}
	    
	}
	
	public void startReloadIcon() {
		Logger.d(TAG, "startReloadIcon() entered...");
		// Posted to the decor view, so the helper is updated on the UI thread after the current
		// work finishes.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				getActionBarHelper().setRefreshActionItemState(true);
			}
		});
	}

	public void stopReloadIcon() {
		// The spinner is stopped 300 ms later, so a very short load still shows it briefly.
		getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				getActionBarHelper().setRefreshActionItemState(false);
			}
		}, 300);
	}

    public ActionBarHelper getActionBarHelper() {
        return mActionBarHelper;
    }
    
    
    @Override
    public MenuInflater getMenuInflater() {
        // Menus are inflated through the helper's wrapper around the platform inflater.
        return mActionBarHelper.getMenuInflater(super.getMenuInflater());
    }

    public void setEditItemEditMode(boolean edit) {
    	Logger.d(TAG, "setEditItemMode(" + edit + ") entered...");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && menu == null) {
    	}
    }
    
    @Override
	protected void onPause() {
		isPaused = true;
		super.onPause();
	}
    
	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		refreshPanels();
	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Set after super, so later fragment removals skip their commit until onResume clears the
		// flag.
		this.savedInstanceState  = true;
	}

}
