/*
 * Supplies the sound grid, with one cell per entry of the label array. The label array sets the
 * count and is the item, and the position doubles as the id. getView inflates grid_item only when
 * no recycled cell is passed in. It then rebinds the icon and label on every call, and reads
 * MainActivity's static playing and pos so that the current sound's cell takes its image from
 * GeneralActivity.mThumbIdsChange.
 */
package com.valredor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One grid cell per sound: its icon above its label. The cell of the sound that is playing shows
 * its "change" icon instead.
 */
public class GridAdapter extends BaseAdapter {

	private Context mContext;
	private String[] mTexts;
	/**
	 * Indexed by the same position as mTexts, so it must be at least as long or the last cells
	 * throw when bound.
	 */
	private int[] mIcons;

	public GridAdapter(Context context, String[] texts, int[] icons) {
		mContext = context;
		mTexts = texts;
		mIcons = icons;
	}

	public int getCount() {
		return mTexts.length;
	}

	public Object getItem(int position) {
		return mTexts[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
		}

		// Read on each bind and never stored here, so a cell only shows a change of playing or pos
		// after the grid binds it again.
		boolean current = MainActivity.playing && MainActivity.pos == position;

		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(current ? GeneralActivity.mThumbIdsChange[position] : mIcons[position]);
		((TextView) convertView.findViewById(R.id.label)).setText(mTexts[position]);

		return convertView;
	}

}
