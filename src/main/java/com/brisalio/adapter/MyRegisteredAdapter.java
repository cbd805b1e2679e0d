/*
 * Binds the user's registration records into BaseQuickAdapter rows, showing the doctor title,
 * hospital, order status, duty date followed by its ampm value, and an avatar loaded with Glide.
 */
package com.brisalio.adapter;

import android.widget.ImageView;

import com.brisalio.R;
import com.brisalio.bean.MyRegisteredListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyRegisteredAdapter extends BaseQuickAdapter<MyRegisteredListBean.DataBean, BaseViewHolder> {

    public MyRegisteredAdapter(int layoutResId, List<MyRegisteredListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyRegisteredListBean.DataBean item) {
        String order_status = item.getOrder_status();
        String status = "";
        // Only the exact status "1" reads as normal; every other value shows as cancelled.
        if (order_status.equals("1")) {
            status = "正常";
        } else {
            status = "已取消";

        }
        helper.setText(R.id.item_my_register_tv_1, item.getDoctor_title())
                .setText(R.id.item_my_register_tv_2, item.getHospital_name())
                .setText(R.id.item_my_register_tv_3, status)
                .setText(R.id.item_my_register_tv_4, item.getDuty_date() + " " + item.getAmpm());
        Glide.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_my_register_iv));
    }


}
