/*
 * Reuses the category edit form to insert a new tb_Class row instead of changing one. onCreate
 * reads the Parent extra, retitles the screen, hides the delete button and relabels the save
 * button. The overridden Edit then reads the form, stamps the current time and the saved user id,
 * inserts the row and shows a toast.
 */
package oifj.yougo.WoDeXiangChe;

import android.Wei.MessageOper;
import android.Wei.PreferencesOper;
import android.Wei.SqliteOper;
import android.Wei.StringOper;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * ClassEdit's form, saving a new tb_Class row instead: a category, or with a Parent extra above 0
 * an album of that category.
 */
public class ClassAdd extends ClassEdit {

	private int Parent = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or non-numeric Parent extra gives 0, which makes a top-level category.
		Parent = StringOper.getActivityString(this, "Parent", 0);
		setTitle(Parent > 0 ? "添加相册-我的相册" : "添加分类-我的相册");
		// 新记录没有可删除的
		findViewById(R.id.Button03).setVisibility(View.GONE);
		((Button) findViewById(R.id.CountButton)).setText("添加");
	}

	// 保存新记录
	@Override
	public void Edit() {
		Time t = new Time();
		t.setToNow(); // 取得系统时间。
		// Time.month counts from zero, hence the +1, and no field is zero-padded, so five past
		// nine and seven seconds is written "9:5:7".
		String UpdateTime = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " "
				+ t.hour + ":" + t.minute + ":" + t.second;
		String Name = ((EditText) findViewById(R.id.NameET)).getText().toString();
		String Sequence = ((EditText) findViewById(R.id.SequenceET)).getText().toString();
		String UserID = PreferencesOper.GetPreferences(this, "UserID", "0");

		SqliteOper SO = new SqliteOper(this, "/WoDeXiangChe/",
				"wodexiangche.db", R.raw.wodexiangche);
		// Quotes in the name are doubled so it stays inside its SQL literal; Sequence and UserID
		// pass through ToInt, so text that is not a number becomes 0, and IfHide starts at 0.
		SO.PublicInsert("tb_Class", "Name,Sequence,Parent,IfHide,UserID,UpdateTime", "'"
				+ Name.replace("'", "''") + "','" + StringOper.ToInt(Sequence) + "','"
				+ Parent + "','0','" + StringOper.ToInt(UserID) + "','" + UpdateTime + "'");
		SO.closeButDoNotDelete();
		MessageOper.LocatableMessage(ClassAdd.this, "\n\n添加成功。。。\n\n",
				Toast.LENGTH_SHORT, 200, Toast.LENGTH_LONG);
	}
}
