/*
 * Feeds one list that shows a doctor's duty sources first, then a single title row, then a list of
 * doctors, using three row types. Positions below the duty-source count are duty sources, the
 * position equal to that count is the title, and later positions index into the doctor list after
 * subtracting that count plus one. getCount, getItem, getItemViewType and getView all rely on this
 * same split, so a change to the ordering must be made in all four. The title text comes from
 * setTitle and is applied whenever the title row is bound.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.brisalio.bean.DutySourceDetail;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DutySourceDetailAdapter extends BaseAdapter {


  /**
   * Row-type ids returned by getItemViewType; they must stay within 0 to TYPECOUNT - 1 because
   * ListView uses them to index its recycling pools.
   */
  private static final int DUTYSOURCES = 0;
  private static final int TITLE = 1;
  private static final int DOCTORS = 2;
  private static final int TYPECOUNT = 3;

  private Context mContext;
  private List<Doctor> mList;
  private List<DutySourceDetail> dutySourceList;

  public DutySourceDetailAdapter(Context mContext, List<Doctor> mList,
      List<DutySourceDetail> dutySourceList) {
    this.mContext = mContext;
    this.mList = mList;
    this.dutySourceList = dutySourceList;
  }

  @Override
  public int getCount() {
    // Null lists count as empty, and the extra one is the title row, which is present even when
    // both lists are empty; with 3 duty sources and 2 doctors the count is 6.
    int count = 0;
    if (mList != null) {
      count += mList.size();
    }
    if (dutySourceList != null) {
      count += dutySourceList.size();
    }
    return count + 1;
  }

  @Override
  public Object getItem(int position) {
    // The row's own item, as getView places it; the title row has none.
    if (position < dutySourceList.size()) {
      return dutySourceList.get(position);
    }
    return position > dutySourceList.size() ? mList.get(position - dutySourceList.size() - 1) : null;
  }

  @Override
  public long getItemId(int position) {
    return 0;

  }

  @Override
  public int getItemViewType(int position) {
    // With 3 duty sources, positions 0 to 2 are DUTYSOURCES, position 3 is TITLE and positions 4
    // onward are DOCTORS.
    if (position < dutySourceList.size()) {
      return DUTYSOURCES;
    } else if (position == dutySourceList.size()) {
      return TITLE;
    } else if (position > dutySourceList.size()) {
      return DOCTORS;
    }
    return -1;
  }

  @Override
  public int getViewTypeCount() {
    // Must equal the number of distinct values getItemViewType yields, so a recycled convertView
    // always comes from a row of the same type and the getTag casts in getView match.
    return TYPECOUNT;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Each branch either inflates a row and caches its child views in a holder stored as the tag,
    // or reuses the holder from the recycled view, then rebinds the fields so data from the row's
    // previous use is overwritten.
    int type = getItemViewType(position);
    DutySourceHolder dutySourceHolder = null;
    DoctorHolder doctorHolder = null;
    TitleHolder titleHolder = null;
    View view = null;
    switch (type) {
      case DUTYSOURCES:
        if (convertView == null) {
          dutySourceHolder = new DutySourceHolder();
          view = LayoutInflater.from(mContext).inflate(R.layout.dutysource_item, parent, false);

          dutySourceHolder.doctor_tv = view.findViewById(R.id.doctor_tv);
          dutySourceHolder.dutydate_tv = view.findViewById(R.id.dutydate_tv);
          dutySourceHolder.fee_tv = view.findViewById(R.id.fee_tv);
          dutySourceHolder.adapt_tv = view.findViewById(R.id.adapt_tv);
          dutySourceHolder.yuyue_tv = view.findViewById(R.id.yuyue_tv);

          view.setTag(dutySourceHolder);
        } else {
          view = convertView;
          dutySourceHolder = (DutySourceHolder) convertView.getTag();
        }
        DutySourceDetail dutySource = dutySourceList.get(position);
        dutySourceHolder.dutydate_tv.setText(
            dutySource.getDutyDate() + " " + dutySource.getWeek() + " " + dutySource.getAmpm());
        dutySourceHolder.doctor_tv.setText(dutySource.getDoctorName());
        dutySourceHolder.fee_tv.setText(dutySource.getFee());
        String doctorAdapt = dutySource.getDoctorSkill();
        // An empty skill text is replaced with a placeholder.
        if (doctorAdapt.length() > 0) {
          doctorAdapt = dutySource.getDoctorSkill();
        } else {
          doctorAdapt = "暂无介绍";
        }
        dutySourceHolder.adapt_tv.setText(doctorAdapt);
        // The booking status is matched by substring in this order and the first match wins; both
        // a full status and a phone-booking status render as the greyed full label, only the
        // WeChat booking status gets the bookable label and a blue background, and anything else
        // shows the stopped label.
        if (dutySource.getYuyue().contains("约满")) {
          dutySourceHolder.yuyue_tv.setText("约满");
          dutySourceHolder.yuyue_tv.setBackgroundColor(Color.rgb(189, 196, 202));
        } else if (dutySource.getYuyue().contains("微信预约")) {
          dutySourceHolder.yuyue_tv.setText("预约");
          dutySourceHolder.yuyue_tv.setBackgroundColor(Color.parseColor("#39bcd3"));
        } else if (dutySource.getYuyue().contains("114电话预约")) {
          dutySourceHolder.yuyue_tv.setText("约满");
          dutySourceHolder.yuyue_tv.setBackgroundColor(Color.rgb(189, 196, 202));
        } else {
          dutySourceHolder.yuyue_tv.setText("停诊");
          dutySourceHolder.yuyue_tv.setBackgroundColor(Color.rgb(189, 196, 202));

        }
        // Hands the inflated or recycled row back through convertView, which the method returns at
        // the end.
        convertView = view;
        break;
      case TITLE:

        if (convertView == null) {
          titleHolder = new TitleHolder();
          convertView = LayoutInflater.from(mContext).inflate(R.layout.title_item, parent, false);
          titleHolder.titleTV = convertView.findViewById(R.id.titleTV);
          titleHolder.iconIV = convertView.findViewById(R.id.icon_iv);

          // The divider is made visible once, at inflation; recycled title rows keep it.
          convertView.findViewById(R.id.lineViewd1).setVisibility(View.VISIBLE);
          convertView.setTag(titleHolder);
        } else {
          titleHolder = (TitleHolder) convertView.getTag();
        }
        // If no title has been set, the row keeps whatever text it already had, from the layout or
        // from a previous bind.
        if (!TextUtils.isEmpty(title)) {
          titleHolder.titleTV.setText(title);
        }
        break;
      case DOCTORS:

        if (convertView == null) {
          doctorHolder = new DoctorHolder();
          convertView = LayoutInflater.from(mContext).inflate(R.layout.doctor_item, null);
          doctorHolder.doctor_iv = convertView.findViewById(R.id.doctor_iv);
          doctorHolder.doctor_tv = convertView.findViewById(R.id.doctor_tv);
          doctorHolder.department_tv = convertView.findViewById(R.id.department_tv);
          doctorHolder.fee_tv = convertView.findViewById(R.id.fee_tv);
          doctorHolder.yibao_tv = convertView.findViewById(R.id.yibao_tv);
          doctorHolder.adapt_tv = convertView.findViewById(R.id.adapt_tv);
          doctorHolder.yuanjia_tv = convertView.findViewById(R.id.yuanjia_tv);
          convertView.setTag(doctorHolder);
        } else {
          doctorHolder = (DoctorHolder) convertView.getTag();
        }
        // The doctor index is the position minus the duty-source count minus the title row; with 3
        // duty sources, position 5 reads doctor 1.
        Doctor doctor = mList.get(position - dutySourceList.size() - 1);
        doctorHolder.yibao_tv.setText("已预约：" + doctor.getNum());
        doctorHolder.doctor_tv.setText(doctor.getUsername());
        doctorHolder.department_tv.setText(doctor.getCatname() + "·" + doctor.getTitle());
        doctorHolder.fee_tv.setText(" ¥" + doctor.getCost());
        doctorHolder.yuanjia_tv.setText(" ¥" + doctor.getCost2());
        doctorHolder.adapt_tv.setText(doctor.getAdept());

        // Avatars load through xUtils, center-cropped, with GIFs not ignored.
        ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false)
            .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
        x.image().bind(doctorHolder.doctor_iv, doctor.getAvatar(), imageOptions);
        break;
    }
    return convertView;
  }

  /**
   * Holders keep the child views found at inflation, so rebinding skips repeated findViewById
   * calls.
   */
  class DutySourceHolder {

    TextView doctor_tv;
    TextView dutydate_tv;
    TextView fee_tv;
    TextView adapt_tv;
    TextView yuyue_tv;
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
    TextView yibao_tv;
    TextView adapt_tv;
    TextView yuanjia_tv;
  }

  /**
   * Title text for the TITLE row; it is read on each bind, so set it before the list is refreshed.
   */
  private String title;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
