/*
 * Prepares preferences, storage and the local database at launch, then routes the user toward
 * login. onCreate finishes at once when started with a true "EXIT" extra. Otherwise it sets
 * default preferences, requests a home-screen shortcut once, picks the database path from the
 * external storage state and opens HoroDbHelper. If the stored client key decodes to a value other
 * than this device's id, or database access throws, a dialog takes over and the login flow is
 * skipped. Otherwise a stored "LoginStatus" of "T" leads to LoginTask or an offline prompt, and
 * anything else shows an acceptance dialog leading to LoginActivity.
 */
package net.garteria.horosoftmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.garteria.horosoftmain.billing.BillingHelper;
import net.garteria.horosoftmain.billing.QueryInventoryListener;

/**
 * It is the main activity of the application from which the application is created.
 *
 */
public class SplashScreen extends Activity {
	RelativeLayout mainLayout;
	boolean externalStorageReadable=false;
	boolean externalStorageWritable=false;
	/**
	 * Static fields are replaced on every onCreate, so all code reading them through the class
	 * sees the latest values.
	 */
	static SharedPreferences prefs;
	static HoroDbHelper dbHelper;
	static ProgressDialog progressDialog;
	String clientKey;
	BillingHelper billingHelper;//Wrapper class for billing service
	static String nadiYearlySku="nadiyearly",add25Sku="add25";
	static String adrMonthlySku="adrmonthly", adrYearlySku="adryearly";
	List skuList=new ArrayList();
	/**
	 * Built at construction with this activity, before onCreate runs.
	 */
	QueryInventoryListener inventoryListener=new SplashInventoryHandler(this);
	
	
	private void createShortcut(){
		//Shortcut creation code starts here.
		  prefs.edit().putBoolean("shortcutpresent",true).commit();
		  Intent shortcutIntent = new Intent(getApplicationContext(), SplashScreen.class);
		  shortcutIntent.setAction(Intent.ACTION_MAIN);
		  Intent addIntent = new Intent();
		  addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		  addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Garteria");
		  addIntent.putExtra("duplicate", false);
		  addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher));
		  addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		  getApplicationContext().sendBroadcast(addIntent);
		  //Shortcut creation code ends here.
	}
	
	//Check for external storage permissions
	private void checkExternalStorage(){
		// Only MEDIA_MOUNTED sets both flags; onCreate uses the external database directory only
		// when both are true.
		String state=Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){
			//Read and write both permissions
			externalStorageReadable=externalStorageWritable=true;
		}else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
			//Only read permission
			externalStorageReadable=true;
			externalStorageWritable=false;
		}else{
			//Otherwise no permissions
			externalStorageReadable=externalStorageWritable=false;
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_splash_screen);
        //Billing initialzation
        skuList.clear();
        // With a true "EXIT" extra the activity finishes before any setup runs, so skuList stays
        // empty and no preferences are touched.
        if(getIntent().getBooleanExtra("EXIT",false)){
        	//Exit code.
        	this.finish();
        	return;
        }
        //Adding product list
        skuList.add(SplashScreen.nadiYearlySku);
        skuList.add(adrMonthlySku);
        skuList.add(adrYearlySku);
        skuList.add(SplashScreen.add25Sku);
        
    	progressDialog=new ProgressDialog(this);
		progressDialog.setTitle("Initializing Application");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // "-1" stands for an absent key, so "1" is written only on the first launch.
        if(prefs.getString("RahuOpt","-1").equals("-1")){
        	//-1 for first time launch
        	prefs.edit().putString("RahuOpt","1").commit();
        }
        mainLayout=(RelativeLayout)findViewById(R.id.spScreenMainLayout);
        ScrollView scrollLayout=(ScrollView)findViewById(R.id.cViewMain);
        
        clientKey=HoroscopeUtils.getAndroidId(this);
        if(scrollLayout!=null){
        	scrollLayout.setBackgroundColor(HoroscopeUtils.getPrimaryColor(this));
        }
        if(!prefs.getBoolean("shortcutpresent", false))
        	createShortcut();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        checkExternalStorage(); //Check for the external storage
        // Reset to "F" on every launch; StartPointActivity.isOfflineMode treats only "T" as
        // offline.
        prefs.edit().putString("offline", "F").commit(); // Initially working as online.
        // The default colour is written when the key is absent or empty.
        if(prefs.getString("ColorOpt","").equalsIgnoreCase("")){
        	prefs.edit().putString("ColorOpt","#BC1E49").commit();
        }
        if(!externalStorageReadable){
        	HoroscopeUtils.showAlert("SD card not present. Data backup will not be created if you uninstall application.", "External Memory not available", SplashScreen.this);
        }
        if(externalStorageReadable && !externalStorageWritable){
        	HoroscopeUtils.showAlert("Do not have permission to write to sd card. Data backup will not be created if you uninstall application.", "External Memory read permission not available.", SplashScreen.this);
        }
        // Either flag false picks the bare file name. Both true picks the external directory,
        // falling back to the app-specific external files directory when mkdirs fails. For
        // example, read-only media gives readable true and writable false, so the second alert
        // shows and the bare name is stored.
        if(!externalStorageReadable || !externalStorageWritable){
        	//Using default memory
        	prefs.edit().putString("horodbpath","horosoftdb.db").commit();
        }else{
	        	File externalsdcard=new File(Environment.getExternalStorageDirectory()+"/horosoftdata/db");
	        	boolean exists=true;
	        	if(!externalsdcard.exists()){
	        		//Create directory
	        		exists=externalsdcard.mkdirs();
	        	}
	        	if(exists)
	        		prefs.edit().putString("horodbpath",Environment.getExternalStorageDirectory()+"/horosoftdata/db/horosoftdb.db").commit();
	        	else{
	        		prefs.edit().putString("horodbpath",getExternalFilesDir(null).getAbsolutePath()+"/horosoftdb.db").commit();
	        		HoroscopeUtils.showAlert("Unable to create directory on external storage. Data backup will not be created if you uninstall application.", "External Memory write permission not available.", SplashScreen.this);
	        	}
        }
        // Created only after "horodbpath" has been stored above.
        dbHelper=new HoroDbHelper(SplashScreen.this);
        //Check for the clientKey
        int dbprepared=1;
        try{
        	// An empty result skips the key check; records with id 999 are deleted on every
        	// launch, before the comparison.
        	String storedClientKey=dbHelper.getHoroData("AID",0);
        	
        	dbHelper.deleteHoroData(999);
        	dbHelper.deleteHoroscope(999);
        	if(!storedClientKey.equals("")){
        		String decodedckey=HoroscopeUtils.decodeTextWithKey(storedClientKey,15);
        		// The comparison ignores case. A decode result of "ERROR" counts as no mismatch,
        		// so a key that fails to decode does not offer a reset.
        		if(!decodedckey.equalsIgnoreCase(clientKey) && !decodedckey.equalsIgnoreCase("ERROR")){
        			//Key don't match show alert
        			dbprepared=0;
        			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SplashScreen.this);
					alertBuilder.setTitle("Sorry! Your database is corrupted.");
					alertBuilder.setMessage("Do you want to reset ? ");
					alertBuilder.setCancelable(false);
					alertBuilder.setNegativeButton("No", new SplashDismissListener(this));
					alertBuilder.setPositiveButton("Yes", new ResetDialogListener(this));
					alertBuilder.show();
        		}
        	}
        }catch(Exception et){
        	// Any exception, including a null stored key, shows an error dialog whose only button
        	// uses ExitDialogListener, and login is skipped.
        	AlertDialog.Builder alertBuilder = new AlertDialog.Builder(SplashScreen.this);
			alertBuilder.setTitle("Error !");
			alertBuilder.setMessage("Sorry! Error occured in application.");
			alertBuilder.setCancelable(false);
			alertBuilder.setPositiveButton("OK", new ExitDialogListener(this));
			alertBuilder.show();
			dbprepared=0;
        }
        if(dbprepared!=0){
        	// "LoginStatus" T means the dialog was answered before, so the app logs in without
        	// showing it. "DisAccept" T means it was declined: no-account mode.
        	if(prefs.getString("LoginStatus", "").equalsIgnoreCase("T")){
        		// In no-account mode the login preferences are filled in locally, with the email
        		// taken from HoroscopeUtils.getGoogleAccountName.
        		if(prefs.getString("DisAccept", "").equalsIgnoreCase("T")){
        			prefs.edit().putString("LoginEmail", HoroscopeUtils.getGoogleAccountName(SplashScreen.this)).commit();
        			prefs.edit().putString("LoginPass", "123456").commit();
        			prefs.edit().putString("LoginStatus","T").commit();
        		}
        		// LoginTask starts only when a network is connected; without one, the user chooses
        		// between offline use and closing.
        		if(!HoroscopeUtils.isNetworkConnected(SplashScreen.this)){
        			//Network not established
        			AlertDialog.Builder builder=new AlertDialog.Builder(SplashScreen.this);
        			builder.setTitle("Internet not available.");
        			builder.setMessage("Do you want to use applicaton offline ? \n( Note : Some features that requires internet connection will be disabled.)");
        			builder.setCancelable(false);
        			builder.setPositiveButton("Use Offline",new OfflineListener(this));
        			builder.setNegativeButton("Close", new SplashCloseListener(this));
        			AlertDialog alert=builder.create();
        			alert.show();
        		}
        		else{
        			LoginTask task=new LoginTask(SplashScreen.this);
        			task.execute();
        		}
        	}
        	else{
        		// Shown when "LoginStatus" is not "T". The dialog cannot be cancelled; accepting
        		// opens LoginActivity and finishes this screen, and declining goes to
        		// LoginDialogListener.
        		AlertDialog.Builder alert=new AlertDialog.Builder(this)
        		.setCancelable(false)
        		.setTitle("Confirmation : ")
        		.setMessage("We are reading you email id for account creation purpose.")
        		.setPositiveButton("I Accept", new DialogInterface.OnClickListener() {
					
					@Override
					//Proceed to login
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SplashScreen.this,LoginActivity.class);
					    startActivity(intent);
					    SplashScreen.this.finish();
					}
				})
				.setNegativeButton("Decline", new LoginDialogListener(this));
        		alert.show();
        	}
        }//Do not load application if db cannot be prepared.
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
}
