package net.garteria.horosoftmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.garteria.horosoftmain.billing.BillingHelper;
import net.garteria.horosoftmain.billing.ConsumeFinishedListener;
import net.garteria.horosoftmain.billing.InventoryListener;
import net.garteria.horosoftmain.billing.Purchase;
import net.garteria.horosoftmain.billing.QueryInventoryListener;
import net.garteria.horosoftmain.billing.SkuDetails;

/**
 * Screen for testing and managing in-app products. Each listener below scans the returned
 * purchases for its own SKU.
 */
public class ProductPurchase extends android.support.v7.a.f {
	Button queryButton,consumeHoro25Button, purchaseHoro25Button, adsYearlyButton,adsMonthlyButton,nadiYearlyButton;
	static ProgressDialog progressDialog;
	EditText nadiCodeEdit;
	TextView horoStatusView,adsStatusView,nadiStatusView;
	TextView productsListView,purchaseResultView,currentPurchaseResultView,currentConsumeResultView;
	/**
	 * These SKU strings must match the product ids in the store and the ones used in SplashScreen.
	 */
	static String nadiYearlySku="nadiyearly",add25Sku="add25";
	static String adrMonthlySku="adrmonthly", adrYearlySku="adryearly";
	
	LinearLayout layoutOne,layoutTwo,layoutThree,layoutFour,layoutFive;
	
	
	List skuList=new ArrayList();
	
	//Wraper class for IInAppBillingService
    BillingHelper billingHelper;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!billingHelper.a(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
	}
	
	QueryInventoryListener adsPurchaseListener=new QueryInventoryListener() {
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void gotInventory(ArrayList<Purchase> purchases,ArrayList<SkuDetails> details) {
			Purchase horoPremPur=null;
			if(purchases!=null){
				for(int i=0;i<purchases.size();i++){
					horoPremPur=(Purchase)(purchases.get(i));
					if(horoPremPur!=null){
						if(horoPremPur.getSku().equals(ProductPurchase.add25Sku)){
							break;
						}
					}
				}
			}
			currentPurchaseResultView.setTypeface(null, Typeface.NORMAL);
			// A purchase only counts as pending when its payload is at least 100 characters and
			// starts with "D".
			if(horoPremPur==null || horoPremPur.getDeveloperPayload().length()<100 || !horoPremPur.getDeveloperPayload().substring(0, 1).equals("D")){
				currentPurchaseResultView.setText("No pending purchase found.");
			}
			else{
				if(horoPremPur.getSku().equals(ProductPurchase.add25Sku)){
					currentPurchaseResultView.setText("Plan not activated.\n Product ID: "+horoPremPur.getSku()+"\n Developer Payload: "+horoPremPur.getDeveloperPayload()+"\n Order ID "+horoPremPur.getOrderId());
					horoStatusView.setText("Purchase Success, Consume Required.");
					currentPurchaseResultView.setTypeface(null, Typeface.BOLD);
				}
				
			}
		}
		@Override
		public void gotSkuDetails(ArrayList<SkuDetails> purchases) {
			// does nothing
			
		}
	};
	
	QueryInventoryListener adsSubsListener=new QueryInventoryListener() {
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void gotInventory(ArrayList<Purchase> purchases,ArrayList<SkuDetails> details) {
			Purchase horoPremPur=null;
			if(purchases!=null){
				for(int i=0;i<purchases.size();i++){
					horoPremPur=(Purchase)(purchases.get(i));
					if(horoPremPur!=null){
						if(horoPremPur.getSku().equals(ProductPurchase.adrMonthlySku)){
							break;
						}
					}
				}
				
			}
			// Subscriptions use the "S" payload prefix. When one is found, this listener leaves
			// adsStatusView unchanged.
			if(horoPremPur==null || horoPremPur.getDeveloperPayload().length()<100 || !horoPremPur.getDeveloperPayload().substring(0, 1).equals("S")){
				adsStatusView.setText("No pending subscription found.");
				adsStatusView.setTypeface(null, Typeface.NORMAL);
			}
		}

		@Override
		public void gotSkuDetails(ArrayList<SkuDetails> purchases) {
			// does nothing
			
		}
	};
	
