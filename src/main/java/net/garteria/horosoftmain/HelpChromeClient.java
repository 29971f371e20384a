/*
 * Shows help-page load progress on its HelpActivity and, when loading finishes, sets a title
 * chosen by the static HelpActivity.helpContext.
 */
package net.garteria.horosoftmain;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpChromeClient extends WebChromeClient 
{
	final HelpActivity activity;

    HelpChromeClient(HelpActivity activity) 
    {
        this.activity = activity;
    }

	@Override
	public void onProgressChanged(WebView view, int progress)
	{
		activity.setTitle("Loading...");
        // Progress 0–100 is scaled to the window progress range 0–10000; any other context keeps
        // the loading title.
        activity.setProgress(progress * 100);
        if (progress == 100)
        {
        	if(HelpActivity.helpContext.equalsIgnoreCase("HELP"))
        		activity.setTitle("AstroApp | Help");
        	else if (HelpActivity.helpContext.equalsIgnoreCase("DIS"))
        		activity.setTitle("AstroApp | Disclaimer");
        }
	}
}
