/*
 * Pages through a list of prebuilt views, attaching the view for a position to the ViewPager when
 * asked and detaching it when the page goes away. The same view objects are reused rather than
 * recreated.
 */
package com.brisalio.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 首页网格分页适配器：每页是一个已建好的 GridView
 */
public class HotDoctorViewPagerAdapter extends PagerAdapter {

    private List<View> viewList;

    public HotDoctorViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view must have no parent at this point; destroyItem detaches it before the pager can
        // add it again.
        View view = viewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
