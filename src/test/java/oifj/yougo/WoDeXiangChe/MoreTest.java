/*
 * Covers what is reached from the options dialog and from the list's fixed rows. These are the
 * password change checks, search over a user's photo records, the web page with its buttons, link
 * and download handling, and the entry for a second app that is installed or opened. Each test
 * logs in a user, seeds rows directly into the database, and follows the intents the app starts.
 */
package oifj.yougo.WoDeXiangChe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/** Password change, search, web page, companion app. */
public class MoreTest extends AppTestBase {

	/**
	 * The package name the app looks up to choose between opening the second app and installing
	 * it.
	 */
	private static final String COMPANION = "com.example.CangKuGuanLiXiTong12345";

	@Test
	public void passwordChangedThenNewOneLogsIn() {
		loggedIn("anna", "pw1");
		click(start(ClassList.class), R.id.button2);
		// Button02 of the options dialog opens the password form.
		clickDialog(R.id.Button02);
		PasswordEdit edit = follow(PasswordEdit.class);
		// Rows are the old password, new password, confirmation and expected toast, in order;
		// "PW1" gets past the old-password check, so that check ignores case.
		String[][] cases = { { "", "a", "a", "请输入原始密码" }, { "pw2", "a", "a", "原始密码输入错误" },
				{ "PW1", "", "a", "请输入新的密码" }, { "pw1", "a", "", "请输入新密码确认" },
				{ "pw1", "a", "b", "新密码确认   输入错误" } };
		for (String[] c : cases) {
			type(edit, R.id.PasswordET, c[0]);
			type(edit, R.id.NewPasswordET, c[1]);
			type(edit, R.id.PasswordConfirmationET, c[2]);
			click(edit, R.id.CountButton);
			assertTrue(c[3], toast().contains(c[3]));
		}
		// The old-password field still holds "pw1" from the last row, so only the new fields are
		// filled.
		type(edit, R.id.NewPasswordET, "NewPass1");
		type(edit, R.id.PasswordConfirmationET, "NewPass1");
		click(edit, R.id.CountButton);
		assertTrue(((TextView) dialog().findViewById(R.id.TextView01)).getText().toString().contains("密码修改成功"));
		assertFalse(start(PasswordEdit.class).isFinishing());
		// An empty saved password keeps the start screen from logging in by itself, so the new
		// password is typed.
		PreferencesOper.SetPreferences(app, "PasswordET", "");
		MainActivity main = start(MainActivity.class);
		type(main, R.id.PasswordET, "NewPass1");
		click(main, R.id.button1);
		follow(ClassList.class);
	}

	@Test
	public void searchListsTheUsersPhotosWithTheKeywordInAnyField() {
		String user = loggedIn("anna", "pw1");
		String other = add("tb_User", "Name,Password", "'bo','x'");
		String photo = "Name,IfPictures,ClassID,UserID";
		// Two of the user's pictures hold the keyword in Name, and the third does not.
		for (String name : new String[] { "海边", "大海", "山" }) {
			add("tb_Doods", photo, "'" + name + "',1,1," + user);
		}
		// A picture of the other user, which must not be found.
		add("tb_Doods", photo, "'海岛',1,1," + other);
		// IfPictures 0, so this record is not a picture and must not be found.
		add("tb_Doods", photo, "'海',0,1," + user);
		List<String> fields = Arrays.asList("UpdateTime", "Unit", "Stock", "StorageLocation", "Describe",
				"PurchasePrice", "SellingPrice");
		for (String field : fields) {
			// Each row is named after one field and holds the keyword only in that field, so a
			// missing name shows which field the search skips.
			add("tb_Doods", photo + "," + field, "'" + field + "',1,1," + user + ",'看海'");
		}
		click(start(ClassList.class), R.id.button2);
		clickDialog(R.id.Button03);
		Search search = follow(Search.class);
		click(search, R.id.Button01);
		assertTrue(toast().contains("请输入搜索关键词！"));
		type(search, R.id.EditText01, "海");
		click(search, R.id.Button01);
		List<String> rows = rows(follow(DoodsList.class));
		HashSet<String> expected = new HashSet<String>(fields);
		expected.addAll(Arrays.asList("海边", "大海"));
		// Leaving out the header and the two trailing link rows, the rest must be exactly the
		// expected names.
		assertEquals(expected, new HashSet<String>(rows.subList(1, rows.size() - 2)));
		// Checking the count as well rules out duplicate rows, which the set would hide.
		assertEquals(expected.size() + 3, rows.size());
	}

	@Test
	public void webPageLoadsItsUrlAndHandsOnPhoneLinksAndDownloads() {
		String user = loggedIn("anna", "pw1");
		add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'旅行',2,0,0," + user);
		// Position 3 follows the header, the one category and the second app's row, so it is the
		// web-page row.
		start(ClassList.class).getListView().performItemClick(null, 3, 0);
		UrlShow page = follow(UrlShow.class);
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView1));
		assertEquals("http://www.apphost.example/tuijian.html", web.getLastLoadedUrl());
		WebView view = (WebView) page.findViewById(R.id.webView1);
		web.pushEntryToHistory(web.getLastLoadedUrl());
		web.pushEntryToHistory("http://www.apps.example/");
		click(page, R.id.button1);
		click(page, R.id.button2);
		click(page, R.id.button3);
		// The first three buttons call goBack, goForward and reload once each between them.
		assertEquals(Arrays.asList(1, 1, 1), Arrays.asList(web.getGoBackInvocations(),
				web.getGoForwardInvocations(), web.getReloadInvocations()));
		click(page, R.id.button4);
		assertTrue(web.getLastLoadedUrl().startsWith("http://m.baidu.com/s?word="));
		// An http link stays in the WebView, so the client returns false; a tel: link is handed to
		// the phone as a started intent.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://www.apps.example/"));
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086"));
		assertEquals("tel:10086", started().getDataString());
		web.getDownloadListener().onDownloadStart("http://www.apps.example/a.zip", "", "", "", 1);
		Intent download = started();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.apps.example/a.zip", download.getDataString());
		// With this Url extra, the page does not block network images.
		page = start(UrlShow.class, "Url", "http://www.apps.example/*NotPracticalWebView");
		assertFalse(((WebView) page.findViewById(R.id.webView1)).getSettings().getBlockNetworkImage());
	}

	@Test
	public void companionPackageCopiedAndInstallStartedWhenMissing() {
		String user = loggedIn("anna", "pw1");
		add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'旅行',2,0,0," + user);
		// With one category listed, position 2 is the second app's row.
		start(ClassList.class).getListView().performItemClick(null, 2, 0);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// Without the second app installed, its package file is copied to the storage root and
		// handed to the installer.
		assertEquals(storage("仓库库存管理系统.apk").getPath(), install.getData().getPath());
		assertTrue(storage("仓库库存管理系统.apk").length() > 0);
	}

	@Test
	public void companionOpenedWhenInstalled() {
		PackageInfo companion = new PackageInfo();
		companion.packageName = COMPANION;
		shadowOf(app.getPackageManager()).installPackage(companion);
		// Button03 on the search screen is also an entry to the second app.
		click(start(Search.class), R.id.Button03);
		// Once the app is installed, its MainActivity is started and no package file is copied.
		assertEquals(COMPANION + ".MainActivity", started().getComponent().getClassName());
		assertFalse(storage("仓库库存管理系统.apk").exists());
	}
}
