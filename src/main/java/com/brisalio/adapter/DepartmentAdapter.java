/*
 * Backs a ListView of standard departments, one white row per StandardDepartment showing its name;
 * a ViewHolder in the view tag lets recycled rows skip the view lookups.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.StandardDepartment;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {
    /**
     * Public, so callers may replace or edit the list directly; getCount reads it each time and
     * treats null as no rows.
     */
    public List<StandardDepartment> mList;
    private Context mContext;

    public DepartmentAdapter(Context context, List<StandardDepartment> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
            holder = new ViewHolder();
            holder.groupName = view.findViewById(R.id.group_name_tv);
            // The white background is set once at inflation and stays with the view while it is
            // reused.
            view.setBackgroundColor(Color.WHITE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StandardDepartment group = mList.get(i);
        holder.groupName.setText(group.getStandardDepartmentName());
        return view;
    }

    class ViewHolder {
        TextView groupName;
    }
}
