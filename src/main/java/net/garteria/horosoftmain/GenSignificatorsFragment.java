/*
 * Builds the general significators screen. Ads load only when the plan is inactive. When
 * MainActivity.horoscopeId is not -1, the fragment reads the horoscope's SIGNI data through
 * HoroDbHelper, turns each record into a #-separated string and shows the strings in a ListView
 * through GenSignAdapter. Any exception shows a toast, and the inflated view is still returned.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.AdRequest;

import java.util.ArrayList;

public class GenSignificatorsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.gen_sign_main, container,
				false);
		try {
			AdView hrosAddTop = (AdView) rootView
					.findViewById(R.id.garteriaAddGenSignTop);
			AdView hrosAddBot = (AdView) rootView
					.findViewById(R.id.garteriaAddGenSignBottom);

			// Inactive plans
			if (HoroscopeUtils.isPlanInactive(rootView.getContext()))	{

				// Landscape tablets load both ad slots, landscape phones only the bottom one and
				// portrait both; any other orientation loads none.
				int orientation = getResources().getConfiguration().orientation;
				if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (HoroscopeUtils.isTablet(rootView.getContext())) {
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

			
		if (!(MainActivity.horoscopeId == -1)) {

				
						ListView genSignLV = (ListView) rootView
								.findViewById(R.id.GenSignListViewMain);
						HoroDbHelper objHoroDbHelper = new HoroDbHelper(
								rootView.getContext());
					
						String normalData = objHoroDbHelper.getHoroData(
								"SIGNI", MainActivity.horoscopeId);
						ArrayList<String> genSignArrList = new ArrayList<String>();

						if (!normalData.equals("")) {

							// Records are split on #R# and indices 0 and 1 are skipped; each later
							// record is split on #C# with limit -1 so that trailing empty fields
							// are kept.
							String[] normalDataArray = normalData.split("#R#");

							if (normalDataArray != null) {
								for (int j = 2; j < normalDataArray.length; j++) {
									String singleLineStr = normalDataArray[j];
									String[] singleLineDataArr = singleLineStr
											.split("#C#", -1);
									String valueStr = "";
									// The list string is the record number j - 1 followed by
									// fields 2 onward, each ending in #; record 2 with fields a,
									// b, x, y gives 1#x#y#.
									valueStr = valueStr + (j - 1) + "#";
									for (int k = 2; k < singleLineDataArr.length; k++) {
										valueStr = valueStr
												+ singleLineDataArr[k] + "#";
									}
									genSignArrList.add(valueStr);
								}
								GenSignAdapter objGenSignAdapter = new GenSignAdapter(
										rootView.getContext(), genSignArrList);
								genSignLV.setAdapter(objGenSignAdapter);
				
								genSignLV
										.setOnItemClickListener(new GenSignItemClickListener(
												this));
							}
						}

			}

		} catch (Exception ex) {
			Toast.makeText(rootView.getContext(),
					"Sorry! Error occured in General Significators.",
					Toast.LENGTH_LONG).show();
		}

		return rootView;
	}

}
