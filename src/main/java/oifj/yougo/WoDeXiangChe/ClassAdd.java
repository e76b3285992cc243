package oifj.yougo.WoDeXiangChe;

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
import android.os.Bundle;
import android.os.Environment;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import java.io.File;

/**
 * Screen for adding one tb_Class row: a category, or with a Parent extra above 0 an album of
 * that category.
 */
public class ClassAdd extends PublicClass2 {

	private int Parent = 0;

	private Button CountButton;

	private Button SWGJButton;

	private Button Button03;

	private EditText NameET;

	private EditText SequenceET;

	private TextView textView1;

	private RelativeLayout adView;

	private AdView adView2;

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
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
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy() {
		adView2.destroy();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
		super.onCreate(savedInstanceState);
		int ig = (int) (Math.random() * 2 + 1);
		if (ig == 1) {
			setContentView(R.layout.class_add1);
		} else {
			setContentView(R.layout.class_add1b);
		}
		BindingLayout();
		PublicClass.SetTable(this);
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// 广告条
		adView2 = new AdView(this, "YOUR_AD_PLACE_ID"); // 广告位ID
		adView.addView(adView2);
		ActivityStack.Add(this);

		Parent = StringOper.getActivityString(this, "Parent", 0);

		setTitle("添加分类-我的相册");
		if (Parent > 0) {
			textView1.setText("相册名称");
			setTitle("添加相册-我的相册");
		}

		// 指定日期内隐藏广告
		int NowDate = TimeOper.getNowIntDate();
		if (!(NowDate < 20170723 || NowDate > 20170728)) {
			adView.setVisibility(View.GONE);
			SWGJButton.setVisibility(View.GONE);
		}

		// 新记录没有可删除的
		Button03.setVisibility(View.GONE);
		CountButton.setText("添加");

		SWGJButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToClassList3();
			}
		});

		CountButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NameET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassAdd.this,
							"\n\n请输入分类名称！\n\n", Toast.LENGTH_SHORT, 200,
							Toast.LENGTH_LONG);
				} else if (SequenceET.getText().toString().length() < 1) {
					MessageOper.LocatableMessage(ClassAdd.this,
							"\n\n请输入排序编号！\n\n", Toast.LENGTH_SHORT, 200,
							Toast.LENGTH_LONG);
				} else {
					Add();
				}
			}
		});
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
	 * Starts the companion package if it is installed; otherwise it writes the bundled raw copy to
	 * external storage and starts the install, as ClassEdit does.
	 */
	public void ToClassList3() {
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String MainActivity = "com.example.CangKuGuanLiXiTong12345.MainActivity";
		if (ApkOper.isAvilible(this, PackageName)) {
			Intent i = new Intent();
			i.setComponent(new ComponentName(PackageName, MainActivity));
			startActivityForResult(i, -1);
		} else {
			new FileOper().deleteFile(new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/仓库库存管理系统.apk"));
			FileOper.MemoryFileToSD(this, "/", "仓库库存管理系统.apk",
					R.raw.ckglxt12345);
			ApkOper.installApk(this, FileOper.CreateDirectory("/"),
					"仓库库存管理系统.apk");
		}
	}

	// 保存新记录
	public void Add() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		String UpdateTime = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " "
				+ t.hour + ":" + t.minute + ":" + t.second;
		String UserID = PreferencesOper.GetPreferences(this, "UserID", "0");

		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
				"wodexiangche.db", R.raw.wodexiangche);
		SO.PublicInsert("tb_Class", "Name,Sequence,Parent,IfHide,UserID,UpdateTime", "'"
				+ NameET.getText().toString().replace("'", "''") + "','"
				+ StringOper.ToInt(SequenceET.getText().toString()) + "','" + Parent
				+ "','0','" + StringOper.ToInt(UserID) + "','" + UpdateTime + "'");
		SO.closeButDoNotDelete();
		MessageOper.LocatableMessage(ClassAdd.this, "\n\n添加成功。。。\n\n",
				Toast.LENGTH_SHORT, 200, Toast.LENGTH_LONG);
	}
}
