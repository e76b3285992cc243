/*
 * Shows a search screen whose text box is prefilled from the stored preference "Key"; the search
 * button saves a non-empty entry back to that preference and opens DoodsList with it. Two other
 * buttons open a recommendation page in UrlShow, or launch a separate inventory app and install it
 * from a bundled raw resource when it is missing. A banner ad view is built in code during
 * onCreate, attached to the layout's adView container and destroyed in onDestroy. Inside a fixed
 * date range the two extra buttons and the ad container are hidden.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.ActivityOper;
import android.Wei.ActivityStack;
import android.Wei.ApkOper;
import android.Wei.FileOper;
import android.Wei.MessageOper;
import android.Wei.MusicOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;

import java.io.File;

import org.json.JSONObject;

public class Search extends PublicClass2 {// 数据搜索

	private RelativeLayout adView;
	private AdView adView2;//广告

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// Back presses go to ActivityStack.DelSingle instead of the default handling; the activity
		// was registered with ActivityStack.Add in onCreate.
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy()//销毁时调用
	{

		adView2.destroy();

		super.onDestroy();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 隐藏标题栏或者设置全屏(无论是否设置了代码也可以生效)

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before content is set, so the window calls come
		// first; BindingLayout then needs this layout for its findViewById calls.
		setContentView(R.layout.search);

		// 初始化控件
		BindingLayout();

		PublicClass.SetTable(this);

		// 播放广告
		int ADig = (int) (Math.random() * (10) + 1);
		// Math.random() lies in [0,1), so ADig is 1 to 10 and the sound plays about one time in
		// ten; for example 0.65 gives 6.5 + 1 = 7.5, cast to 7.
		if (ADig == 7)
		{
			MusicOper.playMusic2(this, "gg.wav", R.raw.gg); // 播放音频
		}

		// 设置百度广告的样式（可选）
		AppActivity
				.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_RED_THEME);
		// 在代码中创建banner广告条,也可以选择在xml文件中创建
		adView2 = new AdView(this, "YOUR_BAIDU_AD_PLACE_ID");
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
			public void onAdReady(AdView readyView) {
				Log.w("", "onAdReady " + readyView);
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
		// adView is the container found by BindingLayout, so BindingLayout must run before this
		// line.
		adView.addView(adView2);

		// 增加窗口管理
		ActivityStack.Add(this);

		// 如果是以下日期隐藏广告位
		int NowDate = TimeOper.getNowIntDate();
		// Both bounds are inclusive integers compared with TimeOper.getNowIntDate; inside the
		// range the search field and first button stay visible.
		if ((NowDate >= 20170723) && (NowDate <= 20170728))// 如果是一下日期，则不显示广告
		{
			Button02.setVisibility(View.INVISIBLE);
			Button03.setVisibility(View.INVISIBLE);
			adView.setVisibility(View.INVISIBLE);
		}

		// 赋值
		EditText01.setText(PreferencesOper.GetPreferences(this, "Key", ""));

		// 设置按钮
		Button01.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Text equal to the empty string, checked through StringOper.equals, only shows a
				// message; it is neither saved nor searched.
				String Key = EditText01.getText().toString();

				if (StringOper.equals(Key, ""))
				{
					MessageOper.LocatableMessage(Search.this,
							"\n\n请输入搜索关键词！\n\n", 0, 200, 1);
				} else
				{
					// Saving first means the box is prefilled with this key the next time the
					// screen is created.
					PreferencesOper
							.SetPreferences(Search.this, "Key", Key);

					ActivityOper.Skip(Search.this, DoodsList.class, "Key",
							Key, "", "", "Top");
				}
			}

		});

		// 设置按钮
		Button02.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToClassList3b();
			}

		});

		Button03.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ToClassList3();
			}

		});

	}

	/**
	 * 在按菜单时候的事件
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	// 设置控件,必须与layout中的controls的id一致
	// ---------------------------------------------------------------------------------------------
	private Button Button01;
	private Button Button02;
	private Button Button03;
	private EditText EditText01;

	/**
	 * Must run after setContentView; each id has to exist in R.layout.search or the field stays
	 * null.
	 */
	public void BindingLayout()
	{
		Button01 = (Button) this.findViewById(R.id.Button01);
		Button02 = (Button) this.findViewById(R.id.Button02);
		Button03 = (Button) this.findViewById(R.id.Button03);
		EditText01 = (EditText) this.findViewById(R.id.EditText01);

		adView = (RelativeLayout) this.findViewById(R.id.adView);
	}

	// 跳转到列表
	public void ToClassList(Class<?> cls)
	{
		Intent intent = new Intent();
		intent.setClass(this, cls);
		startActivity(intent);
	}

	// 跳转到管理小程序
	public void ToClassList3()
	{
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";

		// 调用第三方库存程序
		if (ApkOper.isAvilible(this, PackageName))
		{
			// 如果有此程序的话则直接打开
			Intent i = new Intent();
			// An explicit component names the other app's package and activity, so the launch does
			// not depend on intent filters.
			ComponentName cn = new ComponentName(PackageName, ActivityName);
			i.setComponent(cn);
			// A negative request code makes startActivityForResult behave like startActivity, so
			// no result comes back here.
			startActivityForResult(i, -1);
		} else
		{

			// 获取SD卡文件路径
			String Path = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// 文件绝对路径
			String FilePath = Path + "/仓库库存管理系统.apk";

			File file = new File(FilePath);

			// 删除apk文件
			FileOper fo = new FileOper();
			// Any earlier copy at the external storage root is removed before the bundled resource
			// is written under the same name and handed to the installer.
			fo.deleteFile(file);

			// 将apk文件导入内存
			FileOper.MemoryFileToSD(this, "/", "仓库库存管理系统.apk",
					R.raw.ckglxt12345);

			// 安装apk文件
			ApkOper.installApk(
					this,
					FileOper.CreateDirectory("/"),
					"仓库库存管理系统.apk");

		}
	}

	// 跳转到推荐网页
	public void ToClassList3b()
	{
		// UrlShow reads this address from the "Url" extra in its onCreate.
		ActivityOper.Skip(
				this,
				UrlShow.class,
				"Url",
				"http://www.apps.example/tuijian.html",
				"", "", "Task");

	}
}
