/*
 * Holds a contact hint text and a helper that shows any message in a custom dialog.
 * ShowAlertDialog calls show() before setContentView, so alert_dialog6 replaces the AlertDialog's
 * own content. It then sets the text and makes a tap on either the text or the surrounding layout
 * cancel the dialog.
 */
package oifj.yougo.WoDeXiangChe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PublicClass2 extends Activity{
	public static String Hint = "\n\n如果在使用过程中遇到问题请联系\n\n客服QQ:100 2000 300联系我们还可以\n\n按照您的要求定制设计功能。\n\n";
	
	public static void ShowAlertDialog(Context context, String HintStr){
		final AlertDialog AlertDialog1 = new AlertDialog.Builder(context).create();
		AlertDialog1.show();
		Window window1 = AlertDialog1.getWindow();
		window1.setContentView(R.layout.alert_dialog6);
		RelativeLayout RelativeLayout01 = (RelativeLayout)window1.findViewById(R.id.RelativeLayout01);
        RelativeLayout01.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v)
            {
            	AlertDialog1.cancel();
			}
        });
        TextView TextView01 = (TextView)window1.findViewById(R.id.TextView01);
        TextView01.setText(HintStr);
        // The text view needs its own listener, otherwise a tap on the text would not close the
        // dialog.
        TextView01.setOnClickListener(new RelativeLayout.OnClickListener(){
            public void onClick(View v)
            {
            	AlertDialog1.cancel();
			}
        });
	}
}
