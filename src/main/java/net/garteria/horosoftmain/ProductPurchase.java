/*
 * Lets the user buy, consume and query in-app products through BillingHelper and shows purchase
 * status panels. onCreate fills the SKU list, binds the views, hides the five purchase panels when
 * the stored "horocounter" is 1 or less, then starts billing setup with a SetupHandler and gives
 * each button its own click listener class, each built with this activity. Purchase flows return
 * through onActivityResult, which offers the result to BillingHelper before the default handling.
 * onDestroy disposes the helper and clears the reference.
 */
package net.garteria.horosoftmain;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import net.garteria.horosoftmain.billing.QueryInventoryListener;

/**
 * Screen for testing and managing in-app products.
 */
public class ProductPurchase extends android.support.v7.app.ActionBarActivity {
	Button queryButton,consumeHoro25Button, purchaseHoro25Button, adsYearlyButton,adsMonthlyButton,nadiYearlyButton;
	/**
	 * Static, so each onCreate replaces the shared dialog; it is set up so touches outside it do
	 * not dismiss it.
	 */
	static ProgressDialog progressDialog;
	EditText nadiCodeEdit;
	TextView horoStatusView,adsStatusView,nadiStatusView;
	TextView productsListView,purchaseResultView,currentPurchaseResultView,currentConsumeResultView;
	/**
	 * Product identifiers passed to billing; SplashScreen declares the same four strings.
	 */
	static String nadiYearlySku="nadiyearly",add25Sku="add25";
	static String adrMonthlySku="adrmonthly", adrYearlySku="adryearly";
	
	LinearLayout layoutOne,layoutTwo,layoutThree,layoutFour,layoutFive;
	
	
	/**
	 * Raw list; onCreate fills it with the four SKUs after clearing it.
	 */
	List skuList=new ArrayList();
	
	//Wraper class for IInAppBillingService
    BillingHelper billingHelper;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BillingHelper returns true when the result belongs to a purchase flow it started.
		if (!billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
	}
	
	/**
	 * Field initialisers run at construction, before onCreate, so each callback object holds this
	 * activity from the start.
	 */
	QueryInventoryListener adsPurchaseListener=new PurchaseInventoryListener(this);
	QueryInventoryListener adsSubsListener=new PurchaseDetailsListener(this);
	QueryInventoryListener adsYearlyListener=new InventoryStatusListener(this);
	QueryInventoryListener nadiListener=new InventoryVerifier(this);
	ConsumeFinishedListener consumeListener=new ConsumeResultHandler(this);
	InventoryListener inventoryListener=new PurchaseHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_purchase);
		
		skuList.clear();
		skuList.add(ProductPurchase.nadiYearlySku);
		skuList.add(ProductPurchase.adrMonthlySku);
		skuList.add(ProductPurchase.adrYearlySku);
		skuList.add(ProductPurchase.add25Sku);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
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
		// The watcher runs on every edit, so pasting ten characters saves at once, while a later
		// change to eleven characters saves nothing and leaves the earlier code stored.
		nadiCodeEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String textStr=s.toString();
				// The code is saved only when exactly 10 characters are entered.
				if(textStr.length()==10){
					HoroscopeUtils.saveNadiPurchaseCode(ProductPurchase.this, textStr);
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
		
		// The counter is stored as a string; 5 is kept when the preference is absent or when
		// parsing throws, which leaves the panels visible.
		int one=5;
		try{
			SharedPreferences pref=PreferenceManager.getDefaultSharedPreferences(this);
			if(pref!=null){
				one=Integer.parseInt(pref.getString("horocounter", "5"));
			}
		}catch(Exception et){
			
		}
		// For example, a stored "1" or "0" hides all five panels, while "2" keeps them shown.
		if(one<=1){
			//Hide all the views
			layoutOne.setVisibility(View.GONE);
			layoutTwo.setVisibility(View.GONE);
			layoutThree.setVisibility(View.GONE);
			layoutFour.setVisibility(View.GONE);
			layoutFive.setVisibility(View.GONE);
		}
		
		// Panels get the theme colour whether or not they were hidden above.
		int themeColor=HoroscopeUtils.getPrimaryColor48(this);
		layoutOne.setBackgroundColor(themeColor);
		layoutTwo.setBackgroundColor(themeColor);
		layoutThree.setBackgroundColor(themeColor);
		layoutFour.setBackgroundColor(themeColor);
		layoutFive.setBackgroundColor(themeColor);
		//End horotobuy status
		//Initialize in-app billing
		String base64Key=HoroscopeUtils.getEncodedTable();
		base64Key=HoroscopeUtils.decodeText(base64Key);
		billingHelper=new BillingHelper(ProductPurchase.this,base64Key);
		// Setup starts before any click listener is attached; SetupHandler is given this activity.
		billingHelper.startSetup(new SetupHandler(this));
		
		//Implementation of on purchase event handler
		purchaseHoro25Button.setOnClickListener(new PurchaseButtonListener2(this));
		
		//Implementation of horo25 consume button
		consumeHoro25Button.setOnClickListener(new ConsumePurchaseClickListener(this));
		
		//Implementation of ads monthly button
		adsMonthlyButton.setOnClickListener(new MonthlyPurchaseClickListener(this));
		
		//Implementation of Ads yearly button
		adsYearlyButton.setOnClickListener(new YearlyPurchaseClickListener(this));
		
		//Implementation of Nadi Module yearly button
		nadiYearlyButton.setOnClickListener(new NadiActivationClickListener(this));
		
		//Implementation of Invenotry query button
		queryButton.setOnClickListener(new InventoryRefreshClickListener(this));
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
	    super.onStop();
	    com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The null check covers a helper that was never created; clearing the field afterwards
		// makes later checks see null.
		if(billingHelper!=null)
			billingHelper.dispose();
		billingHelper=null;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home opens StartPointActivity and finishes this screen, returning true to consume the
		// event; every other item goes to the superclass.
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
