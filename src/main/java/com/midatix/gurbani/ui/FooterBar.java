/*
 * Bottom navigation bar. The constructor inflates footer_bar, and init puts the tab views in a
 * ViewHolder stored as the view's tag and adds the view as the only child. actionOnClick then
 * makes this object the click listener for all five tabs, and onClick matches the tapped view
 * against the holder to start the matching screen. init must run before actionOnClick, because
 * actionOnClick reads the holder back from the tag and would get null otherwise.
 */
package com.midatix.gurbani.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.midatix.gurbani.R;
import com.midatix.gurbani.activity.AppInfoActivity;
import com.midatix.gurbani.activity.GalleryActivity;
import com.midatix.gurbani.activity.HomeActivity;
import com.midatix.gurbani.activity.SikhGuruList;

public class FooterBar extends LinearLayout implements View.OnClickListener{

	Context context;
	View view;
	ViewHolder holder;

	public FooterBar(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with a null root means the layout_* attributes on the XML root are not
		// applied. addView in init then gives the view this layout's default parameters.
		view = layoutInflater.inflate(R.layout.footer_bar,null);

		init();
		actionOnClick();
	}

	private void init() {
		removeAllViews();
		holder = new ViewHolder();
		holder.linFooterHomeTab  = view.findViewById(R.id.footerTabHome);
		holder.linFooterGuruTab  = view.findViewById(R.id.footerTabGuru);
		holder.linFooterGalleryTab = view.findViewById(R.id.footerTabGallery);
		holder.linFooterInfoTab  = view.findViewById(R.id.footerTabInfo);
		holder.linFooterCalendarTab = view.findViewById(R.id.footerTabcalendar);
		view.setTag(holder);
		addView(view);		
	}


	static class ViewHolder{

		private LinearLayout linFooterHomeTab;
		private LinearLayout linFooterGuruTab;
		private LinearLayout linFooterGalleryTab;
		private LinearLayout linFooterInfoTab;
		private LinearLayout linFooterCalendarTab;

	}

	private void actionOnClick() {

		final  ViewHolder holder =(ViewHolder) view.getTag();

		// footer tabs
		holder.linFooterHomeTab.setOnClickListener(this);
		holder.linFooterGuruTab.setOnClickListener(this);
		holder.linFooterGalleryTab.setOnClickListener(this);
		holder.linFooterInfoTab.setOnClickListener(this);
		holder.linFooterCalendarTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Each check compares the tapped view with a held tab by identity. CLEAR_TOP with
		// SINGLE_TOP brings an existing instance of the target screen to the front and finishes
		// the screens above it, rather than stacking a new copy.
		if(v.equals(holder.linFooterHomeTab)){
			context.startActivity(new Intent(context, HomeActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}

		if(v.equals(holder.linFooterGuruTab)){
			context.startActivity(new Intent(context,SikhGuruList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		if(v.equals(holder.linFooterGalleryTab)){
			context.startActivity(new Intent(context,GalleryActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
		if(v.equals(holder.linFooterInfoTab)){
			context.startActivity(new Intent(context,AppInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}

	}

}
