/*
 * Binds Doctor2 items into BaseQuickAdapter rows that show the name, booking count, title, rating,
 * specialty, prices, insurance label and avatar. The gl flag chooses whether the department name
 * goes on a separate hospital line or is appended to the title.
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

public class DoctorListAdapter3 extends BaseQuickAdapter<Doctor2, BaseViewHolder> {
    /**
     * Stays true with the two-argument constructor. When it is false, the hospital line is hidden
     * and the department is appended to the title.
     */
    private boolean gl = true;

    public DoctorListAdapter3(int layoutResId, List<Doctor2> data) {
        super(layoutResId, data);
    }

    public DoctorListAdapter3(int layoutResId, List<Doctor2> data, boolean gl) {
        super(layoutResId, data);
        this.gl = gl;
    }

    @Override
    protected void convert(BaseViewHolder helper, Doctor2 item) {
        helper.setText(R.id.item_doctor_tv_name, item.getUsername())
                .setText(R.id.item_doctor_tv_num, "预约量 " + item.getNum() + "人")
                .setText(R.id.item_doctor_tv_title, item.getTitle())
                .setText(R.id.item_doctor_tv_star, item.getStar() + "")
                .setText(R.id.item_doctor_tv_skill, item.getAdept());

        helper.setText(R.id.tv_cost, " ¥" + item.getCost());
        TextView cost2 = helper.getView(R.id.tv_cost2);
        cost2.setText(" ¥" + item.getCost2());
        // The strike-through flags are set on every bind, so each row's second price is struck.
        cost2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An exception here is printed and skips the rest of this block; the avatar below still
        // loads.
        try {
            if ("1".equals(item.getYibao())) {
                helper.setGone(R.id.tv_yibao, true);
            } else {
                helper.setGone(R.id.tv_yibao, false);
            }
            if (!gl) {
                helper.setGone(R.id.tv_hos_dept, false);
                // This overwrites the title set above: title "T" with catname "C" gives "T   C",
                // with three spaces.
                helper.setText(R.id.item_doctor_tv_title, item.getTitle() + "   " + item.getCatname());
            } else {
                // With gl true, the hospital line shows gl_hospital, or hospital when that is
                // empty, followed by four spaces and catname.
                helper.setGone(R.id.tv_hos_dept, true);
                String hos = TextUtils.isEmpty(item.getGl_hospital()) ? item.getHospital() : item.getGl_hospital();
                helper.setText(R.id.tv_hos_dept, hos + "    " + item.getCatname());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_doctor_iv));
    }
}
