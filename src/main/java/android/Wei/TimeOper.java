/*
 * Returns today's date in the default time zone as an eight-digit number: year, then month, then
 * day.
 */
package android.Wei;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeOper {

	/** Today as yyyyMMdd. */
	public static int getNowIntDate() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}
}
