/*
 * Handles the login screen: it shows a banner ad and welcome message, checks that both fields are
 * filled, and passes them to PublicClass.IfLogin. A successful login, or an existing login found
 * by PublicClass.IfLogin2 on resume, opens ClassList through ToClassList. Activities are tracked
 * in ActivityStack, and a stored "action" preference of "Close" makes this screen remove itself
 * when it is shown again. The back key and the dialog's second button both lead to
 * ActivityStack.DelSingle, which exits this screen. ToClassList3 launches another package's
 * activity if it is installed, or else copies a bundled APK to external storage and installs it.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.io.File;

import org.json.JSONObject;

public class MainActivity extends PublicClass2 {

	private Button Button01;
	private Button button1;
	private EditText NameET;
	private EditText PasswordET;

	private RelativeLayout adView;

	private AdView adView2;

	int ig=0;
	
	  /**
	   * Runs each time the screen returns to the front, so the saved user name is reloaded and the
	   * login check is repeated, not only on first creation.
	   */
	  protected void onResume() {  
	        super.onResume();  
	        StatService.onResume(this); 
	        
	        
	        	NameET.setText(PreferencesOper.GetPreferences(MainActivity.this, "NameET", ""));
	        
	        // A session that is already logged in skips the form and goes straight to ClassList,
	        // replacing any copy of it through the clear-top flag.
	        if(PublicClass.IfLogin2(this)){
	        	ToClassList(ClassList.class); 
		        }
	        String Action = PreferencesOper.GetPreferences(MainActivity.this, "action", "");
	        // The "action" flag is reset to empty before the screen removes itself, so that the
	        // next resume does not close the screen again.
	        if(StringOper.equals(Action, "Close")){
	        	PreferencesOper.SetPreferences(MainActivity.this, "action", "");
	        	ActivityStack.DelSingle(this); 
	        }
	    }  
	      
	    protected void onPause() {  
	        super.onPause();  
	        StatService.onPause(this); 
	    }  
	    
	    /**
	     * Replaces the default back behaviour, so back never leaves directly; the dialog's buttons
	     * decide whether to stay or exit.
	     */
	    public void onBackPressed() {  
	    	ShowAlertDialog();
	    }
	    
	    protected void onDestroy() {  
	        // The ad view is released before the superclass tears the activity down.
	        adView2.destroy();  
	        super.onDestroy();  
	    }  

	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
