/*
 * Robolectric tests that drive the settings screen from the launcher intent. They check that each
 * row saves to SettingsHelper, and that the pattern screen, folder chooser and screen-off lock
 * flow behave as expected. A child screen is followed by reading the next started intent, pausing
 * the settings screen and building the child from that intent. The test then resumes the settings
 * screen, as a user coming back would.
 */
package com.zendedor.callrecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.treeview.folder.FolderChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import unnamed.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<SettingActivity> screen;

	/**
	 * Robolectric gives each test fresh preferences but keeps static fields, and lockRequested
	 * starts true, so it is cleared here and set again only by the test that wants the prompt.
	 */
	@Before
	public void setUp() {
		MainActivity.lockRequested = false;
	}

	/**
	 * Checks the app's launcher entry is the settings screen, then takes a new instance through
	 * create, start and resume; calling it again makes a second instance that reads the saved
	 * settings afresh.
	 */
	private void open() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SettingActivity.class.getName(), launcher.getComponent().getClassName());
		screen = Robolectric.buildActivity(SettingActivity.class, launcher).setup();
	}

	private View view(int id) {
		return screen.get().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void tap(int id) {
		view(id).performClick();
	}

	private boolean on(int id) {
		return ((CompoundButton) view(id)).isChecked();
	}

	/**
	 * Each call consumes the oldest recorded start, so a null later means nothing more was
	 * started.
	 */
	private Intent next() {
		return shadowOf(screen.get()).getNextStartedActivity();
	}

	/**
	 * Pauses the settings screen as leaving it would, then brings the started child up to resumed
	 * from the recorded intent.
	 */
	private <T extends Activity> T started(Class<T> type) {
		Intent intent = next();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		screen.pause();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void opensWithToolbarFontsAndSavedState() {
		// Saved before opening, so the screen must show stored values: type 3 should read .amr,
		// and the unset audio source 1 should read VOICE CALL.
		SettingsHelper.setOutgoingRecordEnabled(app, false);
		SettingsHelper.setFileType(app, 3);
		open();
		Toolbar bar = (Toolbar) view(R.id.toolbar);
		assertEquals("Settings", bar.getTitle());
		assertNotNull(bar.getNavigationIcon());
		assertEquals("OTHER", text(R.id.tvOther));
		// The row text must use the very typeface object the screen shares.
		assertSame(SettingActivity.regularTypeface, ((TextView) view(R.id.tv_share)).getTypeface());
		assertTrue(on(R.id.toggle_allow_record));
		assertFalse(on(R.id.toggle_record_out_call));
		assertEquals(".amr", text(R.id.tv_current_audio_extension));
		assertEquals("VOICE CALL", text(R.id.tv_current_audio_source));
		assertEquals(SettingsHelper.getRecordPath(app), text(R.id.tv_path));
	}

	@Test
	public void recordRowTurnsRecordingOffAndHidesCallRows() {
		open();
		tap(R.id.layout_allow_record);
		assertEquals(View.GONE, view(R.id.layout_record_out_call).getVisibility());
		// A fresh instance shows the off state was stored, not only displayed.
		open();
		assertFalse(on(R.id.toggle_allow_record));
		assertEquals(View.GONE, view(R.id.layout_record_in_call).getVisibility());
	}

	@Test
	public void callAndNotificationTogglesAndRowsSave() {
		open();
		// Mixes a direct switch tap with row taps to cover both paths to the same save; the last
		// tap shows the switch turns back on.
		tap(R.id.toggle_record_out_call);
		tap(R.id.layout_record_in_call);
		tap(R.id.layout_show_notification);
		assertFalse(SettingsHelper.isOutgoingRecordEnabled(app));
		assertFalse(SettingsHelper.isIncomingRecordEnabled(app));
		assertFalse(SettingsHelper.isNotificationEnabled(app));
		tap(R.id.toggle_show_notification);
		assertTrue(SettingsHelper.isNotificationEnabled(app));
	}

	@Test
	public void fileTypeAndAudioSourceDialogsSaveThePick() {
		open();
		tap(R.id.layout_audio_extension);
		// The amr choice is expected hidden in the dialog even though type 3 can be stored.
		assertEquals(View.GONE, screen.get().dialog.findViewById(R.id.rad_amr).getVisibility());
		screen.get().dialog.findViewById(R.id.rad_ogg).performClick();
		assertFalse(screen.get().dialog.isShowing());
		assertEquals(".ogg", text(R.id.tv_current_audio_extension));
		assertEquals(5, SettingsHelper.getFileType(app));
		tap(R.id.layout_audio_source);
		screen.get().dialog.findViewById(R.id.rad_mic).performClick();
		assertFalse(screen.get().dialog.isShowing());
		assertEquals("MIC", text(R.id.tv_current_audio_source));
		assertEquals(0, SettingsHelper.getAudioSource(app));
	}

	private EditText numbers() {
		tap(R.id.ll_ignore_list);
		// The ignore list dialog's EditText has no id, so it is taken as the custom view the
		// shadow recorded.
		return (EditText) shadowOf((AlertDialog) screen.get().dialog).getView();
	}

	@Test
	public void recordModeSwitchesTheIgnoreListAndEachModeKeepsItsNumbers() {
		open();
		// A blank line and the padding around 222 exercise the trimming done on OK.
		numbers().setText("111\n\n 222 ");
		((AlertDialog) screen.get().dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs queued main-thread work before the dialog is opened again to read the saved list.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("111\n222", numbers().getText().toString());
		((Spinner) view(R.id.spinner_blacklist)).setSelection(1);
		// The spinner reports the new selection through a posted callback, so the mode is saved
		// only once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(SettingsHelper.isRecordAllMode(app));
		assertEquals("Numbers to record", text(R.id.tv_ignore_list));
		assertTrue(text(R.id.tv_ignore_list_mes).contains("Record some numbers"));
		// Record-some mode keeps its own list, so the numbers saved under record-all don't show
		// here.
		assertEquals("", numbers().getText().toString());
		assertEquals("Numbers to record", shadowOf((AlertDialog) screen.get().dialog).getTitle());
	}

	@Test
	public void toolbarArrowClosesWithoutAskingBelow() {
		open();
		Toolbar bar = (Toolbar) view(R.id.toolbar);
		// The toolbar's up arrow has no id; it is found as the toolbar's ImageButton child.
		for(int i = 0; i < bar.getChildCount(); i++) {
			if(bar.getChildAt(i) instanceof ImageButton) {
				bar.getChildAt(i).performClick();
			}
		}
		assertTrue(screen.get().isFinishing());
		screen.pause();
		// Leaving by the arrow must mark the navigation as in-app.
		assertTrue(MainActivity.navigatingInApp);
	}

	@Test
	public void rateShareAboutAndPrivacyRows() {
		open();
		tap(R.id.layout_rate_me);
		assertEquals("market://details?id=com.zendedor.callrecord", next().getDataString());
		tap(R.id.layout_share);
		// The chooser intent carries the real share intent in its EXTRA_INTENT extra.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Record your calls with Call Recorder: https://play.google.com/store/apps/details?id=com.zendedor.callrecord", share.getStringExtra(Intent.EXTRA_TEXT));
		tap(R.id.layout_privacy);
		assertEquals(app.getString(R.string.privacy_url), next().getDataString());
		tap(R.id.layout_about);
		assertEquals("Version 1.0", shadowOf((AlertDialog) screen.get().dialog).getMessage());
	}

	/**
	 * Sends down on the first dot, a move on each later dot and up on the last, each 9 pixels in
	 * from a dot's top-left. For 0, 1, 2 that is down at 0, moves at 1 and 2, and up at 2. Returns
	 * the message then shown.
	 */
	private String draw(PatternUnlockActivity lock, int... dots) {
		GridLayout grid = (GridLayout) lock.findViewById(R.id.grid_pattern);
		for(int i = 0; i <= dots.length; i++) {
			View dot = grid.getChildAt(dots[Math.min(i, dots.length - 1)]);
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, dot.getLeft() + 9, dot.getTop() + 9, 0));
		}
		return ((TextView) lock.findViewById(R.id.tv_pattern_message)).getText().toString();
	}

	@Test
	public void lockTurnsOnWithFourDotsAndOffWithTheCurrentPattern() {
		open();
		tap(R.id.ll_password_enable);
		// Backing out of create mode saves nothing, so after resume the switch reads off.
		started(PatternUnlockActivity.class).onBackPressed();
		screen.resume();
		assertFalse(on(R.id.toggle_pass_enable));
		tap(R.id.toggle_pass_enable);
		PatternUnlockActivity lock = started(PatternUnlockActivity.class);
		// Three dots are under the minimum of four.
		assertEquals("Connect at least 4 dots", draw(lock, 0, 1, 2));
		draw(lock, 0, 1, 2, 5);
		assertTrue(lock.isFinishing());
		screen.resume();
		// Coming back from a successful pattern screen must not start another one.
		assertNull(next());
		assertTrue(on(R.id.toggle_pass_enable));
		assertEquals(View.VISIBLE, view(R.id.layout_change_password).getVisibility());
		// Turning the switch off asks for the current pattern in disable mode, and drawing 0125
		// again turns the lock off.
		tap(R.id.toggle_pass_enable);
		draw(started(PatternUnlockActivity.class), 0, 1, 2, 5);
		screen.resume();
		assertFalse(on(R.id.toggle_pass_enable));
		assertEquals(View.GONE, view(R.id.layout_change_password).getVisibility());
	}

	@Test
	public void changePasswordReplacesThePattern() {
		// lockRequested is false from setUp, so opening with the lock on asks for nothing, and the
		// next started screen is the one from the change row.
		SettingsHelper.setPattern(app, "0125");
		SettingsHelper.setPasswordEnabled(app, true);
		open();
		tap(R.id.layout_change_password);
		draw(started(PatternUnlockActivity.class), 8, 7, 6, 3);
		assertEquals("8763", SettingsHelper.getPattern(app));
	}

	@Test
	public void asksForThePatternAtStartAndAfterTheScreenWentOff() {
		SettingsHelper.setPattern(app, "0125");
		SettingsHelper.setPasswordEnabled(app, true);
		// With the lock on and a request pending, opening should start the pattern screen at once.
		MainActivity.lockRequested = true;
		open();
		PatternUnlockActivity lock = started(PatternUnlockActivity.class);
		// 0123 differs from the stored 0125 in its last dot.
		assertEquals("Wrong pattern, try again", draw(lock, 0, 1, 2, 3));
		// In confirm mode back moves the task away but leaves the lock screen unfinished.
		lock.onBackPressed();
		assertFalse(lock.isFinishing());
		draw(lock, 0, 1, 2, 5);
		assertTrue(lock.isFinishing());
		screen.resume();
		assertNull(next());
		// The screen-off broadcast is delivered only once the main looper runs; the next pause and
		// resume should then ask for confirmation.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		screen.pause().resume();
		assertEquals("passcode_action_confirm", next().getStringExtra("action"));
	}

	/**
	 * Clicks the last row whose label starts with the given text, searching from the bottom; fails
	 * the test if no row matches.
	 */
	private void pick(FolderChooserActivity chooser, String label) {
		ListView list = chooser.getListView();
		for(int i = list.getCount() - 1; i >= 0; i--) {
			if(list.getItemAtPosition(i).toString().startsWith(label)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail(label);
	}

	@Test
	public void locationRowChoosesTheRecordingsFolder() {
		// The app's own external files folder holds both test folders, and it becomes the card
		// path once it is marked removable.
		File root = app.getExternalFilesDir(null), other = new File(root, "other");
		other.mkdirs();
		new File(root, "rec").mkdirs();
		SettingsHelper.setRecordPath(app, root + "/rec");
		// The lock is on but not requested, so each return from the chooser must start nothing.
		SettingsHelper.setPasswordEnabled(app, true);
		open();
		tap(R.id.layout_location);
		started(FolderChooserActivity.class).onBackPressed();
		screen.resume();
		assertNull(next());
		assertEquals(root + "/rec", text(R.id.tv_path));
		tap(R.id.layout_location);
		FolderChooserActivity chooser = started(FolderChooserActivity.class);
		// Up from rec lands on root, where other is listed; Use then saves other.
		pick(chooser, "..");
		pick(chooser, "other");
		pick(chooser, "Use");
		screen.resume();
		assertNull(next());
		assertEquals(other.getPath(), text(R.id.tv_path));
		assertTrue(text(R.id.tv_location_mes).startsWith("Recordings are kept in phone storage"));
		// Marking root removable lets the chooser's card scan find it, so its SD card row leads to
		// root, which Use then saves.
		ShadowEnvironment.setExternalStorageRemovable(root, true);
		tap(R.id.layout_location);
		chooser = started(FolderChooserActivity.class);
		pick(chooser, "SD card");
		pick(chooser, "Use");
		screen.resume();
		assertTrue(text(R.id.tv_location).contains("SD card"));
		assertTrue(text(R.id.tv_location_mes).startsWith("Recordings are kept on the SD card"));
	}
}
