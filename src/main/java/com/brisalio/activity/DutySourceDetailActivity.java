/*
 * Shows one department's duty sources for a date, followed by a paged list of that department's
 * doctors, in a single ListView. A refresh resets the page and starts three requests at once: the
 * doctor page, the duty-source list and an operations setting that yields url. The first two fill
 * lists shared with DutySourceDetailAdapter. Load-more fetches further doctor pages only. When a
 * duty-source row is tapped, url chooses between three booking routes: a web page, a phone call
 * behind the CALL_PHONE permission, or Gh114Activity. The "Service Temporarily Unavailable" retry
 * counter is shared by both list requests.
 */
package com.brisalio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalio.R;
import com.brisalio.adapter.DutySourceDetailAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Doctor;
import com.brisalio.bean.DoctorResult;
import com.brisalio.bean.DutySource;
import com.brisalio.bean.DutySourceDetail;
import com.brisalio.bean.DutySourceDetailResult;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DutySourceDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private String departmentId;
    private String departmentName;
    private String hospitalId;
    private String dutyDate;
    private DutySource dutySource;
    private String hospitalName;


    @ViewInject(R.id.mListView)
    private ListView mListView;
    @ViewInject(R.id.rl_listview_refresh)
    private BGARefreshLayout mRefreshLayout;
    /**
     * Both lists are handed to the adapter in initViews and are then only cleared and refilled, so
     * the adapter always sees the current data.
     */
    private List<Doctor> doctorList = new ArrayList<>();
    private List<DutySourceDetail> dutySourceList = new ArrayList<>();
    private DutySourceDetailAdapter dutySourceAdapter;
    private String url;
    private int pageIndex = 1;
    // Answers of "Service Temporarily Unavailable" in a row; a request is asked again at most three times.
    private int unavailableRetries;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_duty_source_detail;
    }

    @Override
    protected void init() {
        initTitleBar(true, "号源详情");
        titleBar.setImmersive(false);
        // initData has to run before initViews, because initViews starts a refresh whose requests
        // read hospitalId, departmentId, departmentName and dutyDate.
        initData();
        initViews();
    }


    @Override
    public void initData() {
        dutySource = (DutySource) getIntent().getSerializableExtra("dutySource");
        hospitalName = getIntent().getStringExtra("hospitalName");
        departmentId = dutySource.getDepartmentId();
        departmentName = dutySource.getDepartmentName();
        hospitalId = dutySource.getHospitalId();
        dutyDate = dutySource.getDutyDate();
    }

    private void initViews() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        dutySourceAdapter = new DutySourceDetailAdapter(this, doctorList, dutySourceList);

        mListView.setAdapter(dutySourceAdapter);
        dutySourceAdapter.notifyDataSetChanged();
        mListView.setOnItemClickListener(this);
        // Starting the refresh animation calls back into onBGARefreshLayoutBeginRefreshing, and
        // that triggers the first load of all three requests.
        mRefreshLayout.beginRefreshing();
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more depends only on the doctor pages. It is refused before any doctor response and
        // after a page with fewer than 10 entries. For example, a 10-entry page allows page 2, and
        // a 4-entry page ends paging.
        if (doctorResult == null || doctorResult.getData().size() < 10) {
            mRefreshLayout.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        loadMore();

        return true;
    }

    public void loadMore() {
        pageIndex++;
        requestData();
    }

    public void refresh() {
        // Only requestData is paged. The duty-source and url requests are repeated in full on
        // every refresh.
        pageIndex = 1;
        requestData();
        requestDutySourceData();
        requestOutData();
    }

    private void endRefresh() {
        // A page index above 1 means load-more is under way, so that indicator is stopped.
        // Otherwise the pull-to-refresh indicator is stopped.
        if (pageIndex > 1) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    private void requestDutySourceData() {
        RequestParams requestParams = new RequestParams("https://api.doctorapp.example/get_duty_source_list");
        requestParams.addBodyParameter("hospitalId", hospitalId);
        requestParams.addBodyParameter("departmentId", departmentId);
        requestParams.addBodyParameter("departmentName", departmentName);
        requestParams.addBodyParameter("dutyDate", dutyDate);
        requestParams.addBodyParameter("appid", Constants.APPID);
        requestParams.setConnectTimeout(60000);
        // The client's own retries are switched off. The only repeat comes from the
        // unavailable-service check in onError.
        requestParams.setMaxRetryCount(0);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DutySourceDetailResult dutySourceDetailResult = JSON.parseObject(result, DutySourceDetailResult.class);
                // The duty-source list is always replaced, never appended, because this request is
                // not paged.
                dutySourceList.clear();
                dutySourceList.addAll(dutySourceDetailResult.getObj());
                // The response message is passed to the adapter as its title text.
                dutySourceAdapter.setTitle(dutySourceDetailResult.getMessage());
                dutySourceAdapter.notifyDataSetChanged();
                // A success resets the shared counter, so later unavailable answers get three
                // fresh retries.
                unavailableRetries = 0;

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                dialog.dismiss();
                // The post-increment compares the old value. Counts 0, 1 and 2 retry, and the
                // check at 3 stops. Because the counter is shared with requestData, failures of
                // either request use up the same three retries.
                if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().contains("Service Temporarily Unavailable")
                        && unavailableRetries++ < 3)
                requestDutySourceData();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });

    }

    private void requestData() {
        dialog.show();
        RequestParams requestParams = new RequestParams("https://api.doctorapp.example/hospital/getdoc");
        // hospitalid is always sent empty, so the doctors are selected by department name
        // (catname) and page.
        requestParams.addQueryStringParameter("hospitalid", "");
        requestParams.addQueryStringParameter("page", "" + pageIndex);
        requestParams.addQueryStringParameter("catname", departmentName);
        requestParams.addQueryStringParameter("appid", Constants.APPID);
        requestParams.setConnectTimeout(60000);
        requestParams.setMaxRetryCount(0);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                doctorResult = JSON.parseObject(result, DoctorResult.class);
                unavailableRetries = 0;
                // Only status 1 updates the doctor list. Any other status shows a toast and leaves
                // the earlier rows in place.
                if (doctorResult.getStatus() == 1) {
                    if (pageIndex > 1) {
                        doctorList.addAll(doctorResult.getData());
                    } else {
                        doctorList.clear();
                        doctorList.addAll(doctorResult.getData());
                    }
                    dutySourceAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DutySourceDetailActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }
                endRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The retry and the counter work the same way as in requestDutySourceData. The
                // dialog is dismissed and the indicator stopped even when a retry has just been
                // sent.
                if (ex.getLocalizedMessage() != null && ex.getLocalizedMessage().contains("Service Temporarily Unavailable")
                        && unavailableRetries++ < 3)
                    requestData();
                dialog.dismiss();
                endRefresh();
            }

            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
                endRefresh();
            }

            public void onFinished() {
                dialog.dismiss();
                endRefresh();
            }


        });

    }


    /**
     * Holds the latest doctor page, which the load-more check reads for its size.
     */
    DoctorResult doctorResult;

    private void requestOutData() {
        dialog.show();
        RequestParams params = new RequestParams("https://api.doctorapp.example/operate");
        params.addQueryStringParameter("tag", "guahao");
        params.addQueryStringParameter("appid", Constants.APPID);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override

            public void onSuccess(String result) {
                // The booking target is read from data.content. Its form decides which route
                // onItemClick takes.
                JSONObject resutlt = JSON.parseObject(result);
                JSONObject data = resutlt.getJSONObject("data");
                url = data.getString("content");

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            public void onFinished() {
                dialog.dismiss();
            }


        });


    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Rows below dutySourceList.size() are duty sources. The row whose position equals that
        // size gets no action. Doctor rows start one row after it.
        if (position < dutySourceList.size()) {
            DutySourceDetail dutySourceDetail = dutySourceList.get(position);
            // Duty sources whose yuyue text contains either of these markers are not bookable from
            // this screen, so the tap is ignored.
            if (dutySourceDetail.getYuyue().contains("约满")) {
                return;
            }
            if (dutySourceDetail.getYuyue().contains("114电话预约")) {
                return;
            }
            // The checks run in order. A url containing "http" opens the web booking page.
            // Otherwise a url containing "010" starts the phone-call flow. With no url, or any
            // other value, the app's own Gh114Activity is used.
            if (!TextUtils.isEmpty(url) && url.contains("http")) {
                ghAction();
                return;
            }
            if (!TextUtils.isEmpty(url) && url.contains("010")) {
                requestPermission();
                return;
            }
            Intent intent = new Intent(this, Gh114Activity.class);
            intent.putExtra("sourceDetail", dutySourceDetail);
            intent.putExtra("dutySource", dutySource);
            intent.putExtra("departmentName", departmentName);
            intent.putExtra("hospitalName", hospitalName);
            startActivity(intent);
        } else if (position > dutySourceList.size()) {
            // The offset skips the duty-source rows and the one row after them. For example, with
            // 3 duty sources, position 5 maps to doctorList index 1.
            int index = position - dutySourceList.size() - 1;
            Doctor doctor = doctorList.get(index);
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.putExtra("yid", doctor.getUserid());
            intent.putExtra("cost", doctor.getCost());
            intent.putExtra("hospitalId", doctor.getHospitalid());
            intent.putExtra("yibao", doctor.getYibao());
            intent.putExtra("hospitalName", doctor.getHospital());
            intent.putExtra("departmentName", doctor.getCatname());
            startActivity(intent);
        }

    }

    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)//表示未授权时
            {
                // The request code 1021 is the one onRequestPermissionsResult checks. The dialog
                // opens there only after the permission has been granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1021);
            } else {
                showDialog();
            }

        } else {
            showDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1021) {
            // An empty result, as when the request is interrupted, is handled the same way as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog();
            } else {
                showToast("您已禁止打电话功能");
            }
        }
    }

    private void showDialog() {
        new MaterialDialog.Builder(this)
                .title("服务提醒")
                .content("本服务由北京市预约挂号统一平台提供，相关服务和责任将由该平台承担。现在拨打预约电话？")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The call is placed from the negative-button callback, which carries the
                        // "同意" label, and url is passed as the number to dial.
                        Utils.callPhone(DutySourceDetailActivity.this, url);
                    }
                })
                .negativeText("同意")
                .positiveText("拒绝")
                .show();
    }

    private void ghAction() {
        // If encoding fails, page keeps the bare url, so the web view still opens at the base
        // address.
        String page = url;
        try {
            page = url + "common/dutysource/appoint/" + hospitalId + "/" + departmentId
                    + ".htm?dutyDate=" + dutyDate + "&departmentName=" + URLEncoder.encode(departmentName, "UTF-8")
                    + "&jingdu=&weidu=";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", page);
        intent.putExtra("title","北京114预约挂号");
        startActivity(intent);
    }


}
