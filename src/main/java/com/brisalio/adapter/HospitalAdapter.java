/*
 * Lists hospitals with level, name, number-release time, county, department, logo and an optional
 * distance from the user's position held in lon and lat. For each row, the hospital's stored
 * coordinates are treated as Baidu coordinates, converted with AMap's CoordinateConverter, and
 * measured as a straight line from the user's point. Set the position through a constructor or
 * through setLon and setLat before rows bind; the constructor without coordinates leaves both at
 * 0. When localHospitalList is supplied, its size marks how many leading rows get a director
 * suffix on the department.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.brisalio.R;
import com.brisalio.bean.Hospital;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HospitalAdapter extends BaseAdapter {

  private Context mContext;
  private List<Hospital> mList;
  /**
   * Only its size is read: rows whose position is below it get the suffix.
   */
  public List<Hospital> localHospitalList;
  /**
   * The user's longitude and latitude, used as the start point of every distance calculation.
   */
  public double lon;
  public double lat;

  public HospitalAdapter(double lon, double lat, Context mContext, List<Hospital> mList) {
    this.lon = lon;
    this.lat = lat;
    this.mContext = mContext;
    this.mList = mList;
  }

  public HospitalAdapter(List<Hospital> localHospitalList, double lon, double lat, Context mContext,
      List<Hospital> mList) {
    this.localHospitalList = localHospitalList;
    this.lon = lon;
    this.lat = lat;
    this.mContext = mContext;
    this.mList = mList;
  }

  public HospitalAdapter(Context mContext, List<Hospital> mList) {
    this.mContext = mContext;
    this.mList = mList;
  }

  public double getLon() {
    return lon;
  }

  public void setLon(double lon) {
    this.lon = lon;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  @Override
  public int getCount() {
    // A null list yields no rows.
    int count = 0;
    if (mList != null) {
      count = mList.size();
    }
    return count;
  }

  @Override
  public Object getItem(int position) {
    return mList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(mContext).inflate(R.layout.hospital_item, null);
      holder = new ViewHolder();
      holder.hospitalIV = convertView.findViewById(R.id.hospital_iv);
      holder.hospitalTv = convertView.findViewById(R.id.hospitalTv);
      holder.distanceTv = convertView.findViewById(R.id.distance_tv);
      holder.levelTv = convertView.findViewById(R.id.level_tv);
      holder.countyTv = convertView.findViewById(R.id.county_tv);
      holder.departmentTv = convertView.findViewById(R.id.department_tv);
      holder.fhTv = convertView.findViewById(R.id.fhTime_tv);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    Hospital hospital = mList.get(position);
    holder.levelTv.setText(hospital.getLevelName());
    holder.hospitalTv.setText(hospital.getName());
    holder.fhTv.setText("放号 " + hospital.getFhTime());
    // A missing latitude hides the distance view and clears its text.
    if (TextUtils.isEmpty(hospital.getLat())) {
      holder.distanceTv.setText("");
      holder.distanceTv.setVisibility(View.GONE);
    } else {

      // A parse failure, such as a null or non-numeric longitude, or a conversion error lands in
      // the catch and hides the distance instead of failing the row.
      try {
        double lat1 = Double.parseDouble(hospital.getLat());
        double lon1 = Double.parseDouble(hospital.getLng());

        CoordinateConverter converter = new CoordinateConverter();
        // 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.BAIDU);
        converter.coord(new LatLng(lat1, lon1));
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        // The user's point is built as (lat, lon) and used as is, without conversion.
        float distanceInMeters = AMapUtils.calculateLineDistance(new LatLng(this.lat, this.lon), desLatLng);
        // Meters become kilometers with one decimal: 1500 m becomes 1.5 and shows as 距您1.5km; the
        // leading # signs only allow more integer digits.
        DecimalFormat df = new DecimalFormat("######0.0");
        float distance = distanceInMeters / 1000f;
        holder.distanceTv.setText("距您" + df.format(distance) + "km");
        holder.distanceTv.setVisibility(View.VISIBLE);
      } catch (Exception e) {
        holder.distanceTv.setVisibility(View.GONE);
      }
    }

    // Positions below the local list's size get 主任 appended to the department name; later rows
    // show the name as is.
    if (localHospitalList != null && localHospitalList.size() > position) {
      holder.departmentTv.setText(hospital.getDepartName() + "主任");
    } else {
      holder.departmentTv.setText(hospital.getDepartName());
    }
    holder.countyTv.setText(hospital.getCountyName());
    // Logos load through xUtils, center-cropped, with GIFs not ignored.
    ImageOptions imageOptions = new ImageOptions.Builder().setIgnoreGif(false)
        .setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();
    x.image().bind(holder.hospitalIV, hospital.getPic(), imageOptions);
    return convertView;
  }


  class ViewHolder {

    RoundCornerImageView hospitalIV;
    TextView hospitalTv;
    TextView distanceTv;
    TextView levelTv;
    TextView countyTv;
    TextView departmentTv;
    TextView fhTv;
  }
}
