/*
 * Drives the health-record screens under Robolectric for a logged-in account. Folders are created
 * and deleted in HistoryDiseaseActivity, a folder's notes are listed and deleted in
 * HistoryDiseaseDatailsActivity, and notes are written and edited in
 * EditHistoryDiseaseDatailsActivity. Each test builds the next screen from the intent the previous
 * one started, taps views found by id, then polls with TestSupport.waitFor until the list changes.
 * HistoryDiseaseService calls cross-check each result on the server side. Private fields of the
 * editor and its recorder are read by reflection to reach the MediaRecorder and the voice timer.
 */
package com.valvalio.tcm.user.other;

import static com.valvalio.tcm.user.TestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvalio.hffw.common.ui.widget.Topbar;
import com.valvalio.hffw.utils.record.AudioRecordUtils;
import com.valvalio.hffw.utils.record.FileUtils;
import com.valvalio.tcm.entity.meta.TcmMedicalRecord;
import com.valvalio.tcm.entity.meta.TcmMedicalRecordAttachment;
import com.valvalio.tcm.entity.meta.TcmRegPatient;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.TestSupport;
import com.valvalio.tcm.user.other.activity.EditHistoryDiseaseDatailsActivity;
import com.valvalio.tcm.user.other.activity.HistoryDiseaseActivity;
import com.valvalio.tcm.user.other.activity.HistoryDiseaseDatailsActivity;
import com.valvalio.tcm.user.other.entity.TcmMedicalRecordEntity;
import com.valvalio.tcm.user.other.service.HistoryDiseaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** Health records: folders, the visit notes in a folder, and writing a note with photo and voice. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

	/**
	 * Runs before each test: TestSupport.prepare first, then a login with a fixed mobile and
	 * password, so every folder and note created below belongs to that one account.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.prepare();
		TestSupport.login("13800000000", "123456");
		// The voice recorder keeps its files on the SD card.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Finds a view by id under an activity or under a plain view, so the same helpers serve
	 * screens and popup content views; any other type of root fails the cast.
	 */
	static View view(Object root, int id) {
		return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
	}

	static void click(Object root, int id) {
		view(root, id).performClick();
	}

	/**
	 * Sets the text directly on the TextView; no key events are sent, so only listeners on text
	 * changes see it.
	 */
	static void type(Object root, int id, String text) {
		((TextView) view(root, id)).setText(text);
	}

	/**
	 * Throws ClassCastException if the id does not name a TextView.
	 */
	static String text(Object root, int id) {
		return ((TextView) view(root, id)).getText().toString();
	}

	/**
	 * The popup most recently shown in the application, as Robolectric records it; callers fetch
	 * it right after the tap that opens it.
	 */
	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the positive button of the latest alert dialog. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Asks the service for every folder of the logged-in user and returns the first whose patient
	 * name equals name exactly, or null when none matches; name must not be null.
	 */
	static TcmRegPatient folder(String name) throws Exception {
		for (TcmRegPatient p : call(l -> HistoryDiseaseService.getPackages(l)).getArrayData(TcmRegPatient.class)) {
			if (name.equals(p.getPatientName())) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Notes of folder pid as the service returns them, independent of what any screen shows.
	 */
	static List<TcmMedicalRecord> records(String pid) throws Exception {
		return call(l -> HistoryDiseaseService.getRecords(pid, l)).getArrayData(TcmMedicalRecord.class);
	}

	/**
	 * Index of the first adapter item that is a TcmRegPatient with this name, or -1; items of
	 * other types are skipped, so -1 is also the answer while the list is empty or still loading.
	 */
	static int position(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof TcmRegPatient && name.equals(((TcmRegPatient) item).getPatientName())) {
				return i;
			}
		}
		return -1;
	}

	/** Opens the folder list from the "mine" tab and creates a folder through the top-bar popup. */
	static HistoryDiseaseActivity createFolder(String name) throws Exception {
		// openFromMore returns the intent started by tapping this entry; the class check makes
		// sure it leads to the folder list and not to another screen.
		Intent intent = TestSupport.openFromMore(R.id.rl_history_of_disease);
		assertEquals(HistoryDiseaseActivity.class.getName(), intent.getComponent().getClassName());
		// setup() runs create, start and resume, so the top bar and list exist before the taps
		// below.
		HistoryDiseaseActivity screen = Robolectric.buildActivity(HistoryDiseaseActivity.class, intent).setup().get();
		((Topbar) screen.findViewById(R.id.tp_bar)).getRightImgBtn().performClick();
		// The tap on the top bar's right image button opened this popup; its name field and OK
		// button are reached through its content view.
		PopupWindow popup = popup();
		type(popup.getContentView(), R.id.et_disease_name, name);
		click(popup.getContentView(), R.id.ok);
		final ListView list = (ListView) screen.findViewById(R.id.lv_history_disease_list);
		// The folder appears asynchronously, so this polls the adapter until the name is present;
		// callers can then rely on folder(name) finding it too.
		TestSupport.waitFor(() -> position(list, name) >= 0);
		return screen;
	}

	@Test
	public void createsAndDeletesAFolder() throws Exception {
		// The nanoTime suffix makes the name unique, so position and folder match only this test's
		// folder among those left on the shared account.
		String name = "夹" + System.nanoTime();
		HistoryDiseaseActivity screen = createFolder(name);

		ListView list = (ListView) screen.findViewById(R.id.lv_history_disease_list);
		int pos = position(list, name);
		// Swipe menu of the row: its first item deletes the folder.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(pos, null, list);
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		// Deletion reloads the list asynchronously; wait for the row to vanish, then confirm the
		// service no longer returns the folder.
		TestSupport.waitFor(() -> position(list, name) == -1);
		assertNull(folder(name));
	}

	@Test
	public void anEmptyFolderNameSendsNothing() throws Exception {
		HistoryDiseaseActivity screen = Robolectric.buildActivity(HistoryDiseaseActivity.class,
				TestSupport.openFromMore(R.id.rl_history_of_disease)).setup().get();
		// Counting folders before the tap keeps the check below independent of what earlier tests
		// left on the account.
		int before = call(l -> HistoryDiseaseService.getPackages(l)).getArrayData(TcmRegPatient.class).size();
		((Topbar) screen.findViewById(R.id.tp_bar)).getRightImgBtn().performClick();
		PopupWindow popup = popup();
		// OK is tapped with the name field never filled.
		click(popup.getContentView(), R.id.ok);
		// Runs queued main-looper tasks, so any request or dismissal the tap posted has happened
		// before the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(popup.isShowing());
		assertEquals(before, call(l -> HistoryDiseaseService.getPackages(l)).getArrayData(TcmRegPatient.class).size());
	}

	/** Opens a folder's notes by tapping its row in the folder list. */
	static HistoryDiseaseDatailsActivity openFolder(HistoryDiseaseActivity folders, String name) {
		ListView list = (ListView) folders.findViewById(R.id.lv_history_disease_list);
		int pos = position(list, name);
		// performItemClick with an adapter-built row fires the list's item listener, which starts
		// the notes screen; its intent is then taken from the shadow.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		Intent intent = shadowOf(folders).getNextStartedActivity();
		// The notes screen receives the folder name under the extra pName.
		assertEquals(name, intent.getStringExtra("pName"));
		return Robolectric.buildActivity(HistoryDiseaseDatailsActivity.class, intent).setup().get();
	}

	@Test
	public void listsAndDeletesTheNotesOfAFolder() throws Exception {
		String name = "夹" + System.nanoTime();
		HistoryDiseaseActivity folders = createFolder(name);
		// The folder's patient id is needed to create a note for it through the service.
		final TcmRegPatient p = folder(name);
		HistoryDiseaseDatailsActivity empty = openFolder(folders, name);
		// A folder without notes shows the empty view.
		TestSupport.waitFor(() -> empty.findViewById(R.id.ll_empty_view).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.ll_list).getVisibility());

		// The note is created directly through the service, not through the editor, so only the
		// listing is under test here.
		TcmMedicalRecordEntity note = new TcmMedicalRecordEntity();
		note.setPatientId(p.getPatientId());
		note.setPatientName(name);
		note.setContent("头痛三天");
		note.setRecordDate("2026-01-02");
		assertTrue(call(l -> HistoryDiseaseService.createRecord(note, l)).isSuccess());

		// A new notes screen is opened so that its load includes the note just created.
		HistoryDiseaseDatailsActivity notes = openFolder(folders, name);
		final ListView list = (ListView) notes.findViewById(R.id.lv_list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("头痛三天", ((TcmMedicalRecord) list.getAdapter().getItem(0)).getContent());
		View row = list.getAdapter().getView(0, null, list);
		// The long press is fired through the listener directly; it opens a popup whose delete
		// item removes the note.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		PopupWindow popup = popup();
		click(popup.getContentView(), R.id.ll_delete);
		// Wait for the list to empty, then check the service side returns no notes for the folder.
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
		assertTrue(records(p.getPatientId()).isEmpty());
	}

	@Test
	public void writesANoteWithPhotoAndVoiceThenEditsIt() throws Exception {
		String name = "夹" + System.nanoTime();
		HistoryDiseaseActivity folders = createFolder(name);
		final String pid = folder(name).getPatientId();
		HistoryDiseaseDatailsActivity notes = openFolder(folders, name);
		((Topbar) notes.findViewById(R.id.tp_bar)).getRightImgBtn().performClick();
		// The top bar's right button starts the editor; its intent is built into a real activity.
		Intent intent = shadowOf(notes).getNextStartedActivity();
		EditHistoryDiseaseDatailsActivity edit = Robolectric.buildActivity(EditHistoryDiseaseDatailsActivity.class, intent).setup().get();
		type(edit, R.id.et_history_record_content, "复诊，开药七天");

		// A photo from the gallery: a media URI whose DATA column names the file.
		click(edit, R.id.rb_tab_pictrue);
		pickPhoto(edit);
		// A voice note: start, pause (the segment is merged into the note's file), done.
		click(edit, R.id.rb_tab_record_voice);
		// After the first tap the recorder exists, so its output path can be read by reflection
		// from the editor's mRecordUtils.
		click(edit, R.id.iv_btn_record);
		Object utils = field(edit, "mRecordUtils");
		String segment = shadowOf((MediaRecorder) field(utils, "mRecorder")).getOutputPath();
		// The shadowed MediaRecorder produces no audio file, so a few bytes are written to the
		// segment by hand to give the merge real content.
		FileOutputStream amr = new FileOutputStream(segment);
		amr.write("#!AMR\n0123456789".getBytes("ISO-8859-1"));
		amr.close();
		// The second tap pauses, which merges the segment into the note's file.
		click(edit, R.id.iv_btn_record);
		// The note's file is located through FileUtils from the name AudioRecordUtils keeps; a
		// non-zero length shows the merge ran.
		final File voice = new File(FileUtils.getFilePath(((AudioRecordUtils) utils).getmAudioRecordFileName()));
		TestSupport.waitFor(() -> voice.length() > 0);
		// Done adds the voice as an attachment after the photo.
		click(edit, R.id.tv_record_complete);
		ListView attachments = (ListView) edit.findViewById(R.id.lv_history_list);
		// Two rows: the photo at index 0, then the voice.
		assertEquals(2, attachments.getAdapter().getCount());
		// The square 600 px photo is decoded at half its size.
		assertEquals(300, ((TcmMedicalRecordAttachment) attachments.getAdapter().getItem(0)).getAttachment().getWidth());

		((Topbar) edit.findViewById(R.id.tp_bar)).getRightBtn().performClick();
		// Saving is complete once the editor finishes itself.
		TestSupport.waitFor(() -> edit.isFinishing());
		List<TcmMedicalRecord> saved = records(pid);
		assertEquals(1, saved.size());
		TcmMedicalRecord note = saved.get(0);
		assertEquals("复诊，开药七天", note.getContent());
		// The editor stamps the note with today's date as yyyy-MM-dd, so the expected value is
		// formatted the same way at test time.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), note.getRecordDate());
		assertEquals(2, note.getAttachment().size());
		// The photo, first in the list, is saved with media type "2" and the voice with "4"; after
		// the photo is dropped below, only "4" remains.
		assertEquals("2", note.getAttachment().get(0).getMediaType());
		assertEquals("4", note.getAttachment().get(1).getMediaType());

		// Edit: tap the note, "edit", drop the photo, change the text, "finish".
		HistoryDiseaseDatailsActivity again = openFolder(folders, name);
		final ListView list = (ListView) again.findViewById(R.id.lv_list);
		TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		// Tapping a saved note opens the editor in view mode, whose right button reads edit.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		EditHistoryDiseaseDatailsActivity edit2 = Robolectric.buildActivity(EditHistoryDiseaseDatailsActivity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		Topbar bar = (Topbar) edit2.findViewById(R.id.tp_bar);
		assertEquals(edit2.getString(R.string.edit), bar.getRightBtnText().toString());
		// The first tap switches to editing; the tap after the changes saves.
		bar.getRightBtn().performClick();
		EditText text = (EditText) edit2.findViewById(R.id.et_history_record_content);
		assertEquals("复诊，开药七天", text.getText().toString());
		text.setText("已好转");
		ListView atts = (ListView) edit2.findViewById(R.id.lv_history_list);
		View photoRow = atts.getAdapter().getView(0, null, atts);
		TcmMedicalRecordAttachment photo = (TcmMedicalRecordAttachment) atts.getAdapter().getItem(0);
		// deleteButton finds the view in the photo row tagged with this exact attachment object
		// and taps it.
		deleteButton(photoRow, photo).performClick();
		bar.getRightBtn().performClick();
		TestSupport.waitFor(() -> edit2.isFinishing());
		saved = records(pid);
		assertEquals(1, saved.size());
		// Same id: the note was updated in place, not recreated.
		assertEquals(note.getId(), saved.get(0).getId());
		assertEquals("已好转", saved.get(0).getContent());
		assertEquals(1, saved.get(0).getAttachment().size());
		assertEquals("4", saved.get(0).getAttachment().get(0).getMediaType());
	}

	/**
	 * Reads a field by reflection; getDeclaredField looks only at the object's own class, not its
	 * superclasses, and throws NoSuchFieldException when the name is absent.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Answers the gallery request of the screen with a new PNG, as a media URI with its DATA column. */
	static void pickPhoto(Activity screen) throws Exception {
		ShadowActivity.IntentForResult pick;
		// Each call consumes one queued start; starts without ACTION_GET_CONTENT are discarded.
		// The queue must hold a gallery request, since an empty queue yields null and the loop
		// then dereferences it.
		do { // skips the starts of earlier screens
			pick = shadowOf(screen).getNextStartedActivityForResult();
		} while (!Intent.ACTION_GET_CONTENT.equals(pick.intent.getAction()));
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + System.nanoTime() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		// A 600 by 600 PNG in the app cache; this size is what the attachment width check in the
		// test depends on.
		Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A fresh URI per call, so cursor and stream registrations from other calls do not
		// overlap.
		Uri uri = Uri.parse("content://gallery.test/images/" + System.nanoTime());
		final String path = png.getPath();
		// The cursor reports index 0 for any column and returns the file path from every
		// getString, so the screen's DATA-column lookup resolves to the PNG.
		shadowOf(screen.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String column) {
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int column) {
				return path;
			}

			public void close() {
			}
		});
		// The same URI also opens a stream of the PNG, for code that reads the image through the
		// resolver.
		shadowOf(screen.getContentResolver()).registerInputStream(uri, new FileInputStream(png));
		// Delivers RESULT_OK with the URI as data to the request the screen made.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** The view in an attachment row whose tag is the attachment (its delete button). */
	static View deleteButton(View row, Object tag) {
		// Compares by identity, so only the very attachment object placed in the tag matches.
		// Depth first; returns the first match or null.
		if (row.getTag() == tag) {
			return row;
		}
		if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				View v = deleteButton(((ViewGroup) row).getChildAt(i), tag);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	@Test
	public void aCancelledPickAddsNoPhoto() throws Exception {
		// The editor is built directly with pId and pName extras, with no folder behind them.
		EditHistoryDiseaseDatailsActivity edit = Robolectric.buildActivity(EditHistoryDiseaseDatailsActivity.class,
				new Intent().putExtra("pId", "1").putExtra("pName", "x")).setup().get();
		click(edit, R.id.rb_tab_pictrue);
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		// A cancel arrives with no data intent; the attachment list must stay empty and the editor
		// open.
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, ((ListView) edit.findViewById(R.id.lv_history_list)).getAdapter().getCount());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void leavingTheEditorWhileRecordingStopsItsTimerAndRecorder() throws Exception {
		// The controller is kept so the lifecycle can be driven to destroy below.
		ActivityController<EditHistoryDiseaseDatailsActivity> editor = Robolectric.buildActivity(EditHistoryDiseaseDatailsActivity.class,
				new Intent().putExtra("pId", "1").putExtra("pName", "x")).setup();
		EditHistoryDiseaseDatailsActivity edit = editor.get();
		click(edit, R.id.rb_tab_record_voice);
		click(edit, R.id.iv_btn_record);
		// Pauses, stops and destroys the editor while a recording is running.
		editor.pause().stop().destroy();
		// voiceLength is read after destroy; one more second of looper time must leave it
		// unchanged, which shows the timer callbacks were removed.
		Object length = field(edit, "voiceLength");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(length, field(edit, "voiceLength"));
		// Teardown also clears the recorder reference inside mRecordUtils.
		assertNull(field(field(edit, "mRecordUtils"), "mRecorder"));
	}
}
