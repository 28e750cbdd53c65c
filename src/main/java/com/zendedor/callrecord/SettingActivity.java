/*
 * Runs a call-recording settings screen. onCreate loads typefaces, binds views, fills toggles and
 * labels from SettingsHelper, and attaches listener objects that are each built with this
 * activity. onResume refreshes the storage location, file type, audio source and password rows,
 * and may start PatternUnlockActivity to confirm the passcode. The static accessors and the two
 * dialog builders give those listeners access to the private views, the shared typefaces and the
 * public dialog field. The MainActivity flags navigatingInApp, lockRequested and confirmRequested
 * are read and written here, so that leaving through back counts as in-app navigation and any
 * other pause does not.
 */
package com.zendedor.callrecord;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.treeview.folder.UtilsFun;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AboutClickListener;
import unnamed.AllowRecordCheckListener;
import unnamed.AllowRecordClickListener;
import unnamed.AudioExtensionClickListener;
import unnamed.AudioSourceChoiceListener;
import unnamed.AudioSourceClickListener;
import unnamed.BlacklistSpinnerListener;
import unnamed.ChangePasswordClickListener;
import unnamed.FileTypeChoiceListener;
import unnamed.IgnoreListClickListener;
import unnamed.InCallCheckListener;
import unnamed.InCallClickListener;
import unnamed.LocationClickListener;
import unnamed.OutCallCheckListener;
import unnamed.OutCallClickListener;
import unnamed.PasswordCheckListener;
import unnamed.PasswordLayoutClickListener;
import unnamed.PrivacyClickListener;
import unnamed.RateMeClickListener;
import unnamed.RecordModeAdapter;
import unnamed.ScreenStateReceiver;
import unnamed.SettingsHelper;
import unnamed.ShareClickListener;
import unnamed.ShowNotificationCheckListener;
import unnamed.ShowNotificationClickListener;

/**
 * Settings screen. The listener classes take this activity and reach its views and state through
 * the static accessors below. activeInstance points at the last instance whose onCreate finished,
 * until it is destroyed.
 */
public class SettingActivity extends AppCompatActivity {
	/**
	 * Assigned near the end of onCreate. onDestroy clears it only while it still points at the
	 * instance being destroyed, so a newer instance created before an older one is destroyed keeps
	 * its reference.
	 */
	public static SettingActivity activeInstance;
	/**
	 * True from onResume until onPause. Listener classes read it through isActivityResumed, since
	 * the field is private.
	 */
	private boolean resumed = false;
	private LinearLayout ignoreListLayout;
	private LinearLayout allowRecordLayout, recordOutCallLayout, recordInCallLayout;
	private ToggleButton allowRecordToggle, outCallToggle, inCallToggle;
	private TextView audioExtensionText;
	private LinearLayout audioSourceLayout;
	private LinearLayout audioExtensionLayout, showNotificationLayout, passwordEnableLayout, changePasswordLayout;
	private TextView audioSourceText;
	private LinearLayout locationLayout;
	private TextView location_text, path_text, location_mes;
	private LinearLayout rateMeLayout, shareLayout, aboutLayout, privacyLayout;
	private ToggleButton showNotificationToggle, passwordToggle;
	private BroadcastReceiver screenStateReceiver;
	/**
	 * These listeners are built during field initialization, before onCreate, each holding this
	 * activity. Because they are kept in fields, onResume can detach passwordCheckListener and
	 * passwordLayoutClickListener and later reattach the very same instances.
	 */
	private View.OnClickListener ignoreListClickListener = new IgnoreListClickListener(this);
	private CompoundButton.OnCheckedChangeListener outCallCheckListener = new OutCallCheckListener(this);
	private CompoundButton.OnCheckedChangeListener allowRecordCheckListener = new AllowRecordCheckListener(this);
	private CompoundButton.OnCheckedChangeListener inCallCheckListener = new InCallCheckListener(this);
	private View.OnClickListener allowRecordClickListener = new AllowRecordClickListener(this);
	private View.OnClickListener inCallClickListener = new InCallClickListener(this);
	private View.OnClickListener outCallClickListener = new OutCallClickListener(this);
	private View.OnClickListener audioExtensionClickListener = new AudioExtensionClickListener(this);
	private CompoundButton.OnCheckedChangeListener showNotificationCheckListener = new ShowNotificationCheckListener(this);
	private View.OnClickListener showNotificationClickListener = new ShowNotificationClickListener(this);
	private CompoundButton.OnCheckedChangeListener passwordCheckListener = new PasswordCheckListener(this);
	private View.OnClickListener passwordLayoutClickListener = new PasswordLayoutClickListener(this);
	private View.OnClickListener changePasswordClickListener = new ChangePasswordClickListener(this);
	private View.OnClickListener audioSourceClickListener = new AudioSourceClickListener(this);
	/**
	 * Assigned in onCreate and read by both dialog builders, so until an onCreate has run in the
	 * process it is null.
	 */
	private static Typeface mediumTypeface;
	public static Typeface regularTypeface;
	public Context context;
	/**
	 * Holds whichever file-type or audio-source dialog was built last; each builder overwrites it,
	 * so only the latest dialog is reachable through this field.
	 */
	public Dialog dialog;
	/**
	 * Set in onBackPressed and read in onPause to decide whether the pause counts as leaving the
	 * app.
	 */
	private boolean backPressed = false;

