/*
 * Binds the GurbaniModel array to the home RecyclerView. Each row shows a bani's name resource,
 * and a tap opens GuruBaniActivity with that row's position in the POSITION extra.
 */
package com.midatix.gurbani.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midatix.gurbani.R;
import com.midatix.gurbani.activity.GuruBaniActivity;
import com.midatix.gurbani.dao.GurbaniModel;
import com.midatix.gurbani.util.AppUtils;

/**
 * The home list: one row per bani; tapping a row opens its GuruBaniActivity.
 */
public class HomeRvAdapter extends RecyclerView.Adapter<HomeRvAdapter.ViewHolder> {

	public static MediaPlayer mediaPlayer;

	private final Context context;
	private final GurbaniModel[] gurbaniList;

	public HomeRvAdapter(Context context, GurbaniModel[] gurbaniList) {
		this.context = context;
		this.gurbaniList = gurbaniList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_row, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// getName() returns a string resource id, so setText takes the resource overload and shows
		// the resolved text.
		holder.txtGurbaniName.setText(gurbaniList[position].getName());
		// The lambda captures the position being bound, and each bind replaces the listener, so a
		// recycled row always opens the bani it currently shows.
		holder.itemView.setOnClickListener(v -> context.startActivity(
				new Intent(context, GuruBaniActivity.class).putExtra(AppUtils.POSITION, position)));
	}

	@Override
	public int getItemCount() {
		return gurbaniList.length;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		final TextView txtGurbaniName;

		ViewHolder(View itemView) {
			super(itemView);
			// The root view of home_row must itself be a TextView, since the whole item view is
			// cast to one.
			txtGurbaniName = (TextView) itemView;
		}
	}

}
