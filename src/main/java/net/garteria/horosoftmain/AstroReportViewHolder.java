/*
 * Caches the four text views of one report row for reuse.
 */
package net.garteria.horosoftmain;

import android.widget.TextView;

class AstroReportViewHolder
{
	TextView orderIdView,
	nameView,
	dateView,
	reportDateView;
}
