/*
 * Shows the result of a male/female match in a navigation drawer whose items swap fragments into
 * R.id.content_frameMatch. onCreate reads the language and font size from default
 * SharedPreferences into static fields, then builds the drawer through setupDrawer. It then either
 * parses a "matchsource" extra into the static name, DOB and city fields and starts
 * FetchMatchResultTask, or re-shows the saved tab if matchResultData is non-empty. Most state
 * lives in class-level statics; onSaveInstanceState and onCreate carry the match fields across
 * recreation. The options menu handles zoom, info, edit, home and the up button.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class MatchResultActivity extends android.support.v7.app.ActionBarActivity {
	private NavDrawerItem drawerItems[];
	private int layoutId;
	private int drawerLayoutId;
	private int drawerListId;
	private int openStringId;
	private int closeStringId;
	private int[] menuItemIds;
	private int navIconId;
	private BaseAdapter drawerAdapter;
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private ActionBarDrawerToggle drawerToggle;

	public BaseAdapter getDrawerAdapter() {
		return drawerAdapter;
	}

	public void setDrawerAdapter(BaseAdapter drawerAdapter) {
		this.drawerAdapter = drawerAdapter;
	}

	public void setDrawerItems(NavDrawerItem[] items) {
		drawerItems = items;
	}

	public void setLayoutId(int lid) {
		layoutId = lid;
	}

	public void setNavIconId(int id) {
		navIconId = id;
	}

	public void setDrawerLayoutId(int id) {
		drawerLayoutId = id;
	}

	public void setDrawerListId(int id) {
		drawerListId = id;
	}

	public void setOpenStringId(int id) {
		openStringId = id;
	}

	public void setCloseStringId(int id) {
		closeStringId = id;

	}

	/**
	 * Maps a list position to an item and shows that item's tab by its id. The title is set only
	 * when the item reports it is selected, and an open drawer is closed. Position 0 is the
	 * section header, so position 1 gives id 0, General Details.
	 */
	public void selectDrawerItem(int position) {

		NavDrawerItem item = getDrawerItems()[position];
		int tabId = item.getId();
		showTab(tabId);
		drawerList.setItemChecked(position, true);
		if (item.isSelected()) {
			setTitle(item.getTitle());
		}

		if (drawerLayout.isDrawerOpen(drawerList)) {
			drawerLayout.closeDrawer(drawerList);
		}

	}

	/**
	 * The title comes from the first item with a matching id. The switch replaces the fragment for
	 * ids 0 to 6, while other ids, such as the section's 100, replace nothing.
	 */
	protected void showTab(int tabId) {
		for (NavDrawerItem item : drawerItems) {

			if (item.getId() == tabId) {
				setTitle(item.getTitle());
				break;
			}
		}

		switch (tabId) {
			case 0: { // General Details
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frameMatch,
						new PlanetaryPositionFragment3()).commit();
				break;
			}
			case 1: { // Birth Charts
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.content_frameMatch, new ParChartFragment()).commit();
				break;
			}
			case 2: { // Match Analysis
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.content_frameMatch,
								new MatchAnalysisFragment()).commit();
				break;
			}
			case 3: { // Match Result
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frameMatch,
						new MatchResultFragment()).commit();
				break;
			}
			case 4: { // Male Vim Dasha
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frameMatch,
						new DashaFragment3()).commit();
				break;
			}
			case 5: { // Female Vim Dasha
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frameMatch,
						new DashaFragment2()).commit();
				break;
			}
			case 6: { // Miscellaneous
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frameMatch,
						new BlankFragment2()).commit();
				break;
			}

		}
		// Recorded even when no case matched. The zoom actions redraw through this value.
		currentTab = tabId;

	}

	public int getLayoutId() {
		return layoutId;
	}

	public int getDrawerLayoutId() {
		return drawerLayoutId;
	}

	public int getDrawerListId() {
		return drawerListId;
	}

	public int[] getMenuItemIds() {
		return menuItemIds;
	}

	public NavDrawerItem[] getDrawerItems() {
		return drawerItems;
	}

	public int getOpenStringId() {
		return openStringId;
	}

	public int getCloseStringId() {
		return closeStringId;
	}

	protected int getNavIconId() {

		return R.drawable.ic_drawer;
	}

	/**
	 * Must run before setContentView, since onCreate reads the layout and drawer ids set here. The
	 * adapter shares this array, so list positions equal array indices, and the section header
	 * sits at index 0.
	 */
	protected void setupDrawer() {

		NavDrawerItem items[] = {
				NavSection.create(100, "Match Result"),
				NavItem.create(0, "General Details", "pk21",true, this),
				NavItem.create(1, "Birth Charts", "pk22",true, this),
				NavItem.create(2, "Match Analysis", "pk23",true, this),
				NavItem.create(3, "Match Result", "pk24",true, this),
				NavItem.create(4, "Male Vim Dasha", "pk25",true,this),
				NavItem.create(5, "Female Vim Dasha", "pk26",true,this),

				NavItem.create(6, "Miscellaneous", "pk27", true, this),

		};

		setLayoutId(R.layout.activity_match_result);
		setDrawerLayoutId(R.id.drawer_layoutMatch);
		setDrawerListId(R.id.left_drawerMatch);
		setDrawerItems(items);
		setNavIconId(R.drawable.ic_drawer);
		setOpenStringId(R.string.drawer_open);
		setCloseStringId(R.string.drawer_close);
		setDrawerAdapter(new NavDrawerAdapter(this,
				R.layout.navdrawer_item, items));

	}

	/**
	 * Keeps the title in currentTitle and pushes it to the support action bar, so it needs the
	 * action bar to exist.
	 */
	@Override
	public void setTitle(CharSequence title) {
		currentTitle = title;
		getSupportActionBar().setTitle(currentTitle);
	}

	public static HoroscopeData cachedMatchData = null;
	/**
	 * Static, so the chosen tab survives across instances. onCreate resets it from a saved state,
	 * defaulting to -1.
	 */
	public static int currentTab = 0;
	public static Typeface typeface;
	public static int fontSize;
	public static int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
	public static int fontStepB;
	public static int fontSizeLarge;

	/**
	 * Built by string concatenation, so a null ANDROID_ID becomes the text "null".
	 */
	static String deviceId = "";

	static String maleName = "";
	static String maleDob = "";
	static String maleCityData = "";
	static String femaleName = "";
	static String femaleDob = "";
	static String femaleCityData = "";
	static String matchResultData = "";
	static long maleMoonDeg = 0;
	static long femaleMoonDeg = 0;
	public static SharedPreferences prefs;

	public static String langOpt = "ENG";
	/**
	 * The raw "#"-joined record from the "matchsource" extra, kept so the edit action can send it
	 * back to the input form.
	 */
	static String matchSource = "";
	/**
	 * Bold for English and normal for the other languages, as set in onCreate.
	 */
	public static int englishFlag = Typeface.BOLD;
	CharSequence originalTitle;
	CharSequence currentTitle;

	/**
	 * Back always opens a fresh, empty MatchInputActivity and finishes this one.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, MatchInputActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, which is why this comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		if (savedInstanceState != null) {
			currentTab = savedInstanceState.getInt("curTab", -1);
			matchResultData = savedInstanceState.getString("matchResultData");

			maleName = savedInstanceState.getString("mName");
			maleDob = savedInstanceState.getString("mDob");
			maleCityData = savedInstanceState.getString("mCityData");
			femaleName = savedInstanceState.getString("fName");
			femaleDob = savedInstanceState.getString("fDob");
			femaleCityData = savedInstanceState.getString("fCityData");

			maleMoonDeg = savedInstanceState.getLong("maleMoonDeg");
			femaleMoonDeg = savedInstanceState.getLong("femaleMoonDeg");

		}

		setProgressBarIndeterminateVisibility(false);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String dtemp = ""
				+ Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
		deviceId = "" + dtemp;
		typeface = null;

		try {
			langOpt = prefs.getString("LangOpt", "ENG");

			// A stored FONTSIZE of -1 means none is saved. ENG and HIN defaults (16/18 and 22/24)
			// are written back when nothing is stored; otherwise the stored size wins and the
			// large size is two more. Example: stored 21 gives fontSize 21 and fontSizeLarge 23.
			int tempFontSize = prefs.getInt("FONTSIZE", -1);
			if (langOpt.equalsIgnoreCase("ENG")) {
				typeface = null;
				englishFlag = Typeface.BOLD;
				fontSize = 16;
				fontSizeLarge = 18;
				if (tempFontSize >= 0) {
					fontSize = tempFontSize;
					fontSizeLarge = tempFontSize + 2;

				} else {
					prefs.edit().putInt("FONTSIZE", fontSize).commit();
				}

			}

			if (langOpt.equalsIgnoreCase("HIN")) {
				typeface = Typeface.createFromAsset(getResources().getAssets(),
						"Ankur10.otf");
				englishFlag = Typeface.NORMAL;
				fontSize = 22;
				fontSizeLarge = 24;
				if (tempFontSize >= 0) {
					fontSize = tempFontSize;
					fontSizeLarge = tempFontSize + 2;

				} else {
					prefs.edit().putInt("FONTSIZE", fontSize).commit();
				}
			}

			// GUJ always uses 22/24, ignoring and not writing FONTSIZE.
			if (langOpt.equalsIgnoreCase("GUJ")) {
				typeface = Typeface.createFromAsset(getResources().getAssets(),
						"guj.ttf");
				englishFlag = Typeface.NORMAL;
				fontSize = 22;
				fontSizeLarge = 24;

			}

		} catch (Exception e) {
		}

		// setupDrawer supplies the ids used just below, and super.onCreate follows
		// requestWindowFeature.
		setupDrawer();
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		originalTitle = getTitle();
		currentTitle = originalTitle;
		drawerLayout = (DrawerLayout) findViewById(getDrawerLayoutId());
		drawerList = (ListView) findViewById(getDrawerListId());
		drawerList.setAdapter(getDrawerAdapter());
		drawerList.setOnItemClickListener(new ResultItemClickListener(this));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		drawerToggle = new ResultDrawerToggle(this, this, drawerLayout,
				getNavIconId(), getOpenStringId(), getCloseStringId());

		drawerLayout.setDrawerListener(drawerToggle);
		Bundle b = getIntent().getExtras();

		if (b != null) {

			// Needs at least six "#" parts. The extra is removed after parsing so this intent does
			// not trigger another fetch.
			String dataSource = b.getString("matchsource");
			if (dataSource != null && !dataSource.equals("")) {
				matchSource = dataSource;
				String[] splitData = dataSource.split("#");

				maleName = splitData[0];
				maleDob = splitData[1];
				maleCityData = splitData[2];
				femaleName = splitData[3];
				femaleDob = splitData[4];
				femaleCityData = splitData[5];
				getIntent().removeExtra("matchsource");
				FetchMatchResultTask task = new FetchMatchResultTask(this);
				task.execute();

			}
		} else {
			// Reached only when the intent has no extras at all. Extras without "matchsource" show
			// nothing.
			if (currentTab != -1) {
				if (!matchResultData.equals("")) {

					showTab(currentTab);

				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.match_result, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// When the drawer toggle handles the tap, nothing else runs. Otherwise the item id is
		// dispatched below.
		if (drawerToggle.onOptionsItemSelected(item)) {

		} else {
			switch (item.getItemId()) {// Handle presses on the action bar items
				case android.R.id.home: {
					Intent intent = new Intent(this, MatchInputActivity.class);
					this.startActivity(intent);
					this.finish();
					break;
				}
				case R.id.menuMatchZoomOutButton: {
					// Each step removes 5, and a step is refused if it would drop fontSize below
					// 5. Example: 16 goes to 11, then to 6, and then 1 is refused. fontSizeLarge
					// moves in step, and the new size is saved and the tab rebuilt.
					int temp = fontSize - 5;
					if (temp < 5) {

						Toast.makeText(MatchResultActivity.this,
								"Sorry! Minimum size reached.",
								Toast.LENGTH_LONG).show();
					} else {
						fontSize = fontSize - 5;
						fontSizeLarge = fontSizeLarge - 5;
						prefs.edit().putInt("FONTSIZE", fontSize).commit();
						showTab(currentTab);

					}

					break;
				}
				case R.id.menuMatchZoomInButton: {
					// This code sets no upper bound on zooming in.
					fontSize = fontSize + 5;
					fontSizeLarge = fontSizeLarge + 5;
					prefs.edit().putInt("FONTSIZE", fontSize).commit();
					showTab(currentTab);
					break;
				}
				case R.id.menuMatchInfoButton: {
					// Each city record needs at least five "~" parts: city, unused index 1,
					// country, latitude and longitude.
					String[] splitCity = maleCityData.split("~");
					String[] splitCity2 = femaleCityData.split("~");

					String info = "Male details : \n";
					info = info + " Name    : " + maleName + "\n";
					info = info + " DOB     : " + maleDob + "\n";
					info = info + " City    : " + splitCity[0] + "\n";
					info = info + " Country : " + splitCity[2] + "\n";
					info = info + " Lat     : " + splitCity[3] + "\n";
					info = info + " Long    : " + splitCity[4] + "\n";
					info = info + "------------------------\nFemale details : \n";
					info = info + " Name    : " + femaleName + "\n";
					info = info + " DOB     : " + femaleDob + "\n";
					info = info + " City    : " + splitCity2[0] + "\n";
					info = info + " Country : " + splitCity2[2] + "\n";
					info = info + " Lat     : " + splitCity2[3] + "\n";
					info = info + " Long    : " + splitCity2[4] + "\n";

					HoroscopeUtils.showAlert(info, "Horoscope Info.", this);
					break;
				}

				case R.id.menuMatchEditButton: {
					// An empty matchSource opens a blank input form. Otherwise the record is
					// passed as "matchedit" so MatchInputActivity prefills it.
					if (matchSource.equalsIgnoreCase("")) {
						Intent intent = new Intent(this, MatchInputActivity.class);
						this.startActivity(intent);
					} else {
						Intent intent = new Intent(this, MatchInputActivity.class);
						intent.putExtra("matchedit", matchSource);
						this.startActivity(intent);
					}
					this.finish();
					break;
				}
				case R.id.menuMatchHomeButton: {
					Intent intent = new Intent(this, StartPointActivity.class);
					this.startActivity(intent);
					this.finish();
					break;
				}

				default:
					return super.onOptionsItemSelected(item);
			}
		}

		return true;
	}

	@Override
	protected void onPostCreate(Bundle b) {
		super.onPostCreate(b);
		// Syncs the drawer indicator after the state has been restored.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// When menuItemIds is set, those items are hidden while the drawer is open.
		if (getMenuItemIds() != null) {
			boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
			for (int id : getMenuItemIds()) {
				menu.findItem(id).setVisible(!drawerOpen);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// These keys mirror the ones read back at the top of onCreate.
		savedInstanceState.putString("matchResultData", matchResultData);

		savedInstanceState.putInt("curTab", currentTab);
		savedInstanceState.putString("mName", maleName);
		savedInstanceState.putString("mDob", maleDob);
		savedInstanceState.putString("mCityData", maleCityData);
		savedInstanceState.putString("fName", femaleName);
		savedInstanceState.putString("fDob", femaleDob);
		savedInstanceState.putString("fCityData", femaleCityData);

		savedInstanceState.putLong("maleMoonDeg", maleMoonDeg);
		savedInstanceState.putLong("femaleMoonDeg", femaleMoonDeg);

		super.onSaveInstanceState(savedInstanceState);

	}

	@Override
	public void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}

}
