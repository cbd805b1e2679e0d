/*
 * Lists department groups by name, painting the row at selectedPosition white with the accent text
 * colour and every other row grey. The caller sets the public selectedPosition and must then call
 * notifyDataSetChanged for the highlight to move. Rows are recycled through a ViewHolder kept in
 * each view's tag.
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
import com.brisalio.bean.GroupDepartment;

import java.util.List;

/**
 * 科室分组列表适配器，选中的分组高亮显示
 */
public class GroupDepartmentAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first group is highlighted; a value outside the list highlights nothing.
     */
    public int selectedPosition = 0;
    private List<GroupDepartment> mList;
    private Context mContext;

    public GroupDepartmentAdapter(Context context, List<GroupDepartment> list) {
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so the inflater applies no layout params from the row's
            // root.
            view = LayoutInflater.from(mContext).inflate(R.layout.group_item, null);
            holder = new ViewHolder();
            holder.groupName = view.findViewById(R.id.group_name_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.groupName.setText(mList.get(i).getStandardDepartmentGroupName());
        // Both branches set both colours, because a recycled row may still carry the other state.
        if (i == selectedPosition) {
            view.setBackgroundColor(Color.WHITE);
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.custom_color));
        } else {
            view.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
            holder.groupName.setTextColor(mContext.getResources().getColor(R.color.text_darkgray));
        }
        return view;
    }

    class ViewHolder {
        TextView groupName;
    }
}
