package net.garteria.horosoftmain.billing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result of an inventory query: the owned purchases and the SKU details, by product id.
 */
public class Inventory {
	/**
	 * Both maps are keyed by product id, so each product appears at most once and a later put
	 * replaces the earlier entry.
	 */
	Map<String,SkuDetails> skuMap=new HashMap<String,SkuDetails>();
	Map<String,Purchase> purchaseMap=new HashMap<String,Purchase>();

	/** Returns the SKU details of a product, or null if they were not queried. */
	public SkuDetails getSkuDetails(String sku) {
		return skuMap.get(sku);
	}

	/** Returns the owned purchase of a product, or null if it is not owned. */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	/**
	 * Ids of owned purchases whose item type equals itemType exactly; an empty list, never null,
	 * when none match.
	 */
	List<String> getOwnedSkus(String itemType) {
		List<String> skus=new ArrayList<String>();
		for(Purchase p:purchaseMap.values()){
			if(p.getItemType().equals(itemType))
				skus.add(p.getSku());
		}
		return skus;
	}
}
