/*
 * Binds doctor rows for a hospital detail list through BaseQuickAdapter, showing name, booking
 * count, department and title, current and original fee, expertise and an avatar loaded with
 * Glide. The original fee is drawn struck through.
 */
package com.brisalio.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.HospitalDetailBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HospitalDetailAdapter extends BaseQuickAdapter<HospitalDetailBean.DataBean, BaseViewHolder> {

    public HospitalDetailAdapter(int layoutResId, List<HospitalDetailBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HospitalDetailBean.DataBean item) {
        helper.setText(R.id.doctor_tv, item.getUsername())
                .setText(R.id.yibao_tv, "已预约: " + item.getNum())
                .setText(R.id.department_tv, item.getCatname() + "  " + item.getTitle())
                .setText(R.id.fee_tv," ¥ " + item.getCost())
                .setText(R.id.yuanjia_tv, " ¥ " + item.getCost2())
                .setVisible(R.id.line,true)
                .setText(R.id.adapt_tv, item.getAdept());
        // setFlags replaces all paint flags with strike-through plus anti-aliasing; it runs on
        // every bind, so recycled rows stay struck through.
        TextView yuanjia_tv = helper.getView(R.id.yuanjia_tv);
        yuanjia_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.doctor_iv));
    }
}
