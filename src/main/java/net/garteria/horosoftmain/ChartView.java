/*
 * Draws a square chart grid in one of three layouts, "N" (diagonals and diamond), "S" (4x4 cells)
 * or "E" (inner square with corner stubs), chosen by a stored preference, and then lays text over
 * it. onMeasure sets chartWidth and chartHeight, which onDraw reads, so measurement must happen
 * before a useful draw. Text positions come from HoroscopeChartEncoder.buildChart, fed with the
 * data passed to setChartData. The language preference picks the typeface and drives translation
 * through HoroscopeUtils.translate. One shared Paint is reused throughout, so each step resets the
 * colour, style, size and alignment it needs.
 */
package net.garteria.horosoftmain;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

public class ChartView extends View 
{
    /**
     * Shared by every drawing step; later steps change its style, size, alignment and flags, so
     * each step sets what it relies on.
     */
    Paint           paint           = new Paint();
    /**
     * Chunks are separated by "@@", and only the first chunk reaches buildChart; in the "S" layout
     * its first two characters are also parsed as a house number from 1 to 12. Left empty, only
     * the grid is drawn.
     */
    String 			chartData		= "";
    /**
     * chartWidth and chartHeight are written by onMeasure and read by onDraw; they stay zero until
     * the view is measured.
     */
    int				chartWidth		= 0;
    int				chartHeight		= 0;
    Typeface		typeface		= null;
    /**
     * Passed unchanged to buildChart; it stays null until setChartData runs.
     */
    String[]	    planetNames 	= null;
    /**
     * Only "N", "S" and "E" select a layout; it stays "N" when the preference is missing or holds
     * another value.
     */
    String			chartStyle		= "N";
    String			language		= "ENG";
	Context 		context			= null;
	
	public ChartView(Context context)
	{
		super(context);
		this.context = context;
        
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
        // Any failure here is swallowed, so fields keep whatever they held at that point; for
        // example, typeface stays null and the paint's default typeface is used.
        try
        {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        	
        	// Preference values "0", "1" and "2" map to layouts N, S and E.
        	String s = prefs.getString("ChartOpt", "");
        	if (s.equalsIgnoreCase("0")) chartStyle="N";
         	if (s.equalsIgnoreCase("1")) chartStyle="S";
        	if (s.equalsIgnoreCase("2")) chartStyle="E";
			
			// Only ENG, HIN and GUJ load a font asset; any other language leaves typeface null.
			language = prefs.getString("LangOpt", "ENG");
			
			if (language.equalsIgnoreCase("ENG"))
			{
				typeface = Typeface.createFromAsset(this.context.getResources().getAssets(),"segoeui.ttf");
			}
			if (language.equalsIgnoreCase("HIN"))
			{
				typeface = Typeface.createFromAsset(this.context.getResources().getAssets(),"Ankur10.otf");
			}
			if (language.equalsIgnoreCase("GUJ"))
			{
				typeface = Typeface.createFromAsset(this.context.getResources().getAssets(),"guj.ttf");
			}
        }
        catch (Exception ex1)
        {
        }
	}
	
	/**
	 * Stores the data only and does not call invalidate(), so a redraw has to be requested
	 * separately. The default name table has an empty entry at index 0 followed by 13
	 * abbreviations.
	 */
	public void setChartData(String chartData, String[] planetNames)
	{
		this.chartData = chartData;
		if (planetNames==null) {
			this.planetNames = new String[]{"", "Asc", "Sun", "Mon", "Mar", "Mer", "Jup", "Ven", "Sat", "Rah", "Ket", "Ura", "Nep", "Plu"};
		} else {
			this.planetNames = planetNames;
		}
	}
		
