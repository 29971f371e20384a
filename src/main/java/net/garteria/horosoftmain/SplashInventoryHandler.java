/*
 * Handles the startup inventory query. It goes through splash.skuList, and for each SKU owned in
 * the inventory it posts the purchase details to the "filldetails" SOAP method. For either ad
 * subscription SKU it also stores "pstatus"="T". The reply is read but not used, and a failed
 * request for one SKU does not stop the loop. Every path, including a failed query and any
 * exception, ends by starting StartPointActivity and finishing the splash screen.
 */
package net.garteria.horosoftmain;

import android.content.Intent;
import android.os.StrictMode;
import android.provider.Settings;

import net.garteria.horosoftmain.billing.BillingResult;
import net.garteria.horosoftmain.billing.Inventory;
import net.garteria.horosoftmain.billing.Purchase;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class SplashInventoryHandler implements QueryInventoryListener {
	SplashScreen splash;
	
	SplashInventoryHandler(SplashScreen splashScreen)
	{
		splash=splashScreen;
	}
	
	@Override
	public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
		if(result.isFailure())
		{
			Intent intent=new Intent(splash, StartPointActivity.class);
			splash.startActivity(intent);
			splash.finish();
			return;
        }
		try{
			for(int x=0;x<splash.skuList.size();x++)
			{
				String sku=splash.skuList.get(x).toString();				
				// A null purchase means the SKU is not owned, and it is skipped.
				Purchase gasPurchase = inv.getPurchase(sku);
				if(gasPurchase!=null)
				{
					if(sku.equalsIgnoreCase(SplashScreen.adrMonthlySku) || sku.equalsIgnoreCase(SplashScreen.adrYearlySku))
					{
						// This only ever sets "pstatus" to "T"; this handler never clears it.
						SplashScreen.prefs.edit().putString("pstatus", "T").commit();
					}
					Purchase d1=inv.getPurchase(sku);
					String part1 = "" + Settings.Secure.getString(
                            splash.getContentResolver(), Settings.Secure.ANDROID_ID);
					part1=part1+"~~~"+d1.getSku()+"~~~";
					part1=part1+d1.getOrderId()+"~~~"+d1.getOrderId()+"~~~";
					part1=part1+d1.getPackageName()+"~~~"+d1.getToken()+"~~~";
					part1=part1+d1.getPurchaseState()+"~~~"+d1.getPurchaseTime()+"~~~";		
					part1=part1+d1.getSku()+"~~~"+d1.getDeveloperPayload();
					try
					{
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
						// The response is fetched and then dropped. Any exception is swallowed so
						// that the loop goes on to the next SKU.
						soapEnvelope.getResponse();
					}
					catch(Exception e)
					{
						
					}
                    
				}
			}
			
			Intent intent=new Intent(splash, StartPointActivity.class);
			splash.startActivity(intent);
			splash.finish();
		}
		catch(Exception e)
		{
			Intent intent=new Intent(splash, StartPointActivity.class);
			splash.startActivity(intent);
			splash.finish();
		}
		
	}
}
