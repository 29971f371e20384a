/*
 * Caches the name and date-of-birth text views of one horoscope row.
 */
package net.garteria.horosoftmain;

import android.widget.TextView;

class HoroListViewHolder
{
	TextView nameView,
	 		 dobView;
}
