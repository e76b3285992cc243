/*
 * Lists the child categories of one parent category for the stored user and lets the user open,
 * add or edit them. Parent comes from the launching activity and UserID from preferences in
 * onCreate. List() then queries tb_Class on every onResume and builds one map per row for a
 * SimpleAdapter. It also records in SMSSZ what each row position stands for: "title" for the
 * header, the id for each category row, and "AD1" or "AD2" for the two extra rows. onItemClick
 * reads SMSSZ by position to choose between DoodsList, the inventory app and the recommendation
 * page, so the array and the adapter rows must keep the same order.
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
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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

public class SubClassList extends PublicClass implements AdapterView.OnItemClickListener// 子分类列表
{

	private String UserID; // 用户ID
	/**
	 * Row tags parallel to the adapter rows, with the array index equal to the list position; 600
	 * slots hold the header, at most 597 categories and two extra rows.
	 */
	private String[] SMSSZ = new String[600];
	/**
	 * Id of the category whose children are listed; onCreate reads it through
	 * StringOper.getListActivityString, passing 0 as the default.
	 */
	private int Parent = 0; // 父ID

	private AdView adView2;//广告
	private RelativeLayout adView;

	@Override
	protected void onResume()
	{
		super.onResume();

		// The login check and List() follow on every resume, so categories added or edited in
		// ClassAdd or ClassEdit show up on return.
		StatService.onResume(this);

		// 未登录则关闭本页
		if (!PublicClass.IfLogin2(this))
		{
			ActivityStack.DelSingle(this);
		}

		// 重新绑定adapter
		List();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		StatService.onPause(this);
	}

	@Override
	public void onBackPressed()
	{
		ActivityStack.DelSingle(this);
	}

	@Override
	protected void onDestroy()
	{

		adView2.destroy();
		super.onDestroy();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// 隐藏标题栏（在setContentView之前调用）或者设置全屏(无论是否设置了代码也可以生效)
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		// 播放广告
		int ADig = (int) (Math.random() * (10) + 1);
		if (ADig == 7)
		{
			MusicOper.playMusic2(this, "gg.wav", R.raw.gg); // 播放音频
		}

		// user
		UserID = PreferencesOper.GetPreferences(this, "UserID", "0");
		// 子类有一个父ID去区分
		Parent = StringOper.getListActivityString(this, "Parent", 0);

		// 更换布局
		int ADig2 = (int) (Math.random() * (2) + 1);
		// ADig2 is 1 or 2 with equal chance; both layouts must supply button1, button2, adView and
		// the list view used by List().
		if (ADig2 == 1)
			setContentView(R.layout.list3);
		else
			setContentView(R.layout.list3b);

		// 控件绑定
		BindingLayout();

		PublicClass.SetTable(this);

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
		adView.addView(adView2);

		// 增加窗口管理
		ActivityStack.Add(this);

		// footer布局
		button1.setText("添加相册");
		// A new album is created under the category being shown, because ClassAdd receives the
		// current Parent.
		button1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ActivityOper.Skip(SubClassList.this,
						ClassAdd.class, "Parent",
						Parent + "",
						"", "", "Top");
			}

		});

		button2.setText("修改分类");
		// Parent is passed as ClassID, so ClassEdit edits the category whose children are listed
		// here, not one of those children.
		button2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityOper.Skip(SubClassList.this,
						ClassEdit.class, "ClassID",
						Parent + "",
						"", "", "Top");

			}
		});

	}

	public void ToClassList(Class<?> cls, String ClassIDXC)
	{
		// FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of cls in the task to the front and
		// closes the activities above it, instead of stacking a new copy.
		Intent intent = new Intent();
		// 设置Flag
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, cls);

		intent.putExtra("ClassID", ClassIDXC);

		startActivity(intent);
	}

	public void ToClassList3()
	{
		String PackageName = "com.example.CangKuGuanLiXiTong12345";
		String ActivityName = "com.example.CangKuGuanLiXiTong12345.MainActivity";

		// 调用第三方库存程序
		if (ApkOper.isAvilible(this, PackageName))
		{
			// 如果有此程序的话则直接打开
			Intent i = new Intent();
			ComponentName cn = new ComponentName(PackageName, ActivityName);
			i.setComponent(cn);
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
		ActivityOper.Skip(this, UrlShow.class, "Url",
				"http://www.apps.example/tuijian.html", "", "", "Task");

	}

	/**
	 * 在按菜单时候的事件
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// position indexes SMSSZ directly because List() writes one tag per adapter row in the
		// same order; a tap on the "title" header does nothing.
		if (StringOper.equals(SMSSZ[position], "AD1"))
			ToClassList3();
		else if (StringOper.equals(SMSSZ[position], "AD2"))
			ToClassList3b();
		else if (!StringOper.equals(SMSSZ[position], "title"))
		{
			// Category rows hold the id string; the first piece after splitting on commas is
			// passed to DoodsList as ClassID.
			String[] ClassSZ = SMSSZ[position].split(",");
			ActivityOper.Skip(this, DoodsList.class,
					"ClassID", ClassSZ[0],
					"", "", "Task");

		}
	}

	// 设置控件,必须与layout中的controls的id一致
	// ------------------------------------------------------------------------------------------------------
	private Button button1;
	private Button button2;

	private ListView listView = null;

	public void BindingLayout()
	{

		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
		adView = (RelativeLayout) this.findViewById(R.id.adView);
	}

	/**
	 * Parent is an int and is concatenated directly, while UserID is quoted with
	 * DatabaseUtils.sqlEscapeString; hidden rows are skipped and the rest are sorted by Sequence,
	 * highest first.
	 */
	public void List()
	{
		// 连接数据库
		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/", "wodexiangche.db",
				R.raw.wodexiangche);// 连接数据库

		// 查询分类
		Cursor cursor = SO.PublicSelect(
				"id,Name,UpdateTime,Sequence", "tb_Class", "where "
						+ "Parent=" + Parent + " and " + "IfHide=0 and "
						+ "UserID=" + DatabaseUtils.sqlEscapeString(UserID),
				"order by Sequence desc");

		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();

		// i is the last SMSSZ index written; after the loop it also equals the number of category
		// rows, because index 0 is the header.
		int i = 0;
		SMSSZ[i] = "title";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("TextView01", "");
		map.put("TextView02", "相册名称");
		map.put("TextView03", "排序");
		lists.add(map);

		while (cursor.moveToNext())
		{
			i++;
			SMSSZ[i] = cursor.getString(cursor.getColumnIndex("id"));

			Map<String, Object> map2 = new HashMap<String, Object>();
			// TextView01 shows the 1-based row number, not the database id.
			map2.put("TextView01", i + "");
			map2.put("TextView02", cursor.getString(cursor.getColumnIndex("Name")));

			map2.put("TextView03", cursor.getString(cursor.getColumnIndex("Sequence"))
					+ "");

			lists.add(map2);

			// 留出两个位置给后面的两项
			if (i >= SMSSZ.length - 3)
			{
				// With 600 slots the loop stops at i = 600 - 3 = 597, leaving indexes 598 and 599
				// for AD1 and AD2 so the array is not overrun.
				break;
			}
		}

		// 如果是以下日期隐藏广告位
		int NowDate = TimeOper.getNowIntDate();
		if ((NowDate >= 20170723) && (NowDate <= 20170728))// 如果是一下日期，则不显示广告
		{
			// In the date range the banner and the edit button are removed from the layout and no
			// extra rows are added.
			adView.setVisibility(View.GONE);
			button2.setVisibility(View.GONE);
		} else
		{

			// The two extra rows appear only when at least one category exists; an empty result
			// shows just the header.
			if (i > 0)
			{
				// 第三方仓库
				i++;
				SMSSZ[i] = "AD1";

				Map<String, Object> map3 = new HashMap<String, Object>();
				map3.put("TextView01", "");
				map3.put("TextView02", "库存管理");
				map3.put("TextView03", "");

				lists.add(map3);

				// 其他功能
				i++;
				SMSSZ[i] = "AD2";

				Map<String, Object> map4 = new HashMap<String, Object>();
				map4.put("TextView01", "");
				map4.put("TextView02", "其他功能");
				map4.put("TextView03", "");

				lists.add(map4);

			}

		}

		SimpleAdapter adapter = new SimpleAdapter(this, lists, R.layout.list_row,
				new String[] { "TextView01", "TextView02", "TextView03" }, new int[] {
						R.id.TextView01, R.id.TextView02, R.id.TextView03 });

		// A new adapter built from fresh maps is set on each call, so rows from an earlier resume
		// are replaced rather than added to.
		setListAdapter(adapter);

		listView = this.getListView();
		listView.setOnItemClickListener(this);

		// 释放
		cursor.close();
		// Every value was copied into the maps above, so the adapter does not depend on the cursor
		// or database once they are closed.
		SO.closeButDoNotDelete();

		// i == 0 means the query returned no categories, and the dialog asks the user to add an
		// album first.
		if (i == 0)
			PublicClass2
					.ShowAlertDialog(
							this,
							"请点击添加相册、只有完成了这一步才能添加照片。。。");

	}

}