// Any exception in this block ends setup at the failing step with nothing reported, so later steps
// such as the button listeners would not be attached.
try{
		
		setContentView(R.layout.main_activity);
		
		// Must follow setContentView, because findViewById only searches the layout that has been
		// inflated.
		BindingLayout();
		
		PublicClass.SetTable(MainActivity.this);
		
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME); 

		// 创建广告View
		adView2 = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID"); 
		// 监听广告条接口 
		adView2.setListener(new AdViewListener() { 
		    // Every callback only writes a log line, except the click callback, which does
		    // nothing; ad events never change the screen.
		    @Override 
		    public void onAdSwitch() { 
		        Log.w("", "onAdSwitch"); 
		    } 
		     
		    @Override 
		    public void onAdShow(JSONObject info) { 
		        Log.w("", "onAdShow " + info.toString()); 
		    } 
		     
		    @Override 
		    public void onAdReady(com.baidu.mobads.AdView adView) { 
		        Log.w("", "onAdReady " + adView); 
		    } 
		     
		    @Override 
		    public void onAdFailed(String reason) { 
		        Log.w("", "onAdFailed " + reason); 
		    } 
		     
		    @Override 
		    public void onAdClick(JSONObject info) { 
		        
		    } 
		     
		    @Override 
		    public void onAdClose(JSONObject info) { 
		        Log.w("", "onAdClose"); 
		    } 
		}); 
		// 将广告条加入到布局容器
		
		adView.addView(adView2); 
		
		MessageOper.LocatableMessage(MainActivity.this, MessageOper.WelcomeSpeech(), 0, 200, 1);
		
		FileOper.CreateShortcut(MainActivity.this, R.string.app_name, R.drawable.ic_launcher, MainActivity.class);
		
		// Copies the raw resource out to storage under the given file name, with an empty
		// directory argument here but "/" in ToClassList3.
		FileOper.MemoryFileToSD(MainActivity.this,"","网址大全.apk", R.raw.ckglxt12345);
        
        ActivityStack.Add(this); 
        
        int NowDate=TimeOper.getNowIntDate();
        
        // Within a fixed range of integer dates from TimeOper, the ad container is hidden but
        // keeps its space in the layout.
        if(NowDate>=20170723 && NowDate<=20170728){adView.setVisibility(View.INVISIBLE);}
        
		
		Button01.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				
				ToClassList(Register.class);
			}
			});
		
		button1.setOnClickListener(new OnClickListener(){
			public void onClick(View view){
				
				// The name is checked before the password, so only the first empty field is
				// reported; Login runs only when both hold at least one character.
				if(NameET.getText().toString().length() < 1) { 
					
					MessageOper.LocatableMessage(MainActivity.this, "\n\n请输入用户名！\n\n", 0, 200, 1);
			        
		        }else if(PasswordET.getText().toString().length() < 1) { 
		        	
		        	MessageOper.LocatableMessage(MainActivity.this, "\n\n请输入密码！\n\n", 0, 200, 1);
			        
		        }else{
		        	Login(NameET.getText().toString(),PasswordET.getText().toString());
		        }
				
				
				
			}
			});
		
		
		
}catch(Exception e){}
	
	
	}
		
		
		
		
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Both menu items open the same inherited dialog with Hint, and true is returned for any item,
	 * handled or not.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1:
			ShowAlertDialog(MainActivity.this,Hint);
			break;
		case R.id.Options2:
			ShowAlertDialog(MainActivity.this,Hint);
			break;
		}
		return true;
	}
	
	public void BindingLayout(){
		 Button01 = ((Button) findViewById(R.id.Button01));
		 button1 = ((Button) findViewById(R.id.button1));
		 
		 NameET = ((EditText) findViewById(R.id.NameET));
		 PasswordET = ((EditText) findViewById(R.id.PasswordET));
		 
		 adView = (RelativeLayout) findViewById(R.id.adView);
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of the target by removing the activities
	 * above it, and the target receives ClassId "1".
	 */
	public void ToClassList(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ClassId", "1");
        startActivity(intent);
    }
	
	/**
	 * Unlike ToClassList, this keeps the back stack as it is and sends an "id" extra of "6"
	 * instead of ClassId.
	 */
	public void ToClassList2(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, cls);
        intent.putExtra("id", "6");
        startActivity(intent);
    }
	
	/**
	 * If the package is installed, its activity is started by explicit component; otherwise the
	 * bundled APK is written to the storage root and handed to the installer.
	 */
	public void ToClassList3() {
		String PackageName="com.example.CangKuGuanLiXiTong12345";
        String ActivityName="com.example.CangKuGuanLiXiTong12345.MainActivity";
        
        boolean ib=ApkOper.isAvilible(MainActivity.this,PackageName);
		
		if(ib==true){
			Intent i = new Intent();
	        
	        ComponentName cn = new ComponentName(PackageName,ActivityName);  
	  
	        i.setComponent(cn);  
	  
	        // A negative request code means no result is delivered to onActivityResult, so this
	        // acts like startActivity.
	        startActivityForResult(i, -1);  
	        
		}else{
			String Path = Environment.getExternalStorageDirectory().getAbsolutePath();
	        String FilePath=Path+"/仓库库存管理系统.apk";
	        
	        
	        File file = new File(FilePath);//输人要删除文件的位置  
	        
	        FileOper fo=new FileOper();
	        
	        // An older copy at the same path is removed first, so that the installer gets the file
	        // freshly copied from the resource.
	        fo.deleteFile(file);
				
	        FileOper.MemoryFileToSD(MainActivity.this,"/","仓库库存管理系统.apk", R.raw.ckglxt12345);
			
			ApkOper.installApk(MainActivity.this, FileOper.CreateDirectory("/"),"仓库库存管理系统.apk");
			
			
		}
    }
	
	public void ToClassList3b(){
		
		ActivityOper.Skip(MainActivity.this, UrlShow.class, "Url", "http://www.recommend-site.example/tuijian.html", "", "", "Task");
	}
	
	/**
	 * Builds the exit confirmation used by onBackPressed, with a custom layout that holds two
	 * buttons.
	 */
	private void ShowAlertDialog(){ 
        final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create(); 
        // show() comes before setContentView because showing the dialog builds its default
        // content; a layout set earlier would be replaced.
        AlertDialog1.show();
        Window window = AlertDialog1.getWindow();
        window.setContentView(R.layout.alert_dialog);
        // The lookup runs on the dialog window, so Button01 here is the dialog's button, not the
        // login screen's field of the same name.
        Button Continue=(Button) window.findViewById(R.id.Button01);
        Continue.setOnClickListener(new OnClickListener(){public void onClick(View v){AlertDialog1.cancel();}});
        Button cancel=(Button) window.findViewById(R.id.Button02);
        // The second button removes this activity through ActivityStack, which exits the login
        // screen.
        cancel.setOnClickListener(new OnClickListener(){public void onClick(View v){ActivityStack.DelSingle(MainActivity.this);}});
        } 
	
	/**
	 * The result depends only on PublicClass.IfLogin; a failure leaves both fields as typed so the
	 * user can correct them.
	 */
	public void Login(String Name,String Password){
		
		 if(PublicClass.IfLogin(MainActivity.this,Name,Password)){ 
			
			 MessageOper.LocatableMessage(MainActivity.this, "\n\n登录成功！\n\n", 0, 200, 1);
			 ToClassList(ClassList.class);
	        
        }else{
        		MessageOper.LocatableMessage(MainActivity.this, "\n\n用户名或密码错误！\n\n", 0, 200, 1);
		}
	 }
	
	
}
