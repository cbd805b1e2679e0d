/*
 * Supplies one page of a paged grid of hot doctors, showing the slice of the shared list that
 * starts at mIndex * mPagerSize. Each page gets its own adapter instance over the same list, and
 * getCount trims the last page to what remains. Tapping a cell opens DoctorDetailActivity for that
 * doctor.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.activity.DoctorDetailActivity;
import com.brisalio.bean.HotDoctorBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页热门专家网格布局适配器
 */
public class HomeHotGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<HotDoctorBean.DocBean> listData;
    private LayoutInflater inflater;
    /**
     * Zero-based page number and cells per page; together they map a grid position to an index in
     * listData.
     */
    private int mIndex;
    private int mPagerSize;

    public HomeHotGridViewAdapter(Context context, List<HotDoctorBean.DocBean> listData, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A full page is shown unless the list ends within this page: with 10 items and 4 per
        // page, pages 0 and 1 show 4 and page 2 shows 10 - 8 = 2.
        int count = mPagerSize;
        if (listData.size() <= (mIndex + 1) * mPagerSize) {
            count = listData.size() - mIndex * mPagerSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index into listData, not the position on the page.
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fg_home_hot, parent, false);
            holder = new ViewHolder();
            holder.proName = convertView.findViewById(R.id.item_fg_home_hot_tv_1);
            holder.tv2 = convertView.findViewById(R.id.item_fg_home_hot_tv_2);
            holder.tv3 = convertView.findViewById(R.id.item_fg_home_hot_tv_3);
            holder.ivPhoto = convertView.findViewById(R.id.item_fg_home_hot_civ);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Absolute list index for this cell, also captured by the click listener below.
        int pos = position + mIndex * mPagerSize;
        HotDoctorBean.DocBean docBean = listData.get(pos);
        holder.proName.setText(docBean.getNickname());
        holder.tv2.setText(docBean.getHospital());
        holder.tv3.setText(docBean.getCatname());
        Glide.with(context).load(docBean.getPhoto()).into(holder.ivPhoto);
        // The listener is replaced on every bind, so a recycled cell opens the doctor it now shows
        // rather than an earlier one; it passes the doctor's user id as yid along with the
        // hospital name.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DoctorDetailActivity.class);
                intent.putExtra("yid", listData.get(pos).getUserid());
                intent.putExtra("hospitalName", listData.get(pos).getHospital());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView proName;
        private TextView tv2;
        private TextView tv3;
        private ImageView ivPhoto;
    }
}
