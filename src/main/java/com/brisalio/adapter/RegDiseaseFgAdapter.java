/*
 * Binds one disease category row: its name, an up or down arrow taken from isOpen(), and, only
 * while open, one inflated TextView per disease in a LinearLayout. Open state lives in each
 * DataBean, so the head click's handler must flip it and refresh the row; convert rebuilds the
 * disease list from scratch on every bind.
 */
package com.brisalio.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.activity.DoctorListActivity;
import com.brisalio.bean.RegDiseaseBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 挂号-疾病列表适配器：点击分类行展开/收起（由 RegDiseaseFragment 的子控件点击切换），
 * 展开时列出该分类的疾病，点击疾病打开医生列表
 */
public class RegDiseaseFgAdapter extends BaseQuickAdapter<RegDiseaseBean.DataBean, BaseViewHolder> {

    public RegDiseaseFgAdapter(int layoutResId, List<RegDiseaseBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RegDiseaseBean.DataBean item) {
        // addOnClickListener only routes head taps to the adapter's child-click callback; nothing
        // here changes isOpen().
        helper.setText(R.id.item_fg_reg_dis_name, item.getCatname())
                .addOnClickListener(R.id.item_fg_reg_dis_head);
        ImageView arrowIv = (ImageView) helper.getView(R.id.item_fg_reg_dis_arrow);
        arrowIv.setImageResource(item.isOpen() ? R.mipmap.up2 : R.mipmap.down2);

        LinearLayout listLl = (LinearLayout) helper.getView(R.id.item_fg_reg_dis_list);
        // Row views are recycled, so without clearing, disease rows from an earlier bind would
        // stay and pile up.
        listLl.removeAllViews();
        if (item.isOpen() && item.getDisease() != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < item.getDisease().size(); i++) {
                // The loop index is copied into a final so the listener can capture it; it is the
                // index within this category's disease list, not the adapter position.
                final int position = i;
                final String disease = item.getDisease().get(i);
                // Inflating against listLl without attaching gives the child LinearLayout params;
                // addView below attaches it. The layout's root must be a TextView or the cast
                // fails.
                TextView diseaseTv = (TextView) inflater.inflate(R.layout.item_fg_reg_dis_disease, listLl, false);
                diseaseTv.setText(disease);
                diseaseTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //用药医生
                        Intent intent = new Intent(mContext, DoctorListActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("position", position);
                        // The whole category bean travels as an extra, so its class must be
                        // storable in an Intent.
                        intent.putExtra("dataBean", item);
                        intent.putExtra("title", disease);
                        mContext.startActivity(intent);
                    }
                });
                listLl.addView(diseaseTv);
            }
        }
        listLl.setVisibility(item.isOpen() ? View.VISIBLE : View.GONE);
    }
}
