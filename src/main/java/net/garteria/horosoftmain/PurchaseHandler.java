/*
 * Handles a finished purchase for ProductPurchase. A failed result shows an alert. A purchase in
 * state 0 disables the button of the bought SKU and posts the purchase details to the
 * "filldetails" SOAP method, in the same format as InventoryVerifier. The first three characters
 * of the reply choose the outcome. On "103#101", an add25Sku purchase is consumed, while any other
 * SKU ends with a success alert. Any other purchase state ends with a toast. On every path the
 * last step writes a summary into currentPurchaseResultView.
 */
package net.garteria.horosoftmain;

import android.os.StrictMode;
import android.provider.Settings;
import android.widget.Toast;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.InventoryListener;
import net.garteria.horosoftmain.billing.Purchase;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class PurchaseHandler implements InventoryListener {
	ProductPurchase activity;
	
	PurchaseHandler(ProductPurchase purchaseActivity)
	{
		activity=purchaseActivity;
	}
	
	@Override
	public void onIabPurchaseFinished(BillingResult result, Purchase purchase) {
		String resultStr="";
		// On this branch the summary uses only the result message, not the purchase.
		if(result.isFailure())
		{
			resultStr="FAIL : Error purchasing: "+result.getMessage();
			activity.progressDialog.dismiss();
			HoroscopeUtils.showAlert("Sorry! Error in purchase. Please try again later.", "Error!", activity);
		}
		else
		{
			
			// The success summary is set before the state check, so it is shown even if the state
			// is not 0 or registration later fails.
			resultStr="Success Purchase  : "+result.getMessage()+ purchase.getToken();
			// Only state 0 goes on to registration; any other value ends with a generic toast.
			if(purchase.getPurchaseState()==0)
			{
				try{
					
					// These are four independent checks, and each one disables only the button for
					// its own SKU. That blocks a repeat tap while registration runs.
					if(purchase.getSku().equalsIgnoreCase(ProductPurchase.add25Sku))
					{
						activity.purchaseHoro25Button.setEnabled(false);
					}
					if(purchase.getSku().equalsIgnoreCase(ProductPurchase.adrMonthlySku))
					{
						activity.adsMonthlyButton.setEnabled(false);
					}
					if(purchase.getSku().equalsIgnoreCase(ProductPurchase.adrYearlySku))
					{
						activity.adsYearlyButton.setEnabled(false);
					}
					if(purchase.getSku().equalsIgnoreCase(ProductPurchase.nadiYearlySku))
					{
						activity.nadiYearlyButton.setEnabled(false);
					}
					// The ten fields are joined by "~~~" in a fixed order: device id, sku, order
					// id twice, package, token, state, time, sku, payload.
					String part1 = "" + Settings.Secure.getString(
                            activity.getContentResolver(), Settings.Secure.ANDROID_ID);
					part1=part1+"~~~"+purchase.getSku()+"~~~";
					part1=part1+purchase.getOrderId()+"~~~"+purchase.getOrderId()+"~~~";
					part1=part1+purchase.getPackageName()+"~~~"+purchase.getToken()+"~~~";
					part1=part1+purchase.getPurchaseState()+"~~~"+purchase.getPurchaseTime()+"~~~";	
					part1=part1+purchase.getSku()+"~~~"+purchase.getDeveloperPayload();
					
					try
					{
						// Sets this thread's StrictMode policy to detect all violations and only
						// log them.
						StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
			
						String methodName="filldetails";
						SoapObject soapObject = new SoapObject("http://www.vendor.example", methodName);
						PropertyInfo pi=new PropertyInfo();
						pi.setName("alldata");
						pi.setValue(part1);
						pi.setType(String.class);
						soapObject.addProperty(pi);
						SoapSerializationEnvelope soapEnvelope=new SoapSerializationEnvelope(SoapEnvelope.VER11);
						soapEnvelope.dotNet=true;
						soapEnvelope.setOutputSoapObject(soapObject);
						HttpTransportSE httpTransport = new HttpTransportSE("http://m.vendor.example/web_service_php_mob.asmx");
						httpTransport.call("http://www.vendor.example/"+methodName, soapEnvelope);
						Object response=soapEnvelope.getResponse();
						String part2=response.toString();
						Toast.makeText(activity, "SERVICE RETURN : "+part2, Toast.LENGTH_LONG).show();
						// A reply under three characters reports SPOT#03. Otherwise the first
						// three characters, ignoring case, select the branch.
						if(part2.length() >= 3)
						{
							if(part2.substring(0, 3).equalsIgnoreCase("101"))
							{
								Toast.makeText(activity, "Error in current process. Please try again later. SPOT#05", Toast.LENGTH_LONG).show();
								activity.progressDialog.dismiss();
							}
							else if(part2.substring(0, 3).equalsIgnoreCase("102"))
							{
								Toast.makeText(activity, "Sorry! This order has already been processed.", Toast.LENGTH_LONG).show();
								activity.progressDialog.dismiss();
							}
							else if(part2.substring(0, 3).equalsIgnoreCase("103"))
							{
								// For example, "103#101" gives sp[1]="101". A reply without "#"
								// makes sp[1] throw, which is caught as SPOT#04.
								String[] sp=part2.split("#");
								if(sp[1].equalsIgnoreCase("101"))
								{
									// Only add25Sku is consumed, and that path leaves the dialog
									// for consumeListener. Subscription SKUs are not consumed;
									// they close the dialog here and report success.
									if(purchase.getSku().equalsIgnoreCase(ProductPurchase.add25Sku))
									{
										activity.billingHelper.consumeAsync(purchase, activity.consumeListener);
									}
									else
									{
										activity.progressDialog.dismiss();
										HoroscopeUtils.showAlert("Purchase finished. Please close and open the application again from home screen.", "Success!", activity);
									}
								}
								else
								{
									Toast.makeText(activity, "Error in current process. Please try again later. SPOT#06", Toast.LENGTH_LONG).show();
									activity.progressDialog.dismiss();
								}
							}
							else if(part2.substring(0, 3).equalsIgnoreCase("104"))
							{
								Toast.makeText(activity, "Error in current process. Please try again later. SPOT#07", Toast.LENGTH_LONG).show();
								activity.progressDialog.dismiss();
							}
							else if(part2.substring(0, 3).equalsIgnoreCase("110"))
							{
								Toast.makeText(activity, "Error in current process. Please try again later. SPOT#08", Toast.LENGTH_LONG).show();
								activity.progressDialog.dismiss();
							}
							else
							{
								Toast.makeText(activity, "Error in current process. Please try again later. SPOT#09", Toast.LENGTH_LONG).show();
								activity.progressDialog.dismiss();
							}
						}
						else
						{
							Toast.makeText(activity, "Error in current process. Please try again later. SPOT#03", Toast.LENGTH_LONG).show();
							activity.progressDialog.dismiss();
						}
					}
					catch(Exception e)
					{
						// Catches transport, response, and split-index failures.
						Toast.makeText(activity, "Error in current process. Please try again later. SPOT#04", Toast.LENGTH_LONG).show();
						activity.progressDialog.dismiss();
					}
					
				}
				catch(Exception e)
				{
					// Catches failures in the button checks and the string building, before any
					// request is sent.
					Toast.makeText(activity, "Error in current process. Please try again later. SPOT#02", Toast.LENGTH_LONG).show();
					activity.progressDialog.dismiss();
				}				
			}
			else
			{
				Toast.makeText(activity, "Sorry! Error in purchase. Please try again later.", Toast.LENGTH_LONG).show();
				activity.progressDialog.dismiss();
			}
			
		}
		// Runs after every branch, including the failure branch.
		activity.currentPurchaseResultView.setText(resultStr);
	}
}
