/*
 * Lists saved horoscopes from the local database and routes every menu action on them. onCreate
 * binds the list through loadList, loads one ad size when the plan is inactive, and, when it was
 * started with an added id, downloads chart data for that new entry. The static selectedPosition
 * and listView are shared across the class: loadList resets the position to -1, a long press sets
 * it in onContextItemSelected, and onOptionsItemSelected reads it to find the row that show,
 * refresh, edit and delete act on. Downloads go through HoroDataDownloadTask with a '##'-joined
 * key string and the row id as a string.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.ArrayList;
import java.util.List;

public class DispAllHoroActivity extends Activity {

	/**
	 * Index of the chosen list row, -1 when none. It is static, so every instance shares it, and
	 * onOptionsItemSelected reads it to pick the horoscope that an item-specific action applies
	 * to.
	 */
	static int selectedPosition;
	/**
	 * Static handle to the list, so code outside onCreate can bind adapters and look up rows. It
	 * must be set in onCreate before loadList runs.
	 */
	static ListView listView;
	Button purchaseButton;
	SharedPreferences preferences;
	Button syncButton;

	/**
	 * Reads the row limit from the 'horocounter' preference, which is stored as a string, and
	 * fetches that many horoscopes. For example, '12' gives a limit of 12, while 'abc' makes
	 * parseInt throw, shows an error alert and keeps the default of 5. The results are copied into
	 * a new ArrayList for the adapter.
	 */
	private ArrayList loadHoroscopes() {
		int maxHoroscopeLimit = 5;

		try {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			String defaultValue = "5";
			if (sharedPreferences != null) {
				maxHoroscopeLimit = Integer.parseInt(sharedPreferences.getString(
						"horocounter", defaultValue));
			}
		} catch (Exception e) {
			HoroscopeUtils.showAlert(e.getMessage(), "Error !", this);
		}

		final HoroDbHelper horoDbHelper = new HoroDbHelper(this);
		List<HoroscopeData> horoDataList = horoDbHelper
				.getHoroscopes(maxHoroscopeLimit);
		ArrayList<HoroscopeData> horoAvList = new ArrayList<HoroscopeData>();
		for (HoroscopeData horoItem : horoDataList) {
			horoAvList.add(horoItem);
		}
		return horoAvList;

	}

	/**
	 * Clearing the selection first stops a position from the previous adapter from pointing at a
	 * different row once the list is rebuilt. Actions that need a horoscope then ask the user to
	 * pick one again.
	 */
	final void loadList() {
		selectedPosition = -1;
		final ArrayList<HoroscopeData> loadHoroscopes = loadHoroscopes();
		listView.setAdapter(new HoroListAdapter(this, loadHoroscopes));
		listView.setOnItemClickListener(new HoroItemClickListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_disp_all_horo);

		// initialize list view
		listView = (ListView) this.findViewById(R.id.custom_list);

		purchaseButton = (Button) findViewById(R.id.btnDispPurchaseHoro);
		syncButton = (Button) findViewById(R.id.btnOpenSyncHoroscopes);

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		if(sp!=null){
			String email=sp.getString("userid_preference", "");
			if(email.equals("")){
				syncButton.setVisibility(View.GONE);
			}
		}
		if(syncButton!=null){
			syncButton.setVisibility(View.GONE);
		}
		purchaseButton.setOnClickListener(new PurchaseButtonListener(this));
		syncButton.setOnClickListener(new SyncButtonListener(this));

		/**
		 * On long press display context menu.
		 */
		registerForContextMenu(listView);

		// The list container takes the app's primary colour, but only when the layout contains it.
		final LinearLayout linearLayout = (LinearLayout) this
				.findViewById(R.id.cvDispHoroList);
		if (linearLayout != null) {
			linearLayout.setBackgroundColor(HoroscopeUtils
					.getPrimaryColor(this));
		}
		// Ads management.
		final boolean planInactive = HoroscopeUtils.isPlanInactive(this);
		// Ads load only for an inactive plan, and only one of the three banners loads. Landscape
		// uses LARGE on tablets and MEDIUM on phones; portrait uses MEDIUM on tablets and SMALL on
		// phones. Any other orientation loads none, and a banner is skipped when the layout lacks
		// it.
		if (planInactive) {
			final AdView garteriaAddDispHoroSMALL = (AdView) this
					.findViewById(R.id.garteriaAddDispHoroSMALL);
			final AdView garteriaAddDispHoroMEDIUM = (AdView) this
					.findViewById(R.id.garteriaAddDispHoroMEDIUM);
			final AdView garteriaAddDispHoroLARGE = (AdView) this
					.findViewById(R.id.garteriaAddDispHoroLARGE);
			final int orientation = this.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (HoroscopeUtils.isTablet(this)) {
					if (garteriaAddDispHoroLARGE != null) {
						garteriaAddDispHoroLARGE.loadAd(new AdRequest());
						garteriaAddDispHoroLARGE.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
					}
				} else {
					if (garteriaAddDispHoroMEDIUM != null) {
						garteriaAddDispHoroMEDIUM.loadAd(new AdRequest());
						garteriaAddDispHoroMEDIUM.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
					}
				}
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (HoroscopeUtils.isTablet(this)) {
					if (garteriaAddDispHoroMEDIUM != null) {
						garteriaAddDispHoroMEDIUM.loadAd(new AdRequest());
						garteriaAddDispHoroMEDIUM.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
					}
				} else {
					if (garteriaAddDispHoroSMALL != null) {
						garteriaAddDispHoroSMALL.loadAd(new AdRequest());
						garteriaAddDispHoroSMALL.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
					}
				}
			}
		}

		// Assigned before loadList, so onOptionsItemSelected can read the ayanamsha and Rahu
		// settings from this field.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Loading Horoscopes
		loadList();

		// when coming back from add details if selected ok
		try {
			// An 'addedid' extra above zero means a horoscope was just saved. getLong returns 0
			// when the key is absent, so a plain launch skips this block. The new row is read back
			// and its data downloaded with the key 'name##sex##dob##keyString##horaryNum' and the
			// id as a string.
			final Bundle extras = this.getIntent().getExtras();
			if (extras != null) {
				final long addedIdLong = extras.getLong("addedid");
				if (addedIdLong > 0) {
					final HoroDbHelper horoDbHelper = new HoroDbHelper(this);
					HoroscopeData newHoroItem = horoDbHelper.getHoroscope((int) addedIdLong);
					String sendData = newHoroItem.toKeyString();

					final String allData = newHoroItem.getName()
							+ "##" + newHoroItem.getSex()
							+ "##" + newHoroItem.getDob()
							+ "##" + sendData
							+ "##"
							+ newHoroItem.getHoraryNum();
					new HoroDataDownloadTask(this).execute(allData, ""
							+ newHoroItem.getId());
				}
			}
		} catch (Exception e) {
		}
		Log.i("Spot", "Num 5");
	}

	/**
	 * Offers the three kinds of new entry as a single-choice list with nothing preselected (-1).
	 * DispAllAddChoiceListener handles a pick and DispAllDismissListener handles 'Close'.
	 */
	public void showNewHoroscopeDialog() {

		final CharSequence items[] = new CharSequence[] { "1. Horoscope",
				"2. Horrary (Prashan Chart)", "3. Match Making" };

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("New Horoscope : ");
		builder.setCancelable(true);

		builder.setNegativeButton("Close", new DispAllDismissListener(this));
		builder.setSingleChoiceItems(items, -1, new DispAllAddChoiceListener(
				this));
		builder.show();
	}

	/**
	 * Records the long-pressed row as the selection and scrolls to it, then calls
	 * onOptionsItemSelected, so context and options items with the same meaning share one handler.
	 * It always reports the item as handled.
	 */
	public boolean onContextItemSelected(final MenuItem item) {
		final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		final int index = info.position;
		DispAllHoroActivity.selectedPosition = index;
		DispAllHoroActivity.listView.setSelection(index);
		this.onOptionsItemSelected(item);
		return true;
	}

	/**
	 * Only the horoscope list gets a context menu, inflated from contextmenuforlist.
	 */
	public void onCreateContextMenu(final ContextMenu contextMenu,
			final View view, final ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(contextMenu, view, menuInfo);
		final int id = view.getId();
		if (id == R.id.custom_list) {
			final MenuInflater menuInflater = this.getMenuInflater();
			menuInflater.inflate(R.menu.contextmenuforlist, contextMenu);
		}
	}

	public boolean onCreateOptionsMenu(final Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		this.getMenuInflater().inflate(R.menu.disp_all_horo, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The eight global items (add, help, settings, share, disclaimer, astrowealth, about us,
		// free apps) work without a selection. Any other item with selectedPosition below 0 only
		// shows an alert and is still reported as handled.
		boolean returnVal = false;
		if ((selectedPosition < 0)
				&& (item.getItemId() != R.id.optSavedHoroAdd)
				&& (item.getItemId() != R.id.optSavedHoroNewHelp)
				&& (item.getItemId() != R.id.optSavedHoroNewSettings)
				&& (item.getItemId() != R.id.optSavedHoroNewShare)
				&& (item.getItemId() != R.id.optSavedHoroNewDisclaimer)
				&& (item.getItemId() != R.id.optSavedHoroNewAstrowealth)
				&& (item.getItemId() != R.id.optSavedHoroNewAboutus)
				&& (item.getItemId() != R.id.optSavedHoroNewGetFreeApps)) {
			HoroscopeUtils.showAlert(
					"Please select a horoscope from the list.",
					"Horoscope not selected !", this);
			returnVal = true;

		} else {
			// horoItem stays null for the global items, and only the item-specific cases below
			// dereference it.
			HoroscopeData horoItem = null;
			String loadHoroDataSendString = "";
			if ((item.getItemId() == R.id.optSavedHoroAdd) || (item.getItemId() == R.id.optSavedHoroNewHelp)
					|| (item.getItemId() == R.id.optSavedHoroNewSettings)
					|| (item.getItemId() == R.id.optSavedHoroNewShare)
					|| (item.getItemId() == R.id.optSavedHoroNewDisclaimer)
					|| (item.getItemId() == R.id.optSavedHoroNewAstrowealth)
					|| (item.getItemId() == R.id.optSavedHoroNewAboutus)
					|| (item.getItemId() == R.id.optSavedHoroNewGetFreeApps)) {
				// not needed
			} else {
				horoItem = (HoroscopeData) DispAllHoroActivity.listView
						.getItemAtPosition(selectedPosition);
				// Place fields are joined with '~' and the whole key with '##'. For example, a row
				// in Pune, MH, India at 18.5, 73.8, zone 5.5, with horary number 0, gives
				// 'name##sex##dob##Pune~MH~India~18.5~73.8~5.5~<dst>##0'.
				final String placeKey = horoItem.getCity()
						+ "~"
						+ horoItem.getProvince()
						+ "~"
						+ horoItem.getCountry()
						+ "~"
						+ horoItem.getLat() + "~"
						+ horoItem.getLongt() + "~"
						+ horoItem.getTimeZone() + "~"
						+ horoItem.getDst().toString();

				loadHoroDataSendString = horoItem.getName()
						+ "##" + horoItem.getSex()
						+ "##" + horoItem.getDob()
						+ "##" + placeKey
						+ "##" + horoItem.getHoraryNum();

			}

			String urlx = "";
			// Web pages open in an external viewer through ACTION_VIEW. Share sends a plain-text
			// store link through a chooser.
			switch (item.getItemId()) {
			case R.id.optSavedHoroNewDisclaimer:
				urlx = "http://www.app-vendor.example/android-disclaimer.html";
				this.startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(urlx)));
				returnVal = true;
				break;
			case R.id.optSavedHoroNewHelp:
				urlx = "http://www.app-vendor.example/android-help.html";
				this.startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(urlx)));
				returnVal = true;
				break;

			case R.id.optSavedHoroNewAboutus:
				urlx = "http://www.app-vendor.example/android-about_us.html";
				this.startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(urlx)));
				returnVal = true;
				break;
			case R.id.optSavedHoroNewAstrowealth:
				urlx = "http://www.partner-site.example";
				this.startActivity(new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse(urlx)));
				returnVal = true;
				break;
			case R.id.optSavedHoroNewShare:
				final Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"https://play.google.com/store/apps/details?id=com.example.app");
				sendIntent.setType("text/plain");
				this.startActivity(Intent.createChooser(sendIntent,
						"Share Starchart.."));
				returnVal = true;
				break;
			case R.id.optSavedHoroNewSettings:
				this.startActivity(new Intent(this, UserSettingsActivity.class));
				returnVal = true;
				break;
			case R.id.optSavedHoroNewGetFreeApps:
				this.startActivity(new Intent(this, FreeApps.class));
				returnVal = true;
				break;
			// Show opens stored chart data when it exists and matches the current settings, and
			// downloads it otherwise.
			case R.id.optSavedHoroShow:
			case R.id.ctxOptSavedHoroShow:
				// check whether horo data is downloaded or not, if not then
				// download and if yes then check whether the settings are the
				// same or not
				final HoroDbHelper horoDataDb = new HoroDbHelper(this);
				// A count above zero means chart data for this id is already stored.
				int count = horoDataDb.getHoroDataCount(horoItem.getId());
				if (count > 0) {
					// get the settings from the preferences
					final int requiredAyanamsha = Integer.parseInt(
							preferences.getString("AyanOpt", "0"), 10);
					final int requiredRahuPos = Integer.parseInt(
							preferences.getString("RahuOpt", "0"), 10);
					// get the ayanamsha from the db...
					if ((horoItem.getAyanamsha() != (requiredAyanamsha + 1))
							|| (horoItem.getRahuPos() != requiredRahuPos)) {
						final int[] horoIds = new int[1];
						horoIds[0] = horoItem.getId();

						final String[] sendDataKeys = new String[1];
						sendDataKeys[0] = loadHoroDataSendString;

						// get setting from prefferences
						final SharedPreferences sp = PreferenceManager
								.getDefaultSharedPreferences(this);
						final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
								this);
						alertDialog.setTitle("Settings Changed !");
						alertDialog
								.setMessage("You have changed the settings. Do you want to download again ?");
						// YES downloads this single id again with its key, and NO opens the
						// existing data. Both listeners get one-element arrays.
						alertDialog.setPositiveButton("YES",
								new SyncHoroDownloadListener(this,
										sendDataKeys, horoIds));
						alertDialog.setNegativeButton("NO",
								new DispAllOpenHoroListener(this, sp, horoIds));

						alertDialog.create().show();

					} else {
						final SharedPreferences.Editor edit2 = PreferenceManager
								.getDefaultSharedPreferences(this).edit();
						// The id goes into 'OPENHNUM' with a synchronous commit, so the value is
						// already on disk when MainActivity is launched with FRESH set.
						edit2.putInt("OPENHNUM", horoItem.getId());
						edit2.commit();

						this.startActivity(new Intent(this, MainActivity.class)
								.putExtra("FRESH", true));
					}
				} else {
					// download
					new HoroDataDownloadTask(this)
							.execute(loadHoroDataSendString,
									"" + horoItem.getId());
				}
				returnVal = true;
				break;
			case R.id.optSavedHoroRefresh:
			case R.id.ctxOptSavedHoroUpdate:
				// re-populate the selected item
				new HoroDataDownloadTask(this).execute(loadHoroDataSendString,
						"" + horoItem.getId());
				returnVal = true;
				break;
			case R.id.optSavedHoroAdd:
				// Add does nothing when offline, yet the item is still reported as handled; edit
				// below behaves the same way.
				if (!HoroscopeUtils.isOffline(this)) {
					this.showNewHoroscopeDialog();
				}
				returnVal = true;
				break;
			case R.id.optSavedHoroEdit:
			case R.id.ctxOptSavedHoroEdit:
				if (!HoroscopeUtils.isOffline(this)) {
					// The editor receives the row's id and kundli type as 'edit_id' and 'ktype'.
					final Intent openIntent = new Intent(this, AddDetailsActivity.class);
					openIntent.putExtra("edit_id", horoItem.getId());
					openIntent.putExtra("ktype",horoItem.getKundliType());
					this.startActivity(openIntent);
				}
				returnVal = true;
				break;
			case R.id.optSavedHoroDelete:
			case R.id.ctxOptSavedHoroDelete:
				// Deletion waits for confirmation. DeleteHoroConfirmListener receives the id, and
				// DispAllCancelListener handles NO.
				final int horoId = horoItem.getId();
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setTitle("Delete confirmation");
				builder.setMessage("Are you sure to delete ?");

				builder.setPositiveButton("YES",
						new DeleteHoroConfirmListener(this, horoId));
				builder.setNegativeButton("NO", new DispAllCancelListener(this));

				final AlertDialog alertDialog = builder.create();
				alertDialog.show();
				returnVal = true;

				break;
			default:
				// Unknown ids go to the framework, and its result is returned.
				returnVal = super.onOptionsItemSelected(item);
				break;
			}
		}
		return returnVal;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker sees both the start and the end of
		// this screen.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
