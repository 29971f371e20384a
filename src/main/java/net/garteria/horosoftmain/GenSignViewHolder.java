/*
 * Groups one planet table row's house number view, its four value and four heading text views, and
 * its three background layouts.
 */
package net.garteria.horosoftmain;

import android.widget.LinearLayout;
import android.widget.TextView;

class GenSignViewHolder
{
	TextView houseNumView,
			 row1View,
			 row2View,
			 row3View,
			 row4View,
			 headRow1View,
			 headRow2View,
			 headRow3View,
			 headRow4View;
	
	LinearLayout bgLayout1,
				 bgLayout2,
			     bgLayout3;
}