    @Override 
    public void onDraw(Canvas canvas) 
    { 
        super.onDraw(canvas);
        
        // Both offsets are zero, so NetWidth and NetHeight equal the measured chart size.
        int AppHeight = 0 + 0;
        int AppWidth = 0;
        int NetWidth = this.chartWidth - AppWidth;
        int NetHeight = this.chartHeight - AppHeight;        
        
		// The rectangle is inset by one pixel on each side; it is filled white first and then
		// outlined in black at stroke width 3.
		Rect rect = new Rect(1, 1, NetWidth - 1,NetHeight - 1);
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
        
		canvas.drawRect(rect, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(3);
		canvas.drawRect(rect, paint);
		
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(3);
		
		// N layout: both full diagonals plus a diamond joining the edge midpoints. With a
		// 400-pixel chart the diamond runs (200,0) to (0,200) to (200,400) to (400,200) and back.
		if (chartStyle.equalsIgnoreCase("N"))
		{
	        canvas.drawLine(0,													//xy start
					0, 
					NetWidth,													//xy end
					NetHeight, 
					this.paint);                
	        canvas.drawLine(NetWidth,
					0, 
					0,
					NetHeight, 
					this.paint);               
	        canvas.drawLine(NetWidth / 2 + 0,  									//top
	        		0,                                          
	        		0, 															//left middle							
	        		0 + (NetHeight) / 2, 
	        		this.paint);
	        canvas.drawLine(0, 													//left middle
	        		0 + (NetHeight) / 2,                                      
	        		0 + (NetWidth) / 2, 										//bottom  															
	        		NetHeight, 
	        		this.paint);
	        canvas.drawLine(0 + (NetWidth) / 2, 								//bottom
	        		NetHeight, 
	        		NetWidth ,													//right middle
	        		0 + (NetHeight) / 2,
	        		this.paint);
	        canvas.drawLine(NetWidth ,											//right middle
	        		0 + (NetHeight) / 2,                                        
	        		0 + (NetWidth) / 2,											//top
	        		0,
	        		this.paint);
		}
		
		else if (chartStyle.equalsIgnoreCase("S"))
		{																										
			// S layout: full-height verticals at 25% and 75% of the width, centre verticals only
			// in the top and bottom quarters, and the matching horizontals, so the middle 2x2
			// block stays one open cell. At 400 pixels the lines fall at 100, 200 and 300.
			canvas.drawLine((int)((NetWidth) * 0.25), 							//left vertical
					1.0f, 
					(int)((NetWidth) * 0.25), 																				
					NetHeight, this.paint);            
			
			canvas.drawLine((int)((NetWidth) * 0.75), 							//right vertical
					1.0f, 
					(int)((NetWidth) * 0.75), 																				
					NetHeight, this.paint);            
			
			canvas.drawLine((int)((NetWidth) * 0.5), 							//vertical top-center 
					1.0f, 
					(int)((NetWidth) * 0.5), 																							
					(int)((NetHeight) * 0.25), 
					this.paint);         
			
			canvas.drawLine((int)((NetWidth) * 0.5), 							//center vertical bottom-center 
					(int)((NetHeight) * 0.75), 
					(int)((NetWidth) * 0.5), 																			
					NetHeight, this.paint);      
			
			canvas.drawLine(1.0f, 
					(int)((NetHeight) * 0.25), 									//top horizontal
					NetWidth, 
					(int)((NetHeight) * 0.25), 
					this.paint);        
			
			canvas.drawLine(1.0f, 
					(int)((NetHeight) * 0.75), 									//bottom horizontal
					NetWidth, 
					(int)((NetHeight) * 0.75), 
					this.paint);        
			
			canvas.drawLine(1.0f, 
					(int)((NetHeight) * 0.5), 									//center horizontal left
					(int)((NetWidth) * 0.25), 
					(int)((NetHeight) * 0.5), 
					this.paint);        
			
			canvas.drawLine((int)((NetWidth) * 0.75), 
					(int)((NetHeight) * 0.5),                       //center horizontal right
					NetWidth, 
					(int)((NetHeight) * 0.5), 
					this.paint);       
		}
		
		else if (chartStyle.equalsIgnoreCase("E"))
		{
			//center verticals
			canvas.drawLine((int)((NetWidth) * 0.35), 
					1.0f, 
					(int)((NetWidth) * 0.35), 																				
					NetHeight, this.paint);            
			
			// E layout: verticals and horizontals at 35% and 65% frame an inner square, and four
			// stubs join the outer corners to its corners. At 400 pixels the inner square spans
			// 140 to 260.
			canvas.drawLine((int)((NetWidth) * 0.65), 
					1.0f, 
					(int)((NetWidth) * 0.65), 																				
					NetHeight, this.paint);            
			
			//corner to corner
			canvas.drawLine(1.0f, 
					1.0f, 
					(int)((NetWidth) * 0.35), 
					(int)((NetHeight) * 0.35), 
					this.paint);            
			
			canvas.drawLine(NetWidth, 
					1.0f, 
					(int)((NetWidth) * 0.65), 
					(int)((NetHeight) * 0.35), 
					this.paint);            
			
			canvas.drawLine(1.0f, 
					(int)((NetHeight) * 0.35),										//center horizontals 
					NetWidth, 
					(int)((NetHeight) * 0.35), 
					this.paint);            
			
			canvas.drawLine(1.0f, 
					(int)((NetHeight) * 0.65), 
					NetWidth, 
					(int)((NetHeight) * 0.65), 
					this.paint);            
			
			canvas.drawLine(1.0f, 
					NetHeight, 													//corner to corner
					(int)((NetWidth) * 0.35), 
					(int)((NetHeight) * 0.65), 
					this.paint);            
			
			canvas.drawLine(NetWidth, 
					NetHeight, 
					(int)((NetWidth) * 0.65), 
					(int)((NetHeight) * 0.65), 
					this.paint);            
		}

        String data = this.chartData;
        
        try 
        {
	        // With empty data the text section is skipped and only the grid shows.
	        if (!data.equalsIgnoreCase(""))
	        {
		        paint.setColor(Color.BLACK);
		        paint.setStyle(Paint.Style.FILL);
		        // Text size scales as 20 per 400 pixels of width: 20 at 400 pixels and 40 at 800.
		        paint.setTextSize((int)(NetWidth / 400.0 * 20));
		        
		        Rect bounds = new Rect();
		        String s = "ABC";
		        // The height of a sample string at this size is passed to buildChart and also used
		        // to offset house labels in the N layout.
		        paint.getTextBounds(s, 0, s.length(), bounds);
		        int height = bounds.height();
		        
		        String[] chunksA = data.split("@@");
		        
		        // Only the first "@@" chunk of the data is encoded; the returned string is split
		        // differently for each layout below.
		        String generatedChart = HoroscopeChartEncoder.buildChart(
		        		NetWidth,NetHeight,
		        		chunksA[0],chartStyle,
		        		height,this.planetNames,
		        		"", 10, "", false, 0);
		        
		        String[] chunksB = null;
		        
		        if (this.chartStyle.equalsIgnoreCase("N"))
		        {
		        	paint.setTextSize((int)(NetWidth / 400.0 * 20));
		        	
			        // In the N result, the part before "@@" holds house labels and the part after
			        // holds planet entries; both are "#"-separated with element 0 skipped.
			        chunksA = generatedChart.split("@@");
		        	
				    String[] chunksC = chunksA[0].split("#");
				    chunksB = chunksA[1].split("#");

				    for (int x = 1; x < chunksC.length; x++) 
				    {
				    	if (chunksC[x]!=null)
				    	{
				    		// Per-house divisors for houses 1 to 12, used only by the left and
				    		// right columns. House 3 at x=100 with divisor 1 moves to 100-20=80,
				    		// and house 9 at x=300 with divisor 3 moves to 300+20=320.
				    		int[] pixels = new int[13];
				    		
			    			pixels[1] = 2;
				    		pixels[2] = 1;
				    		pixels[3] = 1;
				    		pixels[4] = 2;
				    		pixels[5] = 1;
				    		pixels[6] = 3;
				    		pixels[7] = 2;
				    		pixels[8] = 3;
				    		pixels[9] = 3;
				    		pixels[10] = 2;
				    		pixels[11] = 3;
				    		pixels[12] = 1;
				    		
				        	// Label fields after splitting on "@": 1 is x, 2 is y, 3 is the text.
				        	String[] chunksX = chunksC[x].split("@");
				        	double xreal = Float.parseFloat(chunksX[1]);
				        	double yreal = Float.parseFloat(chunksX[2]);
				        	
				        	// Left-column labels are right-aligned so they end at the shifted
				        	// point, and they move 13 pixels down; right-column labels mirror this
				        	// with left alignment.
				        	if ((x == 3) || (x == 4) || (x == 5))	//left column
				        	{
				        		xreal = xreal - ((xreal / pixels[x]) * 0.2);
				        		yreal = yreal + 0 + 13;
				        		paint.setTextAlign(Paint.Align.RIGHT);
				        	}
				        	if ((x == 9) || (x == 10) || (x == 11))	//right column
				        	{
				        		xreal = xreal + ((xreal / pixels[x]) * 0.2);
				        		yreal = yreal + 0 + 13;
				        		paint.setTextAlign(Paint.Align.LEFT  );
				        	}
				        	// Top-row labels rise by one text height; bottom-row labels drop by
				        	// the text height plus 20.
				        	if ((x == 1) || (x == 2) || (x == 12))	//top row
				        	{
				        		yreal = yreal - height ;
				        		paint.setTextAlign(Paint.Align.CENTER);
				        	}
				        	if ((x == 6) || (x == 7) || (x == 8))	//bottom row
				        	{
				        		yreal = yreal + height + 20 ;
				        		paint.setTextAlign(Paint.Align.CENTER);
				        	}
					        canvas.drawText(chunksX[3], 
					        		(float)xreal, 
					        		(float)yreal, 
					        		this.paint); 
				    	}
			        }
		        }
		        else if (this.chartStyle.equalsIgnoreCase("S"))
		        {
		        	// S and E results are a flat "#"-separated list of planet entries.
		        	chunksB = generatedChart.split("#");
		        	paint.setTextAlign(Paint.Align.LEFT);
		        	
		        	// mark the house given by the first two digits of the chart data with two oblique lines
		        	switch (Integer.parseInt(chunksA[0].substring(0,2)))
		        	{
		        		// Each case draws two short parallel strokes rising to the right from the
		        		// top-left corner of one cell, reaching 6% and 7% of the size. Houses run
		        		// clockwise from the second top cell (1) to the top-left corner (12). At
		        		// 400 pixels, house 1 draws (100,24) to (124,1) and (100,28) to (128,1). A
		        		// number outside 1 to 12 draws nothing.
		        		case 1:
		        			canvas.drawLine((int)((NetWidth) * 0.25), 
				        			(int)((NetHeight) * 0.06), 
					        		(int)((NetWidth) * 0.25) + (int)((NetWidth * 0.06)),
					        		1.0f,
					        		this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.25), 
				        			(int)((NetHeight) * 0.07), 
					        		(int)((NetWidth) * 0.25) + (int)((NetWidth * 0.07)),
					        		1.0f,
					        		this.paint);			        	 
		        			break;
		        		case 2:
		        			canvas.drawLine((int)((NetWidth) * 0.5), 
				        			(int)((NetHeight) * 0.06), 
					        		(int)((NetWidth) * 0.5) + (int)((NetWidth * 0.06)),
					        		1.0f,
					        		this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.5), 
							        (int)((NetHeight) * 0.07), 
					        		(int)((NetWidth) * 0.5) + (int)((NetWidth * 0.07)),
					        		1.0f,
					        		this.paint);
		        			break;
		        		case 3:
		        			canvas.drawLine((int)((NetWidth) * 0.75), 
				        			(int)((NetHeight) * 0.06), 
					        		(int)((NetWidth) * 0.75) + (int)((NetWidth * 0.06)),
					        		1.0f,
					        		this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.75), 
							        (int)((NetHeight) * 0.07), 
					        		(int)((NetWidth) * 0.75) + (int)((NetWidth * 0.07)),
					        		1.0f,
					        		this.paint);
		        			break;
		        		case 4:
		        			canvas.drawLine((int)((NetWidth) * 0.75), 
		        					(int)((NetHeight) * 0.25) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.06),
									(int)((NetHeight) * 0.25), this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.75), 						
							        (int)((NetHeight) * 0.25) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.07),
									(int)((NetHeight) * 0.25), this.paint);
			        	 	break;
		        		case 5:
		        			canvas.drawLine((int)((NetWidth) * 0.75), 
		        					(int)((NetHeight) * 0.50) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.06),
									(int)((NetHeight) * 0.50), this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.75), 						
							        (int)((NetHeight) * 0.50) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.07),
									(int)((NetHeight) * 0.50), this.paint);
			        	 	break;
		        		case 6:
		        			canvas.drawLine((int)((NetWidth) * 0.75), 
		        					(int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.06),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.75), 						
							        (int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.75) + (int)((NetWidth) * 0.07),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	break;
		        		case 7:
		        			canvas.drawLine((int)((NetWidth) * 0.50), 
		        					(int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.50) + (int)((NetWidth) * 0.06),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.50), 						
							        (int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.50) + (int)((NetWidth) * 0.07),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	break;
		        		case 8:
		        			canvas.drawLine((int)((NetWidth) * 0.25), 
		        					(int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.25) + (int)((NetWidth) * 0.06),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	canvas.drawLine((int)((NetWidth) * 0.25), 						
							        (int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.25) + (int)((NetWidth) * 0.07),
									(int)((NetHeight) * 0.75), this.paint);
			        	 	break;
		        		case 9:
		        			canvas.drawLine(1, 
		        					(int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.06) + 1,
									(int)((NetHeight) * 0.75), this.paint);
			        	 	canvas.drawLine(1, 						
							        (int)((NetHeight) * 0.75) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.07) + 1,
									(int)((NetHeight) * 0.75), this.paint);
			        	 	break;
		        		case 10:
		        			canvas.drawLine(1, 
		        					(int)((NetHeight) * 0.5) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.06) + 1,
									(int)((NetHeight) * 0.5), this.paint);
			        	 	canvas.drawLine(1, 						
							        (int)((NetHeight) * 0.5) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.07) + 1,
									(int)((NetHeight) * 0.5), this.paint);
			        	 	break;
		        		case 11:
		        			canvas.drawLine(1, 
		        					(int)((NetHeight) * 0.25) + (int)((NetHeight) * 0.06), 
									(int)((NetWidth) * 0.06) + 1,
									(int)((NetHeight) * 0.25), this.paint);
			        	 	canvas.drawLine(1, 						
							        (int)((NetHeight) * 0.25) + (int)((NetHeight) * 0.07), 
									(int)((NetWidth) * 0.07) + 1,
									(int)((NetHeight) * 0.25), this.paint);
			        	 	break;
		        		case 12:
		        			canvas.drawLine(1, 
		        					(int)((NetHeight) * 0.06), 
					        		(int)((NetWidth) * 0.06) + 1,
					        		1.0f,
					        		this.paint);  
			        	 	canvas.drawLine(1, 
							        (int)((NetHeight) * 0.07), 
					        		(int)((NetWidth) * 0.07) + 1,
					        		1.0f,
					        		this.paint); 
		        			break;		        	
		        	}
		        }
		        else if (this.chartStyle.equalsIgnoreCase("E"))
		        {
		        	chunksB = generatedChart.split("#");
		        }
		        
		        // Elements 0 and the last one of the split list are never drawn.
		        for (int x = 1; x < chunksB.length - 1; x++) 
		        {
		        	if ((chunksB[x] != null) && !(chunksB[x].equals("")))
		        	{	
				        paint.setTypeface(this.typeface); 				
				        paint.setColor(Color.BLACK);
						paint.setStyle(Paint.Style.FILL);
						// setFlags replaces the whole flag set, so from here on this paint has
						// only fake-bold, not the anti-alias flag set in the constructor.
						paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
						// Planet text uses 25 per 400 pixels of width, which is larger than the
						// house labels.
						paint.setTextSize((int)(NetWidth / 400.0 * 25));
				        
				        String[] chunksX = chunksB[x].split("@");
				        
				        // Empty text is skipped, and in the S layout so is "Asc", since that house
				        // is marked by strokes instead.
				        if (!chunksX[3].equals("") && !(this.chartStyle.equalsIgnoreCase("S") && chunksX[3].equalsIgnoreCase("Asc")))
				        {
				        	float textX = 0;
				        	float textY = 0;
				        	
					        paint.measureText(chunksX[3]);
				        	
				        	if (this.chartStyle.equalsIgnoreCase("N"))
				        	{ 	
				        		paint.setTextAlign(Paint.Align.CENTER);
				        	 	// Planet entries store y in field 1 and x in field 2, the reverse
				        	 	// of the house-label fields.
				        	 	textX = Float.parseFloat(chunksX[2]);
				        	 	textY = Float.parseFloat(chunksX[1]);
				        	 	
			       			    	// Field 4 is an alignment code: 0 is left, 1 is centre and 2
			       			    	// is right. Right-aligned text also moves 20 pixels left in N,
			       			    	// and 10 pixels left in E after E's +5,+20 offset.
			       			    	if (chunksX[4].equalsIgnoreCase("0"))
			        		    	{
			        		    		paint.setTextAlign(Paint.Align.LEFT);
			        		    	}
			        		    	if (chunksX[4].equalsIgnoreCase("1"))
			        		    	{
			        		    		paint.setTextAlign(Paint.Align.CENTER);
			        		    	}
			        	 		    if (chunksX[4].equalsIgnoreCase("2"))
			        	 		    {
			        		    		paint.setTextAlign(Paint.Align.RIGHT);
			        	 		    }
			        		    	
			        	 		    if (chunksX[4].equalsIgnoreCase("2"))
			        	 		    	textX = textX - 20;
				        	} 
				        	else if (this.chartStyle.equalsIgnoreCase("E"))
				        	{
				        		paint.setTextAlign(Paint.Align.LEFT);
				        		textX = Float.parseFloat(chunksX[2]);
				        	 	textY = Float.parseFloat(chunksX[1]);
				        	 	textX = textX + 5;
				        	 	textY = textY + 20;

				        	 	if (chunksX[4].equalsIgnoreCase("0"))
			        		    	{
			        		    		paint.setTextAlign(Paint.Align.LEFT);
			        		    	}
			        		    	if (chunksX[4].equalsIgnoreCase("1"))
			        		    	{
			        		    		paint.setTextAlign(Paint.Align.CENTER);
			        		    	}
			        	 		    if (chunksX[4].equalsIgnoreCase("2"))
			        	 		    {
			        		    		paint.setTextAlign(Paint.Align.RIGHT);
			        	 		    }
			        		    	
			        	 		    if (chunksX[4].equalsIgnoreCase("2"))
			        	 		    	textX = textX - 10;
				        	} // -- if (this.chartStyle.equalsIgnoreCase("E"))
				        	else if (this.chartStyle.equalsIgnoreCase("S"))
				        	{	 		    	
				        		// S always draws left-aligned, 5 pixels right and 20 pixels below
				        		// the given point.
				        		paint.setTextAlign(Paint.Align.LEFT);
				        		textX = Float.parseFloat(chunksX[2]);
				        	 	textY = Float.parseFloat(chunksX[1]);
				        	 	textX = textX + 5;
				        	 	textY = textY + 20;
				        	} // -- if (this.chartStyle.equalsIgnoreCase("S"))
				        	
			        		// "(R)" switches to word-by-word drawing only when it appears after
			        		// position 0.
			        		boolean bR= (chunksX[3].indexOf("(R)")>0);
			        		
			        		if (!bR)
			        		{
				        		// Each space-separated word is translated and followed by one
				        		// space, and the joined text is drawn once with the alignment
				        		// chosen above.
				        		String[] words = chunksX[3].split(" ",-1);
						        String word = "";
						        
						        for (int i = 0; i < words.length; i++) 
						        {
						        	word += HoroscopeUtils.translate(words[i],this.language) + " ";
						        }
						        
						        canvas.drawText(word, 
						        		0 + textX, 
						        		0 + textY, 
						        		this.paint);
			        		}
			        		else
			        		{
			        			String[] words = chunksX[3].split(" ",-1);
			        			float rx = 0 + textX;
			        			float ry = 0 + textY;
			        			float dblTemp = 0f;
			        			Paint.Align align = paint.getTextAlign();
			        			bounds = new Rect();
				        		// Words below are drawn left-aligned one at a time, so centre or
				        		// right alignment is imitated by shifting the start left by half
				        		// or all of the whole text's width, measured with "(R)" shortened
				        		// to "R". Text 120 pixels wide, centred at 200, starts at 140.
				        		if (align == Paint.Align.CENTER)
				        		{
				        			paint.setTextSize((int)(NetWidth / 400.0 * 25));
				        	        s = chunksX[3].replace("(R)", "R");
				        	        paint.getTextBounds(s, 0, s.length(), bounds);
				        	        dblTemp = (float)((bounds.width())/2);
				        	        rx = rx - dblTemp;
				        		}
				        		if (align == Paint.Align.RIGHT)
				        		{
				        			double dblWidth = NetWidth / 400.0 * 25;
				        	        paint.getTextBounds(
				        	        		chunksX[3].replace("(R)", "R"), 
				        	        		0, chunksX[3].replace("(R)", "R").length(),bounds);
				        	        dblTemp = (float)(bounds.width()  );
				        	        rx = rx - dblTemp;
				        		}
				        		
						        for (int i = 0; i < words.length; i++) 
						        {
						        	paint.setColor(Color.BLACK);	//first set the color for every word to default black
						        	
						        	// A retrograde word is drawn in red with "(R)" removed;
						        	// outside English only its first three characters are
						        	// translated.
						        	boolean bRetro = words[i].indexOf("(R)")>0;
						        	if (bRetro)
						        	{
								        paint.setColor(Color.RED);
							        	paint.setTextAlign(Paint.Align.LEFT);
						        		words[i] = words[i].replace("(R)", "");
						        		
						        		String word = "";
						        		if (this.language.equalsIgnoreCase("ENG"))
						        			word = 	words[i];
						        		else
						        			word = 	HoroscopeUtils.translate(words[i].substring(0, 3),this.language);	//get first 3 chars
						        		
							        	canvas.drawText(word, rx, ry, paint);
						        		paint.getTextBounds(word, 0, word.length(), bounds);
						        		
						        		// The cursor advances by the drawn word's width plus a
						        		// 10-pixel gap.
						        		rx = rx  +  (bounds.width()) + 10;
						        	}
						        	else
						        	{
							        	paint.setTextAlign(Paint.Align.LEFT);
								        paint.setTextSize((int)(NetWidth / 400.0 * 25));
								        paint.setTypeface(this.typeface); 
								        
							        	canvas.drawText(HoroscopeUtils.translate(words[i],this.language), 
						        	       			rx, 
						        	       			ry,
						        	       	        this.paint); 
						        	        
							        	// Black words advance by the width of the untranslated
							        	// word, even though the translated text was drawn.
							        	paint.getTextBounds(words[i], 
							        			0, 
							        			words[i].length(),bounds);
						        		
						        		rx = rx  +  (bounds.width()) + 10;
						        	}						        	
						        }
			        		}
				        }
		        	}
		        }
	        }
		}
     	catch (Exception ex) 
		{
     		// Any parse or index failure in the text section ends here and stops further text,
     		// leaving the grid and any text already drawn.
     		if (ex != null)
     			ex.getMessage();
		}
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	// The parent's measurement is overwritten below, so the measure specs do not affect the
    	// final size.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
    	//screen real estate
    	int PADDING_MIDDLE = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 8, getResources().getDisplayMetrics());        			
        int intOrientation = getResources().getConfiguration().orientation;        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        		
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP , 1, getResources().getDisplayMetrics());				
        int p1 = (int) px;
    	// Portrait uses the screen width and landscape the screen height, and both fields get the
    	// same value, so the view is square. At 1080 pixels wide and density 3: 1080-24-15 gives a
    	// side of 1041.
    	if (intOrientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    		chartWidth = metrics.widthPixels - (PADDING_MIDDLE) - (p1 * 5) ;
    		chartHeight = metrics.widthPixels - (PADDING_MIDDLE) - (p1 * 5);
    		setMeasuredDimension(chartWidth, chartWidth);
    	}
    	else if (intOrientation == Configuration.ORIENTATION_LANDSCAPE)
    	{
    		chartWidth = metrics.heightPixels - (PADDING_MIDDLE) - (p1 * 5) ;
    		chartHeight = metrics.heightPixels - (PADDING_MIDDLE) - (p1 * 5);
			setMeasuredDimension(chartHeight, chartHeight);
    	}
    	else
    	{
    		chartWidth = metrics.widthPixels - (PADDING_MIDDLE) - (p1 * 5) ;
    		chartHeight = metrics.widthPixels - (PADDING_MIDDLE) - (p1 * 5);
	    	setMeasuredDimension(chartWidth, chartWidth);
    	}    		
    }
}
