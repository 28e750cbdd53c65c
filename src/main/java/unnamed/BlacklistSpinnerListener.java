/*
 * Switches between recording every call except a list and recording only a list, chosen by spinner
 * position. It also retitles the list row and swaps its summary to match the mode.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zendedor.callrecord.R;
import com.zendedor.callrecord.SettingActivity;

public class BlacklistSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final SettingActivity activity;
	/**
	 * The list row's title and summary views, with the summary text for each mode, all passed in
	 * by the caller.
	 */
	private final TextView title, summary;
	private final String summaryAll, summarySome;

	public BlacklistSpinnerListener(SettingActivity activity, TextView title, TextView summary, String summaryAll, String summarySome) {
		this.activity = activity;
		this.title = title;
		this.summary = summary;
		this.summaryAll = summaryAll;
		this.summarySome = summarySome;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 means record-all; every other position means record only the listed numbers.
		boolean recordAll = position == 0;
		SettingsHelper.setRecordAllMode(activity, recordAll);
		title.setText(recordAll ? R.string.excluded_list_new : R.string.some_numbers_list);
		summary.setText(recordAll ? summaryAll : summarySome);
	}

	/**
	 * Nothing selected leaves the saved mode as it is.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
