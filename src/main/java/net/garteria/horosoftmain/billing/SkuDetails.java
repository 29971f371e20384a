/*
 * Parses one product's JSON into its id, type, title, description and price; malformed JSON
 * becomes ServiceException.
 */
package net.garteria.horosoftmain.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store listing of one product, read from the JSON the billing service returns.
 */
public class SkuDetails {
	String sku,type,title,description,price;

	SkuDetails(String json) throws ServiceException {
		try {
			JSONObject o=new JSONObject(json);
			// optString yields an empty string for a missing key, so absent fields never fail
			// parsing.
			sku=o.optString("productId");
			type=o.optString("type");
			title=o.optString("title");
			description=o.optString("description");
			price=o.optString("price");
		} catch (JSONException e) {
			throw new ServiceException("Bad SKU details: "+json);
		}
	}

	public String getSku() { return sku; }
	public String getType() { return type; }
	public String getTitle() { return title; }
	public String getDescription() { return description; }
	public String getPrice() { return price; }
}
