/*
 * Edits one picture record of the album. onCreate loads a row from tb_Doods by id, or the
 * neighbouring picture row of the same class when the action extra asks for a page move. It fills
 * the title and description fields and shows the image stored under the class folder. The image
 * menu lets the user replace the picture from the gallery or the camera, open it enlarged, step to
 * the previous or next picture, or open another app. Saving writes name, description and a
 * timestamp back to the row, and deleting also removes the row's tb_Storage and tb_Withdraw rows.
 * The fields id, ClassID, saveDir and file are set in onCreate and are then read by the dialogs,
 * ShowPic and onActivityResult.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import org.json.JSONObject;

public class DoodsEdit extends PublicClass2 {

	private  ImageView ImageView01;
	private  Button SWGJButton;
	private  Button CountButton;
	private  Button Button01;
	private  EditText NameET;
	private  EditText DescribeET;
	
	final int RIGHT = 0;
	final int LEFT = 1;
	/**
	 * Bitmap currently shown in ImageView01; destoryImage recycles it before a camera capture and
	 * ShowPic or the gallery result replace it.
	 */
	private Bitmap photo;
	int ig=0;
	/**
	 * 0 after the gallery choice, 1 after the camera choice; onActivityResult reads it to decide
	 * how the result is handled.
	 */
	int PictureType=0;
	
	int FileID = 0;
	private int id=0;
    /**
     * Base image folder on external storage; onCreate appends the record's ClassID folder to it.
     */
    private String saveDir=Environment.getExternalStorageDirectory().getPath()+"/WoDeXiangChe/image/";
    /**
     * Taken from the "action" extra: "PreviousPage", "NextPage" or the default "Not" for the
     * record given by id.
     */
    private String action="";
    private String ClassID="0";
    private File file;
    private RelativeLayout adView;
    
    /** 广告 */
    private AdView adView2;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The login check runs on every resume, so coming back to this screen after a logout
		// closes it through ActivityStack.
		if(!PublicClass.IfLogin2(this)){ActivityStack.DelSingle(this);}
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
    @Override
	public void onBackPressed() {
    	ActivityStack.DelSingle(this);
	}
    @Override
	protected void onDestroy() {
		// adView2 is only created in onCreate, and it is released before the base class tears the
		// activity down.
		adView2.destroy();//释放资源
		super.onDestroy();
	}
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 得到Window对象,用于全屏
		super.onCreate(savedInstanceState);
		// Math.random()*2 lies in [0,2), so adding 1 and truncating gives 1 or 2, each about half
		// the time; both layouts must define every id that BindingLayout looks up.
		int Ofs = (int) (Math.random() * 2 + 1);//随机数 从1开始
		if(Ofs == 1){
			setContentView(R.layout.doods_add1);
		}else{
			setContentView(R.layout.doods_add1b);
		}
		// Must run after setContentView and before adView.addView, because adView and the buttons
		// are found here.
		BindingLayout();
		PublicClass.SetTable(this);
				AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
				adView2 = new AdView(this,"3046126"); 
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
					public void onAdReady(AdView view) {
						Log.w("", "onAdReady " + view);
					}
					@Override
					public void onAdFailed(String reason) {
						Log.w("", "onAdFailed "+ reason);
					}
					@Override
					public void onAdClick(JSONObject info) {
					}
					@Override
					public void onAdClose(JSONObject info) {
						Log.w("", "onAdClose");
					}
				});
				adView.addView(adView2);
				
		ActivityStack.Add(this);
		setTitle("编辑照片-我的相册");
		id=StringOper.getActivityString(this, "id", 0);
		action=StringOper.getActivityString(this, "action", "Not");
		ClassID=StringOper.getActivityString(this, "ClassID", "0");
		int NowDate=TimeOper.getNowIntDate();
		// TimeOper.getNowIntDate returns the date as one integer, and it is compared against a
		// fixed range; inside that range the ad container and SWGJButton are hidden.
		if(NowDate>=20170723 && NowDate<=20170728)
		{adView.setVisibility(View.GONE); 
		SWGJButton.setVisibility(View.GONE); 
		}
		
		//按action构造查询条件：当前、上一张或下一张
		String where="where id="+id;
		String Order="";
		if(StringOper.equals(action, "PreviousPage"))
		{
			where="where ClassID="+StringOper.ToInt(ClassID)+" and IfPictures=1 and id>"+id;
			Order="order by id asc";
		}
		else if(StringOper.equals(action, "NextPage"))
		{
			where="where ClassID="+StringOper.ToInt(ClassID)+" and IfPictures=1 and id<"+id;
			Order="order by id desc";
		}
		
		SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/", "wodexiangche.db", R.raw.wodexiangche);
		Cursor cursor=SO.PublicSelect("id,Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,ClassID,Name,UpdateTime,UserID", "tb_Doods", where,Order);
		// Only the first row is read. id and ClassID are overwritten with the found row, so
		// saving, deleting and the image path all target that row.
		if(cursor.moveToNext())
		{
			id=StringOper.ToInt(cursor.getString(cursor.getColumnIndex("id")));
			ClassID=cursor.getString(cursor.getColumnIndex("ClassID"));
			DescribeET.setText(cursor.getString(cursor.getColumnIndex("Describe")));
			NameET.setText(cursor.getString(cursor.getColumnIndex("Name")));
		}
		else
		{
			// A page move that finds no neighbour shows a message and reopens this screen with
			// action "Not" and the unchanged id, which reloads the current record.
			if(StringOper.equals(action, "PreviousPage"))
			{
				MessageOper.LocatableMessage(DoodsEdit.this,"无上一张" , 0, 200,1);
				ActivityOper.Skip(this, DoodsEdit.class,"action","Not","id",id+"","Top");	
			}
			else if(StringOper.equals(action, "NextPage"))
			{
				MessageOper.LocatableMessage(DoodsEdit.this,"无下一张" , 0, 200,1);
				ActivityOper.Skip(this, DoodsEdit.class,"action","Not","id",id+"","Top");	
			}
		}
		// Cursor and database are closed on both branches before any listener can reopen the
		// database.
		cursor.close();
		SO.closeButDoNotDelete();
		
		CountButton.setText("保存修改");
		SWGJButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ToClassList3b();
			}
		});
		CountButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// An empty title is rejected before add(), so no row is saved with an empty Name.
				if(NameET.getText().toString().length()<1)
				{
					MessageOper.LocatableMessage(DoodsEdit.this,"\n\n"+ "请输入标题！"+ "\n\n" , 0, 200,1);
					return;
				}
				add();
				finish();
				System.exit(0);
			}		
		});	
		Button01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes the id of the loaded row to the one-argument overload, which asks for
				// delete confirmation.
				AlertDialog(id+"");
			}		
		});	

		
		
		// The image path is built after the query on purpose: for a page move, id and ClassID now
		// belong to the new record. Example: ClassID 3 and id 17 give .../image/3/17.jpg.
		// saveDir starts as a field value, so the class folder is appended only once for each
		// instance.
		saveDir=saveDir+ClassID+"/";
	    file=new File(saveDir, id+".jpg");
		ShowPic();
		
		ImageView01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ShowAlertDialog2();
			}		
		});	
	}
	
	/**
	 * The no-argument overload offers the picture source; request code 11 is used for the gallery
	 * and 1 for the camera.
	 */
	protected void AlertDialog() {
		new AlertDialog.Builder(DoodsEdit.this).setTitle("请选择获取图片方式。。。").setIcon(
				android.R.drawable.ic_dialog_info).setPositiveButton("相册获取",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						PictureType=0;
						Intent i = new Intent();
						i.setType("image/*");
						i.setAction(Intent.ACTION_GET_CONTENT);
						DoodsEdit.this.startActivityForResult(i, 11);
					}
				}).setNegativeButton("拍照获取", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			PictureType=1;
			// The camera path needs mounted external storage because the capture is written
			// straight into file.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				destoryImage();
				// An empty file is created first so the output Uri points at an existing path; if
				// creation fails, no capture is started.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(DoodsEdit.this, "照片创建失败!", Toast.LENGTH_LONG).show();
						return;
					}
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				DoodsEdit.this.startActivityForResult(intent, 1);
			}
			else{
				Toast.makeText(DoodsEdit.this, "请插入SD卡!", Toast.LENGTH_SHORT).show();
			} 
			}
		})
			   .show();
	}
	
	/**
	 * The dialog is shown before its window content is set, and the buttons are looked up in that
	 * window; the local Button01 hides the field of the same name.
	 */
	private void ShowAlertDialog2(){//显示弹出窗口----------------------------------
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(DoodsEdit.this).create();
		AlertDialog1.show();
		Window Window1 = AlertDialog1.getWindow();
		Window1.setContentView(R.layout.alert_dialog5);
		
		Button Button01 = (Button) Window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
				AlertDialog();
				// The folder is created while the source dialog is still open, so it exists before
				// the user's camera choice creates file or the gallery result writes into it.
				File savePath = new File(saveDir);
				if (!savePath.exists()) {
					savePath.mkdirs();
				}
			}
		});	
		Button Button02 = (Button) Window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
				ActivityOper.Skip(DoodsEdit.this, Enlarge.class,"","","id",id+"","Top");
			}		
		});		
		
		Button Button03 = (Button) Window1.findViewById(R.id.Button03);
		Button03.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
		    	// Passes ClassID, action and the current id, so the new instance runs the
		    	// neighbour query in its onCreate.
		    	ActivityOper.Skip(DoodsEdit.this, DoodsEdit.class, "ClassID", ClassID,"action", "PreviousPage", "id",id+"", "", "","Top");
			}
		});
		
		Button Button04 = (Button) Window1.findViewById(R.id.Button04);
		Button04.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				AlertDialog1.cancel();
		    	ActivityOper.Skip(DoodsEdit.this, DoodsEdit.class, "ClassID", ClassID,"action", "NextPage", "id",id+"", "", "","Top");
			}
		});
		
		Button Button05 = (Button) Window1.findViewById(R.id.Button05);
		Button05.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
		    	AlertDialog1.cancel();
		    	ToClassList3();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both menu items show the same Hint dialog, and true is returned for any item.
		super.onOptionsItemSelected(item);// 保留，让系统自己处理
		switch (item.getItemId()) {
		case R.id.Options1:
			ShowAlertDialog(DoodsEdit.this,Hint);
			break;
		case R.id.Options2:
			ShowAlertDialog(DoodsEdit.this,Hint);
			break;
		}
		return true;
	}
	
	
	public void BindingLayout()
	{
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button01 = (Button) findViewById(R.id.Button01);
		NameET = (EditText) findViewById(R.id.NameET);
		DescribeET = (EditText) findViewById(R.id.DescribeET);
		ImageView01 = (ImageView) findViewById(R.id.ImageView01);
		adView = (RelativeLayout) this.findViewById(R.id.adView);
	}
	
	/**
	 * Starts the given class with CLEAR_TOP and a "ClassId" extra of "1".
	 */
	public void ToClassList(Class<?> CL)
    {
    	Intent intent=new Intent();
		intent.setClass(this, CL);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		this.startActivity(intent);//开起新页面		
    }
	/**
	 * If the other app is installed, its main activity is launched; a negative request code makes
	 * startActivityForResult act like startActivity, so no result returns.
	 */
	public void ToClassList3()
    {
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";
	    if(ApkOper.isAvilible(this, PackageName)) {
	    	Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName,ActivityName);
			i.setComponent(cn);
	    	startActivityForResult(i,-1);//无返回值
	    } else {
	    	 // Otherwise the bundled APK is copied from raw resources to the storage root, after
	    	 // any older copy is deleted, and installation is started.
	    	 String Path=Environment.getExternalStorageDirectory().getAbsolutePath();
	    	 
	    	String FilePath=Path+"/仓库库存管理系统"+".apk";
	    	File file=new File(FilePath);
	    	FileOper fo=new FileOper();
	    	fo.deleteFile(file);//删除文件
	    	FileOper.MemoryFileToSD(this,"/","仓库库存管理系统.apk",R.raw.ckglxt12345);
	    	ApkOper.installApk(this,FileOper.CreateDirectory("/"),"仓库库存管理系统.apk");
	    }
    }
	public void ToClassList3b()
    {
    	// Opens UrlShow with the page address in the "Url" extra.
    	ActivityOper.Skip(DoodsEdit.this, UrlShow.class
    	, "Url", "http://www.apps-portal.example/tuijian.html"
    	, "", "", "Task");
    }
	public void add()
	{
		//获取时间
		Time t=new Time();
		t.setToNow();
		int year=t.year;
		// Time.month counts from 0, so 1 is added. No field is zero-padded: month 6, minute 5 and
		// second 3 appear as "7", "5" and "3".
		int month=t.month+1;
		int Day=t.monthDay;
		int hour=t.hour;
		int minute=t.minute;
		int second=t.second;
		String UpdateTime=year+"-"+month+"-"+Day+" "+hour+":"+minute+":"+second;
		String Name=NameET.getText().toString();
		String Describe=DescribeET.getText().toString();
		//转义单引号，防止SQL出错或注入
		Name=Name.replace("'", "''");
		Describe=Describe.replace("'", "''");
		
		SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/", "wodexiangche.db", R.raw.wodexiangche);
		// Only Describe, Name and UpdateTime of the loaded id are changed; the other selected
		// columns are left as they are.
		SO.PublicUpdate("tb_Doods",
				" set Describe = '"+Describe+"',Name = '"+Name+"',UpdateTime = '"+UpdateTime+"'",
				"where id="+id);
		SO.closeButDoNotDelete();
	}
	
	/**
	 * The id is final so the click listener can use it; "否" only closes the dialog.
	 */
	protected void AlertDialog(final String id) {
		new AlertDialog.Builder(DoodsEdit.this).setTitle("是否删除这条记录？").setIcon(
				android.R.drawable.ic_delete).setPositiveButton("是",  
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						del(id);
						finish();
						System.exit(0);
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
		}
	protected void del(String id)
	{
		try
		{
		// The picture row and its GoodsID rows in both tables are deleted in turn. Any exception
		// is caught here, so the dialog still finishes the activity.
		SqliteOper SO=new SqliteOper(this, "/WoDeXiangChe/", "wodexiangche.db", R.raw.wodexiangche);
		SO.PublicDelete("tb_Doods", "where id="+id);
		SO.PublicDelete("tb_Storage", "where GoodsID="+id);//同时删除对应的出入库记录
		SO.PublicDelete("tb_Withdraw", "where GoodsID="+id);//同时删除对应的出入库记录
		SO.closeButDoNotDelete();
		}
		catch (Exception e) {
		}
	}
	//拍照和相册代码
	private void destoryImage() {
		// The view is cleared before recycle so it never draws a recycled bitmap.
		if (photo != null) {
			ImageView01.setImageBitmap(null);
			photo.recycle();
			photo = null;
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			
			// PictureType is set by the dialog choice and decides how the result is read. The
			// camera writes straight into file through EXTRA_OUTPUT, so only a reload is needed;
			// after a cancelled capture the reload shows the old picture again.
			if(PictureType==1)
			{
					if (requestCode == 1) {
						if (file != null && file.exists()) {
							ShowPic();
						}
					}
					return;
			}
			// Gallery result: the chosen Uri is decoded at full size. A null decode returns before
			// file is touched; otherwise the bitmap is written over file and shown.
			if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					ContentResolver cr = this.getContentResolver();
					try {
						InputStream in = cr.openInputStream(uri);
						photo = BitmapFactory.decodeStream(in);
						in.close();
						if (photo == null) {
							return;
						}
						
						FileOutputStream out = new FileOutputStream(file);
					  		photo.compress(Bitmap.CompressFormat.PNG, 90, out);
					  		out.flush();
					  		out.close();
							ImageView01.setImageBitmap(photo);
						} catch (FileNotFoundException e) {} 
					    catch (IOException e) {}
						
					  		
					} 
			
	}
	
	private void ShowPic()
	{
		try{
			BitmapFactory.Options option=new BitmapFactory.Options ();
			// inSampleSize 2 halves each side, so a 3000x2000 image decodes as 1500x1000 with a
			// quarter of the pixels.
			option.inSampleSize=2;
			// decodeFile returns null when the file is missing or cannot be decoded, and setting
			// null leaves the view empty.
			photo=BitmapFactory.decodeFile(file.getPath(),option);
			ImageView01.setImageBitmap(photo);
		}
		catch(Exception e)
		{
			
		}
	}
	//拍照和相册代码
	
}
