/*
 * Holds the label view of a section row and a reference to the adapter that created it.
 */
package net.garteria.horosoftmain;

import android.widget.TextView;

class NavSectionHolder 
{
	TextView label;
	final NavDrawerAdapter adapter;
	NavSectionHolder(NavDrawerAdapter adapter){this.adapter = adapter;}
}
