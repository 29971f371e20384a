/*
 * Shows a daily, weekly or monthly prediction for one sign as a header followed by date and body
 * text pairs, all built at runtime. onCreate first restores the data, mode and sign index from
 * saved state, then lets non-empty intent extras override them, sets the title and calls
 * showPrediction to parse the data string into views. The three values are static fields, so every
 * instance shares them. onSaveInstanceState writes them back under the keys onCreate reads, so a
 * recreated activity can rebuild the same list.
 */
package net.garteria.horosoftmain;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.AdRequest;

public class PredictionResult extends android.support.v7.app.ActionBarActivity {
	/**
	 * Vertical container that showPrediction clears and refills; reassigned on every onCreate.
	 */
	static LinearLayout contentLayout;
	public static SharedPreferences prefs;
	
	/**
	 * titleSizeUnit is the unit passed to every setTextSize call in showPrediction, for headers
	 * and bodies alike.
	 */
	public static int titleSizeUnit=TypedValue.COMPLEX_UNIT_DIP;
	public static int bodySizeUnit=TypedValue.COMPLEX_UNIT_DIP;
	public static int bodyTextSize,headTextSize;
	
	/**
	 * Rows are separated by "#R#" and columns by "#C#"; after upper-casing, the mode is expected
	 * to be "D", "W" or "M".
	 */
	public static String predictionData="";
	public static String predictionMode="";
	public static int rashiIndex=0;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blanklayout);
		contentLayout=(LinearLayout)findViewById(R.id.blankVerticalLayout);
		// Saved state is read first; extras read further down replace these values only when they
		// are non-empty.
		if(savedInstanceState!=null){
				predictionData=savedInstanceState.getString("PredictionData");
				if(predictionData==null)
					predictionData="";
				predictionMode=savedInstanceState.getString("PredictionMode");
				if(predictionMode==null)
					predictionMode="";
				// getInt yields 0 when the key is absent, which selects the first sign name.
				rashiIndex=savedInstanceState.getInt("PredictionRashi");
		}
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		// Either ad view may be absent from the layout, hence the null checks before loading.
		if(HoroscopeUtils.isPlanInactive(this)){
			//Check for non premium user
			AdView topAd=(AdView)this.findViewById(R.id.garteriaAddBlankActTop);
			AdView bottomAd=(AdView)this.findViewById(R.id.garteriaAddBlankActBottom);
			if(topAd!=null)
				topAd.loadAd(new AdRequest());
			if(bottomAd!=null)
				bottomAd.loadAd(new AdRequest());
		}
		try{
			
			bodySizeUnit=TypedValue.COMPLEX_UNIT_DIP;
			
			bodyTextSize=16;
			headTextSize=18;
		}catch(Exception et){
			
		}
		Bundle extra=this.getIntent().getExtras();
		if(extra!=null){
			// A key already removed reads as "", and the saved values stay.
			String preMode=extra.getString("predmode", "");
			String predData=extra.getString("preddata", "");
			// Unlike mode and data, the sign index is read on every onCreate and its extra is
			// never removed, so it overrides the saved index; a missing key gives 0.
			rashiIndex=extra.getInt("predrashi",0);
			if(!preMode.equals(""))
			{
				predictionMode=preMode;
				this.getIntent().removeExtra("predmode");
			}
			if(!predData.equals("")){
				predictionData=predData;
				this.getIntent().removeExtra("preddata");
			}
			
		}
		// Upper-casing lets "d", "w" or "m" match. Any other mode leaves the title unchanged and,
		// in showPrediction, yields an empty header and empty date text.
		predictionMode=predictionMode.toUpperCase();
		if(predictionMode.equals("D")){
			this.setTitle("Daliy Prediction - "+HoroscopeUtils.signNames[rashiIndex]);				
		}else if(predictionMode.equals("W")){
			this.setTitle("Weekly Prediction - "+HoroscopeUtils.signNames[rashiIndex]);				
		}else if(predictionMode.equals("M")){
			this.setTitle("Montlhy Prediction - "+HoroscopeUtils.signNames[rashiIndex]);	
		}
		showPrediction(predictionData);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private void showPrediction(String preddata){
		try{
			// Data shorter than five characters, including the empty default, makes substring
			// throw; the catch shows the toast and the current views are left in place because
			// removal comes later.
			String ptype=preddata.substring(0, 5);
			if(ptype.equalsIgnoreCase("ERROR"))
				throw new Exception("Error in recieving data.");
			contentLayout.removeAllViews();
			String[] rows;
			rows=preddata.split("#R#");
			// Index 0 is blank so month numbers 1 to 12 index directly, e.g. mon 3 gives "Mar"; a
			// number above 12 throws inside the loop and ends it through the catch.
			String[] monthNames={"","Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
			if(rows!=null){
					String headers="";
					if(predictionMode.equals("D")){
						headers="Daliy Prediction - "+HoroscopeUtils.signNames[rashiIndex];				
					}else if(predictionMode.equals("W")){
						headers="Weekly Prediction - "+HoroscopeUtils.signNames[rashiIndex];				
					}else if(predictionMode.equals("M")){
						headers="Montlhy Prediction - "+HoroscopeUtils.signNames[rashiIndex];				
					}
					TextView headerView=new TextView(this);
					headerView.setText((headers));
					headerView.setGravity(Gravity.CENTER);
					headerView.setTextColor(this.getResources().getColor(R.color.headtextcolor));
					headerView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
					headerView.setTextSize(titleSizeUnit, headTextSize);
					contentLayout.addView(headerView);
					// Starting at 1 skips the text before the first "#R#". Each row needs at least
					// five columns: 1 day, 2 month, 3 year, 4 body; column 0 is not read. For
					// example, day 7 and mon 3 give "7-Mar-" plus the year in D or W mode, and
					// "Mar-" plus the year in M mode.
					for(int i=1;i<rows.length;i++){
						// Limit -1 keeps trailing empty columns, so a row whose body is empty
						// still has a column 4.
						String[] cols=rows[i].split("#C#",-1);
						int day=Integer.parseInt(cols[1]);
						int mon=Integer.parseInt(cols[2]);
						int year=Integer.parseInt(cols[3]);
						
						TextView dateView=new TextView(this);
						TextView bodyView=new TextView(this);
						
						String dateText="";
						if(predictionMode.equals("D") || predictionMode.equals("W")){
							dateText=day+"-"+monthNames[mon]+"-"+year;
						}
						else if(predictionMode.equals("M")){
							dateText=monthNames[mon]+"-"+year;
						}
						dateView.setText(dateText);
						dateView.setGravity(Gravity.CENTER);
						dateView.setTextColor(this.getResources().getColor(R.color.headtextcolor));
						dateView.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
						dateView.setTextSize(titleSizeUnit, headTextSize);
						
						bodyView.setGravity(Gravity.LEFT);
						bodyView.setTextColor(Color.BLACK);
						bodyView.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(this));
						bodyView.setTextSize(titleSizeUnit,bodyTextSize);
						LayoutParams lp1=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
						// A 20 pixel bottom margin separates each body from the next date header.
						lp1.setMargins(0, 0, 0, 20);
						bodyView.setLayoutParams(lp1);
						bodyView.setPadding(5, 2, 5, 2);
						bodyView.setSingleLine(false);
						bodyView.setText(cols[4]);
						contentLayout.addView(dateView);
						contentLayout.addView(bodyView);
					}
				}
			}catch(Exception e){
				// Any parse, index or format failure lands here; views already added before the
				// failure stay on screen.
				Toast.makeText(this, "Sorry! Error occured in current process. Please try again later.",Toast.LENGTH_LONG).show();
			
			}
	}
	/**
	 * Stores the static values under the keys onCreate reads back when savedInstanceState is
	 * non-null.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		//Save required parameters here.
		outState.putString("PredictionData",predictionData);
		outState.putString("PredictionMode", predictionMode);
		outState.putInt("PredictionRashi", rashiIndex);
		super.onSaveInstanceState(outState);
	}

}
