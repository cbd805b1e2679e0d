/*
 * Binds news items into rows through the quick-adapter base: it sets the title and date texts and
 * loads the thumbnail into the image view with Glide. The caller picks the row layout through
 * layoutResId, and that layout must contain the three ids used in convert.
 */
package com.brisalio.adapter;

import android.widget.ImageView;

import com.brisalio.R;
import com.brisalio.bean.MessageHotListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 资讯列表适配器：标题、图片、日期
 */
public class MessageHotAdapter extends BaseQuickAdapter<MessageHotListBean.DataBean, BaseViewHolder> {

    public MessageHotAdapter(int layoutResId, List<MessageHotListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageHotListBean.DataBean item) {
        helper.setText(R.id.item_message_hot_title, item.getTitle())
                .setText(R.id.item_message_hot_date, item.getInputtime());
        Glide.with(mContext).load(item.getThumb()).into((ImageView) helper.getView(R.id.item_message_hot_iv));
    }
}
