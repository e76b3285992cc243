/*
 * Runs one Robolectric test. It finds the activity a launcher would open for this package, builds
 * it through its lifecycle and lets queued main-thread work run. It then draws the window into a
 * bitmap and writes that bitmap as a PNG.
 */
package oifj.yougo.WoDeXiangChe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a phone's launcher does it: the manifest's MAIN/LAUNCHER activity is opened
 * and what it shows is saved to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// The first MAIN/LAUNCHER match in the package is taken; with no match, get(0) throws and
		// the test fails.
		ActivityInfo info = context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
		launch.setClassName(info.packageName, info.name);
		// setup() takes the activity through create, start, resume and making it visible, so the
		// decor view has a size before it is drawn.
		Activity activity = Robolectric.buildActivity(
				(Class<Activity>) Class.forName(info.name), launch).setup().get();
		// Running posted main-thread tasks first means the picture shows the screen after deferred
		// view work and toasts.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The relative path resolves against the test's working directory, whose target folder
		// must already exist.
		FileOutputStream out = new FileOutputStream("target/screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("started " + info.name + ", screen saved to target/screen.png");
	}
}