	public SettingActivity() {
		// The receiver gets this activity at construction time, but it only starts receiving once
		// onCreate registers it for screen on and off.
		this.screenStateReceiver = new ScreenStateReceiver(this);
	}

	// Accessors used by the settings listeners
	public static void updateExtensionLabel(SettingActivity activity, int extension) {
		// Delegates to showExtensionLabel, so the same number-to-extension mapping applies when a
		// listener updates the label.
		activity.showExtensionLabel(extension);
	}

	public static boolean isActivityResumed(SettingActivity activity) {
		// Exposes the private resumed flag.
		return activity.resumed;
	}

	public static LinearLayout getRecordInCallLayout(SettingActivity activity) {
		return activity.recordInCallLayout;
	}

	public static void updateAudioSourceLabel(SettingActivity activity, int audioSource) {
		activity.showAudioSourceLabel(audioSource);
	}

	public static LinearLayout getRecordOutCallLayout(SettingActivity activity) {
		return activity.recordOutCallLayout;
	}

	public static ToggleButton getAllowRecordToggle(SettingActivity activity) {
		return activity.allowRecordToggle;
	}

	public static ToggleButton getInCallToggle(SettingActivity activity) {
		return activity.inCallToggle;
	}

	public static ToggleButton getOutCallToggle(SettingActivity activity) {
		return activity.outCallToggle;
	}

	public static void showFileTypeDialog(final SettingActivity settingActivity) {
		// Builds the file-type chooser from dialog_choose_file_type, pre-checks the button for the
		// stored type, then shows it at 90% of the screen width.
		AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
		View view = settingActivity.getLayoutInflater().inflate(R.layout.dialog_choose_file_type, null);
		TextView title = (TextView) view.findViewById(R.id.title_dialog);
		title.setTypeface(mediumTypeface);
		int fileType = SettingsHelper.getFileType(settingActivity);
		RadioGroup fileTypeGroup = (RadioGroup) view.findViewById(R.id.rad_group_file_type);
		RadioButton rad3gp = (RadioButton) view.findViewById(R.id.rad_3gp);
		RadioButton radMpg = (RadioButton) view.findViewById(R.id.rad_mpg);
		RadioButton radAmr = (RadioButton) view.findViewById(R.id.rad_amr);
		RadioButton radMp3 = (RadioButton) view.findViewById(R.id.rad_mp3);
		RadioButton radOgg = (RadioButton) view.findViewById(R.id.rad_ogg);
		rad3gp.setTypeface(regularTypeface);
		radMpg.setTypeface(regularTypeface);
		radAmr.setTypeface(regularTypeface);
		radMp3.setTypeface(regularTypeface);
		radOgg.setTypeface(regularTypeface);
		// On API 23 and above only the mp3 and ogg rows stay visible; the first three dividers are
		// hidden with their rows so no stray separators remain.
		if(Build.VERSION.SDK_INT >= 23) {
			rad3gp.setVisibility(View.GONE);
			view.findViewById(R.id.divide_1).setVisibility(View.GONE);
			radMpg.setVisibility(View.GONE);
			view.findViewById(R.id.divide_2).setVisibility(View.GONE);
			radAmr.setVisibility(View.GONE);
			view.findViewById(R.id.divide_3).setVisibility(View.GONE);
		}
		// Stored types map as 1 to 3gp, 2 to mpg, 3 to amr, 4 to mp3 and 5 to ogg. Any other
		// value, for example 0 or 7, falls to the last branch and checks mp3, which matches the
		// .mp3 default in showExtensionLabel.
		if(fileType == 1) {
			fileTypeGroup.check(R.id.rad_3gp);
		} else if(fileType == 2) {
			fileTypeGroup.check(R.id.rad_mpg);
		} else if(fileType == 3) {
			fileTypeGroup.check(R.id.rad_amr);
		} else if(fileType == 4) {
			fileTypeGroup.check(R.id.rad_mp3);
		} else if(fileType == 5) {
			fileTypeGroup.check(R.id.rad_ogg);
		} else {
			fileTypeGroup.check(R.id.rad_mp3);
		}
		// Attached only after the initial check, so pre-selecting the stored type does not reach
		// FileTypeChoiceListener; only a choice the user makes does.
		fileTypeGroup.setOnCheckedChangeListener(new FileTypeChoiceListener(settingActivity));
		builder.setView(view);
		// Kept in the activity's public field, where other code holding the activity can reach the
		// open dialog.
		settingActivity.dialog = builder.create();
		// The inflated layout's own background is what shows.
		settingActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Width is 90% of the display width, truncated to an int; for example, 1080 px gives 972
		// and 720 px gives 648.
		int dialogWidth = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.9d);
		settingActivity.dialog.show();
		// The size is applied after show(), so these layout values are the ones in effect on the
		// shown window; height follows the content.
		settingActivity.dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static ToggleButton getShowNotificationToggle(SettingActivity activity) {
		return activity.showNotificationToggle;
	}

