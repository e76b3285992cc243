package android.Wei;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.io.File;

/** Other packages on the phone. */
public class ApkOper {

	/** Whether packageName is installed. */
	public static boolean isAvilible(Context context, String packageName) {
		// Exact, case-sensitive match on the package name; no match at all gives false.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			if (StringOper.equals(info.packageName, packageName)) {
				return true;
			}
		}
		return false;
	}

	/** Hands the package file <directory>/<fileName> to the installer. */
	public static void installApk(Context context, String directory, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(directory, fileName)),
				"application/vnd.android.package-archive");
		// Needed because context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
