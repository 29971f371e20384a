/*
 * An input filter that accepts only those edits that keep an integer field within bounds given as
 * strings.
 */
package net.garteria.horosoftmain;

import android.text.InputFilter;
import android.text.Spanned;

public final class MinMaxInputFilter implements InputFilter
{

    
    private int minValue,
		        maxValue;

    public MinMaxInputFilter(String min, String max) 
    {
        minValue = Integer.parseInt(min);
        maxValue = Integer.parseInt(max);

    }

    private boolean isInRange(int a, int b, int c) 
    {
        // The bounds may come in either order: with a=31 and b=1, the second test still accepts 1
        // through 31.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) 
    {
        try 
        {
            
        	// The candidate is the old text followed by the new text. With bounds 1 and 31, an old
        	// "3" plus a typed "5" gives 35, which is rejected. Returning null keeps the edit and
        	// "" drops it; text that does not parse as a number is dropped too.
        	int input = Integer.parseInt(dest.toString() + source.toString());
            if (isInRange(minValue, maxValue, input))
                return null;
        } 
        catch (NumberFormatException e) 
        { }
        return "";
    }

}