	public static ToggleButton getPasswordToggle(SettingActivity activity) {
		return activity.passwordToggle;
	}

	public static void showAudioSourceDialog(final SettingActivity settingActivity) {
		// Builds the audio-source chooser the same way as the file-type dialog, with only two
		// choices.
		AlertDialog.Builder builder = new AlertDialog.Builder(settingActivity);
		View view = settingActivity.getLayoutInflater().inflate(R.layout.dialog_choose_audio_source, null);
		TextView title = (TextView) view.findViewById(R.id.title_dialog);
		title.setText(R.string.audio_source);
		title.setTypeface(mediumTypeface);
		int audioSource = SettingsHelper.getAudioSource(settingActivity);
		RadioGroup audioSourceGroup = (RadioGroup) view.findViewById(R.id.rad_group_audio_source);
		RadioButton radMic = (RadioButton) view.findViewById(R.id.rad_mic);
		RadioButton radVoiceCall = (RadioButton) view.findViewById(R.id.rad_voice_call);
		radMic.setTypeface(regularTypeface);
		radVoiceCall.setTypeface(regularTypeface);
		// A stored 0 checks microphone, and every other value checks voice call, which mirrors
		// showAudioSourceLabel.
		if(audioSource == 0) {
			audioSourceGroup.check(R.id.rad_mic);
		} else {
			audioSourceGroup.check(R.id.rad_voice_call);
		}
		// Attached after the initial check, so the programmatic selection does not reach
		// AudioSourceChoiceListener.
		audioSourceGroup.setOnCheckedChangeListener(new AudioSourceChoiceListener(settingActivity));
		builder.setView(view);
		settingActivity.dialog = builder.create();
		settingActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int dialogWidth = (int) (settingActivity.getResources().getDisplayMetrics().widthPixels * 0.9d);
		settingActivity.dialog.show();
		settingActivity.dialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// From API 21 the window is set to draw its own system bar background and the translucent
		// status flag is cleared, so the status bar color set here is shown. This happens before
		// super.onCreate and setContentView.
		if(Build.VERSION.SDK_INT >= 21) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_color_dark));
		}


		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting);

		// The static typefaces are reloaded on every onCreate. regularTypeface is public, and both
		// dialogs and onResume use these fields.
		mediumTypeface = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-medium.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-light.ttf");
		Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-bold.ttf");
		regularTypeface = Typeface.createFromAsset(getAssets(), "fonts/sf-ui-text-regular.ttf");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_back);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle(R.string.common_str_settings);

		//init text view to set typeface
		context = this;
		TextView header  = (TextView)findViewById(R.id.tvRecordCalls);
		// Each section header is uppercased at runtime from its layout text using the default
		// locale, so the string resources can stay in normal case.
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_enable_RecordCalls)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_enable_outgoing)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_enable_incomming)).setTypeface(regularTypeface);

		header = (TextView) findViewById(R.id.tvBlackWhiteList);
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);

		header = (TextView) findViewById(R.id.tvPassWorld);
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_enable_password)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_change_pass)).setTypeface(regularTypeface);

		header = (TextView) findViewById(R.id.tvSoundQuality);
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);

		((TextView)findViewById(R.id.tv_audio_source)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_current_audio_source)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_file_type)).setTypeface(regularTypeface);

		header = (TextView) findViewById(R.id.tvShowNotification);
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_shownotification)).setTypeface(regularTypeface);

		header = (TextView) findViewById(R.id.tvOther);
		header.setText(header.getText().toString().toUpperCase());
		header.setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_share)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_rate_5)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_about)).setTypeface(regularTypeface);
		((TextView)findViewById(R.id.tv_privacy)).setTypeface(regularTypeface);

		final TextView ignoreListText = (TextView)findViewById(R.id.tv_ignore_list);
		ignoreListText.setTypeface(regularTypeface);
		final TextView ignoreListMes = (TextView)findViewById(R.id.tv_ignore_list_mes);
		ignoreListMes.setTypeface(regularTypeface);
		//ignore list mode
		final String ignoreListSummary = "(" + getResources().getString(R.string.excluded_list_mes) + " \"" + getResources().getString(R.string.excluded_list_mes_more) + "\" )";
		final String ignoreListSummarySome = "(" + getResources().getString(R.string.some_numbers_list_mes) + " \"" + getResources().getString(R.string.some_numbers_list_mes_more) + "\" )";

		final Spinner spinner = (Spinner) findViewById(R.id.spinner_blacklist);
		List<String> categories = new ArrayList<>();
		// The order of these entries sets the spinner positions: 0 is record-all and 1 is
		// some-numbers, and the selection logic below relies on it.
		categories.add(getString(R.string.excluded_list_record_all));
		categories.add(getString(R.string.excluded_list_record_some_number));

		// Creating adapter for spinner
		RecordModeAdapter dataAdapter = new RecordModeAdapter(this,this,categories);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);
		// The label, the summary and the spinner position are all set from the stored mode, so the
		// three agree when the screen first opens.
		if(SettingsHelper.isRecordAllMode(this)) {
			ignoreListText.setText(getResources().getString(R.string.excluded_list_new));
			ignoreListMes.setText(ignoreListSummary);
			spinner.setSelection(0);
		}
		else {
			ignoreListText.setText(getResources().getString(R.string.some_numbers_list));
			ignoreListMes.setText(ignoreListSummarySome);
			spinner.setSelection(1);
		}
		// Receives both text views and both summary strings, so a later change of mode can rewrite
		// the labels without rebuilding them.
		spinner.setOnItemSelectedListener(new BlacklistSpinnerListener(this,ignoreListText,ignoreListMes,ignoreListSummary,ignoreListSummarySome));
		ignoreListLayout = (LinearLayout) findViewById(R.id.ll_ignore_list);

		ignoreListLayout.setOnClickListener(ignoreListClickListener);

		allowRecordLayout = (LinearLayout)findViewById(R.id.layout_allow_record);
		recordOutCallLayout = (LinearLayout) findViewById(R.id.layout_record_out_call);
		recordInCallLayout = (LinearLayout)findViewById(R.id.layout_record_in_call);

		allowRecordToggle = (ToggleButton) findViewById(R.id.toggle_allow_record);
		outCallToggle = (ToggleButton)findViewById(R.id.toggle_record_out_call);
		inCallToggle = (ToggleButton) findViewById(R.id.toggle_record_in_call);

		audioExtensionLayout = (LinearLayout)findViewById(R.id.layout_audio_extension);
		audioExtensionText = (TextView)findViewById(R.id.tv_current_audio_extension);
		showNotificationLayout = (LinearLayout) findViewById(R.id.layout_show_notification);
		showNotificationToggle = (ToggleButton) findViewById(R.id.toggle_show_notification);
		audioSourceLayout = (LinearLayout)findViewById(R.id.layout_audio_source);
		audioSourceText = (TextView)findViewById(R.id.tv_current_audio_source);
		passwordEnableLayout = (LinearLayout)findViewById(R.id.ll_password_enable);
		passwordToggle = (ToggleButton)findViewById(R.id.toggle_pass_enable);
		changePasswordLayout = (LinearLayout)findViewById(R.id.layout_change_password);
		locationLayout = (LinearLayout)findViewById(R.id.layout_location);
		location_text = (TextView)findViewById(R.id.tv_location);
		path_text = (TextView)findViewById(R.id.tv_path);
		location_mes = (TextView)findViewById(R.id.tv_location_mes);

		rateMeLayout = (LinearLayout)findViewById(R.id.layout_rate_me);
		shareLayout = (LinearLayout)findViewById(R.id.layout_share);
		aboutLayout = (LinearLayout)findViewById(R.id.layout_about);
		privacyLayout = (LinearLayout)findViewById(R.id.layout_privacy);

		audioExtensionText.setText("dsadsa");
		// The toggles are given their stored values here, before the check listeners are attached
		// further down, so loading the state does not trigger those listeners.
		allowRecordToggle.setChecked(SettingsHelper.isRecordEnabled(this));
		outCallToggle.setChecked(SettingsHelper.isOutgoingRecordEnabled(this));
		inCallToggle.setChecked(SettingsHelper.isIncomingRecordEnabled(this));
		showNotificationToggle.setChecked(SettingsHelper.isNotificationEnabled(this));
		// The change-password row is shown only while a password is enabled; onResume applies the
		// same rule again after any change on another screen.
		if(!SettingsHelper.isPasswordEnabled(this)) {
			changePasswordLayout.setVisibility(View.GONE);
		} else {
			changePasswordLayout.setVisibility(View.VISIBLE);
		}

		// The incoming and outgoing rows are shown only while recording as a whole is enabled.
		if(SettingsHelper.isRecordEnabled(this)) {
			recordInCallLayout.setVisibility(View.VISIBLE);
			recordOutCallLayout.setVisibility(View.VISIBLE);
		} else {
			recordInCallLayout.setVisibility(View.GONE);
			recordOutCallLayout.setVisibility(View.GONE);
		}

		allowRecordToggle.setOnCheckedChangeListener(allowRecordCheckListener);
		outCallToggle.setOnCheckedChangeListener(outCallCheckListener);
		inCallToggle.setOnCheckedChangeListener(inCallCheckListener);
		showNotificationToggle.setOnCheckedChangeListener(showNotificationCheckListener);

		// Each row also gets a click listener, so tapping anywhere on the row is handled, not just
		// the toggle itself.
		allowRecordLayout.setOnClickListener(allowRecordClickListener);
		recordInCallLayout.setOnClickListener(inCallClickListener);
		recordOutCallLayout.setOnClickListener(outCallClickListener);

		showNotificationLayout.setOnClickListener(showNotificationClickListener);
		passwordEnableLayout.setOnClickListener(passwordLayoutClickListener);
		changePasswordLayout.setOnClickListener(changePasswordClickListener);

		audioExtensionLayout.setOnClickListener(audioExtensionClickListener);
		audioSourceLayout.setOnClickListener(audioSourceClickListener);
		rateMeLayout.setOnClickListener(new RateMeClickListener(this));
		shareLayout.setOnClickListener(new ShareClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		privacyLayout.setOnClickListener(new PrivacyClickListener(this));

		// Assigned only after every view and listener is bound, so code that reads activeInstance
		// sees a fully built screen.
		activeInstance = this;

		// Listens for both screen-on and screen-off; onDestroy unregisters it.
		IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenStateReceiver, screenStateFilter);

		// Marks arrival at this screen as in-app navigation, so the first onResume skips the last
		// passcode branch unless lockRequested or confirmRequested is set.
		MainActivity.navigatingInApp = true;

	}

	@Override
	protected void onResume(){
		super.onResume();

		// The location section is rebuilt on each resume, so a path chosen while another screen
		// was in front is shown here. A fresh LocationClickListener replaces the previous one each
		// time.
		location_text.setTypeface(regularTypeface);
		path_text.setTypeface(regularTypeface);
		location_mes.setTypeface(regularTypeface);
		locationLayout.setOnClickListener(new LocationClickListener(this));
		// The summary is replaced only when an external SD path is known and its free space could
		// be computed; otherwise the layout's own text stays.
		if(UtilsFun.pathExtSDCard != null && !UtilsFun.isCantCalFreeSpace) {
			String loc_summary = getResources().getString(R.string.setting_location_item) +" (" +getResources().getString(R.string.sd_card) +" " + getResources().getString(R.string.avaliable_infomation) +")";
			location_text.setText(loc_summary);
		}
		final String path = SettingsHelper.getRecordPath(this);
		TextView icon_location = (TextView)findViewById(R.id.tv_icon);
		icon_location.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location,0,0,0);
		if(UtilsFun.pathExtSDCard != null) {
			// This is a substring test against the parent directory of the external SD path. For
			// example, with pathExtSDCard "/a/b" the parent is "/a", so a record path "/a/rec"
			// selects the SD-card note.
			if(path.contains(new File(UtilsFun.pathExtSDCard).getParentFile().getAbsolutePath())) {
				location_mes.setText(UtilsFun.noteStorage(this, true));
			} else {
				location_mes.setText(UtilsFun.noteStorage(this, false));
			}
		} else {
			location_mes.setText(UtilsFun.noteStorage(this, false));
		}
		path_text.setText(path);
		// Set before the labels are refreshed.
		resumed = true;
		showExtensionLabel(SettingsHelper.getFileType(this));
		showAudioSourceLabel(SettingsHelper.getAudioSource(this));
		// Both listeners are detached while the toggle is loaded from storage, so setChecked does
		// not run passwordCheckListener. The same instances are then reattached.
		passwordToggle.setOnCheckedChangeListener(null);
		passwordEnableLayout.setOnClickListener(null);
		passwordToggle.setChecked(SettingsHelper.isPasswordEnabled(this));

		passwordToggle.setOnCheckedChangeListener(passwordCheckListener);
		passwordEnableLayout.setOnClickListener(passwordLayoutClickListener);
		if(!SettingsHelper.isPasswordEnabled(this)) {
			changePasswordLayout.setVisibility(View.GONE);
		} else {
			changePasswordLayout.setVisibility(View.VISIBLE);
		}


		// The branches are checked in order: lockRequested first, which also clears
		// confirmRequested, then confirmRequested, then a pause that was not in-app. Each branch
		// clears its flags whether or not a password is enabled, but starts the unlock screen only
		// when one is enabled. For example, returning from the home screen after a pause without
		// back leaves navigatingInApp false, so the third branch prompts.
		if(MainActivity.lockRequested) {
			MainActivity.lockRequested = false;
			MainActivity.confirmRequested = false;
			if(SettingsHelper.isPasswordEnabled(this)) {
				Intent intent = new Intent(this, PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				// REORDER_TO_FRONT brings an existing PatternUnlockActivity in this task to the
				// front instead of stacking a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		} else if(MainActivity.confirmRequested) {
			MainActivity.confirmRequested = false;
			if(SettingsHelper.isPasswordEnabled(this)) {
				Intent intent = new Intent(this, PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		} else if(!MainActivity.navigatingInApp) {
			MainActivity.confirmRequested = false;
			if(SettingsHelper.isPasswordEnabled(this)) {
				Intent intent = new Intent(this, PatternUnlockActivity.class);
				intent.putExtra("action", "passcode_action_confirm");
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
			}
		}

	}

	/**
	 * Maps 1 to .3gpp, 2 to .mpg, 3 to .amr and 5 to .ogg. Every other value, including 4 and 0,
	 * shows .mp3.
	 */
	private void showExtensionLabel(int extension) {
		if(extension == 1) {
			audioExtensionText.setText(".3gpp");
		} else if(extension == 2) {
			audioExtensionText.setText(".mpg");
		} else if(extension == 3) {
			audioExtensionText.setText(".amr");
		} else if(extension == 5) {
			audioExtensionText.setText(".ogg");
		} else {
			audioExtensionText.setText(".mp3");
		}

	}


	private void showAudioSourceLabel(int audioSource) {
		// 0 shows MIC and any other value shows VOICE CALL.
		if(audioSource == 0) {
			audioSourceText.setText("MIC");
		} else {
			audioSourceText.setText("VOICE CALL");
		}

	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The toolbar's up arrow is sent through onBackPressed, so it sets the same flags as the
		// hardware back key.
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed, because that call finishes the activity and leads to
		// onPause, which must see this flag so navigatingInApp stays true.
		backPressed = true;
		MainActivity.navigatingInApp = true;



		super.onBackPressed();

	}

	@Override
	public void onPause() {
		resumed = false;
		// Any pause not caused by back marks the app as left. Unless other code sets
		// navigatingInApp again before the next onResume, the screen then asks for the passcode
		// when a password is enabled.
		if(!backPressed) {
			MainActivity.navigatingInApp = false;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so destroying an older instance does not drop a
		// newer one.
		if(activeInstance == this) {
			activeInstance = null;
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; any exception here is caught and ignored, so onDestroy always completes.
		try {
			unregisterReceiver(screenStateReceiver);
		} catch (Exception e) {

		}

	}
}
