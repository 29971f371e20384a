package net.garteria.horosoftmain.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import standin.billing.BillingService;

/**
 * Wrapper of the Play in-app billing service: setup, inventory queries, purchase flows and
 * consumption. Only one asynchronous operation runs at a time; every result is handed to its
 * listener on the main thread.
 */
public class BillingHelper {
	public static final String ITEM_TYPE_INAPP="inapp";
	public static final String ITEM_TYPE_SUBS="subs";

	// Response codes of the billing service, and negative ones of this helper
	static final int RESULT_OK=0;
	static final int RESULT_USER_CANCELED=1;
	static final int HELPER_BAD_RESPONSE=-1002;
	static final int HELPER_USER_CANCELLED=-1005;
	static final int HELPER_SUBSCRIPTIONS_NOT_AVAILABLE=-1009;
	static final int HELPER_INVALID_CONSUMPTION=-1010;

	Context context;
	/**
	 * Every posted step and every listener call runs on the main thread, whichever thread started
	 * the operation.
	 */
	Handler handler=new Handler(Looper.getMainLooper());
	BillingService service;
	boolean setupDone=false, disposed=false, subscriptionsSupported=false;
	/**
	 * Set from flagStartAsync to flagEndAsync; while it is set, starting another operation throws.
	 */
	boolean asyncInProgress=false;
	String asyncOperation="";

	// The purchase flow waiting for its result
	int requestCode;
	String purchasingItemType;
	InventoryListener purchaseListener;

	/**
	 * The key is the app's public licence key, for checking the signature of purchase data. The
	 * service used here signs nothing, so it is not used.
	 */
	public BillingHelper(Context ctx, String base64PublicKey) {
		// The application context outlives the calling activity, so keeping it does not hold that
		// activity.
		context=ctx.getApplicationContext();
	}

