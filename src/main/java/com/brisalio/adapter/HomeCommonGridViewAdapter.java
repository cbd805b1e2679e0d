/*
 * Shows one page of a paged grid of disease names. Page mIndex covers listData from mIndex *
 * mPagerSize up to the next mPagerSize items. Tapping a cell opens DoctorListActivity with type 3
 * and the disease name as title.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.activity.DoctorListActivity;

import java.util.List;

/**
 * 首页热门疾病网格布局适配器（分页方式同 HomeHotGridViewAdapter）
 */
public class HomeCommonGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<String> listData;
    private LayoutInflater inflater;
    private int mIndex;
    /**
     * Items per page; together with mIndex it gives the offset into listData.
     */
    private int mPagerSize;

    public HomeCommonGridViewAdapter(Context context, List<String> listData, int mIndex, int mPagerSize) {
        this.context = context;
        this.listData = listData;
        this.mIndex = mIndex;
        this.mPagerSize = mPagerSize;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        int count = mPagerSize;
        // 最后一页只显示剩余的条目
        if (listData.size() <= (mIndex + 1) * mPagerSize) {
            count = listData.size() - mIndex * mPagerSize;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // position is local to the page, and adding mIndex * mPagerSize gives the list index; for
        // example, position 1 on page 1 with 8 per page is item 9.
        return listData.get(position + mIndex * mPagerSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the global list index, so ids stay unique across pages.
        return position + mIndex * mPagerSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_common, parent, false);
        }
        TextView nameTv = (TextView) convertView.findViewById(R.id.item_home_common_tv);
        final String disease = listData.get(position + mIndex * mPagerSize);
        nameTv.setText(disease);
        // The listener is set on every bind, so a recycled cell opens the disease it now shows
        // rather than its previous one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据关键词搜索医生
                Intent intent = new Intent(context, DoctorListActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("title", disease);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
