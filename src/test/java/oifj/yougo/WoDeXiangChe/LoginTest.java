/*
 * Checks the start screen and the account flow. The launcher entry is MainActivity, which greets
 * the user, asks for a home-screen shortcut and copies a package file to storage. Registration
 * checks each field in turn and stores names in lower case, and login accepts a name or password
 * in another case. The help menu, exit dialog and log-out are also covered.
 */
package oifj.yougo.WoDeXiangChe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Wei.PreferencesOper;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mobads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

/** Start, register, log in, help, exit and log out. */
public class LoginTest extends AppTestBase {

	@Test
	public void startOpensLoginWithWelcomeShortcutAndCompanionCopy() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		assertEquals(MainActivity.class.getName(), name);
		MainActivity main = start(MainActivity.class);
		assertTrue(toast().contains("欢迎"));
		// The first broadcast is taken as the shortcut request, and its name extra is checked.
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("我的相册", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// A file of non-zero length at the storage root shows that the start screen copied its raw
		// resource out.
		assertTrue(storage("网址大全.apk").length() > 0);
		// the banner sits in its container
		assertTrue(((ViewGroup) main.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void registerThenLogInLowerCased() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.Button01);
		Register register = follow(Register.class);
		type(register, R.id.NameET, "Anna");
		type(register, R.id.PasswordET, "pw1");
		type(register, R.id.ConfirmPasswordET, "pw1");
		click(register, R.id.button1);
		assertTrue(toast().contains("用户注册成功"));
		assertEquals(Arrays.asList("anna"), query("select Name from tb_User"));
		// Registering creates the database file in the app's folder on external storage.
		assertTrue(storage("WoDeXiangChe/wodexiangche.db").exists());

		type(main, R.id.NameET, "anna");
		// The password is typed in another case from the one registered and is still accepted.
		type(main, R.id.PasswordET, "PW1");
		click(main, R.id.button1);
		assertTrue(toast().contains("登录成功"));
		follow(ClassList.class);
	}

	@Test
	public void registerChecksEachField() {
		Register register = start(Register.class);
		// Each row is the name, password, confirmation and expected toast, run in order on one
		// form; the fifth row registers, and the sixth tries the same name in upper case.
		String[][] cases = { { "", "a", "a", "请输入用户名" }, { "bo", "", "a", "请输入密码" },
				{ "bo", "a", "", "请输入确认密码" }, { "bo", "a", "b", "确认密码输入错误" },
				{ "bo", "a", "a", "用户注册成功" }, { "BO", "c", "c", "已经被注册" } };
		for (String[] c : cases) {
			type(register, R.id.NameET, c[0]);
			type(register, R.id.PasswordET, c[1]);
			type(register, R.id.ConfirmPasswordET, c[2]);
			click(register, R.id.button1);
			assertTrue(c[3], toast().contains(c[3]));
		}
		// Only the one valid registration was stored, in lower case.
		assertEquals(Arrays.asList("bo"), query("select Name from tb_User"));
	}

	@Test
	public void loginChecksFieldsAndPassword() {
		loggedIn("anna", "pw1");
		// An empty saved password keeps MainActivity from logging in by itself, so the form's
		// checks can be tested.
		PreferencesOper.SetPreferences(app, "PasswordET", "");
		MainActivity main = start(MainActivity.class);
		type(main, R.id.NameET, "");
		click(main, R.id.button1);
		assertTrue(toast().contains("请输入用户名"));
		type(main, R.id.NameET, "anna");
		click(main, R.id.button1);
		assertTrue(toast().contains("请输入密码"));
		type(main, R.id.PasswordET, "pw");
		click(main, R.id.button1);
		assertTrue(toast().contains("用户名或密码错误"));
		// No failed attempt started another screen.
		assertEquals(null, started());
	}

	@Test
	public void savedLoginReopensCategoryList() {
		loggedIn("anna", "pw1");
		MainActivity main = start(MainActivity.class);
		// The saved name fills the form, and the saved login moves straight on to the category
		// list.
		assertEquals("anna", ((TextView) main.findViewById(R.id.NameET)).getText().toString());
		follow(ClassList.class);
	}

	@Test
	public void helpMenuAndExitConfirm() {
		MainActivity main = start(MainActivity.class);
		// The menu item is handed to the activity directly, since no menu is shown to tap.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.Options1));
		idle();
		assertEquals(PublicClass2.Hint, ((TextView) dialog().findViewById(R.id.TextView01)).getText().toString());
		main.onBackPressed();
		idle();
		// Button01 of the exit dialog keeps the screen open; Button02 finishes it.
		clickDialog(R.id.Button01);
		assertTrue(!main.isFinishing());
		main.onBackPressed();
		idle();
		clickDialog(R.id.Button02);
		assertTrue(main.isFinishing());
	}

	@Test
	public void logOutClearsSavedPassword() {
		loggedIn("anna", "pw1");
		final ClassList list = start(ClassList.class);
		// button2 opens the options dialog, whose Button04 logs out and ends the process.
		click(list, R.id.button2);
		assertExits(new Runnable() {
			public void run() {
				clickDialog(R.id.Button04);
			}
		});
		// The default "x" would come back only for a missing key, so the saved password is present
		// but empty.
		assertEquals("", PreferencesOper.GetPreferences(app, "PasswordET", "x"));
		assertTrue(!PublicClass.IfLogin2(app));
	}
}
