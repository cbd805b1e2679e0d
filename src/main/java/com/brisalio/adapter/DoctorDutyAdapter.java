/*
 * Binds a doctor's schedule into a RecyclerView, one row per DoctorDutyDTO with its date, its
 * weekday, a morning cell and an afternoon cell. A cell whose status contains "剩余" reads "预约" and
 * gets the hy_bg background and a click listener; any other cell reads "无" and gets ym_bg and no
 * listener. A tap goes through nextActivity, which uses the doctor details and yid the caller set
 * on the adapter. Until setDoctorDetailsInfo has been given a value, taps by a logged-in user open
 * nothing.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisalio.R;
import com.brisalio.activity.GhActivity;
import com.brisalio.activity.LoginActivity;
import com.brisalio.bean.BigDoctorDetailsInfo;
import com.brisalio.bean.DoctorDutyDTO;
import com.brisalio.utils.Utils;

import java.util.List;

public class DoctorDutyAdapter extends RecyclerView.Adapter<DoctorDutyAdapter.DoctorDutyHolder> {
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<DoctorDutyDTO> data;
    private Context mContext;
    /**
     * Sent to GhActivity as the "doctor" extra; while it is null, a logged-in tap does nothing.
     */
    private BigDoctorDetailsInfo doctorDetailsInfo;
    private String yid;
    private String hospitalName;
    private String cost;

    public DoctorDutyAdapter(Context mContext, List<DoctorDutyDTO> data) {
        this.mContext = mContext;
        this.data = data;
    }


    public BigDoctorDetailsInfo getDoctorDetailsInfo() {
        return doctorDetailsInfo;
    }

    public void setDoctorDetailsInfo(BigDoctorDetailsInfo doctorDetailsInfo) {
        this.doctorDetailsInfo = doctorDetailsInfo;
    }

    public String getYid() {
        return yid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    @Override
    public DoctorDutyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on duty_item's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.duty_item, null);
        DoctorDutyHolder doctorDutyHolder = new DoctorDutyHolder(view);
        doctorDutyHolder.weekTV = view.findViewById(R.id.weekTV);
        doctorDutyHolder.dateTV = view.findViewById(R.id.dateTV);
        doctorDutyHolder.duty_am_tv = view.findViewById(R.id.duty_am_tv);
        doctorDutyHolder.duty_pm_tv = view.findViewById(R.id.duty_pm_tv);
        return doctorDutyHolder;
    }

    @Override
    public void onBindViewHolder(DoctorDutyHolder holder, int position) {
        // Any exception while binding is printed, and the rest of this row's binding is skipped,
        // so the remaining views keep what they were last bound to.
        try {
            final DoctorDutyDTO doctorDutyDTO = data.get(position);
            holder.dateTV.setText(doctorDutyDTO.getDate());
            holder.weekTV.setText(doctorDutyDTO.getWeek());
            // A missing status reads as empty, so that cell is reset like any other "无" cell.
            String am = doctorDutyDTO.getAm() == null ? "" : doctorDutyDTO.getAm();
            String pm = doctorDutyDTO.getPm() == null ? "" : doctorDutyDTO.getPm();
            // Only a status containing "剩余" is bookable: a morning status of "剩余3" reads "预约",
            // while one containing "停诊" or "挂满", or an empty one, reads "无".
            if (am.contains("剩余")) {
                holder.duty_am_tv.setText("预约");
            } else {
                holder.duty_am_tv.setText("无");
            }
            if (pm.contains("剩余")) {
                holder.duty_pm_tv.setText("预约");
            } else {
                holder.duty_pm_tv.setText("无");
            }
            // Both cells are first reset to ym_bg, so a recycled holder drops the hy_bg of an
            // earlier bookable slot; the chains below then set the final background.
            holder.duty_pm_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
            holder.duty_am_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
            // Each branch sets both background and listener because holders are reused: clearing
            // the listener keeps a tap from firing a booking left over from another row. "停诊" is
            // tested before "剩余", so a status containing both gets no listener.
            if (am.contains("停诊")) {
                holder.duty_am_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_am_tv.setOnClickListener(null);
            } else if (am.contains("剩余")) {
                holder.duty_am_tv.setBackground(mContext.getResources().getDrawable(R.drawable.hy_bg));
                // The listener captures this row's DTO, so the booking uses the dateline of the
                // row that was tapped, with "上午" as the half-day label.
                holder.duty_am_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextActivity(doctorDutyDTO, "上午");
                    }
                });
            } else if (am.contains("挂满")) {
                holder.duty_am_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_am_tv.setOnClickListener(null);
            } else {
                holder.duty_am_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_am_tv.setOnClickListener(null);
            }

            // The afternoon cell follows the same rules, passing "下午" on a tap.
            if (pm.contains("停诊")) {
                holder.duty_pm_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_pm_tv.setOnClickListener(null);
            } else if (pm.contains("剩余")) {
                holder.duty_pm_tv.setBackground(mContext.getResources().getDrawable(R.drawable.hy_bg));
                holder.duty_pm_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nextActivity(doctorDutyDTO, "下午");
                    }
                });
            } else if (pm.contains("挂满")) {
                holder.duty_pm_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_pm_tv.setOnClickListener(null);
            } else {
                holder.duty_pm_tv.setBackground(mContext.getResources().getDrawable(R.drawable.ym_bg));
                holder.duty_pm_tv.setOnClickListener(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no token, this opens LoginActivity instead of booking. Otherwise, once the doctor's
     * details have arrived, it opens GhActivity with the doctor, yid and dutyDate, which is the
     * dateline, a space, then the half-day label. For example, dateline "D" with "下午" gives "D 下午".
     */
    private void nextActivity(DoctorDutyDTO doctorDutyDTO, String time) {
        // Exceptions from reading the token or starting either activity are printed and not passed
        // on to the click handler.
        try {
            if (TextUtils.isEmpty(Utils.getToken())) {
                Intent i = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(i);
            } else if (getDoctorDetailsInfo() != null) {
                Intent i = new Intent(mContext, GhActivity.class);
                i.putExtra("doctor", getDoctorDetailsInfo());
                i.putExtra("yid", getYid());
                i.putExtra("dutyDate", doctorDutyDTO.getDateline() + " " + time);
                mContext.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per DTO, with no header or footer rows.
        return data.size();
    }

    class DoctorDutyHolder extends RecyclerView.ViewHolder {
        TextView weekTV;
        TextView dateTV;
        TextView duty_am_tv;
        TextView duty_pm_tv;

        /**
         * Tags the row view with its holder, so code that has the item view can get the holder
         * back through getTag.
         */
        public DoctorDutyHolder(View itemView) {
            super(itemView);
            itemView.setTag(this);
        }
    }

}
