/*
 * Holds the label and icon views of an item row, so a recycled row does not repeat findViewById.
 */
package net.garteria.horosoftmain;

import android.widget.ImageView;
import android.widget.TextView;

class NavItemHolder 
{
    TextView label;
    ImageView icon;
}
