/*
 * Builds a readable report of the purchases held for each SKU in the screen's skuList after an
 * inventory query. For each owned item it also sends a "~~~"-joined purchase record to a SOAP web
 * service using ksoap2. The report goes to purchaseResultView. A failed query, or an exception
 * while walking the list, replaces the report with an error message. A failed upload only shows a
 * toast, and the loop moves on to the next SKU.
 */
package net.garteria.horosoftmain;

import android.os.StrictMode;
import android.provider.Settings;
import android.widget.Toast;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.Purchase;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class PurchaseDetailsListener implements QueryInventoryListener
{
	final ProductPurchase purchaseScreen;

	PurchaseDetailsListener(ProductPurchase purchaseScreen)
	{
		this.purchaseScreen = purchaseScreen;
	}

	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inventory)
	{
		if (result.isFailure())
			this.purchaseScreen.purchaseResultView.setText("Sorry! Unable to fetch Products Purchase Details : "
					+ result.getMessage());
		else
		{
			try
			{
				String purchaseDetails = "";
				for (int idx = 0; idx < this.purchaseScreen.skuList.size(); idx++)
				{
					final String sku = this.purchaseScreen.skuList.get(idx).toString();

					// Items are numbered from 1. A SKU with no purchase appends the text "null"
					// through string concatenation.
					purchaseDetails += "\n" + (idx + 1) + " = Purchase Data For Item ( " + sku + " ) : ";
					purchaseDetails += inventory.getPurchase(sku);
					if (inventory.getPurchase(sku) != null)
					{
						Purchase purchase = inventory.getPurchase(sku);

						// Purchase record sent to the server, fields separated by "~~~"
						String allData = "";
						// Prefixing "" turns a null ANDROID_ID into the text "null".
						String userAccountId = "" + Settings.Secure.getString(this.purchaseScreen.getContentResolver(), Settings.Secure.ANDROID_ID);
						allData += userAccountId + "~~~";

						allData += purchase.getOrderId() + "~~~";
						allData += purchase.getToken() + "~~~";
						allData += purchase.getToken() + "~~~";
						allData += purchase.getPurchaseTime() + "~~~";
						allData += purchase.getPurchaseState() + "~~~";
						allData += purchase.getSku() + "~~~";
						allData += purchase.getDeveloperPayload() + "~~~";
						allData += purchase.getOrderId() + "~~~";
						allData += purchase.getOriginalJson();

						try
						{
							// Replaces the calling thread's StrictMode policy with one that
							// detects all checks but only logs violations. As a result, the
							// blocking network call below is logged rather than stopped.
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog()
									.build();
							StrictMode.setThreadPolicy(policy);

							String SOAP_ACTION = "http://www.service.example/filldetails";
							SoapObject request = new SoapObject("http://www.service.example", "filldetails");
							PropertyInfo pi_method = new PropertyInfo();
							pi_method.setName("alldata");
							pi_method.setValue(allData);
							pi_method.setType(String.class);
							request.addProperty(pi_method);

							SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
							// With dotNet set, ksoap2 serializes the request in the style expected
							// by the .NET ASMX endpoint.
							envelope.dotNet = true;
							envelope.setOutputSoapObject(request);
							HttpTransportSE androidHttpTransport = new HttpTransportSE("https://m.service.example/web_service_php_mob.asmx");
							androidHttpTransport.call(SOAP_ACTION, envelope);
							envelope.getResponse().toString();
						}
						catch (Exception ex)
						{
							// Upload errors are reported per item and do not abort the report.
							Toast.makeText(
									this.purchaseScreen,
									"ERROR IN SERVCIE CODE #" + ex.getMessage() + " # BLANK", Toast.LENGTH_LONG)
									.show();
						}
					}
				}
				this.purchaseScreen.purchaseResultView.setText(purchaseDetails);

			}
			catch (Exception ex)
			{
				this.purchaseScreen.purchaseResultView.setText("Sorry! Error Occured in Fetching Products Purchase details : " +
						ex.getMessage());
			}
		}
	}
}