	QueryInventoryListener adsYearlyListener=new QueryInventoryListener() {
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void gotInventory(ArrayList<Purchase> purchases,ArrayList<SkuDetails> details) {
			Purchase horoPremPur=null;
			if(purchases!=null){
				for(int i=0;i<purchases.size();i++){
					horoPremPur=(Purchase)(purchases.get(i));
					if(horoPremPur!=null){
						if(horoPremPur.getSku().equals(ProductPurchase.adrYearlySku)){
							break;
						}
					}
				}
				
			}
			if(horoPremPur==null || horoPremPur.getDeveloperPayload().length()<100 || !horoPremPur.getDeveloperPayload().substring(0, 1).equals("S")){
				adsStatusView.setText("No pending Yearly subscription found.");
				adsStatusView.setTypeface(null, Typeface.NORMAL);
			}
		}

		@Override
		public void gotSkuDetails(ArrayList<SkuDetails> purchases) {
			// does nothing
			
		}
	};
	
	QueryInventoryListener nadiListener=new QueryInventoryListener() {
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void gotInventory(ArrayList<Purchase> purchases,ArrayList<SkuDetails> details) {
			Purchase nadiPurchase=null;
			if(purchases!=null){
				for(int i=0;i<purchases.size();i++){
					nadiPurchase=(Purchase)(purchases.get(i));
					if(nadiPurchase!=null){
						if(nadiPurchase.getSku().equals(ProductPurchase.nadiYearlySku)){
							break;
						}
					}
				}
				
			}
			// A Nadi payload needs at least 50 characters and the "NS" prefix. Purchases start it
			// with the Android id, a dot and the 10-character code, so CS1 is the text between the
			// prefix and the first dot and CS2 is everything after that dot. With no match, both
			// values are cleared and that cleared state is saved.
			if(nadiPurchase==null || nadiPurchase.getDeveloperPayload().length()<50 || !nadiPurchase.getDeveloperPayload().substring(0, 2).equals("NS")){
				nadiStatusView.setText("No pending Nadi Yearly subscription found.");
				HoroUtils.nadiPremiumCS1=HoroUtils.nadiPremiumCS2="";
				HoroUtils.saveNadiActivationStatus(ProductPurchase.this, HoroUtils.nadiPremiumCS1, HoroUtils.nadiPremiumCS2);
				nadiStatusView.setTypeface(null, Typeface.NORMAL);
			}
			else{
				String nadiPayload=nadiPurchase.getDeveloperPayload();
				// If the payload has no dot, indexOf returns -1 and substring throws, because 2 is
				// greater than -1.
				HoroUtils.nadiPremiumCS1=nadiPayload.substring(2, nadiPayload.indexOf("."));
				HoroUtils.nadiPremiumCS2=nadiPayload.substring(nadiPayload.indexOf(".")+1);
				HoroUtils.saveNadiActivationStatus(ProductPurchase.this, HoroUtils.nadiPremiumCS1, HoroUtils.nadiPremiumCS2);
			}
		}

		@Override
		public void gotSkuDetails(ArrayList<SkuDetails> purchases) {
			// does nothing
			
		}
	};
	
	ConsumeFinishedListener consumeListener=new ConsumeFinishedListener() {
		
		@Override
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void consumedHoroPurchase(boolean success, Purchase purchase) {
			//Consumed purchase
			if(success){
				currentConsumeResultView.setText("Product Fequential,Purchased and Consumed Successfully.\n Product ID: "+purchase.getSku()+"\n Developer Payload: "+purchase.getDeveloperPayload()+"\n Order ID "+purchase.getOrderId());
			}
		}
	};
	
