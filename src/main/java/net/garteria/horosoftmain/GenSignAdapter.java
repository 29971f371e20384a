/*
 * Builds one table row per item from a "#"-separated string: a house number followed by four
 * columns of two-digit planet indexes, each shown as translated planet abbreviations. Before
 * binding, it reads the language and font size from default shared preferences and applies the
 * typeface, heading style and sizes to the row. The language, sizes and typeface are static, so
 * each getView call updates values shared by every instance, including the language the headings
 * read after the preference block.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class GenSignAdapter extends BaseAdapter 
{
	/**
	 * Text settings shared by all instances. getView overwrites them from preferences, and the
	 * sizes are applied in dip.
	 */
	public static int   headStyle   = Typeface.BOLD,
		               textSizeUnit = TypedValue.COMPLEX_UNIT_DIP,
			           fontSize,
			           headFontSize;
	
	/**
	 * Language code read from preferences. It selects both the typeface branch and the heading
	 * texts.
	 */
	public static String language="ENG";
	
	private Context                    	context;
	/**
	 * Raw list; each element must be a String with at least five "#"-separated fields.
	 */
	private ArrayList               	items;
	private LayoutInflater            	inflater;
	public static Typeface 	  		  	typeface;
	
	public GenSignAdapter(Context ctx, ArrayList items) 
	{
		this.items = items;
		this.context=ctx;
		inflater   = LayoutInflater.from(ctx);
	}
	
	@Override
	public int getCount() 
	{
		return items.size();
	}
	
	@Override
	public Object getItem(int position) 
	{
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GenSignViewHolder holder;
		
		// Every call inflates a fresh row and ignores convertView. The holder here only groups the
		// views found for this call.
		convertView = inflater.inflate(R.layout.activity_gen_sign_item, null);
		holder      = new GenSignViewHolder();
		
		holder.houseNumView=(TextView)convertView.findViewById(R.id.GenSignTxtHouseNum);
		holder.row1View=(TextView)convertView.findViewById(R.id.GenSignTxtRow1);
		holder.row2View=(TextView)convertView.findViewById(R.id.GenSignTxtRow2);
		holder.row3View=(TextView)convertView.findViewById(R.id.GenSignTxtRow3);
		holder.row4View=(TextView)convertView.findViewById(R.id.GenSignTxtRow4);
		
		holder.headRow1View=(TextView)convertView.findViewById(R.id.GenSignTxtHeadRow1);
		holder.headRow2View=(TextView)convertView.findViewById(R.id.GenSignTxtHeadRow2);
		holder.headRow3View=(TextView)convertView.findViewById(R.id.GenSignTxtHeadRow3);
		holder.headRow4View=(TextView)convertView.findViewById(R.id.GenSignTxtHeadRow4);
		
		holder.bgLayout1=(LinearLayout)convertView.findViewById(R.id.cvGenSigMain1);
		holder.bgLayout2=(LinearLayout)convertView.findViewById(R.id.cvGenSigMain2);
		holder.bgLayout3=(LinearLayout)convertView.findViewById(R.id.cvGenSigMain3);

		convertView.setTag(holder);
		
		// The three background layouts get colour shades from HoroscopeUtils; any layout missing
		// from the row is skipped.
		if(context!=null)
		{
			if(holder.bgLayout1!=null)
			holder.bgLayout1.setBackgroundColor(HoroscopeUtils.getPrimaryColor(context));
			
			if(holder.bgLayout2!=null)
			holder.bgLayout2.setBackgroundColor(HoroscopeUtils.getPrimaryColor32(context));
			
			if(holder.bgLayout3!=null)
			holder.bgLayout3.setBackgroundColor(HoroscopeUtils.getPrimaryColor16(context));
		}
		
		SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		
		try 
		{ 
			if(null != appPrefs)
			{
				typeface=null;
				
				// If the keys are absent, the defaults are language ENG and font size -1, and -1
				// marks that no size is stored yet.
				language = appPrefs.getString("LangOpt", "ENG");
				int localFontSize = appPrefs.getInt("FONTSIZE",-1);
				
				// ENG uses no custom typeface, bold headings, and body and heading sizes of 20 and
				// 22 by default. A stored size replaces both and keeps the heading 2 larger, so a
				// stored 18 gives 18 and 20. Without a stored size, the default body size is
				// written back to preferences.
				if (language.equalsIgnoreCase("ENG"))
				{
					typeface    = null;
					headStyle   = Typeface.BOLD;
					fontSize    = 20;
					headFontSize= 22;
	
					if (localFontSize >= 0)
					{
						fontSize     = localFontSize;
						headFontSize = localFontSize + 2;
					}
					else
					{
						appPrefs.edit().putInt("FONTSIZE", fontSize).commit();
					}
				}
				
				// HIN uses an asset font, normal headings and default sizes of 26 and 28, with the
				// same stored-size rule as ENG.
				if (language.equalsIgnoreCase("HIN"))
				{
					typeface  = Typeface.createFromAsset(context.getResources().getAssets(), "Ankur10.otf");
					headStyle   = Typeface.NORMAL;
					fontSize    = 26;
					headFontSize= 28;
					if (localFontSize >= 0)
					{
						fontSize     = localFontSize;
						headFontSize = localFontSize + 2;
					}
					else
					{
						appPrefs.edit().putInt("FONTSIZE", fontSize).commit();
					}
				}
				
				// GUJ uses its own asset font with fixed sizes of 22 and 24. It neither reads nor
				// writes FONTSIZE.
				if (language.equalsIgnoreCase("GUJ"))
				{
					typeface  = Typeface.createFromAsset(context.getResources().getAssets(), "guj.ttf");
					headStyle   = Typeface.NORMAL;
					fontSize    = 22;
					headFontSize= 24;
				}
				
				// For any other language the typeface stays null, and the style and sizes remain
				// whatever the static fields last held.
				holder.row1View.setTypeface(typeface);
				holder.row2View.setTypeface(typeface);
				holder.row3View.setTypeface(typeface);
				holder.row4View.setTypeface(typeface);
				
				holder.headRow1View.setTypeface(typeface,headStyle);
				holder.headRow2View.setTypeface(typeface,headStyle);
				holder.headRow3View.setTypeface(typeface,headStyle);
				holder.headRow4View.setTypeface(typeface,headStyle);
				
				holder.row1View.setTextSize(textSizeUnit, fontSize);
				holder.row2View.setTextSize(textSizeUnit, fontSize);
				holder.row3View.setTextSize(textSizeUnit, fontSize);
				holder.row4View.setTextSize(textSizeUnit, fontSize);
				
				holder.headRow1View.setTextSize(textSizeUnit, headFontSize);
				holder.headRow2View.setTextSize(textSizeUnit, headFontSize);
				holder.headRow3View.setTextSize(textSizeUnit, headFontSize);
				holder.headRow4View.setTextSize(textSizeUnit, headFontSize);
			}
		} 
		catch (Exception e)
		{ }

		//HEADINGS
		if(holder.headRow1View!=null)
		{
			// Headings are English only for ENG; every other language gets the same fixed
			// non-English strings.
			if (language.equalsIgnoreCase("ENG"))
				holder.headRow1View.setText("Pl Star Occup");
			else
				holder.headRow1View.setText("u{k= fuoklh xzg");
		}
		
		if(holder.headRow2View!=null)
		{
			if (language.equalsIgnoreCase("ENG"))
				holder.headRow2View.setText("Occupant");
			else
				holder.headRow2View.setText("fuoklh");
		}
		
		if(holder.headRow3View!=null)
		{
			if (language.equalsIgnoreCase("ENG"))
				holder.headRow3View.setText("Pl Star Owner");
			else
				holder.headRow3View.setText("u{k= Lokeh xzg");
		}
		
		if(holder.headRow4View!=null)
		{
			if (language.equalsIgnoreCase("ENG"))
				holder.headRow4View.setText("Owner Lord");
			else
				holder.headRow4View.setText("Hkko&vf/kifr");
		}
		
		String[] tempElements;
		String   strPlnts,
				 genSigStr="",
				 splitTxt="#";
		int      planetIndex;

		genSigStr = (String)items.get(position);
		
		// The -1 limit keeps trailing empty fields, so "3#0105##07#" still splits into five
		// fields, with the third and fifth empty.
		tempElements  = genSigStr.split(splitTxt, -1);
		
		holder.houseNumView.setText(tempElements[0]);
		
		genSigStr = "";
		genSigStr = tempElements[1];
		
		// An empty column leaves this view with its layout's own text.
		if(!genSigStr.equals(""))
		{
			strPlnts="";
			
			// The column is read two digits at a time, so it must have an even length or substring
			// throws. For example, "0105" gives indexes 1 and 5, each is looked up in planetAbbrs
			// and translated, and the results are joined with spaces. Index 0 is skipped, so "00"
			// adds nothing.
			for(int i=0;i<genSigStr.length();i+=2)
			{
			planetIndex=Integer.parseInt(genSigStr.substring(i,i+2),10);
				
			if(planetIndex>0)
			strPlnts+=HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[planetIndex], language)+" ";
			}

			holder.row1View.setText(strPlnts);
		}

		genSigStr = "";
		genSigStr = tempElements[2];
		
		if(!genSigStr.equals(""))
		{
			strPlnts="";
			
			// The second column is decoded with the same two-digit rule.
			for(int i=0;i<genSigStr.length();i+=2)
			{
			planetIndex=Integer.parseInt(genSigStr.substring(i,i+2),10);
				
			if(planetIndex>0)
			strPlnts+=HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[planetIndex], language)+" ";
			}

			holder.row2View.setText(strPlnts);
		}
			
		genSigStr = "";
		genSigStr = tempElements[3];
		
		if(!genSigStr.equals(""))
		{
			strPlnts="";
			
			// The third column is decoded with the same two-digit rule.
			for(int i=0;i<genSigStr.length();i+=2)
			{
			planetIndex=Integer.parseInt(genSigStr.substring(i,i+2),10);
				
			if(planetIndex>0)
			strPlnts+=HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[planetIndex], language)+" ";
			}

			holder.row3View.setText(strPlnts);
		}
			
		genSigStr = "";
		genSigStr = tempElements[4];
		
		if(!genSigStr.equals(""))
		{
			strPlnts="";
			
			// The fourth column is decoded with the same two-digit rule.
			for(int i=0;i<genSigStr.length();i+=2)
			{
			planetIndex=Integer.parseInt(genSigStr.substring(i,i+2),10);
				
			if(planetIndex>0)
			strPlnts+=HoroscopeUtils.translate(HoroscopeUtils.planetAbbrs[planetIndex], language)+" ";
			}

			holder.row4View.setText(strPlnts);
		}
		
		// The body text is forced to black, whatever colour the layout sets.
		holder.row1View.setTextColor(Color.BLACK);
		holder.row2View.setTextColor(Color.BLACK);
		holder.row3View.setTextColor(Color.BLACK);
		holder.row4View.setTextColor(Color.BLACK);
		
		return convertView;
	}
}
