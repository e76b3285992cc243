/*
 * Handles the password change screen for the user whose id is stored in the "UserID" preference.
 * The screen loads one of two layouts at random, shows a banner ad, and closes itself on resume
 * when PublicClass.IfLogin2 reports no login. The save button runs a chain of checks in which the
 * old password is read from the bundled SQLite database by GetPassword. When every check passes,
 * Edit writes the new password, lowercased, to tb_User and to the "PasswordET" preference. The
 * other button and the first menu item both run ToClassList3, which launches or installs another
 * package.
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
import android.view.View.OnClickListener;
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

public class PasswordEdit extends PublicClass2 {

	private Button SWGJButton;
	private Button CountButton;
	private EditText PasswordET;
	private EditText NewPasswordET;
	private EditText PasswordConfirmationET;
	private RelativeLayout adView;
	
	private AdView adView2;
	
	private String UserID;
	
	int ig=0;

	protected void onResume() {  
        super.onResume();  
        StatService.onResume(this);
        // Checked on every resume, so logging out elsewhere closes this screen the next time it
        // comes to the front.
        if(!PublicClass.IfLogin2(this)){
        	ActivityStack.DelSingle(this); 
        }
       
    }  
      
    protected void onPause() {  
        super.onPause();  
        StatService.onPause(this);
    }  
    
    public void onBackPressed() {
    	
    	// Back removes the activity through ActivityStack instead of using the default handling,
    	// so the stack's record of this screen is dropped along with it.
    	ActivityStack.DelSingle(this); 
    
    }
    
    protected void onDestroy() {  
        adView2.destroy();  
        super.onDestroy();  
    }  
	
	protected void onCreate(Bundle savedInstanceState) {
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		
		// 随机选用两种布局之一
		int ii = (int)(Math.random() * (2-1+1)+1);
		
		// Math.random() lies in [0,1), so random*2+1 lies in [1,3) and the cast gives 1 or 2 with
		// about equal odds; for example 0.7 gives 2.4, which becomes 2 and selects
		// password_edit1b.
		if(ii==1){
			setContentView(R.layout.password_edit1);
		}else{
			setContentView(R.layout.password_edit1b);
		}
		
		
		
		
		
// Runs after either layout is set, so both layouts must hold every id that BindingLayout looks up.
BindingLayout();
		
		PublicClass.SetTable(PasswordEdit.this);
		
		
		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME); 

		// 创建广告View
		adView2 = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID"); 
		// 监听广告条接口 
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
		
	
setTitle("修改密码-我的相册");		
	// With no stored id the default "0" is used, so both the select and the update target a row
	// with id 0.
	UserID = PreferencesOper.GetPreferences(this, "UserID", "0");	
	
	ActivityStack.Add(this); 
	

    
    int NowDate=TimeOper.getNowIntDate();
    
    // Within a fixed range of integer dates from TimeOper, both the ad container and the
    // SWGJButton button are hidden.
    if(NowDate>=20170723 && NowDate<=20170728){adView.setVisibility(View.INVISIBLE);SWGJButton.setVisibility(View.INVISIBLE);}
	
	CountButton.setText("保存修改");
	
SWGJButton.setOnClickListener(new OnClickListener(){
	public void onClick(View view){
		ToClassList3();
		
		}
	});
	
	
	
	CountButton.setOnClickListener(new OnClickListener(){
		public void onClick(View view){
			
			// The checks stop at the first failure. The old password is lowercased before
			// comparison because Edit stores passwords in lowercase; a password saved from "AbC"
			// is stored as "abc", so typing "ABC" later still matches. The new password and its
			// confirmation are compared as typed, so they must match in case as well.
			if(PasswordET.getText().toString().length() < 1) { 
		        	
		        	MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入原始密码（旧密码）！\n\n", 0, 200, 1);
		        
		        }else if(!StringOper.equals(PasswordET.getText().toString().toLowerCase(), GetPassword())) { 
		        	
		        	MessageOper.LocatableMessage(PasswordEdit.this, "\n\n原始密码输入错误！\n\n", 0, 200, 1);
			        
		        }else if(NewPasswordET.getText().toString().length() < 1) {
		        	
		        	MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入新的密码！\n\n", 0, 200, 1);
			        
		        }else if(PasswordConfirmationET.getText().toString().length() < 1) {
			        	
		        	MessageOper.LocatableMessage(PasswordEdit.this, "\n\n请输入新密码确认！\n\n", 0, 200, 1);
				        
		        }else if(!StringOper.equals(NewPasswordET.getText().toString(), PasswordConfirmationET.getText().toString())) {
		        	
		        	MessageOper.LocatableMessage(PasswordEdit.this, "\n\n新密码确认   输入错误！\n\n", 0, 200, 1);
		        	
		        }else {
		        	
		        	// The success dialog is shown only after Edit has returned.
		        	Edit();
		        	
		        	ShowAlertDialog(PasswordEdit.this,"\n\n密码修改成功！\n\n请记住您的新密码！\n\n");
			        
		        }
			
			}
		});
		
		
		
		

		
		
		
	
	}
	
	
	
	
	
	
	
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Only Options1 is handled; any other item does nothing, and true is still returned.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case R.id.Options1:
			ToClassList3();
			break;

		}
		return true;
	}
	
	public void BindingLayout(){
		 SWGJButton = ((Button) findViewById(R.id.SWGJButton));
		 CountButton = ((Button) findViewById(R.id.CountButton));
		 
		 PasswordET = ((EditText) findViewById(R.id.PasswordET));
		 NewPasswordET = ((EditText) findViewById(R.id.NewPasswordET));
		 PasswordConfirmationET = ((EditText) findViewById(R.id.PasswordConfirmationET));
		 
		 adView = (RelativeLayout) findViewById(R.id.adView);
	}
	
	
	
	/**
	 * Unlike MainActivity's version, this sets no clear-top flag, so the target is pushed on top
	 * of the current stack.
	 */
	public void ToClassList(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(PasswordEdit.this, cls);
        intent.putExtra("ClassId", "1");
        startActivity(intent);
    }
	
	/**
	 * Has the same launch-or-install behaviour as MainActivity.ToClassList3, run from this screen.
	 */
	public void ToClassList3() {
		String PackageName="com.example.CangKuGuanLiXiTong12345";
        String ActivityName="com.example.CangKuGuanLiXiTong12345.MainActivity";
        
        boolean ib=ApkOper.isAvilible(PasswordEdit.this,PackageName);
		
		if(ib==true){
			Intent i = new Intent();
	        
	        ComponentName cn = new ComponentName(PackageName,ActivityName);  
	  
	        i.setComponent(cn);  
	  
	        startActivityForResult(i, -1);  
	        
		}else{
			String Path = Environment.getExternalStorageDirectory().getAbsolutePath();
	        String FilePath=Path+"/仓库库存管理系统.apk";
	        
	        
	        File file = new File(FilePath);//输人要删除文件的位置  
	        
	        FileOper fo=new FileOper();
	        
	        fo.deleteFile(file);
				
	        FileOper.MemoryFileToSD(PasswordEdit.this,"/","仓库库存管理系统.apk", R.raw.ckglxt12345);
			
			ApkOper.installApk(PasswordEdit.this, FileOper.CreateDirectory("/"),"仓库库存管理系统.apk");
			
			
		}
    }
	
	public void ToClassList3b(){
		ActivityOper.Skip(PasswordEdit.this, UrlShow.class, "Url", "http://www.recommend-site.example/tuijian.html", "", "", "Task");
	}
	
	
	/**
	 * Opens the database through SqliteOper, using the directory, file name and raw resource also
	 * used by GetPassword, and sets Password on the row whose id is UserID.
	 */
	public void Edit(){ 
       	
      	SqliteOper SO=new SqliteOper(PasswordEdit.this,
            		
            		"/WoDeXiangChe/",
            		"wodexiangche.db",
            		
            		R.raw.wodexiangche);
      	
      	// 单引号转义，防止密码中的引号破坏SQL语句
      	String NewPassword = NewPasswordET.getText().toString().toLowerCase();
      	// Doubling each quote keeps it inside the SQL string literal; for example, o'k is written
      	// as 'o''k'.
      	SO.PublicUpdate("tb_User"," set Password = '"+ NewPassword.replace("'", "''") +"'", "where id="+UserID);
      	// 保存的登录密码随之更新
      	PreferencesOper.SetPreferences(PasswordEdit.this, "PasswordET", NewPassword);
      
        // The helper is closed after both writes so that the database is not left open between
        // saves.
        SO.closeButDoNotDelete();
         	
       }
	
	/**
	 * Reads the stored password for UserID, returning an empty string when no row matches.
	 */
	public String GetPassword(){
	       
		String Str = "";
		
		SqliteOper SO=new SqliteOper(PasswordEdit.this,
           		 
           		 "/WoDeXiangChe/",
           		 "wodexiangche.db",
           		 
           		 R.raw.wodexiangche);
       	
   Cursor cursor=SO.PublicSelect("Password", "tb_User", "where id="+UserID, "order by id desc" );
       // Only the first row is read; with ORDER BY id DESC and one id this is the matching user.
       // With no row the result stays "", which a non-empty old password never equals, so the save
       // is refused.
       if (cursor.moveToNext()) {
    	   
    	   Str = cursor.getString(cursor.getColumnIndex("Password"));
   		
       }

       // The cursor is closed before the helper, and both are closed before the value is returned.
       cursor.close();  
       SO.closeButDoNotDelete();
       
       return Str;
            
		}
	
}
