/*
 * Shows one photo record full screen and steps to the neighbouring record when asked. onCreate
 * reads "id" and "action" from the starting intent. For "PreviousPage" it picks the next higher id
 * with a picture, and for "NextPage" the next lower one. Any other action picks the record with
 * that exact id. If no neighbour exists, a message is shown and the screen restarts on the same id
 * with action "Not". The image is loaded from the album's folder as <id>.jpg.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.MessageOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import oifj.yougo.WoDeXiangChe.Image.DragImageView;

public class Enlarge extends PublicClass2 {//活动
	
		private DragImageView ImageView01;
		
	    int ig=0;
		
		int PictureType=0;
		int FileID=0;
		private int id=0;
		/**
		 * onCreate appends the record's ClassID, matching the per-album folders DoodsList creates.
		 */
		private String saveDir =Environment.getExternalStorageDirectory().getPath() + "/WoDeXiangChe/image/";
		private String action="";
		/**
		 * Stays "0" when no record matches, so the file path then points into folder 0.
		 */
		private String ClassID="0";
		
		final int RIGHT = 0;  //向右滑动
		final int LEFT = 1;   //向左滑动
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		/**
		 * Both menu items show the same hint dialog.
		 */
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			super.onOptionsItemSelected(item);
			switch (item.getItemId())
			{
			 case R.id.Options1:
				 PublicClass2.ShowAlertDialog(this, PublicClass2.Hint);
				 break;
			 case R.id.Options2:
				 PublicClass2.ShowAlertDialog(this, PublicClass2.Hint);	
				 break;
			}
			return true;
		}
		@Override
		protected void onResume() {
			super.onResume();
			StatService.onResume(this);
			if(PublicClass.IfLogin2(this)==false){ActivityStack.DelSingle(this);}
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
		protected void onCreate(Bundle savedInstanceState) {//创建
			requestWindowFeature(Window.FEATURE_NO_TITLE);									 
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.enlarge);
			BindingLayout();
			ActivityStack.Add(this);//Activity加入栈
			
			setTitle("编辑照片-我的相册");
			
			id=StringOper.getActivityString(this,"id",0);
			action=StringOper.getActivityString(this,"action","Not");
			
			String where="where id="+id;
			String Order="";
			// "Previous" means a larger id; ascending order puts the nearest larger id first. For
			// example, from id 7 with ids 5, 9 and 12 present, it lands on 9.
			if(StringOper.equals(action, "PreviousPage")==true){
				where="where IfPictures=1 and id>"+id;
				Order="order by id asc";
			}else if(StringOper.equals(action, "NextPage")==true){
				where="where IfPictures=1 and id<"+id;
				Order="order by id desc";
			}

			SqliteOper SO=new SqliteOper(this,"/WoDeXiangChe/","wodexiangche.db",R.raw.wodexiangche);
			Cursor cursor=SO.PublicSelect("id,Describe,SellingPrice,PurchasePrice,StorageLocation,Stock,ClassID,Name,UpdateTime,UserID","tb_Doods",where,Order);
			if (cursor.moveToNext()){
				id=StringOper.ToInt(cursor.getString(cursor.getColumnIndex("id")));
				ClassID=cursor.getString(cursor.getColumnIndex("ClassID"));
			}else{
				if(StringOper.equals(action, "PreviousPage")==true){								
					MessageOper.LocatableMessage(this, "无上一张", 0, 200, 1);
					// The screen is restarted with action "Not" so the restart loads the current
					// record itself.
					ActivityOper.Skip(this, Enlarge.class, "action","Not","id",id+"","Top");
				}else if(StringOper.equals(action, "NextPage")==true){	
					MessageOper.LocatableMessage(this, "无下一张", 0, 200, 1);
					ActivityOper.Skip(this, Enlarge.class, "action","Not","id",id+"","Top");
				}
			}
			cursor.close();
			SO.closeButDoNotDelete();

			
			saveDir=saveDir+ClassID+"/";
			file=new File(saveDir,id+".jpg");
			ShowPic();
		}
		
		public void BindingLayout(){//绑定布局
			ImageView01=(DragImageView)findViewById(R.id.ImageView01);
			
		}
		
		private Bitmap photo;
		private File file;
		private void destoryImage() {
		    if (photo != null) {
		        photo.recycle();
		        photo = null;
		    }
		}
		/**
		 * PictureType starts at 0 and is never changed in this class, so only the gallery branch
		 * runs. It overwrites the current photo file with the picked image and shows it.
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
			            FileOutputStream out = new FileOutputStream(file);
			            photo.compress(Bitmap.CompressFormat.PNG, 90, out);
			            out.flush();
			            out.close(); 
			            ImageView01.setImageBitmap(photo);//将图片显示到 ImageView中
			        } catch (FileNotFoundException e) {
			        } catch (IOException ex) {
			        }  
				}  
			}       
		}
		/**
		 * inSampleSize 2 halves the width and height, which saves memory for large photos. A
		 * missing file gives a null bitmap rather than an exception, so the view is simply
		 * cleared.
		 */
		private void ShowPic() {
		    try {
		    	BitmapFactory.Options option = new BitmapFactory.Options();  
		    	option.inSampleSize = 2; 
		        photo = BitmapFactory.decodeFile(file.getPath(),option);
		        ImageView01.setImageBitmap(photo);
		    } catch (Exception e) {
		        return;
		    } 
		}
}
