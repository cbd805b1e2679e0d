/*
 * Binds DoctorListBean.DataBean items into BaseQuickAdapter rows whose layout id the caller passes
 * in. Each row shows the name, booking count, title, star rating, specialty, price, a
 * struck-through second price and the avatar, plus optional insurance, hospital-department and tag
 * labels.
 */
package com.brisalio.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.DoctorListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoctorListAdapter extends BaseQuickAdapter<DoctorListBean.DataBean, BaseViewHolder> {
    public DoctorListAdapter(int layoutResId, List<DoctorListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorListBean.DataBean item) {
        helper.setText(R.id.item_doctor_tv_name, item.getUsername())
                .setText(R.id.item_doctor_tv_num, "预约量 " + item.getNum() + "人")
                .setText(R.id.item_doctor_tv_title, item.getTitle())
                .setText(R.id.item_doctor_tv_star, item.getStar() + "")
                .setText(R.id.item_doctor_tv_skill, item.getAdept());

        helper.setText(R.id.tv_cost, " ¥" + item.getCost());
        TextView cost2 = helper.getView(R.id.tv_cost2);
        cost2.setText(" ¥" + item.getCost2());
        // setFlags replaces all the paint's flags with strike-through plus anti-aliasing; because
        // it runs on every bind, each row's second price is struck.
        cost2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An exception among the optional labels is printed and skips the rest of this block, but
        // the avatar below still loads.
        try {
            // setGone(true) shows the view and setGone(false) hides it, so tv_yibao appears only
            // when yibao is exactly "1"; a null value hides it.
            if ("1".equals(item.getYibao())) {
                helper.setGone(R.id.tv_yibao, true);
            } else {
                helper.setGone(R.id.tv_yibao, false);
            }
            TextView hos_dept = helper.getView(R.id.tv_hos_dept);
            // Layouts without tv_hos_dept give null here and skip the line. An empty gl_hospital
            // falls back to hospital, so hospital "H" with catname "C" gives "H    C".
            if (hos_dept != null) {
                String hos = TextUtils.isEmpty(item.getGl_hospital()) ? item.getHospital() : item.getGl_hospital();
                helper.setText(R.id.tv_hos_dept, hos + "    " + item.getCatname());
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
