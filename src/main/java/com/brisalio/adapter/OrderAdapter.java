/*
 * Lists the user's appointment orders, one row per Order, showing hospital, department, visit
 * date, patient and status. Rows are recycled with a ViewHolder stored in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.brisalio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalio.R;
import com.brisalio.bean.Order;

import java.util.List;

/**
 * 我的预约列表适配器，每行一个订单
 */
public class OrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<Order> mList;

    public OrderAdapter(Context context, List<Order> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated against the parent without attaching, so the row keeps its layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_order, viewGroup, false);
            holder = new ViewHolder();
            holder.hospitalTv = view.findViewById(R.id.item_order_hospital_tv);
            holder.departmentTv = view.findViewById(R.id.item_order_department_tv);
            holder.dateTv = view.findViewById(R.id.item_order_date_tv);
            holder.patientTv = view.findViewById(R.id.item_order_patient_tv);
            holder.stateTv = view.findViewById(R.id.item_order_state_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Order order = mList.get(i);
        holder.hospitalTv.setText(order.getHospitalName());
        holder.departmentTv.setText("科室：" + order.getDepartmentName());
        // An empty ampm leaves only the date; otherwise the date is followed by a space and then
        // ampm.
        String ampm = TextUtils.isEmpty(order.getAmpm()) ? "" : " " + order.getAmpm();
        holder.dateTv.setText("就诊时间：" + order.getDutyDate() + ampm);
        holder.patientTv.setText("就诊人：" + order.getPatientName());
        // 订单状态 1 为正常，其余为已取消（与 MyRegisteredAdapter 的状态文字一致）
        holder.stateTv.setText(order.getOrderStatus() == 1 ? "正常" : "已取消");
        return view;
    }

    /**
     * Holds the five row text views, found once at inflation.
     */
    class ViewHolder {
        TextView hospitalTv;
        TextView departmentTv;
        TextView dateTv;
        TextView patientTv;
        TextView stateTv;
    }
}
