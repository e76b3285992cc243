/*
 * Registration screen: it shows an ad banner, checks that name, password and confirmation are
 * filled in and match, and inserts a new lowercased user into tb_User of the database PublicClass
 * uses. add opens its own SqliteOper and refuses a name that already exists, closing the database
 * on both paths. The other buttons exit the process, launch or install a bundled companion app, or
 * open a recommendation page in UrlShow. The activity adds itself to ActivityStack on creation and
 * removes itself on back.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class Register extends PublicClass2 {
	/**
	 * Layout container that receives the banner view adView2 created in onCreate.
	 */
	private RelativeLayout adView;
	private AdView adView2;
	
	private Button button1;
	private Button Button01;
	private Button Button02;
	private Button Button03;
	private EditText NameET;
	private EditText PasswordET;
	private EditText ConfirmPasswordET;
	
	
	int ig = 0;
	
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Resets the PhoneSoundRecordingService preference to "false" each time this screen comes
		// to the front.
		PreferencesOper.SetPreferences(this, "PhoneSoundRecordingService", "false");
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onBackPressed()
	{
		// Back only removes this activity through ActivityStack.DelSingle; the default back
		// behaviour is not called.
		ActivityStack.DelSingle(Register.this);
		
	}
	protected void onDestroy() {
		// adView2 is created in onCreate, so it is released here before the activity is torn down.
		adView2.destroy();
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// The full-screen flag is set before super.onCreate and setContentView, so it applies from
		// the first layout.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register);
		// Views must be bound before the ad container and the button listeners below use them.
		BindingLayout();
		PublicClass.SetTable(this);
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		adView2 = new AdView(this, PublicClass.adPlaceId);
	    adView2.setListener(new AdViewListener() {
	    @Override
		public void onAdSwitch() {
	        Log.w("", "onAdSwitch");
		}
	    @Override
		public void onAdShow(JSONObject info) {
	        Log.w("", "onAdShow " + info.toString());
		}
		@Override
		public void onAdReady(AdView adView2) {
	        Log.w("", "onAdReady " + adView2);
		}
		@Override
		public void onAdFailed(String reason) {
	        Log.w("", "onAdFailed " + reason);
		}
		@Override
		public void onAdClick(JSONObject info) {
		}
		@Override
		public void onAdClose(JSONObject  info) {
	        Log.w("", "onAdClose");
		}
	    });  
	    adView.addView(adView2);	    
		this.setTitle("注册用户-我的相册");
		ActivityStack.Add(Register.this);
		
		
		int NowDate = TimeOper.getNowIntDate();
  	   // Inside this fixed range the banner container is only made invisible, so the banner is
  	   // still created and still takes up its space.
  	   if (NowDate>=20170723 && NowDate<=20170728 ){
  		   adView.setVisibility(View.INVISIBLE);
  	   }
  	   
		button1.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				
				// The checks run in order: name, password, confirmation, then equality. The first
				// failure shows its message and stops, and only input that passes all four reaches
				// add.
				if (NameET.getText().toString().length()<1){
					MessageOper.LocatableMessage(Register.this, "\n\n请输入用户名！\n\n",0,200,1);
				}else{
					if (PasswordET.getText().toString().length()<1){
						MessageOper.LocatableMessage(Register.this, "\n\n请输入密码！\n\n",0,200,1);
					}else{
						if (ConfirmPasswordET.getText().toString().length()<1){
							MessageOper.LocatableMessage(Register.this, "\n\n请输入确认密码！\n\n",0,200,1);
						}else{
							if ( !StringOper.equals(PasswordET.getText().toString(), ConfirmPasswordET.getText().toString()) ){
								MessageOper.LocatableMessage(Register.this, "\n\n确认密码输入错误！\n\n",0,200,1);
							}else{
								add();
							}
						}
					}

				}


			}
		});
		Button01.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				   finish();
				   // System.exit ends the whole process right after finish, not just this screen.
				   System.exit(0);
			}
		});	
		Button02.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
					ToClassList3();
			}
		});	
		Button03.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View arg0) {
				   ToClassList3b();
			}
		});	
	}
	
	
	
	 public boolean onCreateOptionsMenu (Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
	    }
	    public boolean onOptionsItemSelected(MenuItem item){
	        super.onOptionsItemSelected(item);
	        switch (item.getItemId()) {

	        // Only the first menu item has an action; any other item falls through, and the event
	        // is still reported as handled.
	        case R.id.Options1:	
        		 ToClassList3();
        		break;
	        default:
	        	break;
	        }
	        return true;
	    }
	
	public void BindingLayout(){
		button1 = (Button) findViewById(R.id.button1);
		Button01 = (Button) findViewById(R.id.Button01);
		Button02 = (Button) findViewById(R.id.Button02);
		Button03 = (Button) findViewById(R.id.Button03);
		NameET = (EditText) findViewById(R.id.NameET);
		PasswordET = (EditText) findViewById(R.id.PasswordET);
		ConfirmPasswordET = (EditText) findViewById(R.id.ConfirmPasswordET);   
		adView = (RelativeLayout) this.findViewById(R.id.adView);   
	}
	public void ToClassList3(){			
			// If the companion package is installed, its main activity is started; otherwise the
			// APK bundled as a raw resource is copied to external storage and handed to the
			// installer.
			String PackageName = "com.example.CangKuGuanLiXiTong12345";
			String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";
			if (ApkOper.isAvilible(Register.this, PackageName)){
				Intent i = new Intent();
				ComponentName cn = new ComponentName(PackageName, ActivityName); 
 				i.setComponent(cn);
 				// A negative request code means no result is delivered back to this activity.
 				startActivityForResult(i,-1);
			}else{
				String Path= Environment.getExternalStorageDirectory().getAbsolutePath();	
				String FilePath = Path+"/仓库库存管理系统.apk";
				File file = new File(FilePath);
				FileOper FO = new FileOper();
				// Any earlier copy is deleted first, so the file written next is the bundled one.
				FO.deleteFile(file);
				FileOper.MemoryFileToSD(this, "/", "仓库库存管理系统.apk", R.raw.ckglxt12345);	
 				ApkOper.installApk(this,FileOper.CreateDirectory("/"),"仓库库存管理系统.apk");
			}
	}
	public void ToClassList3b(){
	    String Url = "http://www.apphost.example/tuijian.html";
		ActivityOper.Skip(Register.this, UrlShow.class, "Url", Url,"","","Task");
	}
	public void add(){
		// Name and password are lowercased before storing, matching the lowercasing in
		// PublicClass.IfLogin.
		String Name = NameET.getText().toString().toLowerCase();
		String Password = PasswordET.getText().toString().toLowerCase();
		SqliteOper SO = new SqliteOper(this, PublicClass.DatabaseFileDirectory, PublicClass.DatabaseFileName, R.raw.wodexiangche);
		// Exact name match, unlike the LIKE search in login; single quotes are doubled so the name
		// stays inside its literal.
		Cursor cursor = SO.PublicSelect("id", "tb_User", "where Name='"+Name.replace("'", "''")+"'", "order by id desc");
		// Any row means the name is taken. The body runs at most once, closing the cursor and the
		// database and returning without an insert.
		while(cursor.moveToNext()){
			MessageOper.LocatableMessage(Register.this, "\n\n这个用户名已经被注册，请更换用户名！\n\n",0,200,1);
			cursor.close();
			SO.closeButDoNotDelete();
			return;
		}
			
		// The insert doubles quotes the same way. The lookup cursor is still open here and is
		// closed afterwards together with the database.
		SO.PublicInsert("tb_User", "Name,Password", "'"+Name.replace("'", "''")+"','"+Password.replace("'", "''")+"'");
		MessageOper.LocatableMessage(Register.this, "\n\n用户注册成功！\n\n",0,200,1);

		cursor.close();
		SO.closeButDoNotDelete();
	}
}
