/*
 * Lets the user browse directories and save one as the recording folder. The places list and the
 * adapter's labels are filled in the same order, so a tapped row's position picks its folder
 * directly. Row 0 always holds the folder being shown, and tapping it saves that folder. Any other
 * row rebuilds the list at that row's folder.
 */
package com.treeview.folder;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendedor.callrecord.MainActivity;
import com.zendedor.callrecord.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SettingsHelper;

/** Entries: use the folder shown, up, the SD card when there is one, the subfolders. */
public class FolderChooserActivity extends ListActivity {
	/**
	 * Folders in the same order as the adapter's labels; cleared and refilled on each open.
	 */
	private final List<File> places = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refreshes the card path before open reads it, so a card found since the last scan gets
		// its row.
		UtilsFun.findExtSDCard(this);
		File folder = new File(SettingsHelper.getRecordPath(this));
		// Climbs out of a saved path that no longer exists: for a/b/gone with only a/b present,
		// listing starts at a/b.
		while(!folder.isDirectory() && folder.getParentFile() != null) {
			folder = folder.getParentFile();
		}
		open(folder);
	}

	private void open(File folder) {
		places.clear();
		List<String> labels = new ArrayList<>();
		places.add(folder);
		labels.add(getString(R.string.use_folder, folder.getAbsolutePath()));
		if(folder.getParentFile() != null) {
			places.add(folder.getParentFile());
			labels.add("..");
		}
		if(UtilsFun.pathExtSDCard != null) {
			places.add(new File(UtilsFun.pathExtSDCard));
			labels.add(getString(R.string.sd_card));
		}
		// listFiles gives null when the folder can't be listed, leaving only the fixed rows; the
		// sort follows File order, the path strings' order.
		File[] subfolders = folder.listFiles(File::isDirectory);
		if(subfolders != null) {
			Arrays.sort(subfolders);
			for(File subfolder : subfolders) {
				places.add(subfolder);
				labels.add(subfolder.getName());
			}
		}
		setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		if(position > 0) {
			open(places.get(position));
			return;
		}
		SettingsHelper.setRecordPath(this, places.get(0).getAbsolutePath());
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		MainActivity.navigatingInApp = true;
		super.onBackPressed();
	}
}
