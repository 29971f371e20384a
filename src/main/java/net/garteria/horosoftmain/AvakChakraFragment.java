/*
 * Builds a two-column table from the stored "AVAK" record of the current horoscope and adds it to
 * a blank layout, loading ads first when the plan is inactive. The record is split into rows on
 * "#R#" and into cells on "#C#". Cells 1 and 2 of each inner row become a translated label and a
 * translated value. Any failure, including no loaded horoscope, shows one error toast and returns
 * the layout without the table.
 */
package net.garteria.horosoftmain;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class AvakChakraFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.prashari_blanklayout, container,false);
		LinearLayout mainLayout=(LinearLayout)rootView.findViewById(R.id.blankVerticalLayout);
		TableLayout table=new TableLayout(rootView.getContext());
		// Column 1 holds the values, so stretching it gives the value cells whatever width the
		// labels leave.
		table.setColumnStretchable(1, true);
		try {
			// A horoscopeId of -1 means no horoscope is loaded; throwing jumps to the catch, so no
			// table is built.
			if (MainActivity.horoscopeId==-1){throw new Exception("Error in reading data");}
			AdView adPortAvakTop=(AdView)rootView.findViewById(R.id.garteriaAddParBlankPortTop);
			AdView adPortAvakBottom=(AdView)rootView.findViewById(R.id.garteriaAddParBlankPortBottom);
			AdView adLandsAvakTop=(AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsTop);
			AdView adLandsAvakBottom=(AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsBottom);
			AdView adLandsAvakRight=(AdView)rootView.findViewById(R.id.garteriaAddParBlankLandsRight);
			// Ads load only when the plan check reports inactive. Which ad views get one depends
			// on orientation and, in landscape, on whether the device is a tablet. Each view is
			// null-checked because a layout variant may not contain it.
			if(HoroscopeUtils.isPlanInactive(rootView.getContext()))
			{
				int orientation=getResources().getConfiguration().orientation;
				if(orientation==Configuration.ORIENTATION_LANDSCAPE)
				{
					if(HoroscopeUtils.isTablet(rootView.getContext()))
					{
						if(adLandsAvakTop!=null)
							adLandsAvakTop.loadAd(new AdRequest());
						if(adLandsAvakBottom!=null)
							adLandsAvakBottom.loadAd(new AdRequest());
						if(adLandsAvakRight!=null)
							adLandsAvakRight.loadAd(new AdRequest());
					}
					else
					{
						// Landscape phones get only the right-side ad.
						if(adLandsAvakRight!=null)
							adLandsAvakRight.loadAd(new AdRequest());
					}
				}
				else if(orientation==Configuration.ORIENTATION_PORTRAIT)
				{
					if(adPortAvakTop!=null)
						adPortAvakTop.loadAd(new AdRequest());
					if(adPortAvakBottom!=null)
						adPortAvakBottom.loadAd(new AdRequest());
				}
			}
			HoroDbHelper dbHelper=new HoroDbHelper(rootView.getContext());
			String data=dbHelper.getHoroData("AVAK", MainActivity.horoscopeId);
			
			String[] row=data.split("#R#");
			if(row!=null){
				// The loop skips the first and last pieces of the split, so pieces [head, r1, r2,
				// tail] give rows r1 and r2 only; fewer than three pieces give an empty table.
				for(int i=1;i< row.length-1;i++)
				{
					TableRow tr=new TableRow(rootView.getContext());
					tr.setPadding(5, 0, 5, 0);
					// The -1 limit keeps trailing empty cells, so a row ending in "#C#" still has
					// its index-2 cell; a row with fewer than three cells throws and ends in the
					// toast.
					String[] childs=row[i].split("#C#", -1);
					TextView labelAvak=new TextView(rootView.getContext());
					labelAvak.setText(HoroscopeUtils.translate(childs[1], MainActivity.language));
					labelAvak.setTextColor(rootView.getResources().getColor(R.color.headtextcolor));
					labelAvak.setTypeface(MainActivity.typeface,MainActivity.latinFlag);
					labelAvak.setBackgroundColor(HoroscopeUtils.getPrimaryColor(rootView.getContext()));
					// The label uses titleFontSize while the value cell below uses fontSize.
					labelAvak.setTextSize(MainActivity.textSizeUnit, MainActivity.titleFontSize);
					labelAvak.setPadding(5, 5, 5, 5);
					tr.addView(labelAvak);
					
					TextView valAvak=new TextView(rootView.getContext());
					valAvak.setText(HoroscopeUtils.translate(childs[2], MainActivity.language));
					valAvak.setTextColor(Color.BLACK);
					valAvak.setBackgroundColor(Color.WHITE);
					valAvak.setTextSize(MainActivity.textSizeUnit, MainActivity.fontSize);
					valAvak.setTypeface(MainActivity.typeface);
					valAvak.setPadding(5, 5, 5, 5);
					tr.addView(valAvak);
					table.addView(tr);
				}
			}
			// The table is attached only after every row is built, so a row that fails leaves the
			// screen without a partial table.
			mainLayout.addView(table);
		} catch (Exception e) {
			Toast.makeText(rootView.getContext(), "Error occured in Prashari Avak Chakra.", Toast.LENGTH_LONG).show();
		}
		return rootView;
	}
}
