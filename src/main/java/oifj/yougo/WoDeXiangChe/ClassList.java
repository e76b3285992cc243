/*
 * Lists the current user's visible top-level categories from tb_Class and routes taps on them.
 * onCreate picks one of two layouts at random, attaches the banner and wires the add and options
 * buttons. onResume rebuilds the list through List each time the screen returns. List fills SMSSZ
 * in step with the adapter rows, so a row's position indexes either its id or a marker: title, AD1
 * or AD2. onItemClick reads that parallel array to open SubClassList, launch or install a
 * companion package, or open a web page.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MusicOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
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

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ClassList extends PublicClass implements
		AdapterView.OnItemClickListener {

	private ListView listView = null;

	private Button button1;

	private Button button2;

	/**
	 * Parallel to the list rows: index 0 holds "title", data rows hold the category id, and the
	 * optional trailing rows hold "AD1" and "AD2".
	 */
	private String[] SMSSZ = new String[600];
	
	/**
	 * Read from preferences in onCreate with the fallback "0", then concatenated into List's query
	 * to restrict rows to this user.
	 */
	private String UserID=null;
	
	private RelativeLayout adView;
	
	private AdView adView2;
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		if (!PublicClass.IfLogin2(this)) {
			ActivityStack.DelSingle(this);
		}
		// List runs on every resume, including the first one after onCreate, so additions, edits
		// and soft deletes made on other screens show up on return.
		List();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Stores action=Close in preferences before removing this activity from ActivityStack.
		PreferencesOper.SetPreferences(this, "action", "Close");
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before any content is set, so it precedes
		// super.onCreate and the layout choice.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏

		super.onCreate(savedInstanceState);
		// The cast of [1,11) gives 1 to 10, so the sound plays only on 7, a one-in-ten chance per
		// creation.
		int RandomMusic=(int) (Math.random() * 10 + 1);
		if(RandomMusic==7){
			MusicOper.playMusic2(ClassList.this, "gg.wav",
					R.raw.gg);
		}
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		// Same coin flip as elsewhere: 1 picks list3 and 2 picks list3b.
		int ADig = (int) (Math.random() * 2 + 1);
		if (ADig == 1) {
			setContentView(R.layout.list3);
		} else {
			setContentView(R.layout.list3b);
		}
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// 广告条接口
		adView2 = new AdView(this, "YOUR_AD_PLACE_ID"); // 广告位ID
		AdViewListener adListener = new AdViewListener() {
			// 请勿在回调中修改UI，但可以记录日志
			@Override
			public void onAdSwitch() {
				Log.w("", "onAdSwitch");
			}

			public void onAdShow(JSONObject info) {
				Log.w("", "onAdShow " + info.toString());
			}

			public void onAdReady(AdView view) {
				Log.w("", "onAdReady " + view);
			}

			public void onAdFailed(String reason) {
				Log.w("", "onAdFailed " + reason);
			}

			public void onAdClick(JSONObject info) {
			}

			public void onAdClose(JSONObject info) {
				Log.w("", "onAdClose");
			}
		};
		adView2.setListener(adListener);
		adView.addView(adView2);
		ActivityStack.Add(this);
		
		button1.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens ClassAdd with an empty ClassID extra.
				ToClassList(ClassAdd.class,"");
			}
		});
		button2.setText("客服或其他");
		button2.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowAlertDialog2();
			}
		});
	}

	// 跳转到指定界面
	public void ToClassList(Class<?> cls,String ClassIDXC) {
		// Clear-top brings an existing instance of cls forward and finishes the activities above
		// it; ClassID carries the given string.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// 设置你这个新开的界面
		intent.setClass(this, cls);
		intent.putExtra("ClassID", ClassIDXC);
		// 开始跳转
		startActivity(intent);
	}

	public void ToClassList3() {
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";
		if (ApkOper.isAvilible(this, PackageName)) {
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName, ActivityName);
			i.setComponent(cn);
			startActivityForResult(i, -1);
		} else {
			String Path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String FilePath = Path + "/仓库库存管理系统.apk";
			File file = new File(FilePath);
			FileOper fo = new FileOper();
			fo.deleteFile(file);
			FileOper.MemoryFileToSD(this, "/", "仓库库存管理系统.apk",
					R.raw.ckglxt12345);
			ApkOper.installApk(this, FileOper.CreateDirectory("/"),
					"仓库库存管理系统.apk");
		}
	}

	public void ToClassList3b() {
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.apphost.example/tuijian.html", "", "", "Task");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so no options items are added.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position equals the SMSSZ index because List adds each row and its SMSSZ entry
		// together; tapping the header row, marked "title", does nothing.
		if (StringOper.equals(SMSSZ[position], "AD1")) {
			ToClassList3();
		} else if (StringOper.equals(SMSSZ[position], "AD2")) {
			ToClassList3b();
		} else if (!StringOper.equals(SMSSZ[position], "title")) {
			// 进入该分类下的子分类列表
			String ClassID=SMSSZ[position];
			// Only the text before the first comma becomes Parent; for a stored id "12", split
			// gives ["12"] and "12" is passed.
			String[] ClassIDXC=ClassID.split(",");
			ActivityOper.Skip(this, SubClassList.class, "Parent",
					ClassIDXC[0], "", "", "Top");
		}
	}

	// 绑定控件
	public void BindingLayout() {
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	public void List() {
		// 初始化数据库
		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
				"wodexiangche.db", R.raw.wodexiangche);

		// Keeps rows with IfHide=0 and Parent=0 that belong to UserID, sorted by highest Sequence
		// first.
		Cursor cursor = SO.PublicSelect("id,Name,UpdateTime,Sequence",
				"tb_Class", "where IfHide=0 and Parent=0 and UserID="+UserID, "order by Sequence desc");

		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		int ig = 0;
		// Row 0 is the header, so data rows start at index 1, and TextView01 shows each row's
		// 1-based rank.
		SMSSZ[ig] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "分类名称");
		map.put("TextView03", "排序");
		lists.add(map);

		while (cursor.moveToNext()) {
			ig = ig + 1;
			SMSSZ[ig] = cursor.getString(cursor.getColumnIndex("id"));
			Map<String, Object> map1 = new HashMap<String, Object>();
			map1.put("TextView01", ig + "");
			map1.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));
			map1.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))+"");
			lists.add(map1);
			// Stops at ig = 597 (600 - 3), leaving slots 598 and 599 for the two link rows. This
			// caps data rows at 597.
			if (ig >= SMSSZ.length - 3) {
				break;
			}
		}
		// 指定日期内隐藏广告
		int NowDate = TimeOper.getNowIntDate();
		// Inside the constant range the banner is hidden and the link rows are left out; outside
		// it the two rows are appended only when at least one data row exists.
		if (!(NowDate < 20170723 || NowDate > 20170728)) {
			adView.setVisibility(View.GONE);
		}else{
			// With three categories, ig goes from 3 to 4 for AD1 and then to 5 for AD2.
			if (ig > 0) {
				ig = ig + 1;
				SMSSZ[ig] = "AD1";
				Map<String, Object> map2 = new HashMap<String, Object>();
				map2.put("TextView01", "");
				map2.put("TextView02", "库存管理");
				map2.put("TextView03", "");
				lists.add(map2);
				
				ig = ig + 1;
				SMSSZ[ig] = "AD2";
				Map<String, Object> map4 = new HashMap<String, Object>();
				map4.put("TextView01", "");
				map4.put("TextView02", "其他功能");
				map4.put("TextView03", "");
				lists.add(map4);
			}
		}
		
		
		// Each map's three keys fill the three TextViews of list_row in the order given.
		SimpleAdapter adapter = new SimpleAdapter(this, lists, R.layout.list_row,
				new String[] { "TextView01", "TextView02", "TextView03" }, new int[] {
						R.id.TextView01, R.id.TextView02, R.id.TextView03 });
		setListAdapter(adapter);
		listView = getListView();
		listView.setOnItemClickListener(this);
		cursor.close();
		SO.closeButDoNotDelete();
		// ig is still 0 only when the query returned no rows, because the link rows need ig > 0;
		// the user is then asked to add a category first.
		if (ig == 0) {
			PublicClass2.ShowAlertDialog(this,"请点击添加分类、只有完成了这一步才能添加相册。。。");
		}
	}

	// 客服或其他选项对话框
	private void ShowAlertDialog2() {
		// show is called first, and then the dialog window's content is replaced with
		// alert_dialog2; each of its four buttons cancels the dialog before acting.
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(this).create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog2);
		Button Button01 = (Button) window1.findViewById(R.id.Button01);
		Button01.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();
				PublicClass2.ShowAlertDialog(ClassList.this, PublicClass2.Hint);
			}
		});
		Button Button02 = (Button) window1.findViewById(R.id.Button02);
		Button02.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();
				ActivityOper.Skip(ClassList.this, PasswordEdit.class, "", "",
						"", "", "Top");
			}
		});
		Button Button03 = (Button) window1.findViewById(R.id.Button03);
		Button03.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();
				ActivityOper.Skip(ClassList.this, Search.class, "", "",
						"", "", "Top");
			}
		});

		Button Button04 = (Button) window1.findViewById(R.id.Button04);
		Button04.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog1.cancel();
				// Clears the saved PasswordET preference, then finishes this activity and exits
				// the process.
				PreferencesOper.SetPreferences(ClassList.this, "PasswordET", "");
				ClassList.this.finish();
				System.exit(0);
			}
		});
	}

}
