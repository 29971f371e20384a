// Stands in for the Google Play in-app billing service (billing API 3, the IInAppBillingService of
// the Play Store app) and its purchase screen, which BillingHelper talks to. It answers unpaid:
// billing and subscriptions are supported, the store lists the app's products, no item is owned
// and a purchase screen ends as cancelled by the user. Only a test's own call to grantPurchase
// gives it an owned purchase; nothing in the app calls it.
package standin.billing;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingService {
	public static final int RESULT_OK=0, RESULT_USER_CANCELED=1, RESULT_BILLING_UNAVAILABLE=3,
			RESULT_ITEM_UNAVAILABLE=4, RESULT_ITEM_NOT_OWNED=8;
	public static final String RESPONSE_CODE="RESPONSE_CODE", INAPP_PURCHASE_DATA="INAPP_PURCHASE_DATA";

	/** The products on sale: id, item type, title, description, price. */
	static final String[][] PRODUCTS={
		{"add25","inapp","25 more horoscopes","Save 25 more horoscopes.","$0.99"},
		{"adrmonthly","subs","Remove ads monthly","No ads for a month.","$0.99"},
		{"adryearly","subs","Remove ads yearly","No ads for a year.","$4.99"},
		{"nadiyearly","subs","Nadi yearly","Nadi module for a year.","$9.99"},
		{"repdaily","inapp","Astro report one day","Astro report for one day.","$0.99"},
		{"repmonthly","inapp","Astro report 30 days","Astro report for 30 days.","$2.99"},
		{"repyearly","inapp","Astro report 365 days","Astro report for 365 days.","$9.99"}
	};

	/** Owned purchases: id, item type, developer payload, order id, token, purchase time. */
	static final List<String[]> owned=new ArrayList<String[]>();
	static int orderCount=0;

	/**
	 * For tests only: the user has paid for a product, so it is owned from now on (until it is
	 * consumed) and a purchase screen for it ends with this purchase.
	 */
	public static void grantPurchase(String sku, String itemType, String developerPayload) {
		if(product(sku, itemType)==null)
			throw new IllegalArgumentException("No product "+sku+" of type "+itemType);
		orderCount++;
		owned.add(new String[]{sku, itemType, developerPayload, "ORDER."+orderCount,
				"token."+sku+"."+orderCount, ""+System.currentTimeMillis()});
	}

	/** For tests only: nothing is owned any more, as on a fresh store account. */
	public static void reset() {
		owned.clear();
	}

	/**
	 * Whether this purchase (product, order id, token) was made and is still owned: the store's
	 * check of a purchase record that a server is sent.
	 */
	public static boolean isOwned(String sku, String orderId, String token) {
		for(String[] p:owned){
			if(p[0].equals(sku) && p[3].equals(orderId) && p[4].equals(token))
				return true;
		}
		return false;
	}

	public int isBillingSupported(String packageName, String itemType) {
		if("inapp".equals(itemType) || "subs".equals(itemType))
			return RESULT_OK;
		return RESULT_BILLING_UNAVAILABLE;
	}

	/** The listings (JSON) of those of the given products that are of this item type. */
	public List<String> getSkuDetails(String packageName, String itemType, List<String> skus) throws JSONException {
		List<String> details=new ArrayList<String>();
		for(String[] p:PRODUCTS){
			if(p[1].equals(itemType) && skus.contains(p[0])){
				JSONObject o=new JSONObject();
				o.put("productId", p[0]);
				o.put("type", p[1]);
				o.put("title", p[2]);
				o.put("description", p[3]);
				o.put("price", p[4]);
				details.add(o.toString());
			}
		}
		return details;
	}

	/** The owned purchases (purchase JSON) of this item type. */
	public List<String> getPurchases(String packageName, String itemType) throws JSONException {
		List<String> purchases=new ArrayList<String>();
		for(String[] p:owned){
			if(p[1].equals(itemType))
				purchases.add(purchaseData(packageName, p));
		}
		return purchases;
	}

	/**
	 * Shows the purchase screen for a product and returns the data it ends with: RESPONSE_CODE,
	 * and INAPP_PURCHASE_DATA when a purchase was made.
	 */
	public Intent buy(String packageName, String sku, String itemType, String developerPayload) throws JSONException {
		Intent data=new Intent();
		if(product(sku, itemType)==null){
			data.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
			return data;
		}
		// An owned product ends the screen here with RESULT_OK and its old purchase. The Play
		// billing service instead answers 7 (item already owned) for an in-app product that has
		// not been consumed.
		for(String[] p:owned){
			if(p[0].equals(sku) && p[1].equals(itemType)){
				data.putExtra(RESPONSE_CODE, RESULT_OK);
				data.putExtra(INAPP_PURCHASE_DATA, purchaseData(packageName, p));
				return data;
			}
		}
		data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
		return data;
	}

	/** Uses up an owned in-app product, so that it can be bought again. */
	public int consumePurchase(String packageName, String token) {
		for(String[] p:owned){
			if(p[4].equals(token) && p[1].equals("inapp")){
				owned.remove(p);
				return RESULT_OK;
			}
		}
		return RESULT_ITEM_NOT_OWNED;
	}

	static String[] product(String sku, String itemType) {
		for(String[] p:PRODUCTS){
			if(p[0].equals(sku) && p[1].equals(itemType))
				return p;
		}
		return null;
	}

	/**
	 * No INAPP_DATA_SIGNATURE goes with this purchase data, unlike the Play service, which signs
	 * each purchase.
	 */
	static String purchaseData(String packageName, String[] p) throws JSONException {
		JSONObject o=new JSONObject();
		o.put("orderId", p[3]);
		o.put("packageName", packageName);
		o.put("productId", p[0]);
		o.put("purchaseTime", Long.parseLong(p[5]));
		o.put("purchaseState", 0);
		o.put("developerPayload", p[2]);
		o.put("purchaseToken", p[4]);
		return o.toString();
	}
}
