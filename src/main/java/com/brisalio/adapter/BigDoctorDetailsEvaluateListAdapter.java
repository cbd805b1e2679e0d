/*
 * Fills a ListView with a doctor's reviews, one row per BigDoctorDetailsEvaluateListInfo showing
 * the reviewer name, the answer date and the review text. Rows are recycled through a ViewHolder
 * stored as the view's tag. Each row's background depends on whether it is first, last or in
 * between. getCount and getView read the given list directly, so it must not be null.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.BigDoctorDetailsEvaluateListInfo;
import com.brisalio.utils.CommonUtils;
import com.brisalio.utils.TimeUtils;

import java.util.List;

public class BigDoctorDetailsEvaluateListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BigDoctorDetailsEvaluateListInfo> mList;

    public BigDoctorDetailsEvaluateListAdapter(Context context, List<BigDoctorDetailsEvaluateListInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        // A row is inflated only when the ListView has no view to reuse; otherwise the holder
        // saved in the tag gives the same child views without another findViewById.
        if (view == null) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.view_big_doctor_details_evaluate_item, null);

            viewHolder = new ViewHolder();
            viewHolder.tvName = view.findViewById(R.id.tv_view_big_doctor_details_evaluate_item_name);
            viewHolder.tvTime = view.findViewById(R.id.tv_view_big_doctor_details_evaluate_item_time);
            viewHolder.tvNote = view.findViewById(R.id.tv_view_big_doctor_details_evaluate_item_note);
            viewHolder.llContent = view.findViewById(R.id.ll_content);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The background is set on every bind because a recycled view keeps the one from its old
        // position. With three reviews, rows 0, 1 and 2 get bg2, bg3 and bg4; a single review is
        // row 0 and gets bg2, since the first test wins.
        if (i == 0) {
            viewHolder.llContent.setBackgroundResource(R.drawable.doctor_detail_item_bg2);
        } else if (i == mList.size() - 1) {
            viewHolder.llContent.setBackgroundResource(R.drawable.doctor_detail_item_bg4);
        } else {
            viewHolder.llContent.setBackgroundResource(R.drawable.doctor_detail_item_bg3);
        }

        BigDoctorDetailsEvaluateListInfo bigDoctorDetailsEvaluateListInfo = mList.get(i);

        // name
        String name = bigDoctorDetailsEvaluateListInfo.getNickname() != null ? bigDoctorDetailsEvaluateListInfo.getNickname() : "匿名";
        // A nickname that CommonUtils.isMobileNumber accepts keeps only its first four characters,
        // followed by seven asterisks. A missing nickname becomes "匿名" and goes through the same
        // test.
        if (CommonUtils.isMobileNumber(name)) {
            name = name.substring(0, 4);
            name += "*******";
        }
        viewHolder.tvName.setText(name);

        // time
        String time = bigDoctorDetailsEvaluateListInfo.getAnswerdate() != null ? bigDoctorDetailsEvaluateListInfo.getAnswerdate() : "";
        // The answer date is read as a number and formatted as "yyyy-MM-dd" by TimeUtils.getTime;
        // a review without one shows no date.
        time = TextUtils.isEmpty(time) ? "" : TimeUtils.getTime(Long.parseLong(time), "yyyy-MM-dd");
        viewHolder.tvTime.setText(time);

        // content
        String note = bigDoctorDetailsEvaluateListInfo.getContent() != null ? bigDoctorDetailsEvaluateListInfo.getContent() : "";
        viewHolder.tvNote.setText(note);

        return view;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvNote;
        LinearLayout llContent;
    }
}
