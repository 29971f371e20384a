/*
 * Runs the main screen for one open horoscope: a navigation drawer on the left and a frame in
 * which screens are swapped by numeric id. onCreate reads preferences into static fields
 * (language, typeface, fontSize, years, the open record). It must load the horoscope before
 * buildNavItems, which picks the drawer list from it, and buildNavItems must run before
 * setContentView, because it supplies the layout and drawer ids. Drawer clicks reach selectNavItem
 * and then openScreen. openScreen sends ids 701 to 708 to handleMenuAction, which the options menu
 * also calls. The static fields are left for fragments and dialog listeners to read, and
 * fillChartTable renders stored chart rows into a table.
 */
package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.Calendar;

public class MainActivity extends ActionBarActivity implements AdListener {

    /* Constants for Options Menu */
    private static final int MENUZOOMOUT = 705;
    /**
     * Ids 701 to 708 are the same numbers as the "Horoscope" drawer items, so openScreen can pass
     * a drawer id straight to handleMenuAction as an action code.
     */
    private static final int MENUZOOMIN = 706;
    private static final int MENUINFO = 701;
    private static final int MENUCHANGETIME = 702;
    private static final int MENUADD = 703;
    private static final int MENUOPEN = 704;
    private static final int MENUSHARE = 707;
    private static final int MENUHOME = 708;
    private static final int MENUGETFREEAPPS = 709;

    /* Container fields */
    public static boolean startupDone = false;
    /**
     * Static, so the change-time dialog built in showChangeTimeDialog stays reachable after that
     * method returns.
     */
    public static Dialog dialog;
    /**
     * Set by onCreate from horoscopeId, and null until then. showChangeTimeDialog loads it again
     * if it is still null.
     */
    public static HoroscopeData horoscope = null;
    /**
     * Read from the "OPENHNUM" preference, where -1 means no record could be found. fillChartTable
     * uses it as the key for every database lookup.
     */
    public static int horoscopeId = -1;
    public static String tempText = "";
    public static int selectedPosition = 1;
    /**
     * Filled in each onCreate from the device setting. The string concatenation stores the text
     * "null" rather than a null reference when the setting is absent.
     */
    static String androidId = "";
    /**
     * Kept across recreation through the "storedNadiEventIndex" bundle key.
     */
    static int nadiEventIndex = 0;
    /**
     * Id of the last screen put into the frame. It is restored after recreation, reopened after a
     * zoom, checked by the change-time action, and used by selectNavItem to pick the title.
     */
    static int currentScreenId = 0;
    /**
     * Points at the newest MainActivity instance, since onCreate sets it each time.
     */
    public static Context appContext = null;
    /**
     * A null typeface means the system font. onCreate resets it and then loads a font asset for
     * "HIN" or "GUJ".
     */
    public static Typeface typeface;
    /**
     * Text size in textSizeUnit (dip) units. The zoom actions change it in steps of 5, and the
     * value is stored under "FONTSIZE".
     */
    public static int fontSize;
    /**
     * When a stored size is used, onCreate keeps this 2 above fontSize, and zooming moves both by
     * the same step.
     */
    public static int titleFontSize;
    public static int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
    public static int latinFlag = Typeface.BOLD;
    public static String language = "ENG";
    /**
     * Year preselected in the year dialog for screens 406 and 407. onCreate sets it to the current
     * year.
     */
    public static int baseYear;
    /**
     * Year preselected in the year dialog for screen 408, set the same way as baseYear.
     */
    public static int yearlyBaseYear;
    /**
     * An empty string means no year has been picked yet, so screens 406 to 408 show the year
     * dialog instead of their fragment. It is saved in the instance state so a rotation skips the
     * dialog.
     */
    public static String predictionData = "";
    /**
     * Created only when the plan is inactive and null otherwise. onReceiveAd compares callbacks
     * against it.
     */
    public InterstitialAd interstitialAd;
    public boolean adShown = false;
    /**
     * Default shared preferences, assigned in onCreate before any setting is read.
     */
    public static SharedPreferences prefs;
    /**
     * Both start as the activity title. setTitle keeps currentTitle in step with the action bar.
     */
    CharSequence originalTitle, currentTitle;
    public DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * True after a restore, because onSaveInstanceState always stores true. It is reset to false
     * when the launch intent carries the "FRESH" extra.
     */
    boolean rotationStored = false;

    /* Fields which are provided by buildNavItems() through the setters */
    private int layoutResId; // The main content view
    private int drawerIconResId; // Hamburger icon for opening drawer
    private int drawerLayoutResId; // The primary view of the layout
    private int listViewResId; // Drawer's ListView resource id
    private int[] menuItemIds; // Menu items to be hidden/shown upon drawer open/close
    private NavDrawerItem[] navItems; // Navigation items
    private int openDrawerResId; // String resource id for accessibility: "open drawer"
    private int closeDrawerResId; // String resource id for accessibility: "close drawer"
    /**
     * Set through setDrawerAdapter and read by onCreate through getDrawerAdapter when it wires the
     * drawer list.
     */
    private BaseAdapter drawerAdapter;

