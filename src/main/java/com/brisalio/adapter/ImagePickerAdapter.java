/*
 * Shows the chosen images in a RecyclerView grid, with an extra add cell while fewer than
 * maxImgCount images are chosen. setImages copies the list and decides whether the add cell
 * exists. getItemCount and SelectedPicViewHolder.bind both rely on that flag, and the add cell is
 * always last. Taps go to the registered listener with the image index, or -1 for the add cell.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brisalio.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊图片网格：已选图片在前，未满 maxImgCount 张时最后一格为“添加”
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {
    private int maxImgCount;
    private Context mContext;
    /**
     * The adapter's own copy of the images; getImages returns this list itself, not a copy.
     */
    private ArrayList<ImageItem> mData;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;   //是否显示添加格

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        this.mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        // 复制一份：调用方传入的常是它自己随后还会修改的列表
        mData = new ArrayList<>(data);
        // Example with max 9: nine images give false and 9 cells; three images give true and 4
        // cells, the fourth being the add cell.
        isAdded = mData.size() < maxImgCount;
        notifyDataSetChanged();
    }

    /**
     * 只返回图片，不含“添加”格
     */
    public List<ImageItem> getImages() {
        return mData;
    }

    @NonNull
    @Override
    public SelectedPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add cell when isAdded is true.
        return isAdded ? mData.size() + 1 : mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private TextView tv_add;
        /**
         * Set in bind and read in onClick, so a click reports the position most recently bound to
         * this holder.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.item_image_picker_iv);
            tv_add = (TextView) itemView.findViewById(R.id.item_image_picker_add_tv);
        }

        public void bind(int position) {
            // Reattached on every bind, with the holder itself as the listener.
            itemView.setOnClickListener(this);
            if (isAdded && position == getItemCount() - 1) {
                //添加格，点击时报告 -1
                iv_img.setVisibility(View.GONE);
                tv_add.setVisibility(View.VISIBLE);
                clickPosition = -1;
            } else {
                iv_img.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                Glide.with(mContext).load(mData.get(position).path).into(iv_img);
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }
}
