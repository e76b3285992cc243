/*
 * Lists one user's or one album's photo records from the local SQLite table tb_Doods and lets the
 * user add a photo or jump to a record. List() runs on every resume: it rebuilds the rows, stores
 * each row's record id or marker in SMSSZ so onItemClick can map a position back to a record, and
 * makes sure one blank record with IfPictures=0 exists. AlertDialog() names the target file after
 * that blank record's id and starts the camera or the gallery. onActivityResult() then writes the
 * image into that file and flips the same record to IfPictures=1, so the next List() call shows it
 * and inserts a fresh blank record.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Row handling is in onItemClick; the list itself is filled through setListAdapter and getListView
 * from the parent class.
 */
public class DoodsList extends PublicClass implements AdapterView.OnItemClickListener  {//活动
	private ListView listView = null;
	/**
	 * Above zero the screen shows one album; zero or less shows all of the user's photos, filtered
	 * by Key.
	 */
	private int ClassID=0;
	private String UserID;
	
	private Button button1;
	private Button button2;
	private RelativeLayout adView;
	
	private AdView adView2;//百度广告
	
	private String Key;
	private String  Order;

	/**
	 * Index i holds the marker for list row i: "title" for the header, "AD1" or "AD2" for the two
	 * extra rows, otherwise the record id. Its 600 slots cap the rows List() can build.
	 */
	private String[] SMSSZ=new String[600];//保存列表各行对应的记录ID或标记

	
	/**
	 * 0 means the gallery was chosen and 1 means the camera; onActivityResult branches on it.
	 */
	private int PictureType=0;
	private int FileID=0;
	/**
	 * onCreate appends the ClassID folder, so each album keeps its images in its own directory.
	 */
	private String saveDir =Environment.getExternalStorageDirectory().getPath() + "/WoDeXiangChe/image/";
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}


	/**
	 * Positions match SMSSZ indexes because List() fills both the array and the adapter rows in
	 * the same order. The header row does nothing; other record rows pass the text before the
	 * first comma as the id.
	 */
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {//监听列表点击
		
		if(StringOper.equals(SMSSZ[position],"AD1")==true){
			
			ToClassList3();
			
		}else if(StringOper.equals(SMSSZ[position],"AD2")==true){
			
			ToClassList3b();
			
		}else{
			
			if(StringOper.equals(SMSSZ[position],"title")==true){
								
			}else{
				
				ActivityOper.Skip(DoodsList.this, DoodsEdit.class, "ClassID",ClassID+"", "id",SMSSZ[position].split(",")[0],"Task");
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// List() still runs after this call, so the rows are rebuilt even when the login check
		// fails.
		if(PublicClass.IfLogin2(this)==false){ActivityStack.DelSingle(this);}
		// Runs on every resume, so a photo added in onActivityResult shows up without any extra
		// refresh call.
		List();//读取数据库照片列表		
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override 
	public void onBackPressed() {//back键关闭页面   
		ActivityStack.DelSingle(this);
	} 
	
	@Override
	protected void onDestroy() {
		// Releases the ad view added in onCreate.
		adView2.destroy();
		super.onDestroy();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {//创建
		requestWindowFeature(Window.FEATURE_NO_TITLE);									 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// "0" is the default when no user id is stored.
		UserID=PreferencesOper.GetPreferences(this,"UserID","0");
		ClassID=StringOper.getListActivityString(this,"ClassID",0);
		Key=StringOper.getListActivityString(this,"Key","");
		Order=StringOper.getListActivityString(this,"Order","id desc");
			// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2, each about half the
			// time.
			int ADig=(int) (Math.random()*2+1);
			if(ADig==1){
				setContentView(R.layout.list3);				
			}else{
				setContentView(R.layout.list3b);
			}

		BindingLayout();
		// Called after BindingLayout, so the buttons and the ad container are already bound.
		PublicClass.SetTable(this);

		AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);//标题栏颜色
		adView2=new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");//广告
		adView2.setListener(new AdViewListener() {
		    public void onAdSwitch() {
		        Log.w("", "onAdSwitch");
		    }
		    public void onAdShow(JSONObject info) {
		        Log.w("", "onAdShow " + info.toString());
		    }
		    public void onAdReady(AdView adView) {
		        Log.w("", "onAdReady " + adView);
		    }
		    public void onAdFailed(String reason) {
		        Log.w("", "onAdFailed " + reason);
		    }
		    public void onAdClose(JSONObject arg0) {
		        Log.w("", "onAdClose");
		    }
		    public void onAdClick(JSONObject arg0) {
		    }
		});
		// adView is the container found in BindingLayout; the ad view goes inside it.
		adView.addView(adView2);
		
		ActivityStack.Add(this);//Activity加入栈
		
		// For example ClassID 5 gives ".../WoDeXiangChe/image/5/"; mkdirs also creates any missing
		// parent folders.
		saveDir=saveDir+ClassID+"/";
        File savePath = new File(saveDir);//建立一个存放照片的文件夹
        if(!savePath.exists()){
                savePath.mkdirs();
        }
		

		
		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AlertDialog();
				
			}			
		});
		button2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityOper.Skip(DoodsList.this, ClassEdit.class, "ClassID",ClassID+"","","","Task");
			}			
		});
	}
	
	/**
	 * If the package is installed, its activity is started; otherwise a bundled raw resource is
	 * copied to storage and handed to the installer.
	 */
	public void ToClassList3() {//跳转到库存管理软件，未安装则释放并安装
		//查询本机是否已安装
		String PackageName="com.example.CangKuGuanLiXiTong12345";
		String ActivityName="com.example.CangKuGuanLiXiTong12345.MainActivity";
		if(ApkOper.isAvilible(this, PackageName)==true){
		    Intent i =new Intent();
		    ComponentName cn=new ComponentName(PackageName,ActivityName);
		    i.setComponent(cn);
		    // A negative request code makes this behave like startActivity, so no result returns
		    // to onActivityResult.
		    startActivityForResult(i,-1);	
		}else{
			String Path=Environment.getExternalStorageDirectory().getAbsolutePath();
			String FilePath=Path+"/仓库库存管理系统.apk";
			File file=new File(FilePath);
			FileOper fo=new FileOper();
			// Removes any earlier copy before the raw resource is written again under the same
			// name.
			fo.deleteFile(file);
			
			FileOper.MemoryFileToSD(this,"/", "仓库库存管理系统.apk",R.raw.ckglxt12345);
				ApkOper.installApk(this, FileOper.CreateDirectory("/"), "仓库库存管理系统.apk");
	    }
	}
	
	public void ToClassList3b() {//跳转到推荐页面
		String Url="http://www.recommend.example/tuijian.html";
		ActivityOper.Skip(this, UrlShow.class, "Url",Url, "","","Task");
	}
	
	public void BindingLayout(){//绑定布局
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		adView=(RelativeLayout)findViewById(R.id.adView);		
	}

	/**
	 * Only opens the picker; the file and the database record are updated later in
	 * onActivityResult.
	 */
	protected void AlertDialog(){//弹出消息框
		
        SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/","wodexiangche.db",R.raw.wodexiangche);
        // The newest record with IfPictures=0 is the blank placeholder that List() guarantees. Its
        // id becomes the image file name.
        Cursor cursor=SO.PublicSelect("id","tb_Doods","where IfPictures=0","order by id desc");
        if (cursor.moveToNext()){
        	FileID=StringOper.ToInt(cursor.getString(cursor.getColumnIndex("id")));
		}
        cursor.close();
        SO.closeButDoNotDelete();
        
        // If no blank record is found, FileID keeps its earlier value, which starts at 0.
        file=new File(saveDir,FileID+".jpg");
		new AlertDialog.Builder(DoodsList.this)  
	    .setTitle("请选择获取图片方式。。。")  
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .setPositiveButton("相册获取", new DialogInterface.OnClickListener() {
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {
				PictureType=0;
				Intent i = new Intent();
				i.setType("image/*");
				i.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(i, 11);
	        } 
	    })	    
	    .setNegativeButton("拍照获取", new DialogInterface.OnClickListener() {
	        @Override  
	        public void onClick(DialogInterface dialog, int which) {
				PictureType=1;
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					// Any earlier bitmap is recycled before the camera writes to the same file.
					destoryImage();
					// The old file is deleted and an empty one is created so the camera has a
					// fresh target.
					file.delete();
					if(!file.exists()){
						try {
							file.createNewFile();
				        } catch (IOException e) {
				                e.printStackTrace();
				                Toast.makeText(DoodsList.this, "照片创建失败!", Toast.LENGTH_LONG).show();
				                return;
				        }
				    }
			        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			        // The camera writes straight into file, so onActivityResult only needs to
			        // check that the file exists.
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			        startActivityForResult(intent, 1);
				}else {
					Toast.makeText(DoodsList.this, "请插入SD卡!", Toast.LENGTH_SHORT).show(); 
				}  
	        } 
	    })	    
	    .show();
	}
	
	private void destoryImage() {
	    if (photo != null) {
	        photo.recycle();
	        photo = null;
	    }
	}

	private Bitmap photo;
	private File file;
	/**
	 * The camera branch needs request code 1. The gallery branch checks only resultCode and saves
	 * the picked image into the same file, as PNG data under the .jpg name. Either way, RESULT_OK
	 * then marks the record as holding a picture.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(PictureType==1){
			if (requestCode == 1 && resultCode == RESULT_OK) {
				if (file != null && file.exists()) {
				    ShowPic();
				}
			}
		}else{
			if (resultCode == RESULT_OK) {  
		        Uri uri = data.getData();
		        ContentResolver cr = this.getContentResolver();  //从系统表中查询指定Uri对应的照片  
		        try {
		            InputStream in = cr.openInputStream(uri);
		            photo = BitmapFactory.decodeStream(in);
		            in.close();
		            // An undecodable stream leaves photo null; returning here skips the database
		            // update.
		            if (photo == null) {
		            	return;
		            }
		            FileOutputStream out = new FileOutputStream(file);
		            photo.compress(Bitmap.CompressFormat.PNG, 90, out);
		            out.flush();
		            out.close(); 
		        } catch (FileNotFoundException e) {
		        	return;
		        } catch (IOException ex) {
		        	return;
		        }  
			}  
		}       
		// Cancelled pickers land here, so the record stays blank and gets reused next time.
		if (resultCode != RESULT_OK) {//取消时没有照片
			return;
		}
				
		//更新显示时间、是否已有照片、所在相册和用户
		Time t=new Time();
        t.setToNow();
        int year=t.year;
        // Time.month counts from 0, so one is added. None of the fields are zero-padded, so minute
        // 5 is written as "5".
        int month=t.month+1;
        int Day=t.monthDay;
        int hour=t.hour; 
        int minute=t.minute;
        int second=t.second;
        String UpdateTime=year+"-"+month+"-"+Day+" "+hour+":"+minute+":"+second;
        
        SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/","wodexiangche.db",R.raw.wodexiangche);
        // Selects the same placeholder AlertDialog named the file after, as long as no other blank
        // record was inserted in between.
        Cursor cursor=SO.PublicSelect("id","tb_Doods","where IfPictures=0","order by id desc");
        if (cursor.moveToNext()){
        	SO.PublicUpdate("tb_Doods", "set UpdateTime='"+UpdateTime+"',IfPictures='1',ClassID='"+ClassID+"',UserID='"+UserID+"'", "where id="+cursor.getString(cursor.getColumnIndex("id")));
		}
        
        cursor.close();
        SO.closeButDoNotDelete();
	}
	/**
	 * inSampleSize 2 halves both dimensions, so the bitmap has about a quarter of the pixels; here
	 * it is only decoded and not displayed.
	 */
	private void ShowPic() {
	    try {
	    	BitmapFactory.Options option = new BitmapFactory.Options();  
	    	option.inSampleSize = 2; 
	        photo = BitmapFactory.decodeFile(file.getPath(),option);
	    } catch (Exception e) {
	        return;
	    } 
	}
	
	/**
	 * Rebuilds the whole list on each call: the header row, one row per matching record, then two
	 * extra rows. It also ensures a blank placeholder record exists for the next photo.
	 */
	public void List(){//读取数据库照片列表
		
  	  SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/","wodexiangche.db",R.raw.wodexiangche);
  	  // Without an album, only the current user's finished photos are listed.
  	  String where ="where IfPictures=1 and UserID="+UserID;
  	  if(ClassID>0){  
  		  where="where IfPictures=1 and ClassID="+ClassID;
  	  }else{
  	  
  		  if(StringOper.equals(Key, "")==false){
  			  // Doubling single quotes keeps the search text inside the SQL string literals.
  			  String SafeKey=Key==null?null:Key.replace("'", "''");//转义单引号
  			  where=where+" and (Name like '%"+SafeKey+"%' or UpdateTime like '%"+SafeKey+"%' or Unit like '%"+SafeKey+"%' or Stock like '%"+SafeKey+"%'"+" or StorageLocation like '%"+SafeKey+"%' or Describe like '%"+SafeKey+"%'"+" or PurchasePrice like '%"+SafeKey+"%' or SellingPrice like '%"+SafeKey+"%')";
  		  }
  		  // Adding a photo and editing the album only apply inside one album, so both buttons are
  		  // hidden here.
  		  button1.setVisibility(View.GONE);
  		  button2.setVisibility(View.GONE);
  	  }
  	  
  	  Cursor cursor=SO.PublicSelect("id,Name,ClassID,UpdateTime,Stock","tb_Doods",where,"order by "+Order);
        int ig=0;
		List<Map<String,Object>> lists=new ArrayList<Map<String,Object>>();//创建List键值对	
		String UpdateTime="";
		
		// Row 0 is always the header, so record rows start at index 1.
		SMSSZ[ig]="title";
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("TextView01","编号");
		map.put("TextView02", "日期或标题");
		map.put("TextView03","--");
		lists.add(map);
		
        while (cursor.moveToNext()){
        	
        	ig=ig+1;SMSSZ[ig]=cursor.getString(cursor.getColumnIndex("id"));//保存记录ID
        	Map<String,Object> map2=new HashMap<String,Object>();
    		map2.put("TextView01",ig+"");
    		String Name = cursor.getString(cursor.getColumnIndex("Name"));
    		UpdateTime = cursor.getString(cursor.getColumnIndex("UpdateTime"));

    		if(StringOper.equals(Name, "")==false){
    			map2.put("TextView02",Name);
    		}else{
    			// When the name is empty, the row shows the update time instead.
    			map2.put("TextView02",UpdateTime);//无标题时显示日期
    		}
    		lists.add(map2);
    		
    		// Stopping at length-3 (597) leaves slots 598 and 599 for AD1 and AD2, so SMSSZ can
    		// never overflow.
    		if(ig>=SMSSZ.length-3){break;}//限制最多条数
		}
        
        int NowDate=TimeOper.getNowIntDate();
        // Inside this fixed date range the ad container and the edit button are hidden and no
        // extra rows are added.
        if(NowDate>=20170723 && NowDate<=20170728){
        	adView.setVisibility(View.GONE);
        	button2.setVisibility(View.GONE);
        }else if(ig>0){
        	ig=ig+1;SMSSZ[ig]="AD1";
    		Map<String,Object> map2=new HashMap<String,Object>();
    		map2.put("TextView01","");
    		map2.put("TextView02","库存管理");
    		map2.put("TextView03","");
    		lists.add(map2);
    		
    		ig=ig+1;SMSSZ[ig]="AD2";
    		Map<String,Object> map2b=new HashMap<String,Object>();
    		map2b.put("TextView01","");
    		map2b.put("TextView02","其他功能");
    		map2b.put("TextView03","");
    		lists.add(map2b);
        	
        }
        
		SimpleAdapter adapter=new SimpleAdapter(this,lists,R.layout.list_row1,
				new String[]{"TextView01","TextView02"},
				new int[]{R.id.TextView01,R.id.TextView02});//绑定XML中的ListView，作为ListView的适配器
		// Replaces any earlier adapter, which is why calling List() on each resume does not
		// duplicate rows.
		setListAdapter(adapter);//设置ListView适配器
		listView=getListView();
		listView.setOnItemClickListener(this);
		button1.setText("添加照片");
		button2.setText("修改相册");
		
  		// ig is still 0 only when no record rows were added.
  		if(ig==0){
  			String AlertDialogString="暂无相关照片!"+"\n"+"请点击添加照片。。。";
  			PublicClass2.ShowAlertDialog(this, AlertDialogString);
  		}

        cursor.close();
        cursor=SO.PublicSelect("id","tb_Doods","where IfPictures=0","order by id desc");//确保有一条待添加照片的空记录
        if(cursor.moveToNext()){
        	
        }else{
			// UpdateTime holds the last listed row's time, or "" when none were listed.
			SO.PublicInsert("tb_Doods","IfPictures,Describe,ClassID,Name,UpdateTime,Sequence,UserID","'0','','"+ClassID+"','','"+UpdateTime+"','0','"+UserID+"'");
        }
		cursor.close();
		SO.closeButDoNotDelete();

	}	
}