	/** Connects to the billing service and checks that in-app billing and subscriptions are supported. */
	public void startSetup(final SetupFinishedListener listener) {
		checkNotDisposed();
		if(setupDone)
			throw new IllegalStateException("Billing is already set up.");
		service=new BillingService();
		// Setup ends on a later turn of the main thread, so the listener is never called from
		// inside startSetup. A dispose before that means the listener is never called.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(disposed)
					return;
				String packageName=context.getPackageName();
				int response=service.isBillingSupported(packageName, ITEM_TYPE_INAPP);
				if(response!=RESULT_OK){
					listener.onIabSetupFinished(new BillingResult(response, "Error checking for billing support."));
					return;
				}
				// Subscriptions are optional: a failure here only clears the flag, and setup still
				// succeeds.
				subscriptionsSupported=service.isBillingSupported(packageName, ITEM_TYPE_SUBS)==RESULT_OK;
				setupDone=true;
				listener.onIabSetupFinished(new BillingResult(RESULT_OK, "Setup successful."));
			}
		});
	}

	public boolean subscriptionsSupported() {
		return subscriptionsSupported;
	}

	public void dispose() {
		setupDone=false;
		disposed=true;
		service=null;
		purchaseListener=null;
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, InventoryListener listener, String extraData) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_INAPP, requestCode, listener, extraData);
	}

	public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, InventoryListener listener, String extraData) {
		launchPurchaseFlow(act, sku, ITEM_TYPE_SUBS, requestCode, listener, extraData);
	}

	/**
	 * Opens the store's purchase screen for a product. What the screen ends with comes back under
	 * the request code, as the activity's onActivityResult would hand it to handleActivityResult.
	 */
	void launchPurchaseFlow(Activity act, String sku, String itemType, final int requestCode,
			InventoryListener listener, String extraData) {
		checkNotDisposed();
		checkSetupDone("launchPurchaseFlow");
		// Claimed before the subscription check, so every early return below must call
		// flagEndAsync.
		flagStartAsync("launchPurchaseFlow");
		if(itemType.equals(ITEM_TYPE_SUBS) && !subscriptionsSupported){
			flagEndAsync();
			listener.onIabPurchaseFinished(new BillingResult(HELPER_SUBSCRIPTIONS_NOT_AVAILABLE, "Subscriptions are not available."), null);
			return;
		}
		this.requestCode=requestCode;
		purchasingItemType=itemType;
		purchaseListener=listener;
		final Intent data;
		try {
			data=service.buy(context.getPackageName(), sku, itemType, extraData);
		} catch (JSONException e) {
			flagEndAsync();
			// Cleared so that a later handleActivityResult with this request code returns false.
			purchaseListener=null;
			listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Unable to buy item."), null);
			return;
		}
		// A missing response code counts as success. Any other code turns into RESULT_CANCELED,
		// and handleActivityResult tells a cancel from an error by the code in data.
		final int resultCode=data.getIntExtra(BillingService.RESPONSE_CODE, RESULT_OK)==RESULT_OK
				? Activity.RESULT_OK : Activity.RESULT_CANCELED;
		// Delivered on a later turn of the main thread, as if onActivityResult had passed it on;
		// after a dispose it is dropped.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(!disposed)
					handleActivityResult(requestCode, resultCode, data);
			}
		});
	}

	/**
	 * Takes the result of a purchase flow. Returns false when the request code is not that of the
	 * flow in progress.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results of other requests, and any that arrive once the listener is cleared, are left to
		// the caller.
		if(requestCode!=this.requestCode || purchaseListener==null)
			return false;
		checkNotDisposed();
		// The flow ends here whatever the outcome. The listener is taken and cleared before it is
		// called, so a second result for the same code returns false.
		flagEndAsync();
		InventoryListener listener=purchaseListener;
		purchaseListener=null;
		if(data==null){
			listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, "Null data in purchase result."), null);
			return true;
		}
		int response=data.getIntExtra(BillingService.RESPONSE_CODE, RESULT_OK);
		// Success needs both an OK activity result and an OK response code. Otherwise an OK or
		// user-cancel code counts as the user backing out, and any other code is passed on as it
		// is.
		if(resultCode==Activity.RESULT_OK && response==RESULT_OK){
			try {
				Purchase purchase=new Purchase(purchasingItemType, data.getStringExtra(BillingService.INAPP_PURCHASE_DATA));
				listener.onIabPurchaseFinished(new BillingResult(RESULT_OK, "Success."), purchase);
			} catch (ServiceException e) {
				listener.onIabPurchaseFinished(new BillingResult(HELPER_BAD_RESPONSE, e.getMessage()), null);
			}
		}
		else if(response==RESULT_OK || response==RESULT_USER_CANCELED)
			listener.onIabPurchaseFinished(new BillingResult(HELPER_USER_CANCELLED, "User canceled."), null);
		else
			listener.onIabPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
		return true;
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		// Also asks for the SKU details, of the owned products only.
		queryInventoryAsync(true, null, listener);
	}

	/**
	 * Loads the owned purchases and, if querySkuDetails, the SKU details of the owned products and
	 * of moreSkus.
	 */
	public void queryInventoryAsync(final boolean querySkuDetails, List<?> moreSkus, final QueryInventoryListener listener) {
		checkNotDisposed();
		checkSetupDone("queryInventory");
		flagStartAsync("refresh inventory");
		// Turned into strings now, so later changes to moreSkus do not reach the posted query; a
		// null list adds nothing.
		final List<String> skus=new ArrayList<String>();
		if(moreSkus!=null){
			for(Object sku:moreSkus)
				skus.add(sku.toString());
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(disposed)
					return;
				Inventory inventory=new Inventory();
				BillingResult result=new BillingResult(RESULT_OK, "Inventory refresh successful.");
				try {
					queryPurchases(inventory, ITEM_TYPE_INAPP, querySkuDetails, skus);
					// Subscriptions are queried only when setup found them supported.
					if(subscriptionsSupported)
						queryPurchases(inventory, ITEM_TYPE_SUBS, querySkuDetails, skus);
				} catch (ServiceException e) {
					result=new BillingResult(HELPER_BAD_RESPONSE, e.getMessage());
					// On failure the listener gets a null inventory, never a partial one.
					inventory=null;
				}
				// Ended before the listener runs, so the listener can start the next operation.
				flagEndAsync();
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Adds the owned purchases of one type to the inventory, keyed by SKU, so a later purchase of
	 * the same SKU replaces an earlier one. A JSON error becomes a ServiceException.
	 */
	void queryPurchases(Inventory inventory, String itemType, boolean querySkuDetails, List<String> moreSkus) throws ServiceException {
		String packageName=context.getPackageName();
		try {
			for(String json:service.getPurchases(packageName, itemType)){
				Purchase purchase=new Purchase(itemType, json);
				inventory.purchaseMap.put(purchase.getSku(), purchase);
			}
			if(querySkuDetails){
				// Each SKU is asked for once. Example: owned a and b, with moreSkus b and c, ask
				// for a, b and c.
				List<String> skus=inventory.getOwnedSkus(itemType);
				for(String sku:moreSkus){
					if(!skus.contains(sku))
						skus.add(sku);
				}
				for(String json:service.getSkuDetails(packageName, itemType, skus)){
					SkuDetails details=new SkuDetails(json);
					inventory.skuMap.put(details.getSku(), details);
				}
			}
		} catch (JSONException e) {
			throw new ServiceException("Error refreshing inventory.");
		}
	}

	/** Uses up an owned in-app product, so that it can be bought again. */
	public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
		checkNotDisposed();
		checkSetupDone("consume");
		final String itemType=purchase.getItemType();
		flagStartAsync("consume");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(disposed)
					return;
				BillingResult result;
				// Subscriptions can't be consumed; this is reported to the listener, not thrown.
				if(!itemType.equals(ITEM_TYPE_INAPP))
					result=new BillingResult(HELPER_INVALID_CONSUMPTION, "Items of type '"+itemType+"' can't be consumed.");
				else{
					int response=service.consumePurchase(context.getPackageName(), purchase.getToken());
					if(response==RESULT_OK)
						result=new BillingResult(RESULT_OK, "Successful consume of sku "+purchase.getSku());
					else
						result=new BillingResult(response, "Error consuming sku "+purchase.getSku());
				}
				// Ended before the listener runs, as in the inventory query.
				flagEndAsync();
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	/** Marks the asynchronous operation in progress as ended, so that a new one may start. */
	public void flagEndAsync() {
		asyncOperation="";
		asyncInProgress=false;
	}

	/**
	 * Throws rather than queueing, so a caller must wait for the running operation's listener
	 * before it starts another.
	 */
	void flagStartAsync(String operation) {
		if(asyncInProgress)
			throw new IllegalStateException("Can't start async operation ("+operation
					+") because another async operation ("+asyncOperation+") is in progress.");
		asyncOperation=operation;
		asyncInProgress=true;
	}

	void checkNotDisposed() {
		if(disposed)
			throw new IllegalStateException("BillingHelper was disposed of.");
	}

	void checkSetupDone(String operation) {
		if(!setupDone)
			throw new IllegalStateException("Billing is not set up; can't perform "+operation+".");
	}
}
