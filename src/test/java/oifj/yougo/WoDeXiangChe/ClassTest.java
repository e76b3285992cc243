/*
 * Drives the category screens as a user would: categories and albums are added through ClassAdd,
 * the list rows and their order are checked, a category is renamed and deleted through ClassEdit,
 * and long lists are filled. Each test starts from a logged-in user and checks results both on the
 * screens and directly in tb_Class.
 */
package oifj.yougo.WoDeXiangChe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Category list, adding, album list, editing and deleting. */
public class ClassTest extends AppTestBase {

	/**
	 * The text of the latest dialog's TextView01, which holds the list screen's prompt to add.
	 */
	private String dialogText() {
		return ((TextView) dialog().findViewById(R.id.TextView01)).getText().toString();
	}

	/** Fills the name and sequence of the category form and saves it. */
	private void save(Activity form, String name, String sequence) {
		type(form, R.id.NameET, name);
		type(form, R.id.SequenceET, sequence);
		click(form, R.id.CountButton);
	}

	@Test
	public void addedCategoriesListedBySequence() {
		loggedIn("anna", "pw1");
		ClassList list = start(ClassList.class);
		assertTrue(dialogText().contains("请点击添加分类"));
		// An empty list shows only its header row.
		assertEquals(Arrays.asList("分类名称"), rows(list));
		click(list, R.id.button1);
		ClassAdd add = follow(ClassAdd.class);
		save(add, "旅行", "2");
		assertTrue(toast().contains("添加成功"));
		// The same form is saved again, so ClassAdd stays open after an insert and each save adds
		// one more row.
		save(add, "家人", "5");
		list = start(ClassList.class);
		// The header comes first and two fixed link rows come last; the row with sequence 5 is
		// above the row with sequence 2, so the categories are shown by Sequence from high to low.
		assertEquals(Arrays.asList("分类名称", "家人", "旅行", "库存管理", "其他功能"), rows(list));
	}

	@Test
	public void albumAddedInItsCategoryOnly() {
		String user = loggedIn("anna", "pw1");
		// Parent 0 makes a top-level category; the returned id becomes the Parent of its albums.
		String id = add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'旅行',2,0,0," + user);
		ClassList list = start(ClassList.class);
		// Position 1 is the first category, since position 0 is the header.
		list.getListView().performItemClick(null, 1, 0);
		SubClassList albums = follow(SubClassList.class);
		assertTrue(dialogText().contains("请点击添加相册"));
		click(albums, R.id.button1);
		ClassAdd add = follow(ClassAdd.class);
		assertEquals("相册名称", ((TextView) add.findViewById(R.id.textView1)).getText().toString());
		save(add, "", "1");
		assertTrue(toast().contains("请输入分类名称！"));
		save(add, "2026春", "");
		assertTrue(toast().contains("请输入排序编号！"));
		// Neither rejected save wrote a row.
		assertEquals(0, query("select id from tb_Class where Parent>0").size());
		save(add, "2026春", "1");
		assertEquals(Arrays.asList("相册名称", "2026春", "库存管理", "其他功能"), rows(start(SubClassList.class, "Parent", id)));
		// The album is not listed with the categories; it shows only in its own category's album
		// list.
		assertEquals(Arrays.asList("分类名称", "旅行", "库存管理", "其他功能"), rows(start(ClassList.class)));
	}

	@Test
	public void categoryRenamedThenHiddenOnDelete() {
		String user = loggedIn("anna", "pw1");
		String id = add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'旅行',2,0,0," + user);
		// button2 on a category's album list opens the edit form for that category.
		click(start(SubClassList.class, "Parent", id), R.id.button2);
		final ClassEdit edit = follow(ClassEdit.class);
		assertEquals("旅行", ((TextView) edit.findViewById(R.id.NameET)).getText().toString());
		save(edit, "远行", "9");
		assertTrue(toast().contains("修改成功"));
		assertEquals(Arrays.asList("远行|9"), query("select Name||'|'||Sequence from tb_Class"));
		click(edit, R.id.Button03);
		// Confirming the delete ends the process, so it runs inside assertExits.
		assertExits(new Runnable() {
			public void run() {
				confirmYes();
			}
		});
		// Delete keeps the row and sets IfHide to 1, and a hidden row no longer appears in the
		// list.
		assertEquals(Arrays.asList("1"), query("select IfHide from tb_Class"));
		assertEquals(Arrays.asList("分类名称"), rows(start(ClassList.class)));
	}

	@Test
	public void fullListsKeepTheirLinkRows() {
		String user = loggedIn("anna", "pw1");
		// The recursive query yields 1 to 598, so each list holds 598 rows plus the header and the
		// two link rows, 600 in all.
		String many = "with recursive n(x) as (select 1 union all select x+1 from n where x<598) ";
		sql(many + "insert into tb_Class (Name,Sequence,Parent,IfHide,UserID) select 'c'||x,x,0,0," + user + " from n");
		sql(many + "insert into tb_Doods (Name,ClassID,IfPictures,UserID) select 'p'||x,1,1," + user + " from n");
		List<String> categories = rows(start(ClassList.class));
		List<String> photos = rows(start(DoodsList.class, "ClassID", "1"));
		for (List<String> rows : Arrays.asList(categories, photos)) {
			assertEquals(600, rows.size());
			// Positions 598 and 599 are the last two, so the link rows stay at the end of a list
			// this long.
			assertEquals(Arrays.asList("库存管理", "其他功能"), rows.subList(598, 600));
		}
	}
}
