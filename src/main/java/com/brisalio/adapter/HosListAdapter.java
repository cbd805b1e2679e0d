/*
 * Binds hospital summaries into BaseQuickAdapter list rows: name, level, booking count, distance
 * in km, an optional tag, a medical-insurance badge, a category and a logo loaded with Glide.
 */
package com.brisalio.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.brisalio.R;
import com.brisalio.bean.HosBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HosListAdapter extends BaseQuickAdapter<HosBean, BaseViewHolder> {

    public HosListAdapter(int layoutResId, List<HosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HosBean item) {
        helper.setText(R.id.tv_hos_name, item.getHospitalname())
                .setText(R.id.tv_level, item.getLevelName())
                .setText(R.id.tv_num, "已预约" + item.getNum() + "人");
        helper.setText(R.id.tv_distance, item.getDistance() + "km");
        //tag值
        if (TextUtils.isEmpty(item.getTag())) {
            helper.setGone(R.id.tv_tag, false);
        } else {
            helper.setGone(R.id.tv_tag, true);
            helper.setText(R.id.tv_tag, item.getTag());
        }
        // The insurance badge shows only for the exact string "1"; both branches set visibility,
        // so recycled rows are reset either way.
        if (item.getYibao().equals("1")) {
          //医保
          helper.setGone(R.id.tv_yibao, true);
        } else {
          helper.setGone(R.id.tv_yibao, false);
        }
        helper.setText(R.id.tv_cat_2, item.getHotcatname());
        Glide.with(mContext).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_hos_logo));
    }
}
