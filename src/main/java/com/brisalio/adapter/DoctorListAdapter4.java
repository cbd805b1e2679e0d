/*
 * Binds Doctor2 items into BaseQuickAdapter rows showing the name, count, title, rating,
 * specialty, prices, hospital and department, and avatar. The insurance and tag labels are
 * optional. The hospital line is set outside the try block, so it is filled even when the optional
 * labels fail.
 */
package com.brisalio.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.Doctor2;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoctorListAdapter4 extends BaseQuickAdapter<Doctor2, BaseViewHolder> {
    public DoctorListAdapter4(int layoutResId, List<Doctor2> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Doctor2 item) {
        helper.setText(R.id.item_doctor_tv_name, item.getUsername())
                .setText(R.id.item_doctor_tv_num, item.getNum() + "人")
                .setText(R.id.item_doctor_tv_title, item.getTitle())
                .setText(R.id.item_doctor_tv_star, item.getStar() + "")
                .setText(R.id.item_doctor_tv_skill, item.getAdept());

        helper.setText(R.id.tv_cost, " ¥" + item.getCost());
        TextView cost2 = helper.getView(R.id.tv_cost2);
        cost2.setText(" ¥" + item.getCost2());
        cost2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An empty or null gl_hospital falls back to hospital; gl_hospital "G" with catname "C"
        // reads "G    C".
        String hos = TextUtils.isEmpty(item.getGl_hospital()) ? item.getHospital() : item.getGl_hospital();
        helper.setText(R.id.item_doctor_tv_2, hos + "    " + item.getCatname());
        // An exception in this block is printed and leaves tv_yibao and tv_tuijian as they were
        // last bound for this row.
        try {
            // tv_yibao is shown only when yibao equals "1".
            if (item.getYibao().equals("1")) {
                helper.setGone(R.id.tv_yibao, true);
            } else {
                helper.setGone(R.id.tv_yibao, false);
            }
            // tv_tuijian is shown, with the tag text, only when doctag is non-empty.
            if (TextUtils.isEmpty(item.getDoctag())) {
                helper.setGone(R.id.tv_tuijian, false);
            } else {
                helper.setGone(R.id.tv_tuijian, true);
                helper.setText(R.id.tv_tuijian, item.getDoctag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_doctor_iv));
    }
}
