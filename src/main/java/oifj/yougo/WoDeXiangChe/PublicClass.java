/*
 * Static helpers shared by the app's screens. They check whether any of three other packages is
 * installed, and they verify a user name and password against tb_User in the bundled SQLite
 * database, saving the match in preferences. They also set up a WebView that loads an ad page and
 * routes its links, and they derive a registration code from the device id. Each database helper
 * opens its own SqliteOper on the same directory, file and raw resource, and closes it with
 * closeButDoNotDelete before returning. IfLogin writes the NameET, PasswordET and UserID
 * preferences that IfLogin2 later reads back.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ApkOper;
import android.Wei.Base;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.WebViewDownLoadListener;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PublicClass extends ListActivity{
	/**
	 * Directory and file name passed with the raw resource to every SqliteOper here and in
	 * Register, so all of them open the same user database.
	 */
	public static final String DatabaseFileDirectory = "/WoDeXiangChe/";
	public static final String DatabaseFileName = "wodexiangche.db";
	public static final String adPlaceId = "YOUR_AD_PLACE_ID";
	public static final String DatabaseFileName2 = "kehuguanxiguanli921.db";
	/**
	 * Returns true only when none of the three packages is reported installed; if any check
	 * throws, the empty catch leaves the result false.
	 */
	public static boolean IfNotification(Context context){
		boolean isnotification = false;
		try {
			String PackageName1 = "com.src.zhang.YiErSanLingLiuWangZhiDaQuan";
			if (ApkOper.isAvilible(context, PackageName1) != true){
				String PackageName2 = "com.src.zhang.WangZhiDaQuan12345";
				if (ApkOper.isAvilible(context, PackageName2) != true){
					String PackageName3 = "com.src.zhang.ShouJiWangZhiDaQuan007";
					if (ApkOper.isAvilible(context, PackageName3) != true){
						isnotification = true;
					}
				}
			}
		} catch (Exception e) {}
		return isnotification;
	}
	public static boolean IfLogin(Context context, String Name, String Password){
		boolean b = false;
		// Both values are lowercased, as Register lowercases them before storing, so login ignores
		// case; Name and Password must not be null.
		Name = Name.toLowerCase();
		Password = Password.toLowerCase();
		SqliteOper SO = new SqliteOper(context, DatabaseFileDirectory, DatabaseFileName, R.raw.wodexiangche);
		// The LIKE patterns only narrow the rows and the exact comparison below decides, so name
		// "ann" also fetches "joann", which then fails. Doubling single quotes keeps each value
		// inside its SQL literal.
		Cursor cursor = SO.PublicSelect("id,Name,Password", "tb_User", "where Name like '%"+Name.replace("'", "''")+"%' and Password like '%"+Password.replace("'", "''")+"%'", "order by id desc");
		// Rows come highest id first, so if several rows match exactly, the newest one wins and
		// its id becomes UserID.
		while(cursor.moveToNext()){
			if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")) ,Name) && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")) ,Password)){
				PreferencesOper.SetPreferences(context, "NameET", Name);
				PreferencesOper.SetPreferences(context, "PasswordET", Password);
				PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));
				b = true;
				break;
			}
		}
		cursor.close();
		SO.closeButDoNotDelete();
		return b;
	}
	/**
	 * Repeats the IfLogin check with the name and password last stored. With nothing stored both
	 * are empty, the LIKE patterns match every row, and success then needs a row whose name and
	 * password are both empty.
	 */
	public static boolean IfLogin2(Context context){
		boolean b = false;
		String Name= PreferencesOper.GetPreferences(context, "NameET","");
		String Password= PreferencesOper.GetPreferences(context, "PasswordET","");
		SqliteOper SO = new SqliteOper(context, DatabaseFileDirectory, DatabaseFileName, R.raw.wodexiangche);
		Cursor cursor = SO.PublicSelect("id,Name,Password", "tb_User", "where Name like '%"+Name.replace("'", "''")+"%' and Password like '%"+Password.replace("'", "''")+"%'", "order by id desc");
		while(cursor.moveToNext()){
			if (StringOper.equals(cursor.getString(cursor.getColumnIndex("Name")) ,Name) && StringOper.equals(cursor.getString(cursor.getColumnIndex("Password")) ,Password)){
				PreferencesOper.SetPreferences(context, "NameET", Name);
				PreferencesOper.SetPreferences(context, "PasswordET", Password);
				// Rewrites the same name and password and refreshes UserID from the matched row.
				PreferencesOper.SetPreferences(context, "UserID", cursor.getString(cursor.getColumnIndex("id")));
				b = true;
				break;
			}
		}
		cursor.close();
		SO.closeButDoNotDelete();
		return b;
	}
	
	/**
	 * Deletes rows of the given table that meet the given condition, opening the database with
	 * this activity as context.
	 */
	public void Delete(String from,String where){
		SqliteOper SO = new SqliteOper(this, DatabaseFileDirectory, DatabaseFileName, R.raw.wodexiangche);
		SO.PublicDelete(from,where);
		SO.closeButDoNotDelete();
	}
	@SuppressWarnings("deprecation")
	public static void AddAds(final Context context, WebView ADContainer){
		// The client below is installed only when removing the marker leaves the URL unchanged,
		// which holds for this URL. The page loaded is the same string with any marker removed.
		String Url = "http://www.apphost.example/2345/zdy2/?package=WoDeXiangChe";
		WebSettings webs = ADContainer.getSettings();  
	    webs.setUseWideViewPort(true);  
	    webs.setLoadWithOverviewMode(true);	
	    ADContainer.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    ADContainer.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    // Network images stay blocked until onPageFinished turns them back on, so the page text
	    // loads first.
	    ADContainer.getSettings().setBlockNetworkImage(true);
        ADContainer.getSettings().setJavaScriptEnabled(true);  
		if (StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url)){
		    ADContainer.setWebViewClient(new WebViewClient() {
		        public void onPageFinished(WebView view, String url) {						               
		        	   try {
		            	   // If finishing throws, the local error page is loaded and the view
		            	   // hidden, the same as on a load error.
		            	   super.onPageFinished(view,url);
		            	   ADContainer.getSettings().setBlockNetworkImage(false);
		                } catch (Exception e) {
		                	view.loadUrl("file:///android_asset/Error.html");
		                	view.setVisibility(View.GONE);
		                }
		        }
		        public void onReceivedError(WebView view,int errorCode, String description, String failingUrl) {
		        	view.loadUrl("file:///android_asset/Error.html");
		        	view.setVisibility(View.GONE);
		        }
		        public boolean shouldOverrideUrlLoading(WebView view, String url) 
		        {
		        	// tel: and sms: links go to whatever app handles ACTION_VIEW; if no app does,
		        	// the link is dropped and still counts as handled.
		        	if ( url.startsWith("tel:") || url.startsWith("sms:")){
		        		Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		            	try {
		            		context.startActivity(it);
		            	} catch (ActivityNotFoundException e) {}
		            	return true;
		        	}else{
		        		// Other links open in UrlShow instead of this WebView. URLs ending in .apk
		        		// return false and stay with the WebView, so its download listener can
		        		// take them.
		        		if (!url.endsWith(".apk")){
		        			ToClassList3b(context, url);
		        			return true;
		        		}
		        		return false; 	
		        	}  	
		        }
		    });
		}
		ADContainer.setWebChromeClient(new WebChromeClient(){
	            public void onShowCustomView(View view,CustomViewCallback callback) {
	                super.onShowCustomView(view, callback);
	            }
		    });
        ADContainer.setDownloadListener(new WebViewDownLoadListener(context));
        ADContainer.loadUrl(Url.replace("*NotPracticalWebView", ""));
	}
	/**
	 * Opens UrlShow, passing the URL under the extra key "Url" through ActivityOper.Skip.
	 */
	public static void ToClassList3b(Context context, String Url){
		ActivityOper.Skip(context, UrlShow.class, "Url", Url,"","","Task");
	}
	// Sums the digits of the device id and encodes the sum with a fixed suffix.
	public static String GetRegistrationCode(Context context, String DeviceId){
		char[] DeviceIdSZ = DeviceId.toCharArray();
		int Sum = 0;
		for	(int ii=0; ii<DeviceIdSZ.length; ii++){
			// For example, id "105" gives 1+0+5 = 6, so the text encoded is 6 followed by the
			// fixed suffix, and the result is lowercased and trimmed.
			Sum = Sum + StringOper.ToInt(DeviceIdSZ[ii]+"");
		}
		String RegistrationCodeText = Sum+"仓库管理";
		RegistrationCodeText = Base.encode(RegistrationCodeText).toLowerCase().trim();
		return RegistrationCodeText;
	}
	public static String GetDeviceId(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String DeviceId = telephonyManager.getDeviceId();
		// A null id, or one made only of zeros, is replaced by a fixed id, so callers never get
		// null back.
		if (DeviceId == null || StringOper.equals(DeviceId.replace("0", ""),"")){
			DeviceId = "A58401678485108";
		}
		return DeviceId;
	}
	public static void SetTable(final Context context){
	}
}
