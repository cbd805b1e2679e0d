/*
 * Feeds the home banner ViewPager one ImageView per banner entry. Each ImageView loads its entry's
 * image with Glide and opens WebViewActivity with that entry when tapped. Pages are built on
 * demand in instantiateItem and removed in destroyItem, with the ImageView itself serving as the
 * page key.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.brisalio.activity.WebViewActivity;
import com.brisalio.bean.HomeBannerBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页轮播图适配器：每页一张图片，点击打开网页
 */
public class BannerAdapter extends PagerAdapter {

    private List<HomeBannerBean.DataBean> list;
    private Context context;

    public BannerAdapter(List<HomeBannerBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the ViewPager never asks instantiateItem for a
        // position in that case.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key and the page view are the same object, as returned by instantiateItem.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // final so the click listener can hand this entry on; a new ImageView is made for each
        // call, so no view is reused between pages.
        final HomeBannerBean.DataBean dataBean = list.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(dataBean.getImg()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从首页轮播的条目打开网页
                Intent intent = new Intent(context, WebViewActivity.class);
                // The whole entry travels as the "dataBean" extra, so the bean has to be a type
                // that putExtra accepts.
                intent.putExtra("dataBean", dataBean);
                context.startActivity(intent);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
