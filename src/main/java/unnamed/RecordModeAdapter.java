/*
 * Spinner adapter for the record mode names that uses the platform spinner layouts. It sets the
 * settings screen's shared regular typeface on both the closed spinner and each drop-down row.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendedor.callrecord.SettingActivity;

import java.util.List;

public class RecordModeAdapter extends ArrayAdapter<String> {
	public RecordModeAdapter(Context context, SettingActivity activity, List<String> modes) {
		super(context, android.R.layout.simple_spinner_item, modes);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return withTypeface(super.getView(position, convertView, parent));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return withTypeface(super.getDropDownView(position, convertView, parent));
	}

	/**
	 * The platform spinner item layouts used here have a TextView as their root, so the cast
	 * holds; reused views get the typeface set again.
	 */
	private static View withTypeface(View view) {
		((TextView) view).setTypeface(SettingActivity.regularTypeface);
		return view;
	}
}
