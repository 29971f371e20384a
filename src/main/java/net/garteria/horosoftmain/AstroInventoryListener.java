/*
 * Handles the result of a purchase inventory query for the report screen. On success it asks the
 * billing client to consume the purchase that matches the current report mode. On failure it
 * closes the shared progress dialog and shows an error toast.
 */
package net.garteria.horosoftmain;

import android.widget.Toast;
import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

class AstroInventoryListener implements QueryInventoryListener
{
	final AstroCurrentDetails details;

	AstroInventoryListener(AstroCurrentDetails details)
	{
		this.details = details;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inv) 
	{
		if (result.isFailure()) 
		{
			Toast.makeText(details, "Error in current process. Please try again later. SPOT#01", Toast.LENGTH_LONG).show();
			AstroCurrentDetails.progressDialog.dismiss();
			return;
		}

		try
		{
			// Any exception thrown while looking up or consuming the purchase is handled by the
			// catch below. The consume result is delivered to details.taskListener.
			details.reportClient.consumeAsync(inv.getPurchase(details.reportMode), details.taskListener);
		}
		catch(Exception e)	
		{
			AstroCurrentDetails.progressDialog.dismiss();
			Toast.makeText(details, "Error in current process. Please try again later. SPOT#02", Toast.LENGTH_LONG).show();
		}
	}
}
