/*
 * Parses one purchase JSON string into fields that the getters return, and keeps the raw string
 * and the item type the caller passes. A null string or text that fails to parse as JSON raises
 * ServiceException, so a constructed Purchase always holds parsed data.
 */
package net.garteria.horosoftmain.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the billing service reports it (the purchase JSON), with its item type.
 * getPurchaseState() is 0 for a purchased item.
 */
public class Purchase {
	String itemType,orderId,packageName,sku,developerPayload,token,originalJson;
	long purchaseTime;
	int purchaseState;

	/**
	 * Package-private, so only billing code in this package creates purchases.
	 */
	Purchase(String itemType, String json) throws ServiceException {
		if(json==null)
			throw new ServiceException("No purchase data.");
		try {
			JSONObject o=new JSONObject(json);
			this.itemType=itemType;
			// Kept verbatim, so toString shows exactly what the service sent.
			originalJson=json;
			// The opt getters return an empty string or zero for absent keys. A JSON object
			// without productId therefore gives an empty sku rather than an exception.
			orderId=o.optString("orderId");
			packageName=o.optString("packageName");
			sku=o.optString("productId");
			purchaseTime=o.optLong("purchaseTime");
			purchaseState=o.optInt("purchaseState");
			developerPayload=o.optString("developerPayload");
			token=o.optString("purchaseToken");
		} catch (JSONException e) {
			throw new ServiceException("Bad purchase data: "+json);
		}
	}

	public String getItemType() { return itemType; }
	public String getOrderId() { return orderId; }
	public String getPackageName() { return packageName; }
	public String getSku() { return sku; }
	public long getPurchaseTime() { return purchaseTime; }
	public int getPurchaseState() { return purchaseState; }
	public String getDeveloperPayload() { return developerPayload; }
	public String getToken() { return token; }
	public String getOriginalJson() { return originalJson; }

	@Override
	public String toString() {
		return "Purchase("+itemType+"): "+originalJson;
	}
}
