/*
 * Shows a paged list of doctors fetched as JSON and lets the user open a doctor's detail screen.
 * init reads the launch extras, picks the request URL by type, and sets up the adapter over
 * dataBeanList. getDoctorList then sends the request for the current page. Pull-to-refresh resets
 * page to 1, and load-more advances it. The callback replaces the list on page 1 and appends on
 * later pages. The page counter, the last page's data and the shared list tie the request, the
 * callbacks and the refresh delegate together.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.brisalio.adapter.DoctorListAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.DoctorListBean;
import com.brisalio.bean.RegDiseaseBean;
import com.brisalio.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DoctorListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.doctor_list_tv_title)
    TextView doctorListTvTitle;
    @BindView(R.id.doctor_list_rv)
    RecyclerView doctorListRv;
    @BindView(R.id.doctor_list_refresh)
    BGARefreshLayout doctorListRefresh;
    private DoctorListAdapter doctorListAdapter;
    private List<DoctorListBean.DataBean> data;
    private List<DoctorListBean.DataBean> dataBeanList;
    private int page = 1;
    private String doctorListId;
    private String title;
    private String doctorUrl;
    private int type;
    private RegDiseaseBean.DataBean dataBean;
    private int position;


    @Override
    protected void init() {
        // Registering the delegate routes both pull-to-refresh and load-more gestures to the two
        // onBGARefreshLayout methods below.
        doctorListRefresh.setDelegate(this);
        doctorListRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(DoctorListActivity.this, true));
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        doctorUrl = intent.getStringExtra("url");
        doctorListTvTitle.setText(" - " + title);
        // type defaults to 1 when the extra is missing. The switch below then overwrites the "url"
        // extra for types 1 to 3, so doctorUrl keeps the extra's value only for any other type.
        type = intent.getIntExtra("type", 1);

        switch (type) {
            case 1://科室医生
                doctorListId = intent.getStringExtra("doctorListId");
                doctorUrl = "http://www.doctorapp.example/wap.php?op=getcatdoc_my&catid=" + doctorListId;
                break;
            case 2://用药医生
                position = intent.getIntExtra("position", 0);
                // For type 2, dataBean and position must both be set here, because getDoctorList
                // later reads dataBean.getDisease().get(position) for the request body.
                dataBean = (RegDiseaseBean.DataBean) intent.getSerializableExtra("dataBean");
                doctorUrl = "http://www.doctorapp.example/wap.php?op=getkeydoc_my&catid=" + dataBean.getCatid();
                break;
            case 3://根据关键词搜索医生
                doctorUrl = "http://www.doctorapp.example/wap.php?op=getkeydoc_my&catid=";
                break;
        }

        dataBeanList = new ArrayList<>();
        doctorListRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same dataBeanList instance that the request callback clears and
        // fills, so notifyDataSetChanged alone refreshes the rows.
        doctorListAdapter = new DoctorListAdapter(R.layout.item_doctor_list, dataBeanList);
        setListener();
        doctorListRv.setAdapter(doctorListAdapter);

    }

    private void setListener() {
        doctorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(DoctorListActivity.this, DoctorDetailActivity.class);
            // The position comes from the adapter, so it indexes the shared dataBeanList directly.
            DoctorListBean.DataBean dataBean = dataBeanList.get(position);
            intent.putExtra("catname", dataBean.getCatname());
            intent.putExtra("yid", dataBean.getUserid());
            intent.putExtra("hospitalName", dataBean.getHospital());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        getDoctorList();

    }

    private void getDoctorList() {
        dialog.show();
        RequestParams requestParams = new RequestParams(doctorUrl);
        // Type 1 sends only the page and appid. Type 2 sends the disease name selected by
        // position. Every other type sends the title as the search keyword.
        switch (type) {
            case 1://科室医生
                break;
            case 2://用药医生
                requestParams.addBodyParameter("catname", dataBean.getDisease().get(position));
                break;
            default://根据关键词搜索医生
                requestParams.addBodyParameter("catname", title);
                break;
        }
        requestParams.addBodyParameter("page", "" + page);
        requestParams.addBodyParameter("appid", Constants.APPID);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DoctorListBean doctorListBean = BaseApplication.getInstance().getGson().fromJson(result, DoctorListBean.class);
                // Page 1 replaces the list, so a pull-to-refresh does not duplicate rows. Any
                // later page is appended.
                if (page == 1) {
                    dataBeanList.clear();
                }
                // data keeps only the latest page, which the load-more check uses to decide
                // whether another page exists.
                data = doctorListBean.getData();
                dataBeanList.addAll(data);
                doctorListAdapter.notifyDataSetChanged();
                endRefresh();
                dialog.dismiss();
                // A page with fewer than 10 rows is treated as the last one. For example, 7 rows
                // shows the toast, and the next load-more is refused.
                if (data.size() < 10) {
                    showToast("已加载所有数据");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                endRefresh();
                // Undoing the increment lets the next load-more request the same page again,
                // instead of skipping it.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_doctor_list;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        BaseApplication.getInstance().finish(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        page = 1;
        getDoctorList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // data is null before the first response arrives, so load-more is refused until a full
        // page of 10 rows has come back. Returning false tells the layout that no loading is under
        // way.
        if (data == null || data.size() < 10) {
            doctorListRefresh.endLoadingMore();
            return false;
        } else {
            page++;
            getDoctorList();
            return true;
        }
    }

    private void endRefresh() {
        // The null check covers a response that arrives after unbind has set the bound view fields
        // to null.
        if (doctorListRefresh != null) {
            // A page number above 1 means the request came from load-more, so the matching
            // indicator is stopped.
            if (page > 1) {
                doctorListRefresh.endLoadingMore();
            } else {
                doctorListRefresh.endRefreshing();
            }
        }

    }
}