    /* Fill a chart table with the stored chart data of the open horoscope. */
    public static void fillChartTable(String chartType, TableLayout layout, View view) {
        // Clearing first means a repeat call rebuilds the table instead of appending a second set
        // of 36 rows.
        layout.removeAllViews();
        layout.invalidate();
        // A fresh database helper is made from the view's context on each call.
        HoroDbHelper horoDbHelper = new HoroDbHelper(view.getContext());
        // Lower-cases the chart type for the lookup, so "NORMAL" or "Normal" both query the
        // "normal" record.
        if (chartType.equalsIgnoreCase("normal")) {
            chartType = "normal";
        }
        // Both records hold rows separated by "#R#" whose columns are separated by "#C#". Row n of
        // the names record labels row n of the data record.
        String chartData = horoDbHelper.getHoroData(chartType, horoscopeId);
        String[] nameRows = horoDbHelper.getHoroData("CONAME", horoscopeId).split("#R#");
        String[] dataRows = chartData.split("#R#");
        // split never returns null. Length above 1 means at least one row past index 0. Rows 1 to
        // 36 are then read by index, and row 0 is never shown.
        if (dataRows != null && dataRows.length > 1) {
            // "normal" builds a two-column label/value table. Every other chart type builds a row
            // of up to six coloured cells per line.
            if (chartType.toUpperCase().equals("NORMAL")) {
                for (int row = 1; row <= 36; row++) {
                    TableRow tableRow = new TableRow(view.getContext());
                    // Column 1 of a name row is an index into HoroscopeUtils.labels. The label
                    // found there is translated into the current language.
                    String[] nameCols = nameRows[row].split("#C#");
                    String[] dataCols = dataRows[row].split("#C#");
                    TextView nameView = new TextView(view.getContext());
                    TextView valueView = new TextView(view.getContext());
                    nameView.setText(HoroscopeUtils.translate(
                            HoroscopeUtils.labels[Integer.parseInt(nameCols[1])], language));
                    // For "HIN" every comma in the value is replaced by "]" before display.
                    if (language.equalsIgnoreCase("HIN")) {
                        dataCols[1] = dataCols[1].replace(",", "]");
                    }
                    // An empty value is shown as a single space instead of an empty cell.
                    valueView.setText(dataCols[1].equals("") ? " " : dataCols[1]);
                    nameView.setPadding(3, 3, 10, 0);
                    valueView.setPadding(3, 3, 0, 0);
                    // Rows 1, 4, 7, ... 34 head a group and are shown bold in English.
                    if (row != 1 && row != 4 && row != 7 && row != 10 && row != 13 && row != 16 && row != 19
                            && row != 22 && row != 25 && row != 28 && row != 31 && row != 34) {
                        nameView.setTypeface(typeface);
                    } else if (language.equalsIgnoreCase("ENG")) {
                        nameView.setTypeface(null, Typeface.BOLD);
                    } else {
                        nameView.setTypeface(typeface);
                    }
                    nameView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(view.getContext()));
                    valueView.setBackgroundColor(Color.WHITE);
                    nameView.setTextColor(view.getResources().getColor(R.color.headtextcolor));
                    valueView.setTextColor(Color.BLACK);
                    nameView.setTextSize(textSizeUnit, fontSize);
                    valueView.setTextSize(textSizeUnit, fontSize);
                    valueView.setTypeface(typeface);
                    tableRow.addView(nameView);
                    tableRow.addView(valueView);
                    tableRow.setPadding(3, 0, 3, 0);
                    // (row - 1) % 3 == 0 is true for rows 1, 4, 7 up to 34, the same rows drawn
                    // bold, so each group of three gets 5 extra top padding. Row 36 instead gets 5
                    // bottom padding. The black row background shows in these gaps.
                    if ((row - 1) % 3 == 0 || row == 1) {
                        tableRow.setPadding(3, 5, 3, 0);
                    }
                    if (row == 36) {
                        tableRow.setPadding(3, 0, 3, 5);
                    }
                    tableRow.setBackgroundColor(Color.BLACK);
                    layout.addView(tableRow);
                }
                // Only the value column stretches, so the label column keeps its natural width and
                // the values take the rest.
                layout.setStretchAllColumns(false);
                layout.setColumnStretchable(1, true);
                return;
            }
            // Every column stretches here, so the six cells share the row width.
            layout.setStretchAllColumns(true);
            for (int row = 1; row <= 36; row++) {
                TableRow tableRow = new TableRow(view.getContext());
                String[] nameCols = nameRows[row].split("#C#");
                // Column 1 is split on "/" with limit -1 so empty trailing fields are kept and the
                // cell count stays fixed. For example "G/a,//b/c/" gives ["G","a,","","b","c",""]:
                // six cells, the last one empty.
                String[] cells = dataRows[row].split("#C#")[1].split("/", -1);
                // Cell 0 is white, cells 1 and 2 share one tint, cells 3 and 4 share another, and
                // cell 5 has a third.
                for (int col = 0; col < cells.length; col++) {
                    TextView cellView = new TextView(view.getContext());
                    if (col == 0) {
                        cellView.setBackgroundColor(Color.WHITE);
                    }
                    if (col == 1 || col == 2) {
                        cellView.setBackgroundColor(Color.argb(255, 255, 246, 223));
                    }
                    if (col == 3 || col == 4) {
                        cellView.setBackgroundColor(Color.argb(255, 236, 244, 216));
                    }
                    if (col == 5) {
                        cellView.setBackgroundColor(Color.argb(255, 211, 233, 146));
                    }
                    // Cell 0's stored text is only a flag: "R" makes the label red, "G" makes it
                    // green, and anything else black. The text shown is the translated row label.
                    if (col == 0) {
                        if (cells[col].equals("R")) {
                            cellView.setTextColor(Color.RED);
                        } else if (cells[col].equals("G")) {
                            cellView.setTextColor(Color.argb(255, 0, 128, 0));
                        } else {
                            cellView.setTextColor(Color.BLACK);
                        }
                        cellView.setText(HoroscopeUtils.translate(
                                HoroscopeUtils.labels[Integer.parseInt(nameCols[1])], language));
                        if (row != 1 && row != 4 && row != 7 && row != 10 && row != 13 && row != 16 && row != 19
                                && row != 22 && row != 25 && row != 28 && row != 31 && row != 34) {
                            cellView.setTypeface(typeface);
                        } else if (language.equalsIgnoreCase("ENG")) {
                            cellView.setTypeface(null, Typeface.BOLD);
                        } else {
                            cellView.setTypeface(typeface);
                        }
                    } else {
                        // Drop a trailing comma.
                        if (!cells[col].equals("")
                                && cells[col].substring(cells[col].length() - 1, cells[col].length())
                                .equalsIgnoreCase(",")) {
                            // For example "a,b," becomes "a,b". Trimming happens before the "HIN"
                            // replacement, so the trailing comma never becomes "]".
                            cells[col] = cells[col].substring(0, cells[col].length() - 1);
                        }
                        if (language.equalsIgnoreCase("HIN")) {
                            cells[col] = cells[col].replace(",", "]");
                        }
                        // Empty cells show "--". Text colour then depends on the column: green,
                        // blue, red, magenta, then black for cells 1 to 5.
                        cellView.setText(cells[col].equals("") ? "--" : cells[col]);
                        if (col == 1) {
                            cellView.setTextColor(Color.argb(255, 0, 128, 0));
                        }
                        if (col == 2) {
                            cellView.setTextColor(Color.BLUE);
                        }
                        if (col == 3) {
                            cellView.setTextColor(Color.RED);
                        }
                        if (col == 4) {
                            cellView.setTextColor(Color.MAGENTA);
                        }
                        if (col == 5) {
                            cellView.setTextColor(Color.BLACK);
                        }
                    }
                    cellView.setPadding(2, 0, 0, 0);
                    // Cell 0 has its face set above, bold for the English group labels.
                    if (col == 0) {
                        cellView.setPadding(2, 0, 5, 0);
                    } else {
                        cellView.setTypeface(typeface);
                    }
                    cellView.setTextSize(textSizeUnit, fontSize);
                    tableRow.addView(cellView);
                }
                tableRow.setPadding(3, 0, 3, 0);
                if ((row - 1) % 3 == 0 || row == 1) {
                    tableRow.setPadding(3, 5, 3, 0);
                }
                if (row == 36) {
                    tableRow.setPadding(3, 0, 3, 5);
                }
                tableRow.setBackgroundColor(Color.BLACK);
                layout.addView(tableRow);
            }
        }
    }

    /**
     * The order of steps below matters: window feature, ad, state restore, preferences, fonts,
     * years, then the record, navigation, super.onCreate and content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // The ad is loaded only for an inactive plan. Loading runs in the background, so when
        // isReady is still false here, onReceiveAd shows the ad once it arrives.
        if (HoroscopeUtils.isPlanInactive(this) == true) {
            // Create the interstitial ad.
            interstitialAd = new InterstitialAd(this, getResources().getString(R.string.adUid));
            interstitialAd.setAdListener(this);
            //Initiate a generic request to load it with an ad.
            interstitialAd.loadAd(new AdRequest());
            if (interstitialAd.isReady())
                interstitialAd.show();
        }

        //Get stored instances if need.
        if (savedInstanceState != null) {
            // These keys match the ones written in onSaveInstanceState.
            currentScreenId = savedInstanceState.getInt("currSlideItemId", 0);
            rotationStored = savedInstanceState.getBoolean("storedRotation", false);
            nadiEventIndex = savedInstanceState.getInt("storedNadiEventIndex", 0);
            predictionData = savedInstanceState.getString("PredictionData");
            // getString gives null when the key is absent, and predictionData must never be null
            // because callers test it with equalsIgnoreCase.
            if (predictionData == null)
                predictionData = "";
        }
        // Open XML file for storing settings
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Get android id of current device.
        // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of leaving a
        // null reference.
        androidId = "" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Get horoscope to be opened from prefs
        horoscopeId = prefs.getInt("OPENHNUM", -1);

        //Initial year is 2013 which will be used in Prediction, yearly predictions,etc..
        baseYear = 2013;
        // 2013 remains only if the Calendar lookup below throws, since both are replaced by the
        // current year.
        yearlyBaseYear = 2013;

        // Application Context Needs to be refilled everytime
        appContext = this;
        // The static fields outlive this instance, so the typeface is cleared before the language
        // settings choose a new one.
        typeface = null;
        setProgressBarIndeterminateVisibility(false);

        // Retrieve the font settings.
        try {
            // -1 means no size has been stored yet.
            int storedFontSize = prefs.getInt("FONTSIZE", -1);
            // A missing preference reads as "", which the next branch treats as English.
            language = prefs.getString("LangOpt", "");
            // An empty or missing language preference is treated as English. English uses the
            // system font, a bold latinFlag and a default size of 16, with the title 2 larger.
            if (language.equalsIgnoreCase("ENG") || language.equalsIgnoreCase("")) {
                language = "ENG";
                typeface = null;
                latinFlag = Typeface.BOLD;
                fontSize = 16;
                titleFontSize = 18;
                // A stored size wins over the default, and the title follows it: a stored 21 gives
                // a title of 23. With no stored size the default is written back so later starts
                // find it.
                if (storedFontSize >= 0) {
                    fontSize = storedFontSize;
                    titleFontSize = (storedFontSize + 2);
                } else {
                    prefs.edit().putInt("FONTSIZE", fontSize).commit();
                }
            }
            // "HIN" loads a font asset and defaults to 22 with a title of 24. A stored size
            // overrides these and a missing one is written back, the same as in the English
            // branch.
            if (language.equalsIgnoreCase("HIN")) {
                typeface = Typeface.createFromAsset(getAssets(), "Ankur10.otf");
                latinFlag = Typeface.NORMAL;
                fontSize = 22;
                titleFontSize = 24;
                if (storedFontSize >= 0) {
                    fontSize = storedFontSize;
                    titleFontSize = (fontSize + 2);
                } else {
                    prefs.edit().putInt("FONTSIZE", fontSize).commit();
                }
            }
            // "GUJ" loads its own font and sets 22 and 24 without reading or writing "FONTSIZE".
            if (language.equalsIgnoreCase("GUJ")) {
                typeface = Typeface.createFromAsset(getResources().getAssets(), "guj.ttf");
                latinFlag = Typeface.NORMAL;
                fontSize = 22;
                titleFontSize = 24;
            }
        } catch (Exception ex) {
            //Do nothing
        }

        //Get current year.
        try {
            // Overwrites the 2013 defaults with this year for both year dialogs.
            Calendar currentDate =
                    Calendar.getInstance();
            int year = currentDate.get(Calendar.YEAR);
            baseYear = year;
            yearlyBaseYear = year;
        } catch (Exception ex) {
            //Do nothing
        }

        //Get horoscope data for tools like change time date, show date etc.
        Bundle bundle = getIntent().getExtras();
        HoroDbHelper horoDbHelper = new HoroDbHelper(this);
        // With no record, super.onCreate is still called because the platform requires it. No
        // content view or drawer is created, so drawerToggle stays null, and onPostCreate and
        // onOptionsItemSelected test for that.
        if (horoscopeId == -1) {
            super.onCreate(savedInstanceState);
            HoroscopeUtils.showAlert(
                    "Sorry! Unable to access your record. Please close and open application again.",
                    "Record Access Error.", MainActivity.this);
        } else {
            // The record must be loaded first, because buildNavItems reads its kundli type.
            horoscope = horoDbHelper.getHoroscope(horoscopeId);

            if (bundle != null) {
                // The "FRESH" extra is removed once it is seen, so recreating the activity from
                // the same intent does not reset rotationStored again.
                boolean isFresh = bundle.getBoolean("FRESH", false);
                if (isFresh) {
                    getIntent().removeExtra("FRESH");
                    rotationStored = false;
                }
            }

            //Build slider menu / navigation item menu.
            buildNavItems();

            // super.onCreate runs once on either branch, after the navigation data exists.
            super.onCreate(savedInstanceState);

            // The layout id comes from buildNavItems through setLayoutResId, so a zero id here
            // would mean buildNavItems was skipped.
            setContentView(getLayoutResId());

            currentTitle = originalTitle = getTitle();
            drawerLayout = (DrawerLayout) findViewById(getDrawerLayoutResId());
            drawerList = (ListView) findViewById(getListViewResId());

            // initialize drawer open/close listener
            drawerList.setAdapter(getDrawerAdapter());
            // The click listener is given this activity so drawer clicks can come back into it.
            drawerList.setOnItemClickListener(new ItemClickListener(this));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // The toggle is also the drawer listener. onPostCreate syncs its icon state, and
            // onOptionsItemSelected lets it consume the home button first.
            drawerToggle =
                    new DrawerToggleListener(this, this, drawerLayout, getDrawerIconResId(), getOpenDrawerResId(),
                            getCloseDrawerResId());
            drawerLayout.setDrawerListener(drawerToggle);

            // If first launch show chart else show recently accessed.
            if (savedInstanceState == null) {
                // A fresh start always opens screen 101 ("Charts" under "KP System"), even in
                // drawer lists that begin with "Predictions".
                openScreen(101);
            } else {
                // After recreation, currentScreenId holds the restored id, so the same screen
                // reappears.
                openScreen(currentScreenId);
            }

            // If menu not opened first time open it with sling effect.
            String menuopen = prefs.getString("menuopen", "F");
            // On first use the "menuopen" preference is absent, so the drawer opens once and "T"
            // is stored to stop it opening again.
            if (menuopen.equalsIgnoreCase("F")) {
                drawerLayout.openDrawer(drawerList);
                prefs.edit().putString("menuopen", "T").commit();
            }
        }

    }

    public void setDrawerAdapter(BaseAdapter adapter) {
        drawerAdapter = adapter;
    }

    /**
     * AdListener.
     */

    @Override
    public void onReceiveAd(Ad callbackAdapter) {
        // Only the interstitial is shown here, which also covers the case where it was not ready
        // during onCreate.
        if (callbackAdapter == interstitialAd) {
            interstitialAd.show();
        }
    }

    /**
     * A failed ad load is ignored, and the screen works without it.
     */
    @Override
    public void onFailedToReceiveAd(Ad callbackAdapter, AdRequest.ErrorCode error) {

    }

    public void setNavItems(NavDrawerItem[] items) {
        navItems = items;
    }

    public void setLayoutResId(int resId) {
        layoutResId = resId;
    }

    @Override
    public void onPresentScreen(Ad callbackAdapter) {

    }

    public void setDrawerIconResId(int resId) {
        drawerIconResId = resId;
    }

    @Override
    public void onDismissScreen(Ad callbackAdapter) {

    }

    public void setDrawerLayoutResId(int resId) {
        drawerLayoutResId = resId;
    }

    @Override
    public void onLeaveApplication(Ad callbackAdapter) {

    }

    public void setListViewResId(int resId) {
        listViewResId = resId;
    }

    public void setOpenDrawerResId(int resId) {
        openDrawerResId = resId;
    }

    public void setCloseDrawerResId(int resId) {
        closeDrawerResId = resId;
    }

    /**
     * Swaps fragments in the main content view
     */
    public void selectNavItem(int position) {
        // The position indexes navItems directly, because the adapter is built over that same
        // array. Section headers count as positions: in each list, position 0 is a section and
        // position 1 its first item.
        NavDrawerItem itemSelected = getNavItems()[position];
        int itemId = itemSelected.getId();
        // Clearing predictionData here forces the year dialog even when the same prediction screen
        // is picked again. openScreen itself only clears it when the id differs from
        // currentScreenId.
        if (itemId == 406 || itemId == 407 || itemId == 408) {
            predictionData = "";
        }

        openScreen(itemSelected.getId());

        // Highlight the selected item, update the title, and close the drawer
        drawerList.setItemChecked(position, true);
        // Uses the NavDrawerItem's own selected flag, unlike the loop below, which matches on
        // currentScreenId.
        if (itemSelected.isSelected()) {
            setTitle(itemSelected.getTitle());
        }
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        }
        // The last title set comes from the item matching currentScreenId. For actions 701 to 708
        // and unrecorded ids such as 501, currentScreenId is still the previous screen, so the
        // title stays on that screen.
        for (NavDrawerItem item : navItems) {
            if (item.getId() == currentScreenId) {
                setTitle(item.getTitle());
                break;
            }
        }
    }

    /* Open screen, access menu with screen initialization */
    protected void openScreen(int screenId) {

        // Ids 701 to 708 are actions. They leave currentScreenId and the frame unchanged, which
        // lets zoom reopen the screen that was showing.
        if (screenId >= 701 && screenId <= 708) {
            handleMenuAction(screenId);
        } else {
            // One-element arrays let the dialog listeners write the chosen index back through a
            // final reference. pickedIndex starts at -1, meaning nothing picked.
            final int[] pickedIndex = new int[1];
            final int[] selectedIndex = new int[1];
            pickedIndex[0] = -1;
            // The year list starts at the year parsed from the record's date of birth.
            final int startYear = HoroscopeUtils.parseYear(horoscope.getDob());
            Calendar now =
                    Calendar.getInstance();
            final int defaultLastYear = 2048;
            final int currentYear = now.get(Calendar.YEAR) + 1;
            // An inactive plan ends the list at next year (current year + 1), and otherwise at
            // 2048. For a birth year of 1980 and the 2048 limit, the dialog offers 2048 - 1980 + 1
            // = 69 years.
            final int lastYear = (HoroscopeUtils.isPlanInactive(MainActivity.this) == true) ? currentYear : defaultLastYear;
            // Moving to a different 4xx screen discards the chosen year. Reopening the same id, as
            // zoom does, keeps it so the fragment shows without asking again.
            if ((screenId >= 401 && screenId <= 499) && screenId != currentScreenId) {
                predictionData = "";
            }
            // Ids 501 to 504, 506 and 601 open another activity, the browser or the store, so they
            // are not recorded. Saving and restoring then returns to the last real screen. 505 shows
            // a fragment and is recorded.
            if ((screenId != 501 && screenId != 502 && screenId != 503 && screenId != 504 && screenId != 506) && screenId != 601)
                currentScreenId = screenId;
            // Each case swaps the fragment in frame_container. The commit is applied
            // asynchronously after this method returns.
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment;
            switch (screenId) {
                // Several ids share a fragment class: 101 and 301, 104, 203 and 303, 106 and 304,
                // 107 and 305. currentScreenId already holds the new id when the fragment is
                // created.
                case 101:
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new ChartFragment()).commit();
                    break;
                case 102:
                    fragment = new GenSignificatorsFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 103:
                    fragment = new PrimeSignificatorsFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 104:
                    fragment = new DashaFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 105:
                    fragment = new AspectFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 106:
                    fragment = new PlanetaryPositionFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 107:
                    fragment = new NirayanaCuspFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 201:
                    fragment = new AvakChakraFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 202:
                    fragment = new LuckyDayFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 203:
                    fragment = new DashaFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 204:
                    fragment = new PlanetaryPositionFragment2();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 205:
                    fragment = new ParashariChartFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 301:
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new ChartFragment())
                            .commit();
                    break;
                case 302:
                    fragment = new NadiCoordinatesFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 303:
                    fragment = new DashaFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 304:
                    fragment = new PlanetaryPositionFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 305:
                    fragment = new NirayanaCuspFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 401:
                    fragment = new PredictionFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 402:
                    fragment = new SadeSatiFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 403:
                    fragment = new NumerologyCalcFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 404:
                    fragment = new NumerologyPredictionFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 405:
                    fragmentManager.beginTransaction().replace(R.id.frame_container, new DashaPredictionFragment())
                            .commit();
                    break;
                // Screens 406 and 407 share one path. Without a chosen year a dialog is shown and
                // no fragment is committed yet; with one, the matching fragment opens directly.
                case 406:
                case 407:
                    if (predictionData.equalsIgnoreCase("")) {
                        // One entry per year from startYear to lastYear inclusive. The labels are
                        // plain year strings.
                        CharSequence years[] = new CharSequence[lastYear - startYear + 1];
                        for (int i = 0; i < years.length; i++) {
                            int year = startYear + i;
                            // Preselects baseYear when it lies in the range. Otherwise index 0,
                            // the birth year, is preselected, while pickedIndex stays -1.
                            if (baseYear == year) {
                                selectedIndex[0] = i;
                                pickedIndex[0] = i;
                            }
                            years[i] = "" + year;
                        }
                        // Not cancelable, so OK is the only way out. The click listener records
                        // taps into pickedIndex, and the OK listener receives that array, the
                        // labels and the screen id.
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Select year : ");
                        builder.setCancelable(false);
                        builder.setSingleChoiceItems(years, selectedIndex[0],
                                new DialogSelectListener(this, pickedIndex));
                        builder.setPositiveButton("OK", new ValueSelectListener(this,
                                pickedIndex, years, screenId));
                        builder.show();
                    } else {
                        if (screenId == 406) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container,
                                    new LalKitabChartFragment()).commit();
                        } else if (screenId == 407) {
                            fragmentManager.beginTransaction().replace(R.id.frame_container,
                                    new LalKitabPredictionFragment()).commit();
                        }
                    }
                    break;
                // Builds the same year range again, but preselects yearlyBaseYear and hands the
                // choice to different listener classes.
                case 408:
                    if (predictionData.equalsIgnoreCase("")) {
                        final int startYearAfterUpdate = HoroscopeUtils.parseYear(horoscope.getDob());
                        final int defaultLastYearAfterUpdate = 2048;
                        final int currentYearAfterUpdate = now.get(Calendar.YEAR) + 1;
                        final int lastYearAfterUpdate = (HoroscopeUtils.isPlanInactive(MainActivity.this) ==
                                true) ?
                                currentYearAfterUpdate :
                                defaultLastYearAfterUpdate;
                        CharSequence years[] = new CharSequence[lastYearAfterUpdate - startYearAfterUpdate + 1];
                        for (int i = 0; i < years.length; i++) {
                            int year = startYearAfterUpdate + i;
                            if (yearlyBaseYear == year) {
                                selectedIndex[0] = i;
                                pickedIndex[0] = i;
                            }
                            years[i] = "" + year;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Select year : ");
                        builder.setCancelable(false);
                        builder.setSingleChoiceItems(years, selectedIndex[0],
                                new SingleChoiceListener(this, pickedIndex));
                        builder.setPositiveButton("OK", new NumberPickListener(this,
                                pickedIndex, years));
                        builder.show();
                    } else {
                        // Once a year has been chosen, the yearly fragment opens without the
                        // dialog.
                        fragmentManager.beginTransaction().replace(R.id.frame_container, new YearlyFragment()).commit();
                    }
                    break;
                // Ids 501, 502 and 601 each log an analytics button event and then open
                // ProductPurchase. None of them changes currentScreenId.
                case 501:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "adsmain_button", null)
                            .build());

                    Intent intent = new Intent(this, ProductPurchase.class);
                    startActivity(intent);
                    break;
                case 502:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "buy25main_button", null)
                            .build());

                    intent = new Intent(this, ProductPurchase.class);
                    startActivity(intent);
                    break;
                case 503:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "asfmain_button", null)
                            .build());

                    // Ids 503 and 504 open a web page in the browser after logging their event.
                    Intent myIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("http://www.garteria.in/ProductsASFMobile.aspx"));
                    startActivity(myIntent);
                    break;
                case 504:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "csfmain_button", null)
                            .build());

                    myIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.garteria.in/ProductsCSFMobile.aspx"));
                    startActivity(myIntent);
                    break;
                // 505 is the only 5xx id that replaces the frame, so it is the only one recorded
                // as currentScreenId.
                case 505:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "freeappsmain_button", null)
                            .build());

                    fragment = new BlankFragment();
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit();
                    break;
                case 506:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "MainMenuListRate_button", null)
                            .build());

                    // The store's own URI scheme is tried first. If no app handles it,
                    // ActivityNotFoundException triggers the web page fallback.
                    try {
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=net.garteria.horosoftmain"));
                        startActivity(myIntent);
                    } catch (ActivityNotFoundException e) {
                        myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "http://play.google.com/store/apps/details?id=net.garteria.horosoftmain"
                        ));
                        startActivity(myIntent);
                    }
                    break;
                case 601:
                    // Analytics...
                    EasyTracker.getInstance(this).send(MapBuilder
                            .createEvent("ui_action", "button_press", "nadimain_button", null)
                            .build());

                    intent = new Intent(this, ProductPurchase.class);
                    startActivity(intent);
                    break;
                // Ids without a case, such as section ids, leave the frame as it is, yet are still
                // recorded in currentScreenId above.
                default:
                    break;
            }
        }
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getDrawerLayoutResId() {
        return drawerLayoutResId;
    }

    public int getListViewResId() {
        return listViewResId;
    }

    public int[] getMenuItemIds() {
        return menuItemIds;
    }

    public NavDrawerItem[] getNavItems() {
        return navItems;
    }

    public int getOpenDrawerResId() {
        return openDrawerResId;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must hear configuration changes so its drawer icon stays correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Remembers the title as well as showing it on the support action bar.
        currentTitle = title;
        getSupportActionBar().setTitle(currentTitle);
    }

    private void handleMenuAction(int optionId) {
        // Handles the action codes 701 to 709 from both the drawer, via openScreen, and the
        // options menu.
        switch (optionId) {
            case MENUINFO:
                if (horoscope != null) {
                    HoroscopeUtils.showAlert(
                            horoscope.describe(), "Horoscope Information",
                            MainActivity.this);
                } else {
                    HoroscopeUtils.showAlert(
                            "Sorry! Unable to get data.",
                            "Error !", MainActivity.this);
                }
                break;
            case MENUCHANGETIME:
                // Only 505 can be current in this range, since the other 5xx ids are never
                // recorded. Changing the time is refused there.
                if (currentScreenId >= 501 && currentScreenId <= 599) {
                    Toast.makeText(MainActivity.this,
                            "Sorry! This action can't be processed at current screen.",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // When HoroscopeUtils.isOffline is true the action stops without a message.
                // Otherwise a network connection is required.
                if (HoroscopeUtils.isOffline(this))
                    break;
                // Check internet availability.
                if (!HoroscopeUtils.isNetworkConnected
                        (MainActivity.this)) {
                    Toast.makeText(MainActivity.this,
                            "Sorry! Internet is not available.\nPlease check internet connection.",
                            Toast.LENGTH_LONG).show();
                    break;
                }
                // Screens 301 to 399 allow the change only while the nadi system is enabled.
                if (currentScreenId >= 301 && currentScreenId <= 399) {
                    boolean nadiEnabled = HoroscopeUtils.isNadiEnabled(this);
                    if (!nadiEnabled) {
                        Toast.makeText(MainActivity.this,
                                "Sorry! This action can't be processed at current screen.",
                                Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // Change date time.
                showChangeTimeDialog();
                break;
            case MENUADD:
                if (HoroscopeUtils.isOffline(this))
                    break;
                showNewHoroscopeDialog();
                break;
            case MENUOPEN:
                // This activity finishes after starting the list, so it leaves the back stack.
                Intent intentOpen = new Intent(
                        MainActivity.this,
                        DispAllHoroActivity.class);
                startActivity(intentOpen);
                finish();
                break;
            case MENUZOOMOUT:
                // Zoom out refuses any step that would go below 5: 9 is refused (it would give 4),
                // while 10 becomes 5. Zoom in has no upper bound.
                if ((fontSize - 5) < 5) {
                    Toast.makeText(MainActivity.this,
                            "Sorry! Minimum size reached.", Toast.LENGTH_LONG)
                            .show();
                    break;
                }
                // Both sizes move together, the value is stored, and the current screen is
                // reopened so it renders at the new size.
                fontSize = fontSize - 5;
                titleFontSize -= 5;
                prefs.edit().putInt("FONTSIZE", fontSize).commit();
                openScreen(currentScreenId);
                break;
            case MENUZOOMIN:
                fontSize = fontSize + 5;
                titleFontSize += 5;
                prefs.edit().putInt("FONTSIZE", fontSize)
                        .commit();
                openScreen(currentScreenId);
                break;
            case MENUSHARE:
                Intent intent = new Intent(
                        android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The shared text is the store page link for this package.
                String shareBody = "https://play.google.com/store/apps/details?id=net.garteria.horosoftmain";
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share Garteria.."));
                break;
            case MENUHOME:
                // Returns to StartPointActivity and finishes this activity.
                Intent intentHome = new Intent(this, StartPointActivity.class);
                startActivity(intentHome);
                finish();
                break;
            case MENUGETFREEAPPS:
                Intent freeAppIntent = new Intent(this, FreeApps.class);
                startActivity(freeAppIntent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog of six spinners preset from the record's date of birth. Submit and close are
     * handled by separate listener objects.
     */
    private void showChangeTimeDialog() {
        try {
            final Spinner spinnerYear;
            final Spinner spinnerMonth;
            final Spinner spinnerDay;
            final Spinner spinnerHour;
            final Spinner spinnerMinute;
            final Spinner spinnerSecond;
            // Stored in the static dialog field, not a local variable.
            dialog = new Dialog(this,
                    android.R.style.Theme_Holo_Dialog);
            dialog.setContentView(R.layout.activity_time_tool);
            dialog.setTitle("Change Birth Date & Time : ");
            spinnerYear = (Spinner) dialog.findViewById(R.id.spinYear);
            spinnerMonth = (Spinner) dialog
                    .findViewById(R.id.spinMonth);
            spinnerDay = (Spinner) dialog
                    .findViewById(R.id.spinDay);
            spinnerHour = (Spinner) dialog
                    .findViewById(R.id.spinHour);
            spinnerMinute = (Spinner) dialog
                    .findViewById(R.id.spinMin);
            spinnerSecond = (Spinner) dialog
                    .findViewById(R.id.spinSec);

            try {

                HoroDbHelper horoDbHelper = new HoroDbHelper(this);
                // The record is reloaded only when the static field is empty.
                if (horoscope == null) {
                    horoscope = horoDbHelper
                            .getHoroscope(horoscopeId);
                }

                // The date of birth is cut at fixed offsets: two-digit day, month, hour, minute
                // and second, and a four-digit year, each followed by one separator. A string
                // shorter than 19 characters throws and reaches the toast below.
                String fulldate = horoscope.getDob();
                String d = fulldate.substring(0, 2);
                String m = fulldate.substring(3, 5);
                String y = fulldate.substring(6, 10);
                String h = fulldate.substring(11, 13);
                String mm = fulldate
                        .substring(14, 16);
                String s = fulldate
                        .substring(17, 19);

                // Day and month positions are the value minus 1, while hour, minute and second
                // positions equal their value. The year is matched by its text because the year
                // list's first entry is not fixed.
                try {
                    spinnerDay
                            .setSelection(Integer.parseInt(d) - 1);
                    spinnerMonth.setSelection(Integer
                            .parseInt(m) - 1);
                    int yearInt = Integer.parseInt(y);
                    for (int i = 0; i < spinnerYear.getCount(); i++) {
                        if (spinnerYear.getItemAtPosition(i).toString()
                                .equalsIgnoreCase("" + yearInt)) {
                            spinnerYear.setSelection(i);
                            break;
                        }
                    }
                    // If any parse or selection here throws, the remaining spinners keep their
                    // layout defaults and no message is shown.
                    spinnerHour.setSelection(Integer.parseInt(h));
                    spinnerMinute.setSelection(Integer
                            .parseInt(mm));
                    spinnerSecond.setSelection(Integer
                            .parseInt(s));
                } catch (Exception e) {

                }

            } catch (Exception e) {
                Toast.makeText(
                        MainActivity.this,
                        "Sorry! An error has occured in current operation.",
                        Toast.LENGTH_LONG).show();
            }

            // Close button click event.
            Button dialogClose = (Button) dialog
                    .findViewById(R.id.btnCClose);
            // The close and submit listeners receive this activity, and submit also gets all six
            // spinners to read the chosen values.
            dialogClose.setOnClickListener(new DialogDismissListener(this));
            // Submit button click event.
            Button dialogSubmit = (Button) dialog
                    .findViewById(R.id.btnCSubmit);
            dialogSubmit.setOnClickListener(new DateTimeSubmitListener(this, spinnerDay, spinnerMonth, spinnerYear,
                    spinnerHour, spinnerMinute, spinnerSecond));

            dialog.show();
        } catch (Exception e) {
            // Any failure while building the dialog, such as a missing view, ends in this toast
            // instead of a crash.
            Toast.makeText(MainActivity.this,
                    "Error occured in current operation. Please try again later.", Toast.LENGTH_LONG).show();
        }
    }

    public @Override
    boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    public @Override
    boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the item first so the home icon opens and closes the drawer. It
        // is null when no record was opened.
        if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        switch (item.getItemId()) {
            case R.id.menuMainContainerZoomOut:
                handleMenuAction(MENUZOOMOUT);
                break;
            case R.id.menuMainContainerZoomIn:
                handleMenuAction(MENUZOOMIN);
                break;
            case R.id.menuMainContainerInfo:
                handleMenuAction(MENUINFO);
                break;
            case R.id.menuMainContainerChangeTime:
                handleMenuAction(MENUCHANGETIME);
                break;
            case R.id.menuMainContainerAdd:
                handleMenuAction(MENUADD);
                break;
            case R.id.menuMainContainerOpen:
                handleMenuAction(MENUOPEN);
                break;
            case R.id.menuMainContainerShare:
                handleMenuAction(MENUSHARE);
                break;
            case R.id.menuMainContainerHome:
                handleMenuAction(MENUHOME);
                break;
            case R.id.menuMainContainerGetFreeApps:
                // This item shows screen 505 in the frame through openScreen, not the
                // MENUGETFREEAPPS action.
                openScreen(505);
                break;
            default:
                break;
        }
        // Every handled item still falls through to super, so the return value is whatever the
        // superclass gives.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncing after the saved state is restored makes the toggle icon match whether the drawer
        // is open or closed.
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred. There is no drawer when
        // no horoscope could be opened.
        if (drawerToggle != null)
            drawerToggle.syncState();
    }

    // Hide menu items when drawer is open
    public @Override
    boolean onPrepareOptionsMenu(Menu menu) {
        // Nothing is hidden while menuItemIds is null. When ids are set, each one is hidden while
        // the drawer is open.
        if (getMenuItemIds() != null) {
            boolean drawerOpen = drawerLayout.isDrawerOpen(drawerList);
            int[] menuIds = getMenuItemIds();
            for (int id : menuIds) {
                menu.findItem(id).setVisible(!drawerOpen);
            }
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // storedRotation is always true here, which is how a restored onCreate sets
        // rotationStored.
        savedInstanceState.putInt("currSlideItemId", currentScreenId);
        savedInstanceState.putBoolean("storedRotation", true);
        savedInstanceState.putInt("storedNadiEventIndex", nadiEventIndex);
        // Saving the chosen year lets screens 406 to 408 reappear after rotation without the year
        // dialog.
        savedInstanceState.putString("PredictionData", predictionData);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics activity start and stop calls are paired in onStart and onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    public int getCloseDrawerResId() {
        return closeDrawerResId;
    }

    public BaseAdapter getDrawerAdapter() {
        return drawerAdapter;
    }

    protected int getDrawerIconResId() {
        return R.drawable.ic_drawer;
    }

    /**
     * Chooses one of four drawer lists from two tests: kundli type "KPH" and whether the nadi
     * system is enabled. Every item id must match a case in openScreen or an action in
     * handleMenuAction.
     */
    protected void buildNavItems() {
        boolean nadiSystem = HoroscopeUtils.isNadiEnabled(MainActivity.this);
        // Calls getKundliType on the static horoscope, which onCreate loads first on the path that
        // reaches here.
        if (horoscope.getKundliType().equalsIgnoreCase("KPH")) {
            // The "KPH" lists have no "Predictions" section. With nadi enabled they list screens
            // 301 to 305; without it that section becomes the single item 601.
            if (nadiSystem) {
                navItems = new NavDrawerItem[]{
                        NavSection.create(200, "Prashari Calculations"),
                        NavItem.create(201, "Avakhada Chakra", "pk21", true, this),
                        NavItem.create(202, "Lucky / Unlucky", "pk22", true, this),
                        NavItem.create(203, "Dasha", "pk23", true, this),
                        NavItem.create(204, "Planetary Position", "pk24", true, this),
                        NavItem.create(205, "Prashari Charts", "pk25", true, this),
                        NavSection.create(100, "KP System"),
                        NavItem.create(101, "Charts", "pk31", true, this),
                        NavItem.create(102, "Significators", "pk32", true, this),
                        NavItem.create(103, "Prime Significators", "pk33", true, this),
                        NavItem.create(104, "Dasha", "pk34", true, this),
                        NavItem.create(105, "Aspect", "pk35", true, this),
                        NavItem.create(106, "Planetary Position", "pk36", true, this),
                        NavItem.create(107, "Nirayana Cusp", "pk37", true, this),
                        NavSection.create(300, "Nadi System"),
                        NavItem.create(301, "Charts", "pk41", true, this),
                        NavItem.create(302, "Nadi Cordinates", "pk42", true, this),
                        NavItem.create(303, "Dasha", "pk43", true, this),
                        NavItem.create(304, "Planetary Position", "pk44", true, this),
                        NavItem.create(305, "Nirayana Cusp", "pk45", true, this),
                        NavSection.create(700, "Horoscope"),
                        NavItem.create(701, "Horoscope Information", "pk61", true, this),
                        NavItem.create(702, "Change Date-Time", "pk62", true, this),
                        NavItem.create(703, "Add Horoscope", "pk63", true, this),
                        NavItem.create(704, "Open Horoscope", "pk64", true, this),
                        NavItem.create(705, "Zoom Out", "pk65", true, this),
                        NavItem.create(706, "Zoom In", "pk66", true, this),
                        NavItem.create(707, "Share", "pk67", true, this),
                        NavItem.create(708, "Go To Home", "pk68", true, this),
                        NavSection.create(500, "Others"),
                        NavItem.create(501, "Remove ads", "pk51", true, this),
                        NavItem.create(502, "Buy Additional 25 Horoscopes", "pk52", true, this),
                        NavItem.create(503, "Ask From our Astrologer", "pk53", false, this),
                        NavItem.create(504, "Computerized Horoscope", "pk54", false, this),
                        NavItem.create(505, "Get Free Apps", "pk55", true, this),
                        NavItem.create(506, "Rate Us", "pk56", true, this),
                };
            } else
                navItems = new NavDrawerItem[]{
                        NavSection.create(200, "Prashari Calculations"),
                        NavItem.create(201, "Avakhada Chakra", "pk21", true, this),
                        NavItem.create(202, "Lucky / Unlucky", "pk22", true, this),
                        NavItem.create(203, "Dasha", "pk23", true, this),
                        NavItem.create(204, "Planetary Position", "pk24", true, this),
                        NavItem.create(205, "Prashari Charts", "pk25", true, this),
                        NavSection.create(100, "KP System"),
                        NavItem.create(101, "Charts", "pk31", true, this),
                        NavItem.create(102, "Significators", "pk32", true, this),
                        NavItem.create(103, "Prime Significators", "pk33", true, this),
                        NavItem.create(104, "Dasha", "pk34", true, this),
                        NavItem.create(105, "Aspect", "pk35", true, this),
                        NavItem.create(106, "Planetary Position", "pk36", true, this),
                        NavItem.create(107, "Nirayana Cusp", "pk37", true, this),
                        NavSection.create(600, "Nadi System"),
                        NavItem.create(601, "Nadi", "pk41", true, this),
                        NavSection.create(700, "Horoscope"),
                        NavItem.create(701, "Horoscope Information", "pk61", true, this),
                        NavItem.create(702, "Change Date-Time", "pk62", true, this),
                        NavItem.create(703, "Add Horoscope", "pk63", true, this),
                        NavItem.create(704, "Open Horoscope", "pk64", true, this),
                        NavItem.create(705, "Zoom Out", "pk65", true, this),
                        NavItem.create(706, "Zoom In", "pk66", true, this),
                        NavItem.create(707, "Share", "pk67", true, this),
                        NavItem.create(708, "Go To Home", "pk68", true, this),
                        NavSection.create(500, "Others"),
                        NavItem.create(501, "Remove ads", "pk51", true, this),
                        NavItem.create(502, "Buy Additional 25 Horoscopes", "pk52", true, this),
                        NavItem.create(503, "Ask From our Astrologer", "pk53", false, this),
                        NavItem.create(504, "Computerized Horoscope", "pk54", false, this),
                        NavItem.create(505, "Get Free Apps", "pk55", true, this),
                        NavItem.create(506, "Rate Us", "pk56", true, this),
                };
        } else {
            // The other lists add the "Predictions" section, ids 401 to 408, at the top, and use
            // the same nadi choice.
            if (nadiSystem) {
                navItems = new NavDrawerItem[]{
                        NavSection.create(400, "Predictions"),
                        NavItem.create(401, "Interpretation Of Planets", "pk11", true, this),
                        NavItem.create(402, "Sadesati", "pk12", true, this),
                        NavItem.create(403, "Numerology Calculations", "pk13", true, this),
                        NavItem.create(404, "Numerology Predictions", "pk14", true, this),
                        NavItem.create(405, "Dasha Prediction", "pk15", true, this),
                        NavItem.create(406, "Lalkitab Chart", "pk16", true, this),
                        NavItem.create(407, "Lalkitab Remedies", "pk17", true, this),
                        NavItem.create(408, "Yearly Prediction", "pk18", true, this),
                        NavSection.create(200, "Prashari Calculations"),
                        NavItem.create(201, "Avakhada Chakra", "pk21", true, this),
                        NavItem.create(202, "Lucky / Unlucky", "pk22", true, this),
                        NavItem.create(203, "Dasha", "pk23", true, this),
                        NavItem.create(204, "Planetary Position", "pk24", true, this),
                        NavItem.create(205, "Prashari Charts", "pk25", true, this),
                        NavSection.create(100, "KP System"),
                        NavItem.create(101, "Charts", "pk31", true, this),
                        NavItem.create(102, "Significators", "pk32", true, this),
                        NavItem.create(103, "Prime Significators", "pk33", true, this),
                        NavItem.create(104, "Dasha", "pk34", true, this),
                        NavItem.create(105, "Aspect", "pk35", true, this),
                        NavItem.create(106, "Planetary Position", "pk36", true, this),
                        NavItem.create(107, "Nirayana Cusp", "pk37", true, this),
                        NavSection.create(300, "Nadi System"),
                        NavItem.create(301, "Charts", "pk41", true, this),
                        NavItem.create(302, "Nadi Cordinates", "pk42", true, this),
                        NavItem.create(303, "Dasha", "pk43", true, this),
                        NavItem.create(304, "Planetary Position", "pk44", true, this),
                        NavItem.create(305, "Nirayana Cusp", "pk45", true, this),
                        NavSection.create(700, "Horoscope"),
                        NavItem.create(701, "Horoscope Information", "pk61", true, this),
                        NavItem.create(702, "Change Date-Time", "pk62", true, this),
                        NavItem.create(703, "Add Horoscope", "pk63", true, this),
                        NavItem.create(704, "Open Horoscope", "pk64", true, this),
                        NavItem.create(705, "Zoom Out", "pk65", true, this),
                        NavItem.create(706, "Zoom In", "pk66", true, this),
                        NavItem.create(707, "Share", "pk67", true, this),
                        NavItem.create(708, "Go To Home", "pk68", true, this),
                        NavSection.create(500, "Others"),
                        NavItem.create(501, "Remove ads", "pk51", true, this),
                        NavItem.create(502, "Buy Additional 25 Horoscopes", "pk52", true, this),
                        NavItem.create(503, "Ask From our Astrologer", "pk53", false, this),
                        NavItem.create(504, "Computerized Horoscope", "pk54", false, this),
                        NavItem.create(505, "Get Free Apps", "pk55", true, this),
                        NavItem.create(506, "Rate Us", "pk56", true, this),
                };
            } else {
                navItems = new NavDrawerItem[]{
                        NavSection.create(400, "Predictions"),
                        NavItem.create(401, "Interpretation Of Planets", "pk11", true, this),
                        NavItem.create(402, "Sadesati", "pk12", true, this),
                        NavItem.create(403, "Numerology Calculations", "pk13", true, this),
                        NavItem.create(404, "Numerology Predictions", "pk14", true, this),
                        NavItem.create(405, "Dasha Prediction", "pk15", true, this),
                        NavItem.create(406, "Lalkitab Chart", "pk16", true, this),
                        NavItem.create(407, "Lalkitab Remedies", "pk17", true, this),
                        NavItem.create(408, "Yearly Prediction", "pk18", true, this),
                        NavSection.create(200, "Prashari Calculations"),
                        NavItem.create(201, "Avakhada Chakra", "pk21", true, this),
                        NavItem.create(202, "Lucky / Unlucky", "pk22", true, this),
                        NavItem.create(203, "Dasha", "pk23", true, this),
                        NavItem.create(204, "Planetary Position", "pk24", true, this),
                        NavItem.create(205, "Prashari Charts", "pk25", true, this),
                        NavSection.create(100, "KP System"),
                        NavItem.create(101, "Charts", "pk31", true, this),
                        NavItem.create(102, "Significators", "pk32", true, this),
                        NavItem.create(103, "Prime Significators", "pk33", true, this),
                        NavItem.create(104, "Dasha", "pk34", true, this),
                        NavItem.create(105, "Aspect", "pk35", true, this),
                        NavItem.create(106, "Planetary Position", "pk36", true, this),
                        NavItem.create(107, "Nirayana Cusp", "pk37", true, this),
                        NavSection.create(600, "Nadi System"),
                        NavItem.create(601, "Nadi", "pk41", true, this),
                        NavSection.create(700, "Horoscope"),
                        NavItem.create(701, "Horoscope Information", "pk61", true, this),
                        NavItem.create(702, "Change Date-Time", "pk62", true, this),
                        NavItem.create(703, "Add Horoscope", "pk63", true, this),
                        NavItem.create(704, "Open Horoscope", "pk64", true, this),
                        NavItem.create(705, "Zoom Out", "pk65", true, this),
                        NavItem.create(706, "Zoom In", "pk66", true, this),
                        NavItem.create(707, "Share", "pk67", true, this),
                        NavItem.create(708, "Go To Home", "pk68", true, this),
                        NavSection.create(500, "Others"),
                        NavItem.create(501, "Remove ads", "pk51", true, this),
                        NavItem.create(502, "Buy Additional 25 Horoscopes", "pk52", true, this),
                        NavItem.create(503, "Ask From our Astrologer", "pk53", false, this),
                        NavItem.create(504, "Computerized Horoscope", "pk54", false, this),
                        NavItem.create(505, "Get Free Apps", "pk55", true, this),
                        NavItem.create(506, "Rate Us", "pk56", true, this),
                };
            }
        }
        // The setters fill the fields that onCreate reads through the getters right after this
        // method returns.
        setLayoutResId(R.layout.activity_main);
        setDrawerLayoutResId(R.id.drawer_layout);
        setListViewResId(R.id.list_slidermenu);
        setNavItems(navItems);
        setDrawerIconResId(R.drawable.ic_drawer);
        setOpenDrawerResId(R.string.drawer_open);
        setCloseDrawerResId(R.string.drawer_close);

        // The adapter shows the same array that selectNavItem indexes, so drawer positions and
        // array indexes stay equal.
        NavDrawerAdapter drawerAdapter =
                new NavDrawerAdapter(this,
                        R.layout.navdrawer_item, navItems);
        setDrawerAdapter(drawerAdapter);
    }

    public void showNewHoroscopeDialog() {
        // Three creation choices. None is preselected (-1), and a tap is passed to
        // AddOptionsListener.
        CharSequence items[] = new CharSequence[]{
                "1. Horoscope",
                "2. Horrary (Prashan Chart)",
                "3. Match Making"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("New Horoscope : ");
        // Cancelable, unlike the year dialogs, so back or the Close button dismisses it without a
        // choice.
        builder.setCancelable(true);
        builder.setNegativeButton("Close",
                new DismissListener(this));
        builder.setSingleChoiceItems(items, -1,
                new AddOptionsListener(this));
        builder.show();
    }

}
