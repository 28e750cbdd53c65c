/*
 * Finds a removable card among the app's external storage folders and words a note on the free
 * space either on the phone or on that card.
 */
package com.treeview.folder;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import com.zendedor.callrecord.R;

import java.io.File;

public class UtilsFun {
	/** The app's own folder on a removable SD card, or null; paths under its parent are on the card. */
	public static String pathExtSDCard;
	public static boolean isCantCalFreeSpace;

	public static void findExtSDCard(Context context) {
		// Cleared first, so a card gone since the last scan leaves no path; the returned array may
		// hold null entries for storage that isn't mounted.
		pathExtSDCard = null;
		for(File dir : context.getExternalFilesDirs(null)) {
			if(dir != null && Environment.isExternalStorageRemovable(dir)) {
				pathExtSDCard = dir.getAbsolutePath();
				break;
			}
		}
		isCantCalFreeSpace = pathExtSDCard != null && new File(pathExtSDCard).getTotalSpace() == 0;
	}

	public static String noteStorage(Context context, boolean onSdCard) {
		// With onSdCard true, this needs a card already found by findExtSDCard.
		File storage = onSdCard ? new File(pathExtSDCard) : Environment.getExternalStorageDirectory();
		String free = Formatter.formatFileSize(context, storage.getUsableSpace());
		return context.getString(onSdCard ? R.string.note_sd_card : R.string.note_phone, free);
	}
}
