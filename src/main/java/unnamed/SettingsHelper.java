/*
 * Reads and writes each settings value in the app's default shared preferences, each under a fixed
 * key with a default used while the key is unset. The boolean setters go through put, and the
 * other setters open an editor themselves. Each number list is kept as one newline-joined string
 * under its own key per record mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingsHelper {
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * apply updates the in-memory values at once and writes to disk in the background, so a read
	 * right after sees the new value.
	 */
	private static void put(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * Recording, both call directions and the notification default to on; only the lock defaults
	 * to off.
	 */
	public static boolean isRecordEnabled(Context context) {
		return prefs(context).getBoolean("record_enabled", true);
	}

	public static void setRecordEnabled(Context context, boolean enabled) {
		put(context, "record_enabled", enabled);
	}

	public static boolean isOutgoingRecordEnabled(Context context) {
		return prefs(context).getBoolean("record_outgoing", true);
	}

	public static void setOutgoingRecordEnabled(Context context, boolean enabled) {
		put(context, "record_outgoing", enabled);
	}

	public static boolean isIncomingRecordEnabled(Context context) {
		return prefs(context).getBoolean("record_incoming", true);
	}

	public static void setIncomingRecordEnabled(Context context, boolean enabled) {
		put(context, "record_incoming", enabled);
	}

	public static boolean isNotificationEnabled(Context context) {
		return prefs(context).getBoolean("show_notification", true);
	}

	public static void setNotificationEnabled(Context context, boolean enabled) {
		put(context, "show_notification", enabled);
	}

	public static boolean isPasswordEnabled(Context context) {
		return prefs(context).getBoolean("password_enabled", false);
	}

	public static void setPasswordEnabled(Context context, boolean enabled) {
		put(context, "password_enabled", enabled);
	}

	public static String getPattern(Context context) {
		return prefs(context).getString("pattern", "");
	}

	public static void setPattern(Context context, String pattern) {
		prefs(context).edit().putString("pattern", pattern).apply();
	}

	/**
	 * Unset means type 4, the same value the file type picker saves for an id it doesn't match.
	 */
	public static int getFileType(Context context) {
		return prefs(context).getInt("file_type", 4);
	}

	public static void setFileType(Context context, int fileType) {
		prefs(context).edit().putInt("file_type", fileType).apply();
	}

	/**
	 * Unset means 1, the value the audio source picker saves for any button but the mic.
	 */
	public static int getAudioSource(Context context) {
		return prefs(context).getInt("audio_source", 1);
	}

	public static void setAudioSource(Context context, int audioSource) {
		prefs(context).edit().putInt("audio_source", audioSource).apply();
	}

	/**
	 * Unset means record-all, the mode at spinner position 0.
	 */
	public static boolean isRecordAllMode(Context context) {
		return prefs(context).getBoolean("record_all_mode", true);
	}

	public static void setRecordAllMode(Context context, boolean recordAll) {
		put(context, "record_all_mode", recordAll);
	}

	public static List<String> getNumbers(Context context, boolean recordAllMode) {
		// Record-all mode reads the ignore list; the other mode reads the list of numbers to
		// record.
		String numbers = prefs(context).getString(recordAllMode ? "ignore_numbers" : "record_numbers", "");
		// An empty string gives a new empty list; otherwise "111\n222" splits into 111 and 222, in
		// a fixed-size list backed by the split array.
		return numbers.isEmpty() ? new ArrayList<String>() : Arrays.asList(numbers.split("\n"));
	}

	public static void setNumbers(Context context, boolean recordAllMode, List<String> numbers) {
		// Joined with newlines, so an empty list stores an empty string and reads back as an empty
		// list.
		prefs(context).edit().putString(recordAllMode ? "ignore_numbers" : "record_numbers", TextUtils.join("\n", numbers)).apply();
	}

	public static String getRecordPath(Context context) {
		// Unset gives a CallRecords folder at the top of shared external storage; nothing here
		// creates that folder.
		return prefs(context).getString("record_path", new File(Environment.getExternalStorageDirectory(), "CallRecords").getAbsolutePath());
	}

	public static void setRecordPath(Context context, String path) {
		prefs(context).edit().putString("record_path", path).apply();
	}
}
