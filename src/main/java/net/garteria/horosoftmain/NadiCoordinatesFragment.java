/*
 * Builds the nadi coordinates screen: inflates the layout into static fields, sizes the labels,
 * loads ads only for inactive plans and builds the list of event names from HoroDbHelper. The
 * heading and chart table show the event chosen by MainActivity.nadiEventIndex, with the table
 * filled by MainActivity.fillChartTable. The change-event label gets an EventSelectListener
 * holding the same names. A message appears when the stored normal data is empty, and any
 * exception in the event stage ends in a toast.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.AdRequest;

import java.util.ArrayList;
import java.util.Collections;

public class NadiCoordinatesFragment extends Fragment {

	/**
	 * Static so MainActivity.fillChartTable and the event listener can reach the current view.
	 */
	static View nadiView;
	/**
	 * Emptied below and then filled by MainActivity.fillChartTable.
	 */
	static TableLayout positionTable;
	/**
	 * headingText shows the selected event name; changeEventLabel carries the event listener.
	 */
	static TextView headingText, changeEventLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		nadiView = inflater.inflate(R.layout.activity_nadi_cordinates,
				container, false);

		positionTable = (TableLayout) nadiView
				.findViewById(R.id.layoutTablePlanetaryPosition);

		LinearLayout optionsLayout = (LinearLayout) nadiView
				.findViewById(R.id.layoutForNadiEventsOptionsNew);
		LinearLayout noDataLayout = (LinearLayout) nadiView
				.findViewById(R.id.layoutForNadiEventsNoData);

		// Emptied before MainActivity.fillChartTable adds rows to it.
		positionTable.removeAllViews();

		headingText = (TextView) nadiView
				.findViewById(R.id.labelNadiCordHeadingText);
		changeEventLabel = (TextView) nadiView
				.findViewById(R.id.btnChangeNadiCordEvent);

		AdView hrosAddTop = (AdView) nadiView
				.findViewById(R.id.garteriaAddNadiCorTop);
		AdView hrosAddBot = (AdView) nadiView
				.findViewById(R.id.garteriaAddNadiCorBottom);

		TextView lblHeading = (TextView) nadiView
				.findViewById(R.id.labelNadiCordHeading);
		lblHeading.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);
		headingText.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);
		changeEventLabel.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);

		TextView positionOnTheZodiac = (TextView) nadiView
				.findViewById(R.id.labelNadiPPOSHeading);
		positionOnTheZodiac.setTextSize(MainActivity.textSizeUnit,
				MainActivity.fontSize);

		// Inactive plans
		if (HoroscopeUtils.isPlanInactive(nadiView.getContext()))		{

			// Landscape tablets load both ad slots, landscape phones only the bottom one and
			// portrait both; any other orientation loads none.
			int orientation = getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (HoroscopeUtils.isTablet(nadiView.getContext())) {
					if (hrosAddTop != null)
						hrosAddTop.loadAd(new AdRequest());
					if (hrosAddBot != null)
						hrosAddBot.loadAd(new AdRequest());
				} else {
					if (hrosAddBot != null)
						hrosAddBot.loadAd(new AdRequest());
				}
			} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				if (hrosAddTop != null)
					hrosAddTop.loadAd(new AdRequest());
				if (hrosAddBot != null)
					hrosAddBot.loadAd(new AdRequest());
			}
		}

		// Default heading; replaced once eventNames is built.
		headingText.setText("Normal");
		// Held in a one-element array so it can be passed to EventSelectListener by reference.
		int[] selectedEventIndex = new int[1];
		selectedEventIndex[0] = MainActivity.nadiEventIndex;
		String normalEvent = "";
		HoroDbHelper objHoroDbHelper = new HoroDbHelper(nadiView.getContext());
		ArrayList<String> originalListSource = new ArrayList<String>();
		originalListSource.add("Normal");
		// Keys of the stored EVENT records for this horoscope; null or empty keys leave only
		// Normal and hide the options layout.
		String[] keys = objHoroDbHelper.getHoroDataKeys("EVENT",
				MainActivity.horoscopeId);

		try {
			String[] eventNames;
			ArrayList<String> listSource = new ArrayList<String>();
			if (keys != null && keys.length > 0) {
				if (optionsLayout != null)
					optionsLayout.setVisibility(View.VISIBLE);

				// Normal is always at index 0 and the keys follow, sorted ignoring case, so keys
				// {b, A} give {Normal, A, b}.
				eventNames = new String[keys.length + 1];
				eventNames[0] = "Normal";
				for (int i = 0; i < keys.length; i++)
					listSource.add(keys[i]);

				Collections.sort(listSource, String.CASE_INSENSITIVE_ORDER);

				int index = 1;
				for (String str : listSource) {
					eventNames[index] = str;
					index++;
				}

			} else {
				if (optionsLayout != null)
					optionsLayout.setVisibility(View.GONE);

				eventNames = new String[1];
				eventNames[0] = "Normal";
			}

			// nadiEventIndex must be below eventNames.length; a larger value throws and reaches
			// the toast below.
			headingText.setText(eventNames[MainActivity.nadiEventIndex]);

			// An empty normal record puts an explanatory message in the no-data layout; the chart
			// table is still filled afterwards.
			normalEvent = objHoroDbHelper.getHoroData("normal",
					MainActivity.horoscopeId);
			if (normalEvent.equalsIgnoreCase("")) {
				TextView noDataTextView = new TextView(nadiView.getContext());
				noDataTextView
						.setText("Sorry! Error in getting nadi data. Please try to update this horosocope from horoscope list screen.");
				noDataTextView.setTextSize(MainActivity.textSizeUnit,
						MainActivity.fontSize);
				if (noDataLayout != null) {
					noDataLayout.removeAllViews();
					noDataLayout.addView(noDataTextView);
				}
			}

			// fillChartTable receives the event name, not its index.
			MainActivity.fillChartTable(
					eventNames[MainActivity.nadiEventIndex],
					positionTable, nadiView);

			// The listener gets the same eventNames array, so index i there means the same event
			// as here.
			changeEventLabel.setOnClickListener(new EventSelectListener(this,
					eventNames, selectedEventIndex));
		} catch (Exception e) {
			Toast.makeText(nadiView.getContext(),
					"Sorry! Error occured in Nadi cordinates.",
					Toast.LENGTH_LONG).show();
		}

		return nadiView;

	}

}
