/*
 * Shows a paged list of hospitals for the department named in the intent, ordered by distance from
 * the device when a location is known. init reads the department and either offers the location
 * permission dialog or starts location right away. A location fix, a pull-to-refresh or a
 * load-more each call getHospitalList. That method sends the page held in page and either replaces
 * dataBeanList (page 1) or appends to it. lat and lon stay 0.0 until a fix arrives, so early
 * requests carry zero coordinates. Tapping a row opens GlHospitalActivity with that row's
 * hospital.
 */
package com.brisalio.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.brisalio.R;
import com.brisalio.adapter.HosListAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.HosBean;
import com.brisalio.bean.HosResult;
import com.brisalio.utils.Constants;
import com.blankj.utilcode.util.SPStaticUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HospitalListActivity extends BaseActivity
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Holds only the most recent page from the server; dataBeanList accumulates every page and is
     * the list the adapter was built on.
     */
    private List<HosBean> data;

    private List<HosBean> dataBeanList;

    @ViewInject(R.id.rl_listview_refresh)
    private BGARefreshLayout mRefreshLayout;

    /**
     * Start at 0.0 and are sent unchanged if no location fix has arrived yet.
     */
    private double lat;
    private double lon;

    public AMapLocationClient locationClient = null;
    //初始化定位参数
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    private String deptName;
    private HosListAdapter hosListAdapter;
    /**
     * One-based page sent to the server. Pull-to-refresh resets it to 1, load-more increments it,
     * and a failed load-more decrements it again.
     */
    private int page = 1;
    @ViewInject(R.id.hospital_list_rv)
    RecyclerView hospitalRv;

    /**
     * On a fix, reads the coordinates from the location's JSON form and reloads the list. If
     * reading them throws, the list is still fetched with the previous coordinates. Location is
     * stopped after any callback, so only the first report is used. A null location stops location
     * without fetching.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                try {
                    lat = aMapLocation.toJson(3).getDouble("lat");
                    lon = aMapLocation.toJson(3).getDouble("lon");
                    getHospitalList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    getHospitalList();
                }
            }
            stopLocation();
        }
    };

    /**
     * On any exception the list is fetched at once, so the screen does not wait on a location that
     * will never come.
     */
    public void initLocation() {
        try {
            //初始化client
            locationClient = new AMapLocationClient(getApplicationContext());
            //设置定位参数
            locationClient.setLocationListener(locationListener);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
            locationOption.setOnceLocation(false);
            locationOption.setOnceLocationLatest(true);
        } catch (Exception e) {
            e.printStackTrace();
            getHospitalList();
        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hospital_list;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location stops whenever the screen is hidden; onDestroy releases the client entirely.
        stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    private void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);
        // 123 is the request code passed from init's dialog.
        if (permsRequestCode == 123) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        AMapLocationClient.updatePrivacyShow(this, true, true);
                        AMapLocationClient.updatePrivacyAgree(this, true);
                        initLocation();
                    }
                }
            }
        }
    }

    @Override
    protected void init() {
        // read first: the list may be requested below, before the rest of the screen is set up
        Intent intent = getIntent();
        deptName = intent.getStringExtra("departmentName");
        String[] permission = {
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
        if (!checkPermissionAllGranted(permission)) {
            // "time2" holds the moment the user last declined the location prompt
            long time2 = SPStaticUtils.getLong("time2");
            // 5,184,000 ms is 86.4 minutes. A user who declined at time T sees the dialog again
            // only once the current time passes T plus 5,184,000, about 86 minutes later. With
            // nothing stored yet, the dialog still shows: a negative default passes the first
            // test, and zero gives a deadline long past.
            long addTime = 5184000;
            long longValue = new Date(addTime + time2).getTime();
            // Fetches right away with lat and lon still 0.0, so a list appears whatever the user
            // chooses. Its callback runs after init returns, by which time the adapter and list
            // exist.
            getHospitalList();
            if (time2 < 0 || longValue < System.currentTimeMillis()) {
                new MaterialDialog.Builder(this)
                        .title("我们即将向您申请以下权限")
                        .content("【位置权限】\n使用当前定位推荐附近医院")
                        .positiveText("同意")
                        .onPositive((dialog, which) -> ActivityCompat.requestPermissions(this, permission, 123))
                        .negativeText("不同意")
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                            // Recording the refusal time starts the waiting period checked above.
                            SPStaticUtils.put("time2", System.currentTimeMillis());
                        })
                        .canceledOnTouchOutside(false).show();
            }

        } else {
            // With permission already held, the first location fix triggers the fetch through
            // locationListener.
            initLocation();
        }

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        initTitleBar(true, deptName, false);
        // The adapter keeps this same list object. onSuccess clears and refills it in place
        // instead of replacing it, which keeps the adapter and dataBeanList in step.
        dataBeanList = new ArrayList<>();

        //适配器绑定
        hospitalRv.setLayoutManager(new LinearLayoutManager(this));
        hosListAdapter = new HosListAdapter(R.layout.item_hos_list, dataBeanList);

        setListener();

        hospitalRv.setAdapter(hosListAdapter);
        //上拉加载
        hosListAdapter.setOnLoadMoreListener(() -> {
            // page is raised before the request. onError lowers it again if that page fails.
            page++;
            getHospitalList();
        }, hospitalRv);
    }

    private void setListener() {
        hosListAdapter.setOnItemClickListener((adapter, view, postion) -> {
            // postion indexes dataBeanList directly, which is valid because it is the list the
            // adapter displays.
            HosBean bean = dataBeanList.get(postion);
            Intent intent = new Intent(HospitalListActivity.this, GlHospitalActivity.class);
            intent.putExtra("hosName", bean.getHospitalname());
            intent.putExtra("hosId", bean.getHospitalid());
            intent.putExtra("catname", deptName);
            intent.putExtra("departmentName", deptName);
            intent.putExtra("hosBean",bean);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which resets page to 1 and
        // fetches again.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * Sends the current coordinates, department and page as query strings. Doubles are turned into
     * text by concatenation, so a missing fix goes out as "0.0". The server is asked to order by
     * distance.
     */
    private void getHospitalList() {
        dialog.show();
        RequestParams params = new RequestParams("http://www.hospital-service.example/wap.php?op=hospitallistx");
        params.addQueryStringParameter("lat", lat + "");
        params.addQueryStringParameter("lng", lon + "");
        params.addQueryStringParameter("catname", deptName);
        params.addQueryStringParameter("orderby", "distance");
        params.addQueryStringParameter("page", page + "");
        params.addQueryStringParameter("appid", Constants.APPID);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HosResult hosResult = JSON.parseObject(result, HosResult.class);
                // Page 1 replaces the whole list and closes the pull-to-refresh header; any later
                // page is appended.
                if (page == 1) {
                    dataBeanList.clear();
                    mRefreshLayout.endRefreshing();
                }

                data = hosResult.getData();
                dataBeanList.addAll(data);
                hosListAdapter.notifyDataSetChanged();
                hosListAdapter.loadMoreComplete();
                // A short page is taken as the last one. For example, 7 rows disables load-more,
                // while exactly 10 rows lets one more request run.
                if (data.size() < 10) {
                    hosListAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                if (page == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    // Rolling page back makes the next load-more retry the page that failed
                    // instead of skipping it.
                    page--;
                    hosListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success as well as error, so the progress dialog is dismissed in both
                // cases.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getHospitalList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves the layout's own load-more unused; paging is driven by the
        // adapter's load-more listener set in init.
        return false;
    }
}
