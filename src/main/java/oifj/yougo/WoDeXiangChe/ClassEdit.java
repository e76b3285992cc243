/*
 * Edits one row of tb_Class, chosen by the ClassID extra. onCreate picks one of two layouts at
 * random, binds the views and loads that row's Name and Sequence into the inputs. It also wires
 * the save, delete and side-link buttons. Saving goes through Edit, which rewrites Name, Sequence
 * and UpdateTime for the same id. Deleting asks for confirmation, and then del sets IfHide=1
 * instead of removing the row. The Parent extra sets the label and title wording and decides
 * whether del returns to SubClassList or to ClassList.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.io.File;

import org.json.JSONObject;

public class ClassEdit extends PublicClass2 {

	int ig = 0;

	/**
	 * Row id of the record being edited, read in onCreate from the ClassID extra; every query and
	 * update here filters on it.
	 */
	private int ClassID = 0;

	/**
	 * Read from the Parent extra; a value above 0 switches the label and title to the album
	 * wording and makes del return to SubClassList instead of ClassList.
	 */
	private int Parent = 0;

	private Button CountButton;

	private Button SWGJButton;

	private Button Button03;

	private EditText NameET;

	private EditText SequenceET;

	private TextView textView1;

	private RelativeLayout adView;

	/**
	 * Banner created in onCreate and placed inside the adView container; onDestroy releases it
	 * before the activity is torn down.
	 */
	private AdView adView2;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// The login check runs on every resume, so the screen removes itself through ActivityStack
		// whenever the check fails.
		if (!PublicClass.IfLogin2(this)) {
			ActivityStack.DelSingle(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Back goes through ActivityStack.DelSingle rather than the default finish, matching the
		// ActivityStack.Add registration in onCreate.
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags are set before setContentView so that the fullscreen mode applies when
		// content is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		super.onCreate(savedInstanceState);
		// Math.random()*2+1 lies in [1,3), so the cast yields 1 or 2 with equal odds: 1 picks
		// class_add1 and 2 picks class_add1b. This local shadows the field ig.
		int ig = (int) (Math.random() * 2 + 1);
		if (ig == 1) {
			setContentView(R.layout.class_add1);
		} else {
			setContentView(R.layout.class_add1b);
		}
		// BindingLayout must follow setContentView, because findViewById searches whichever layout
		// was just set.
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

		ClassID = StringOper.getActivityString(this, "ClassID", 0);
		Parent = StringOper.getActivityString(this, "Parent", 0);

		setTitle("修改分类-我的相册");
		if (Parent > 0) {
			textView1.setText("相册名称");
			setTitle("修改相册-我的相册");
		}

		// 指定日期内隐藏广告
		int NowDate = TimeOper.getNowIntDate();
		// The negated test is true only when NowDate lies inside the closed range of the two
		// constants; in that case the banner container and the SWGJButton link are hidden.
		if (!(NowDate < 20170723 || NowDate > 20170728)) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}

		// 初始化修改值
		String Name = "";
		String Sequence = "";

		// 初始化数据库
		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
				"wodexiangche.db", R.raw.wodexiangche);
		// If no row has id ClassID, Name and Sequence stay empty strings and both inputs show
		// blank.
		Cursor cursor = SO.PublicSelect("id,Name,Sequence", "tb_Class",
				"where id=" + ClassID, "order by id desc");
		if (cursor.moveToNext()) {
			Name = cursor.getString(cursor.getColumnIndex("Name"));
			Sequence = cursor.getString(cursor.getColumnIndex("Sequence"));
		}
		cursor.close();
		SO.closeButDoNotDelete();
		// 输入框赋值
		CountButton.setText("保存修改");
		NameET.setText(Name);
		SequenceET.setText(Sequence);

		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});

		CountButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation runs in order: an empty name is reported first, then an empty
				// sequence. Edit runs only when both have at least one character; the length is
				// not trimmed, so spaces count.
				if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassEdit.this,
							"\n\n请输入分类名称！\n\n", Toast.LENGTH_SHORT, 200,
							Toast.LENGTH_LONG);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassEdit.this,
							"\n\n请输入排序编号！\n\n", Toast.LENGTH_SHORT, 200,
							Toast.LENGTH_LONG);
				} else {
					Edit();
				}
			}
		});

		Button03.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ClassID is passed as a string because the delete path concatenates it into the
				// where clause.
				AlertDialog(ClassID + "");
			}
		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Both menu items show the same PublicClass2.Hint dialog, and every selection, matched or not,
	 * returns true.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.Options1:
			PublicClass2.ShowAlertDialog(this, PublicClass2.Hint);
			break;
		case R.id.Options2:
			PublicClass2.ShowAlertDialog(this, PublicClass2.Hint);
			break;
		default:
			break;
		}
		return true;
	}

	// 绑定控件
	public void BindingLayout() {
		SWGJButton = (Button) findViewById(R.id.SWGJButton);
		CountButton = (Button) findViewById(R.id.CountButton);
		Button03 = (Button) findViewById(R.id.Button03);
		NameET = (EditText) findViewById(R.id.NameET);
		SequenceET = (EditText) findViewById(R.id.SequenceET);
		textView1 = (TextView) findViewById(R.id.textView1);
		adView = (RelativeLayout) findViewById(R.id.adView);
	}

	/**
	 * Starts cls with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought forward and the
	 * activities above it finish; ClassId is always sent as "1".
	 */
	public void ToClassList(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ClassId", "1");
		startActivity(intent);
	}

	/**
	 * If the named package is installed, this launches its main activity by explicit component.
	 * Otherwise it deletes any earlier APK copy at the external-storage root, writes raw resource
	 * ckglxt12345 there and starts installation.
	 */
	public void ToClassList3() {
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";
		if (ApkOper.isAvilible(this, PackageName)) {
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName, ActivityName);
			i.setComponent(cn);
			// A negative request code means no result comes back to onActivityResult.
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

	// 保存修改
	public void Edit() {
		// UpdateTime is built without zero padding, and Time.month is 0-based, hence the +1. For
		// example, 9:05:07 on the 3rd of March in year Y becomes "Y-3-3 9:5:7".
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		int year = t.year;
		int month = t.month + 1;
		int Day = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		String UpdateTime = year + "-" + month + "-" + Day + " " + hour + ":"
				+ minute + ":" + second;

		// 初始化数据库
		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
				"wodexiangche.db", R.raw.wodexiangche);

		// Single quotes in the name are doubled so they stay inside the SQL string literal;
		// Sequence passes through StringOper.ToInt before being quoted.
		SO.PublicUpdate("tb_Class", " set Name = '"
				+ NameET.getText().toString().replace("'", "''") + "',Sequence = '"
				+ StringOper.ToInt(SequenceET.getText().toString())
				+ "',UpdateTime = '" + UpdateTime + "'", "where id=" + ClassID);
		SO.closeButDoNotDelete();
		// The message is shown once the update call returns, and the screen stays open for further
		// edits.
		MessageOper.LocatableMessage(ClassEdit.this, "\n\n修改成功。。。\n\n",
				Toast.LENGTH_SHORT, 200, Toast.LENGTH_LONG);
	}

	/**
	 * Yes calls del, then finishes this activity and exits the process; No only dismisses the
	 * dialog.
	 */
	protected void AlertDialog(final String id) {
		new AlertDialog.Builder(this)
				.setTitle("是否删除这条记录？")
				.setIcon(android.R.drawable.ic_delete)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						del(id);
						ClassEdit.this.finish();
						System.exit(0);
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	/**
	 * Soft delete: IfHide=1 hides the row from ClassList's query, and the jump uses the Top mode.
	 * Any exception stops the remaining steps and is discarded.
	 */
	protected void del(String id) {
		try {
			// 初始化数据库
			SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
					"wodexiangche.db", R.raw.wodexiangche);

			SO.PublicUpdate("tb_Class", "set IfHide=1", "where id=" + id);
			SO.closeButDoNotDelete();
			if (Parent > 0) {
				ActivityOper.Skip(this, SubClassList.class, "", "", "", "",
						"Top");
			} else {
				ActivityOper
						.Skip(this, ClassList.class, "", "", "", "", "Top");
			}
		} catch (Exception e) {
		}
	}
}
