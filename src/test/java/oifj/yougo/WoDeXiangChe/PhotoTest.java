/*
 * Tests the photo screens of one album against a fresh database and storage: listing, adding from
 * the gallery or camera, editing, deleting, replacing the image, stepping between photos and
 * enlarging. Each test seeds rows with add and writes one-colour 8 by 8 pictures to storage. It
 * then drives the screens through the shared helpers and checks the database rows, the stored
 * files and the first pixel on screen. Intents that the app starts for results are answered in the
 * test by receiveResult, not by another app.
 */
package oifj.yougo.WoDeXiangChe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Photo list, adding a photo, editing, deleting, replacing, previous and next, enlarging. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest extends AppTestBase {

	private String user;
	private String category;
	private String album;

	/**
	 * Runs before each test: logs in a user, then adds a top-level category (Parent 0) and an
	 * album whose Parent is that category's id, all owned by the user.
	 */
	@Before
	public void album() {
		user = loggedIn("anna", "pw1");
		category = add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'旅行',1,0,0," + user);
		album = add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'春',1," + category + ",0," + user);
	}

	/**
	 * Fills an 8 by 8 bitmap with one colour and writes it as PNG, creating parent folders first;
	 * any write failure is rethrown unchecked so the test fails at once.
	 */
	private File picture(File file, int color) {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return file;
	}

	/**
	 * Gives the stored image path for a photo, e.g. album 2 and id 5 give
	 * WoDeXiangChe/image/2/5.jpg under storage.
	 */
	private File image(String classId, String id) {
		return storage("WoDeXiangChe/image/" + classId + "/" + id + ".jpg");
	}

	/**
	 * Each seeded photo is a tb_Doods row with IfPictures=1 in the album, and its image file is
	 * green, so a red or blue pixel later proves the image was replaced.
	 */
	private String photo(String name) {
		String id = add("tb_Doods", "Name,ClassID,IfPictures,UserID", "'" + name + "'," + album + ",1," + user);
		picture(image(album, id), Color.GREEN);
		return id;
	}

	/** A file of the gallery that holds no picture. */
	private File text() throws IOException {
		File text = storage("DCIM/note.txt");
		text.getParentFile().mkdirs();
		Files.write(text.toPath(), "no picture".getBytes());
		return text;
	}

	/** Answers the "相册获取" choice of the dialog that shows with that file, or cancels it with none. */
	private void pickFromGallery(Activity screen, File content) {
		// The positive button picks the gallery; a null file answers RESULT_CANCELED with no data,
		// any other file answers RESULT_OK with its file Uri, and idle lets the screen finish
		// handling the result.
		confirm(AlertDialog.BUTTON_POSITIVE);
		Intent pick = shadowOf(screen).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(screen).receiveResult(pick, content == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				content == null ? null : new Intent().setData(Uri.fromFile(content)));
		idle();
	}

	/**
	 * Because every test picture has a single colour, pixel (0,0) tells which file is shown; the
	 * cast requires the view to hold a BitmapDrawable.
	 */
	private int shownColor(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
	}

	@Test
	public void photoFromGalleryListedInTheAlbumWhereItWasAdded() {
		// A second album with Sequence 2; clicking list position 1 must open DoodsList for it, and
		// being empty it shows the 暂无相关照片 dialog.
		String other = add("tb_Class", "Name,Sequence,Parent,IfHide,UserID", "'夏',2," + category + ",0," + user);
		start(SubClassList.class, "Parent", category).getListView().performItemClick(null, 1, 0);
		assertEquals(other, follow(DoodsList.class).getIntent().getStringExtra("ClassID"));
		assertTrue(((TextView) dialog().findViewById(R.id.TextView01)).getText().toString().contains("暂无相关照片"));
		DoodsList list = start(DoodsList.class, "ClassID", album);
		click(list, R.id.button1);
		pickFromGallery(list, picture(storage("DCIM/red.png"), Color.RED));
		// No photo exists before the pick, so the first IfPictures=1 row is the one just added.
		String id = query("select id from tb_Doods where IfPictures=1").get(0);
		assertEquals(Arrays.asList(album + "|" + user), query("select ClassID||'|'||UserID from tb_Doods where id=" + id));
		// The other album still lists only the single row 日期或标题, so the photo was not added there.
		assertEquals(Arrays.asList("日期或标题"), rows(start(DoodsList.class, "ClassID", other)));
		list = start(DoodsList.class, "ClassID", album);
		assertEquals(4, rows(list).size());
		// Opening the photo from the list must show the picked red image in the editor.
		list.getListView().performItemClick(null, 1, 0);
		assertEquals(Color.RED, shownColor((ImageView) follow(DoodsEdit.class).findViewById(R.id.ImageView01)));
	}

	/**
	 * The phone's media scanner: since Android 11 a camera request of an app that targets an older
	 * version has its file:// output scanned first, and the camera is handed the Uri that the
	 * scanner gives for that file: here the file's own.
	 */
	public static class MediaScanner extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		/**
		 * Returns the scanned file's own Uri under EXTRA_STREAM, so the camera's output Uri stays
		 * the app's file path and photoFromCamera can compare paths.
		 */
		public Bundle call(String method, String path, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return scanned;
		}

		/**
		 * Only call is used by these tests; the other provider operations return null or zero.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void photoFromCamera() {
		// Registers the scanner under the MediaStore authority so the capture request can resolve
		// its output Uri.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		DoodsList list = start(DoodsList.class, "ClassID", album);
		click(list, R.id.button1);
		// The negative button picks the camera instead of the gallery.
		confirm(AlertDialog.BUTTON_NEGATIVE);
		Intent capture = shadowOf(list).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Plays the camera by writing a blue picture to the requested output path, then reports
		// RESULT_OK with no data intent.
		picture(new File(output.getPath()), Color.BLUE);
		shadowOf(list).receiveResult(capture, Activity.RESULT_OK, null);
		String id = query("select id from tb_Doods where IfPictures=1 and ClassID=" + album).get(0);
		// The capture output must be the new row's image path, so the camera writes straight into
		// the album's image folder.
		assertEquals(image(album, id).getPath(), output.getPath());
	}

	@Test
	public void nothingAddedWhenThePickIsCancelledOrNoPicture() throws IOException {
		DoodsList list = start(DoodsList.class, "ClassID", album);
		click(list, R.id.button1);
		// Both a cancelled pick and a picked text file must leave no photo row.
		pickFromGallery(list, null);
		click(list, R.id.button1);
		pickFromGallery(list, text());
		assertEquals(Arrays.asList(), query("select id from tb_Doods where IfPictures=1"));
	}

	@Test
	public void titleRequiredThenSaved() {
		// An empty title lets the first save hit the required-title toast.
		String id = photo("");
		start(DoodsList.class, "ClassID", album).getListView().performItemClick(null, 1, 0);
		final DoodsEdit edit = follow(DoodsEdit.class);
		click(edit, R.id.CountButton);
		assertTrue(toast().contains("请输入标题！"));
		type(edit, R.id.NameET, "海边");
		type(edit, R.id.DescribeET, "夏天");
		assertExits(new Runnable() {
			public void run() {
				click(edit, R.id.CountButton);
			}
		});
		// Name and Describe are joined with | so one string checks both columns.
		assertEquals(Arrays.asList("海边|夏天"), query("select Name||'|'||Describe from tb_Doods where id=" + id));
	}

	@Test
	public void deleteTakesItsStockRows() {
		String kept = photo("山");
		String id = photo("海");
		// Each photo gets one row in tb_Storage and one in tb_Withdraw, so deleting one photo must
		// leave the other's rows in place.
		for (String goods : new String[] { kept, id }) {
			add("tb_Storage", "GoodsID", goods);
			add("tb_Withdraw", "GoodsID", goods);
		}
		DoodsEdit edit = start(DoodsEdit.class, "ClassID", album, "id", id);
		click(edit, R.id.Button01);
		assertExits(new Runnable() {
			public void run() {
				confirmYes();
			}
		});
		assertEquals(Arrays.asList(kept), query("select id from tb_Doods where IfPictures=1"));
		// union removes duplicates, so the kept id appears once though it is in both tables.
		assertEquals(Arrays.asList(kept), query("select GoodsID from tb_Storage union select GoodsID from tb_Withdraw"));
	}

	@Test
	public void imageReplacedFromGallery() {
		String id = photo("海");
		DoodsEdit edit = start(DoodsEdit.class, "ClassID", album, "id", id);
		ImageView view = (ImageView) edit.findViewById(R.id.ImageView01);
		assertEquals(Color.GREEN, shownColor(view));
		click(edit, R.id.ImageView01);
		clickDialog(R.id.Button01);
		pickFromGallery(edit, picture(storage("DCIM/red.png"), Color.RED));
		assertEquals(Color.RED, shownColor(view));
		// The replacement must reach both the view and the stored file of the same id.
		assertEquals(Color.RED, BitmapFactory.decodeFile(image(album, id).getPath()).getPixel(0, 0));
	}

	@Test
	public void photoKeptWhenTheCameraIsCancelledOrThePickIsNoPicture() throws IOException {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		String id = photo("海");
		DoodsEdit edit = start(DoodsEdit.class, "ClassID", album, "id", id);
		ImageView view = (ImageView) edit.findViewById(R.id.ImageView01);
		click(edit, R.id.ImageView01);
		clickDialog(R.id.Button01);
		confirm(AlertDialog.BUTTON_NEGATIVE);
		// The view is drawn on an off-screen bitmap before and after the cancelled capture, so
		// drawing must still work with whatever image the view holds then.
		Canvas screen = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		view.draw(screen);
		shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		view.draw(screen);
		assertEquals(Color.GREEN, shownColor(view));
		click(edit, R.id.ImageView01);
		clickDialog(R.id.Button01);
		// A picked file that is no picture must also keep the green image on screen and on disk.
		pickFromGallery(edit, text());
		assertEquals(Color.GREEN, shownColor(view));
		assertEquals(Color.GREEN, BitmapFactory.decodeFile(image(album, id).getPath()).getPixel(0, 0));
	}

	/**
	 * Opens the editor for one photo, taps the image, presses a dialog button and returns the
	 * editor started next.
	 */
	private DoodsEdit turn(String id, int button) {
		DoodsEdit edit = start(DoodsEdit.class, "ClassID", album, "id", id);
		click(edit, R.id.ImageView01);
		clickDialog(button);
		return follow(DoodsEdit.class);
	}

	private String title(DoodsEdit edit) {
		return ((TextView) edit.findViewById(R.id.NameET)).getText().toString();
	}

	@Test
	public void previousAndNextStopAtTheEnds() {
		String first = photo("一");
		String middle = photo("二");
		String last = photo("三");
		// From the middle photo, Button03 reaches the photo added after it and Button04 the one
		// added before.
		assertEquals("三", title(turn(middle, R.id.Button03)));
		assertEquals("一", title(turn(middle, R.id.Button04)));
		turn(last, R.id.Button03);
		assertTrue(toast().contains("无上一张"));
		// At either end a toast shows and the editor started next carries the same id.
		assertEquals(last, started().getStringExtra("id"));
		turn(first, R.id.Button04);
		assertTrue(toast().contains("无下一张"));
		assertEquals(first, started().getStringExtra("id"));
	}

	@Test
	public void enlargedPhotoShownAndDragged() {
		String id = photo("海");
		DoodsEdit edit = start(DoodsEdit.class, "ClassID", album, "id", id);
		click(edit, R.id.ImageView01);
		clickDialog(R.id.Button02);
		ImageView view = (ImageView) follow(Enlarge.class).findViewById(R.id.ImageView01);
		assertEquals(Color.GREEN, shownColor(view));
		// A press at (10,10) moved to (40,30) drags by (30,20), which the image matrix must hold
		// as its translation.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
	}
}
