/*
 * Backs a ListView whose first row is a title and whose other rows each show one Doctor: name,
 * department and title, price, struck-through second price, booked count, specialty and avatar. A
 * position i above 0 maps to doctor i - 1. Two view types keep title views and doctor views in
 * separate recycling pools, so each tag cast matches its row. The title text comes from setTitle.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.brisalio.R;
import com.brisalio.bean.Doctor;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DutySourceAdapter extends BaseAdapter {
    private static final int TITLE = 0;
    private static final int DOCTORS = 1;
    private Context mContext;
    private List<Doctor> mList;
    private String title;

    public DutySourceAdapter(Context context, List<Doctor> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives no rows, not even the title; otherwise one extra row holds the title,
        // so three doctors make four rows.
        return mList != null ? mList.size() + 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is the title row, which has no doctor; position i shows list item i - 1.
        return i == 0 ? null : mList.get(i - 1);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TITLE;
        } else {
            return DOCTORS;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, which are TITLE and
        // DOCTORS.
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(i);
        switch (viewType) {
            case TITLE:
                TitleHolder titleHolder = null;
                if (view == null) {
                    titleHolder = new TitleHolder();
                    // Inflated against the parent without attaching it, so title_item's root
                    // layout attributes apply.
                    view = LayoutInflater.from(mContext).inflate(R.layout.title_item, viewGroup, false);
                    titleHolder.titleTV = view.findViewById(R.id.titleTV);
                    titleHolder.iconIV = view.findViewById(R.id.icon_iv);
                    view.setTag(titleHolder);
                } else {
                    titleHolder = (TitleHolder) view.getTag();
                }
                // An empty or null title leaves the text untouched, which on a reused view is the
                // last title shown.
                if (!TextUtils.isEmpty(title)) {
                    titleHolder.titleTV.setText(title);
                }
                break;
            case DOCTORS:
                DoctorHolder holder = null;
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.doctor_item, null);
                    holder = new DoctorHolder();
                    holder.doctor_iv = view.findViewById(R.id.doctor_iv);
                    holder.doctor_tv = view.findViewById(R.id.doctor_tv);
                    holder.department_tv = view.findViewById(R.id.department_tv);
                    holder.fee_tv = view.findViewById(R.id.fee_tv);
                    holder.yuanjia_tv = view.findViewById(R.id.yuanjia_tv);
                    holder.yibao_tv = view.findViewById(R.id.yibao_tv);
                    holder.adapt_tv = view.findViewById(R.id.adapt_tv);
                    // Strike-through is set once at inflation; the paint flags stay with the view
                    // while it is reused.
                    holder.yuanjia_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    view.setTag(holder);
                } else {
                    holder = (DoctorHolder) view.getTag();
                }
                // Row i shows doctor i - 1 because row 0 is the title.
                Doctor doctor = mList.get(i - 1);
                // yibao_tv shows "已预约：" followed by the booked count.
                holder.yibao_tv.setText("已预约：" + doctor.getNum());
                holder.doctor_tv.setText(doctor.getUsername());
                holder.department_tv.setText(doctor.getCatname() + "·" + doctor.getTitle());
                holder.fee_tv.setText(" ¥" + doctor.getCost());
                holder.yuanjia_tv.setText(" ¥" + doctor.getCost2());
                holder.adapt_tv.setText(doctor.getAdept());

                // xUtils loads the avatar into the rounded view, center-cropped, with GIFs not
                // ignored.
                ImageOptions options = new ImageOptions.Builder()
                        .setIgnoreGif(false)
                        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                        .build();
                x.image().bind(holder.doctor_iv, doctor.getAvatar(), options);
                break;
        }
        return view;
    }

    /**
     * Only stores the title. Because nothing is refreshed here, the list shows it the next time
     * row 0 is drawn.
     */
    public void setTitle(String s) {
        title = s;
    }

    public String getTitle() {
        return title;
    }

    class TitleHolder {
        TextView titleTV;
        ImageView iconIV;
    }

    class DoctorHolder {
        RoundCornerImageView doctor_iv;
        TextView doctor_tv;
        TextView department_tv;
        TextView fee_tv;
        TextView yuanjia_tv;
        TextView yibao_tv;
        TextView adapt_tv;
    }
}
