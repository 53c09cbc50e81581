/*
 * Supplies the gallery's ViewPager pages. Each page inflates guru_item, takes its picture and name
 * from the two arrays at the same index, and is added to the container here and removed from it in
 * destroyItem.
 */
package com.midatix.gurbani.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.midatix.gurbani.R;

/**
 * The gallery's pages: one per Guru, the picture with the name under it.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private final int[] guruImages;
	private final String[] guruNames;

	public ImagePagerAdapter(Context context, int[] guruImages, String[] guruNames) {
		this.context = context;
		this.guruImages = guruImages;
		this.guruNames = guruNames;
	}

	@Override
	public int getCount() {
		// The page count comes from the images array, so guruNames needs at least as many entries.
		return guruImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key object, so an identity check is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.guru_item, container, false);
		((ImageView) page.findViewById(R.id.imgGuru)).setImageResource(guruImages[position]);
		((TextView) page.findViewById(R.id.txtGuruName)).setText(guruNames[position]);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
