/*
 * Lists hospitals for a department in two parts. Local hospitals are fetched by department name
 * and sorted by straight-line distance from the device. Department entries from a second endpoint
 * follow, paged with from and to values. onCreate asks for location, builds the views with
 * coordinates from the intent, and starts a one-shot location request; a fix updates the adapter
 * and refreshes. A refresh sets index to 0, fetches local hospitals, then chains to requestData; a
 * load-more increments index and calls requestData alone. hospitalList holds local entries first,
 * then department entries; localHospitalList's size decides which branch a tap takes.
 */
package com.brisalio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.brisalio.R;
import com.brisalio.adapter.HospitalAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Department;
import com.brisalio.bean.Hospital;
import com.brisalio.bean.Hospital114;
import com.brisalio.bean.HospitalResult114;
import com.brisalio.bean.LocalHospitalResult;
import com.brisalio.httputils.CallBackUtil;
import com.brisalio.httputils.OkHttpUtil;
import com.brisalio.utils.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HospitalsActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    private HospitalAdapter adapter;
    private String sid;
    /**
     * 0 on a refresh and counts load-more pages after that. It chooses which layout spinner is
     * closed and is sent as the "to" value.
     */
    private int index ;
    /**
     * Seeded from the intent's "lat" and "log" extras, with 39.92 and 116.46 as defaults, and
     * replaced by a location fix.
     */
    private double lat,lon;

    private String departmentName;

    public AMapLocationClient locationClient = null;
    //初始化定位参数
    public AMapLocationClientOption locationOption = new AMapLocationClientOption();
    @ViewInject(R.id.mListView)
    private ListView mListView;
    @ViewInject(R.id.rl_listview_refresh)
    private BGARefreshLayout mRefreshLayout;

    /**
     * Everything the taps index into: local entries, when the local answer has status 1, followed
     * by rows built from department responses.
     */
    private List<Hospital> hospitalList = new ArrayList<>();
    /**
     * Replaced by each local-hospital response; its size marks where local entries end in
     * hospitalList.
     */
    private List<Hospital> localHospitalList = new ArrayList<>();


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hospitals;
    }

    /**
     * Left empty; setup runs from onCreate through initViews and initLocation instead.
     */
    @Override
    protected void init() {

    }

    AMapLocationListener locationListener=new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                try {
                    lat=aMapLocation.toJson(3).getDouble("lat");
                    lon=aMapLocation.toJson(3).getDouble("lon");
                    loadData();
                } catch (Exception ex) {
                    // If the fix cannot be read, falls back to the intent's coordinates and still
                    // loads, so a refresh happens either way.
                    lat = getIntent().getDoubleExtra("lat", 39.92);
                    lon = getIntent().getDoubleExtra("log", 116.46);
                    loadData();
                }
            } else {
                // A null location only stops the client, leaving the list from the initial refresh
                // in initViews.
                locationClient.stopLocation();
            }
        }
    };

    private void loadData() {
        // Stopping here means only the first fix is used.
        locationClient.stopLocation();
        adapter.setLat(lat);
        adapter.setLon(lon);
        //默认刷新
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(true, "预约挂号", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        }

        // initViews runs before initLocation because a fix calls loadData, which needs the adapter
        // and refresh layout to exist.
        initViews();
        initLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 123) {
            // Any result for request code 123 restarts location, whether or not it was granted;
            // initLocation reuses the existing client.
            initLocation();
        }
    }


    private void initViews() {
        Intent intent = getIntent();
        sid = intent.getStringExtra("sid");
        lat = intent.getDoubleExtra("lat", 39.92);
        lon = intent.getDoubleExtra("log", 116.46);
        departmentName = getIntent().getStringExtra("departmentName");
        titleBar.setTitle(departmentName);
        //刷新控件的设置
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        // The adapter receives both lists, but localHospitalList is later replaced, so
        // requestOtherData also updates the adapter's field.
        adapter = new HospitalAdapter(localHospitalList,lon,lat, this,hospitalList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // This first refresh uses the intent's coordinates; a later fix triggers a second refresh
        // through loadData.
        mRefreshLayout.beginRefreshing();

    }

    /**
     * 初始化定位
     */
    public void initLocation() {
        try {
            //初始化client
            if (locationClient == null) {
                // Created once and reused when initLocation runs again after the permission
                // result.
                locationClient = new AMapLocationClient(this);
            }
            locationClient.setLocationListener(locationListener);
            //设置定位参数
            locationOption.setOnceLocation(true);
            locationOption.setOnceLocationLatest(false);
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            // Without a location client, local hospitals are requested at once and sorted against
            // the intent's coordinates.
            requestOtherData();
        }


    }

    public void onRefresh() {
        index = 0;
        requestOtherData();
    }

    public void onListLoad() {
        index++;
        // Load-more fetches only department entries; local hospitals are fetched again only on
        // refresh.
        requestData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, DutySourcesActivity.class);
        Hospital item;
        // Positions below the local count are local hospitals and send an empty localHospitalId.
        // Other positions index hospitalList directly, which counts the local entries at its
        // front. For example, with 3 local entries, position 4 is the second department row.
        if (position < localHospitalList.size()) {
            item = localHospitalList.get(position);
            intent.putExtra("localHospitalId", "");
            intent.putExtra("hospitalId", item.getHospitalId() + "");
        } else {
            item = hospitalList.get(position);
            intent.putExtra("localHospitalId", item.getHospitalId() + "");
            intent.putExtra("hospitalId", item.getHospitalId() + "");
        }
        intent.putExtra("departmentName", item.getDepartName());
        intent.putExtra("departmentId", item.getDepartmentId());
        intent.putExtra("hospital_url", item.getPic());
        intent.putExtra("hospitalName", item.getName());
        startActivity(intent);
    }


    private void requestOtherData() {
        OkHttpUtil.okHttpGet("https://api.hospital-service.example/hospital/localHospital?&catname=" + departmentName + "&appid=" + Constants.APPID, new CallBackUtil.CallBackString() {

            @Override
            public void onResponse(String response) {
                LogUtil.i(response);
                LocalHospitalResult result = JSON.parseObject(response, LocalHospitalResult.class);
                // The new list is sorted in place, and the adapter holds the same object, so it
                // sees the sorted order.
                localHospitalList = result.getData();
                adapter.localHospitalList = localHospitalList;
                sortHospital(localHospitalList);
                hospitalList.clear();
                // Local entries go to the front of hospitalList only when status is 1; otherwise
                // hospitalList stays empty until department rows arrive.
                if(result.getStatus()==1){
                    hospitalList.addAll(0, localHospitalList);
                    adapter.notifyDataSetChanged();
                }
                // Called on every response, so department entries always follow the local ones.
                requestData();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // As an answer without local hospitals: none are listed and requestData still runs.
                localHospitalList.clear();
                hospitalList.clear();
                requestData();
            }

        });
    }

    // Sorts by straight-line distance from the current position; hospitals without coordinates go last
    private void sortHospital(List<Hospital> hospitals) {
        Collections.sort(hospitals, (t1, t2) -> {
            // A hospital with an empty latitude ranks after any that has one; two such hospitals
            // compare equal.
            if (TextUtils.isEmpty(t1.getLat())) return TextUtils.isEmpty(t2.getLat()) ? 0 : 1;
            if (TextUtils.isEmpty(t2.getLat())) return -1;
            double from_lat = Double.parseDouble(t1.getLat());
            double from_lng = Double.parseDouble(t1.getLng());

            CoordinateConverter coordinateConverter = new CoordinateConverter();
            // Hospital coordinates are treated as Baidu coordinates and converted to AMap's system
            // before measuring. The device position is used as it is. The same converter is reused
            // for t2, so the source type stays Baidu.
            coordinateConverter.from(CoordinateConverter.CoordType.BAIDU);
            coordinateConverter.coord(new LatLng(from_lat, from_lng));
            LatLng desLatLng = coordinateConverter.convert();
            float distance = AMapUtils.calculateLineDistance(new LatLng(lat, lon), desLatLng);

            double to_lat = Double.parseDouble(t2.getLat());
            double to_lng = Double.parseDouble(t2.getLng());
            coordinateConverter.coord(new LatLng(to_lat, to_lng));
            LatLng desLatLng2 = coordinateConverter.convert();
            float distance2 = AMapUtils.calculateLineDistance(new LatLng(lat, lon), desLatLng2);
            // Distances are in metres and their difference is truncated. For example, 1200.7 and
            // 800.2 give 400, so t1 sorts after t2; any gap under 1 m gives 0 and the two count as
            // equal.
            return (int) (distance - distance2);
        });
    }

    /**
     * Set on each successful department response; load-more checks its end flag before asking for
     * another page.
     */
    HospitalResult114 hospitalResult;

    /**
     * Flattens each hospital into one row per department and appends the rows to hospitalList. For
     * example, two hospitals with 3 and 1 departments add 4 rows, all sharing their hospital's id,
     * name and picture.
     */
    private void resetDataArr(List<Hospital114> hospitals) {
        for (Hospital114 hospital : hospitals) {
            for (Department department : hospital.getDepartments()) {
                Hospital hos = new Hospital();
                hos.setHospitalId(hospital.getId());
                hos.setName(hospital.getName());
                hos.setCountyName(hospital.getCountyName());
                hos.setDepartmentId(department.getId() + "");
                hos.setFhTime(hospital.getFhTime());
                hos.setDepartName(department.getName());
                // Keeps only the first two characters of the level name; a name shorter than two
                // characters makes substring throw.
                hos.setLevelName(hospital.getHospitalLevelName().substring(0, 2));
                hos.setDistance("");

                // center is "lng,lat"
                String[] centers = hospital.getCenter().split(",");
                // A center without a comma leaves the row without coordinates.
                if (centers.length > 1) {
                    hos.setLat(centers[1]);
                    hos.setLng(centers[0]);
                }
                hos.setPic(hospital.getPortrait());
                hospitalList.add(hos);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void requestData() {
        int from = 0;
        // For a load-more, from is the number of department rows already held. For example, 13
        // rows in hospitalList with 3 local hospitals gives from = 10.
        if (index > 0) {
            from = hospitalList.size() - localHospitalList.size();
        }

        // The progress dialog is shown only when the window has focus.
        if (hasWindowFocus()){
            dialog.show();
        }

        RequestParams params = new RequestParams("https://api.hospital-service.example/hospital/department");
        params.addBodyParameter("departmentId", sid);
        params.addBodyParameter("from", from + "");
        params.addBodyParameter("to", index + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hospitalResult = JSON.parseObject(result, HospitalResult114.class);
                LogUtil.i(result);
                // A null result or an empty hospital list appends nothing and shows the
                // no-more-data toast.
                if (hospitalResult == null || hospitalResult.getPlHospital().size() <= 0) {
                    showToast("没有更多数据了");
                } else {
                    resetDataArr(hospitalResult.getPlHospital());
                }
                // Closes the spinner that started this request: load-more when index is above 0,
                // otherwise the pull-to-refresh header.
                if (index > 0) {
                    mRefreshLayout.endLoadingMore();
                } else {
                    mRefreshLayout.endRefreshing();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                if (index > 0) {
                    mRefreshLayout.endLoadingMore();
                } else {
                    mRefreshLayout.endRefreshing();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // onFinished also dismisses the dialog, so both paths leave it closed.
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            // Releases the location client created in initLocation.
            locationClient.onDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh and the beginRefreshing calls in initViews and loadData all land here.
        onRefresh();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // hospitalResult holds the latest department response, null before the first one arrives.
        // Returning true tells the layout that loading more is in progress.
        if (hospitalResult == null || hospitalResult.isEnd()) {
            mRefreshLayout.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        }
        // Otherwise the next department page is requested, with index raised first so requestData
        // computes from as a load-more.
        onListLoad();
        return true;
    }


}