	InventoryListener inventoryListener=new InventoryListener() {
		
		@Override
		public void receivedBroadCast() {
			// does nothing
			
		}

		@Override
		public void receviedInventory(ArrayList<Purchase> purchases,
				ArrayList<SkuDetails> detailList) {
			// Builds a readable list of every SKU the query returned.
			if(detailList!=null){
				SkuDetails productDetails=null;
				String productList="";
				for(int i=0;i<detailList.size();i++){
					productDetails=(SkuDetails)detailList.get(i);
					if(productDetails!=null){
						productList+="\nProduct ID: "+productDetails.getSku()+"\nType: "+productDetails.getType()+"\nTitle: "+productDetails.getTitle()+"\nDescription: "+productDetails.getDescription()+"\nPrice: "+productDetails.getPrice()+"\n";
					}
				}
				productsListView.setText(productList);
			}
			if(purchases!=null){
				Purchase horoPremPur=null;
				if(purchases!=null){
					for(int i=0;i<purchases.size();i++){
						horoPremPur=(Purchase)(purchases.get(i));
						if(horoPremPur!=null){
							if(horoPremPur.getSku().equals(ProductPurchase.add25Sku)){
								break;
							}
						}
					}
				}
				// Uses the same "D" rule as adsPurchaseListener, but writes to the
				// previous-purchase view.
				if(horoPremPur==null || horoPremPur.getDeveloperPayload().length()<100 || !horoPremPur.getDeveloperPayload().substring(0, 1).equals("D")){
					purchaseResultView.setText("No previous purchase found.");
				}
				else{
					if(horoPremPur.getSku().equals(ProductPurchase.add25Sku)){
						purchaseResultView.setText("Plan not activated.\n Product ID: "+horoPremPur.getSku()+"\n Developer Payload: "+horoPremPur.getDeveloperPayload()+"\n Order ID "+horoPremPur.getOrderId());
						
						horoStatusView.setText("Purchase Success, Consume Required.");
						
					}
				}
				//Check for nadi purchase
				Purchase nadiPurchase=null;
				if(purchases!=null){
					for(int i=0;i<purchases.size();i++){
						nadiPurchase=(Purchase)(purchases.get(i));
						if(nadiPurchase!=null){
							if(nadiPurchase.getSku().equals(ProductPurchase.nadiYearlySku)){
								break;
							}
						}
					}
					
				}
				if(nadiPurchase==null || nadiPurchase.getDeveloperPayload().length()<50 || !nadiPurchase.getDeveloperPayload().substring(0, 2).equals("NS")){
					nadiStatusView.setText("No pending Nadi Yearly subscription found.");
					HoroUtils.nadiPremiumCS1=HoroUtils.nadiPremiumCS2="";
					HoroUtils.saveNadiActivationStatus(ProductPurchase.this, HoroUtils.nadiPremiumCS1, HoroUtils.nadiPremiumCS2);
				}
				else{
					String nadiPayload=nadiPurchase.getDeveloperPayload();
					HoroUtils.nadiPremiumCS1=nadiPayload.substring(2, nadiPayload.indexOf("."));
					HoroUtils.nadiPremiumCS2=nadiPayload.substring(nadiPayload.indexOf(".")+1);
					HoroUtils.saveNadiActivationStatus(ProductPurchase.this, HoroUtils.nadiPremiumCS1, HoroUtils.nadiPremiumCS2);
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_purchase);
		
		skuList.clear();
		skuList.add(ProductPurchase.nadiYearlySku);
		skuList.add(ProductPurchase.adrMonthlySku);
		skuList.add(ProductPurchase.adrYearlySku);
		skuList.add(ProductPurchase.add25Sku);
		
		g().a(true);
		g().b(true);
		
		progressDialog=new ProgressDialog(ProductPurchase.this);
		progressDialog.setTitle("Initializing");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		
		//initialize components
		purchaseHoro25Button=(Button)this.findViewById(R.id.btnAdsPurchaseHoro25);
		consumeHoro25Button=(Button)this.findViewById(R.id.btnAdsConsumeHoro25);
		
		adsMonthlyButton=(Button)this.findViewById(R.id.btnAdsSubsAdsMonthly);
		adsYearlyButton=(Button)this.findViewById(R.id.btnAdsSubsAdsYearly);
		
		nadiYearlyButton=(Button)this.findViewById(R.id.btnAdsNadiSubsYearly);
		queryButton=(Button)this.findViewById(R.id.btnAdsQuery);
		
		nadiCodeEdit=(EditText)this.findViewById(R.id.editNadicode);
		nadiCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String textStr=s.toString();
				// The code is saved only when exactly 10 characters are entered. The purchase
				// button checks the same length.
				if(textStr.length()==10){
					HoroUtils.saveNadiPurchaseCode(ProductPurchase.this, textStr);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				//does not do anything
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				//does not do anything
			}
		});
		
		productsListView=(TextView)this.findViewById(R.id.txtAdsProductsList);
		purchaseResultView=(TextView)this.findViewById(R.id.txtAdsPurchaseResult);
		currentPurchaseResultView=(TextView)this.findViewById(R.id.txtAdsCurrentPurchaseResult);
		currentConsumeResultView=(TextView)this.findViewById(R.id.txtAdsCurrentConsumeResult);
		horoStatusView=(TextView)this.findViewById(R.id.txtHoroStatus);
		adsStatusView=(TextView)this.findViewById(R.id.txtAdsStatus);
		nadiStatusView=(TextView)this.findViewById(R.id.txtNadiStatus);
		//Initialize horotobuy status
		layoutOne=(LinearLayout)this.findViewById(R.id.layoutPurOne);
		layoutTwo=(LinearLayout)this.findViewById(R.id.layoutPurTwo);
		layoutThree=(LinearLayout)this.findViewById(R.id.layoutPurThree);
		layoutFour=(LinearLayout)this.findViewById(R.id.layoutPurFour);
		layoutFive=(LinearLayout)this.findViewById(R.id.layoutPurFive);
		
		// The layouts are hidden when the counter is 1 or less. A missing preference or a
		// non-numeric value keeps the default of 5, so the layouts stay visible.
		int one=5;
		try{
			SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
			if(pref!=null){
				one=Integer.parseInt(pref.getString("horocounter", "5"));
			}
		}catch(Exception et){
			
		}
		if(one<=1){
			//Hide all the views
			layoutOne.setVisibility(View.GONE);
			layoutTwo.setVisibility(View.GONE);
			layoutThree.setVisibility(View.GONE);
			layoutFour.setVisibility(View.GONE);
			layoutFive.setVisibility(View.GONE);
		}
		
		int themeColor=HoroUtils.getPrimaryColor48(this);
		layoutOne.setBackgroundColor(themeColor);
		layoutTwo.setBackgroundColor(themeColor);
		layoutThree.setBackgroundColor(themeColor);
		layoutFour.setBackgroundColor(themeColor);
		layoutFive.setBackgroundColor(themeColor);
		//End horotobuy status
		//Initialize in-app billing
		String base64Key=HoroUtils.getEncodedTable();
		// The stored table is decoded before BillingHelper receives it as its key.
		base64Key=HoroUtils.decodeText(base64Key);
		billingHelper=new BillingHelper(ProductPurchase.this,base64Key);
		billingHelper.a(new BillingSetupListener(this));
		
		//Implementation of on purchase event handler
		purchaseHoro25Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billingHelper.purchaseHoro(ProductPurchase.this, ProductPurchase.add25Sku, BillingHelper.ITEM_TYPE_INAPP, "", adsPurchaseListener);
			}
		});
		
		//Implementation of horo25 consume button
		consumeHoro25Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Despite its name, the consume button only queries the inventory and reports
				// whether a purchase is pending.
				billingHelper.queryInventoryAsync(true, skuList, adsPurchaseListener);
			}
		});
		
		//Implementation of ads monthly button
		adsMonthlyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billingHelper.purchaseHoro(ProductPurchase.this, ProductPurchase.adrMonthlySku, BillingHelper.ITEM_TYPE_SUBS, "", adsSubsListener);
			}
		});
		
		//Implementation of Ads yearly button
		adsYearlyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billingHelper.purchaseHoro(ProductPurchase.this, ProductPurchase.adrYearlySku, BillingHelper.ITEM_TYPE_SUBS, "", adsYearlyListener);
			}
		});
		
		//Implementation of Nadi Module yearly button
		nadiYearlyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nadiCode=HoroUtils.getNadiCodeEntered(ProductPurchase.this);
				if(nadiCode.length()!=10){
					new AlertDialog.Builder(ProductPurchase.this)
					.setTitle("Error")
					.setMessage("Invalid Nadi code entered please try again.")
					.setPositiveButton("OK", null)
					.show();
				}else{
					// The developer payload is built as androidId + "." + nadiCode, and
					// nadiListener splits it back at the dot.
					billingHelper.purchaseHoro(ProductPurchase.this, ProductPurchase.nadiYearlySku, BillingHelper.ITEM_TYPE_SUBS, HoroUtils.getAndroidId(ProductPurchase.this)+"."+nadiCode, nadiListener);
				}
			}
		});
		
		//Implementation of Invenotry query button
		queryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				billingHelper.queryInventoryAsync(true, skuList, inventoryListener);
			}
		});
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    com.google.a.a.a.p.a((Context) this).a(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    com.google.a.a.a.p.a((Context) this).b(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The helper is released and set to null after destroy. onActivityResult would throw if it
		// ran after this point.
		if(billingHelper!=null)
			billingHelper.a();
		billingHelper=null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home goes back to StartPointActivity and finishes this screen.
		boolean returnFlag=false;
		switch(item.getItemId()){
		case android.R.id.home:
			Intent intent = new Intent(this, StartPointActivity.class);
	        startActivity(intent);
	        finish();
	        returnFlag=true;
	        break;
		default:
			returnFlag=super.onOptionsItemSelected(item);
		}
		return returnFlag;
	}
}
