/*
 * Shows departments as a four-column grid and sends a tapped department to either a hospital list
 * or a doctor list. initData loads the departments once under the base class's loading dialog,
 * while every onResume separately fetches a jump type into jumpTypeResult. The click listener
 * reads that field at tap time: the type 'hospital' opens HospitalListActivity, and anything else,
 * including a fetch that has not yet answered or has failed, opens DoctorListActivity. The two
 * requests are independent, so their replies may arrive in either order.
 */
package com.brisalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.activity.DoctorListActivity;
import com.brisalio.activity.HospitalListActivity;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.JumpTypeResult;
import com.brisalio.bean.RegDepartmentBean;
import com.brisalio.bean.RegDiseaseBean;
import com.brisalio.httputils.CallBackUtil;
import com.brisalio.httputils.OkHttpUtil;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegDepartmentFragment extends BaseFragment {
    @BindView(R.id.fg_reg_dep_rv)
    RecyclerView fgRegDepRv;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false);
        fgRegDepRv.setLayoutManager(manager);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestJumpType();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_reg_department;
    }


    @Override
    protected void initData() {
        // The loading dialog is dismissed when the request ends, whatever its answer.
        dialog.show();
        getDepartmentData();
    }

    /**
     * Fetches the department list for the app id and, on status 1, builds an adapter over the
     * returned items and attaches the click listener to that same list; any other status leaves
     * the grid unchanged.
     */
    private void getDepartmentData() {
        RequestParams params = new RequestParams("http://www.booking-portal.example/wap.php?op=getcatx_my");
        params.addBodyParameter("appid", Constants.APPID);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RegDepartmentBean bean = BaseApplication.getInstance().getGson().fromJson(result, RegDepartmentBean.class);
                if (bean.getStatus() == 1) {
                    BaseQuickAdapter<RegDepartmentBean.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<RegDepartmentBean.DataBean, BaseViewHolder>(R.layout.item_reg_dep, bean.getData()) {
                        @Override
                        protected void convert(BaseViewHolder helper, RegDepartmentBean.DataBean item) {
                            // Each icon is requested at 26 by 26 pixels through Glide's override.
                            RequestOptions options = new RequestOptions().override(26, 26);
                            Glide.with(mContext).load(item.getImg()).apply(options).into((ImageView) helper.getView(R.id.item_reg_dep_iv));
                            helper.setText(R.id.item_reg_dep_tv, item.getName());
                            dialog.dismiss();
                        }
                    };
                    fgRegDepRv.setAdapter(adapter);
                    setListener(adapter, bean.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Utils.showLongText(mActivity, "网络错误!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The listener indexes the list passed in, the same list the adapter shows, so position maps
     * straight to the tapped department.
     */
    private void setListener(BaseQuickAdapter<RegDepartmentBean.DataBean, BaseViewHolder> mAdapter, List<RegDepartmentBean.DataBean> data) {
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            RegDepartmentBean.DataBean bean = data.get(position);
            // 如果是医院
            if (jumpTypeResult != null && jumpTypeResult.getType().equals("hospital")) {
                //跳转到医院列表
                Intent intent = new Intent(mActivity, HospitalListActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("departmentName", bean.getName());
                // Appending an empty string turns the id into text for the extra.
                intent.putExtra("sid", bean.getsId() + "");
                startActivity(intent);
            } else {
                //下级
                //跳转到医生列表地址
                Intent intent = new Intent(mActivity, DoctorListActivity.class);
                // The doctor list gets type 4 and a RegDiseaseBean.DataBean built from the
                // department, so the id must be numeric text, or parseInt throws
                // NumberFormatException; for example, '12' becomes catid 12.
                intent.putExtra("type", 4);
                RegDiseaseBean.DataBean dataBean = new RegDiseaseBean.DataBean();
                dataBean.setCatid(Integer.parseInt(bean.getsId()));
                dataBean.setCatname(bean.getName());
                //目前 是根据医院科室id传递
                intent.putExtra("catname", bean.getName());
                intent.putExtra("dataBean", dataBean);
                intent.putExtra("url", "http://www.booking-portal.example/wap.php?op=getdoc");
                intent.putExtra("catid", "");
                intent.putExtra("title",bean.getName());
                startActivity(intent);
            }
        });
    }

    /**
     * Null until the first jump-type reply arrives, then replaced on each later reply.
     */
    private JumpTypeResult jumpTypeResult;

    /**
     * Failures are ignored, so whatever result was stored last stays in effect for clicks.
     */
    private void requestJumpType() {
        OkHttpUtil.okHttpGet("https://www.booking-portal.example/wap.php?op=listtype&appid=" + Constants.APPID, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

                jumpTypeResult = JSON.parseObject(response, JumpTypeResult.class);
            }
        });

    }

}
