/*
 * Top bar that inflates header_bar, clears its own children and adds the inflated view. The title
 * TextView is kept in a ViewHolder set as that view's tag, so other code can reach it through
 * getTag.
 */
package com.midatix.gurbani.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midatix.gurbani.R;

public class HeaderBar extends RelativeLayout{

	Context context;
	View view;
	ViewHolder holder;

	public HeaderBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = layoutInflater.inflate(R.layout.header_bar,null);

		init();
	}

	private void init() {
		removeAllViews();
		holder = new ViewHolder();
		holder.txtHeaderBar = view.findViewById(R.id.txtHeaderBar);
		view.setTag(holder);
		addView(view);		
	}


	static class ViewHolder{

		TextView txtHeaderBar;

	}

}
