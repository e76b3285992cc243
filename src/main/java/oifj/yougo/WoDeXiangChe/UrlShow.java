/*
 * Shows one web page in a WebView with back, forward, reload and fixed-search buttons, plus a
 * banner ad container. The address arrives in the "Url" intent extra. Unless it contains the
 * *NotPracticalWebView marker, a custom WebViewClient keeps navigation inside the view, hands tel:
 * and sms: links to other apps and stores each finished page address in the "CurrentURL"
 * preference. With that client, images load only after the page finishes. The WebView and ad view
 * are paused, resumed and destroyed along with the activity, and the back key ends the process.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.MessageOper;
import android.Wei.NetworkOper;
import android.Wei.PreferencesOper;
import android.Wei.StringOper;
import android.Wei.TimeOper;
import android.Wei.WebViewDownLoadListener;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.AppActivity;
import com.baidu.mobstat.StatService;

import org.json.JSONObject;

public class UrlShow extends PublicClass2 {//网址的浏览

	private WebView webView1;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;

	private RelativeLayout adView;
	private AdView adView2;//广告

	/**
	 * Keeps the extra as received, marker included; the marker is stripped only from the value
	 * passed to loadUrl.
	 */
	private String Url = ""; // 网址

	@Override
	protected void onResume()
	{
		super.onResume();

		// MTJ, 此句代码，会在onResume时让开发者统计总时长
		StatService.onResume(this);

		// The WebView follows the activity lifecycle, so page activity resumes here and stops in
		// onPause.
		webView1.onResume();

	}

	@Override
	protected void onPause()
	{
		super.onPause();

		// MTJ, 此句代码，会在onPause 时让您的应用停止计算时长
		StatService.onPause(this);

		webView1.onPause();// 暂停网页中正在播放的视频

	}

	@Override
	public void onBackPressed()
	{
		this.finish();
		// Back does not step through page history: the activity finishes and System.exit(0) ends
		// the process.
		System.exit(0);
	}

	@Override
	protected void onDestroy()
	{

		// 广告
		adView2.destroy();
		webView1.destroy();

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

		// 更换布局
		int ADig = (int) (Math.random() * (2) + 1);
		// ADig is 1 or 2 with equal chance; both layouts must define webView1, button1 to button4
		// and adView for BindingLayout.
		if (ADig == 1)
			setContentView(R.layout.url_show1);
		else
			setContentView(R.layout.url_show1b);

		// 初始化控件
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

		// 监听网络
		NetworkOper.GuideTheUser(this, 1, 0, 200);

		// 用获取的数据赋值
		Bundle bundle = this.getIntent().getExtras();
		// The caller must supply the "Url" extra; Search and SubClassList pass it through
		// ActivityOper.Skip.
		Url = bundle.getString("Url");

		// 如果是以下日期隐藏广告位
		int NowDate = TimeOper.getNowIntDate();
		// Inside the fixed inclusive date range only the banner container is removed; the page
		// still loads.
		if ((NowDate >= 20170723) && (NowDate <= 20170728))// 如果是一下日期，则不显示广告
		{
			adView.setVisibility(View.GONE);
		}

		webView1.getSettings().setSupportZoom(true);// 支持缩放
		webView1.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮

		// 不使用缓存
		webView1.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView1
				.getSettings()
				.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染的优先级
		// The test is true only when Url does not contain "*NotPracticalWebView".
		boolean Practical = StringOper.equals(Url.replace("*NotPracticalWebView", ""), Url);
		// 图片在页面加载结束后再加载（由下面的WebViewClient放开，没有它时不阻止）
		webView1.getSettings().setBlockNetworkImage(Practical);
		// JavaScript is enabled whether or not the marker is present.
		webView1.getSettings().setJavaScriptEnabled(true);// java script启用

		// With the marker, no WebViewClient is set, so links use the system default handling. The
		// marker is always removed before loading.
		if (Practical)
			webView1.setWebViewClient(new WebViewClient() { // 在新的窗口中浏览网页,否则就跳到手机自带的浏览器去了

						// 页面加载结束时
						@Override
						public void onPageFinished(WebView view, String url) {
							try
							{

								// Runs for every page that finishes inside the view, including
								// followed links, so CurrentURL tracks the latest address;
								// clearing the image block here pairs with
								// setBlockNetworkImage(Practical) above.
								super.onPageFinished(view, url);
								/* 设置当前URL */
								PreferencesOper
										.SetPreferences(UrlShow.this,
												"CurrentURL",
												webView1.getUrl());
								webView1.getSettings().setBlockNetworkImage(
										false);
							}
							catch (Exception e)
							{
								// An exception in this handler is reported as a network message
								// instead of leaving the callback.
								MessageOper
										.LocatableMessage(
												UrlShow.this,
												"手机网络不给力！请更换网络。。。", 0,
												200, 1);
							}
						}

						@Override
						public boolean shouldOverrideUrlLoading(
								WebView view, String url)
						{
							// tel:,电话 sms:，短信

							if (url.startsWith("tel:")
									|| url.startsWith("sms:"))
							{
								// tel: and sms: addresses go to whichever app handles ACTION_VIEW;
								// if none exists, the exception is ignored and the tap does
								// nothing.
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(url));
								try
								{
									startActivity(i);
								}
								catch (ActivityNotFoundException e)
								{
								}
								// Returning true tells the WebView the URL was handled, so it does
								// not try to load it.
								return true;
							}

							// Returning false lets the WebView load every other URL in place,
							// which keeps browsing inside this screen.
							return false;
						}

					});

		// Full-screen custom views go straight to the default WebChromeClient handling.
		webView1.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(View view,
					CustomViewCallback callback)
			{
				super.onShowCustomView(view, callback);
			}
		});

		// 而且我们需要再为webview设置一个监听，用于处理webview下载
		webView1.setDownloadListener(new WebViewDownLoadListener(this));

		// 打开链接
		// 网址
		webView1.loadUrl(Url.replace("*NotPracticalWebView", ""));

		// 设置按钮事件
		// 设置按钮
		button1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webView1.goBack();
			}
		});

		// 设置按钮
		button2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webView1.goForward();
			}
		});

		// 设置按钮
		button3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				webView1.reload();
			}
		});

		// 设置按钮
		button4.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Loads a fixed search results page regardless of the current address.
				webView1.loadUrl("http://m.baidu.com/s?word=怀孕");
			}
		});

	}


	// 初始化控件
	public void BindingLayout()
	{
		webView1 = (WebView) this.findViewById(R.id.webView1);
		button1 = (Button) this.findViewById(R.id.button1);
		button2 = (Button) this.findViewById(R.id.button2);
		button3 = (Button) this.findViewById(R.id.button3);
		button4 = (Button) this.findViewById(R.id.button4);
		adView = (RelativeLayout) this.findViewById(R.id.adView);
	}

}
