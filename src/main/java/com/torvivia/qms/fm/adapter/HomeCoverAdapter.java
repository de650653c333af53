/*
 * Builds home-screen cover pages for a ViewPager. Each instantiated page inflates a cover layout,
 * loads the HomeStory's resolved topic cover through the shared image cache, and adds the layout
 * to the pager; destroyItem removes it again. getCount returns zero while the stories list is
 * null.
 */
package com.torvivia.qms.fm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvivia.net.collection.Item;
import com.torvivia.net.json.objects.HomeStory;
import com.torvivia.qms.fm.R;
import com.torvivia.qms.fm.data.PlaybackCore;
import com.torvivia.qms.fm.util.BitmapUtil;

import java.util.List;

public class HomeCoverAdapter extends PagerAdapter {
	private int imageSize; 
	private List<Item> stories;
	private Context context;
	private LayoutInflater inflater;  
		
	@Override
	public int getCount() {
		return stories == null ? 0 : stories.size();   
	}  
	@Override  
	public boolean isViewFromObject(View arg0, Object arg1) {     
		return arg0 == arg1; 
	}   
	@Override  
	public Object instantiateItem(ViewGroup container, int position){ 
		inflater = (LayoutInflater) container.getContext() 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
		// Inflating against the container with attachToRoot false gives the layout the pager's
		// layout params. The explicit addView below still attaches it, and the returned layout is
		// what isViewFromObject later matches.
		View imageLayout = inflater.inflate(R.layout.slideshow_cover_view, container, false); 
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		// Each entry is cast to HomeStory, so the list may only hold HomeStory items. A null entry
		// still produces a cover page, with no image or click listener.
		HomeStory story = (HomeStory) stories.get(position); 
		if (story != null) {
			String coverUrl = BitmapUtil.resolveImageUrl(story.topicCover);
			PlaybackCore.getInstance().imageCache.getBitmap(coverUrl,
					imageView, imageSize);
			imageView.setOnClickListener(new EmptyClickListener2(this));
		}

		((ViewPager) container).addView(imageLayout);
		return imageLayout;
	}
	/**
	 * The object is the layout returned by instantiateItem and is cast to LinearLayout here, so
	 * the cover layout's root has to be a LinearLayout.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,Object object) { 
		((ViewPager) container).removeView((LinearLayout) object);
	}
}
