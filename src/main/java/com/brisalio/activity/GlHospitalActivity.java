/*
 * Shows a hospital header above a paged list of doctors fetched over HTTP, with pull-to-refresh
 * and scroll-to-load-more. init reads hosId, catname and a HosBean from the intent, builds the
 * main adapter and a header that holds a second, horizontal doctor list; initData then makes the
 * first request. The HosBean's gl value decides the layout and where response lists go: for "0"
 * only the main list is filled, otherwise the header list gets data and the main list gets data2.
 * The shared page counter is set to 1 on refresh, raised on load-more and lowered again when a
 * later page fails.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.adapter.DoctorListAdapter3;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Doctor2;
import com.brisalio.bean.HosBean;
import com.brisalio.datamodel.GlHosResult;
import com.brisalio.datamodel.Hospital;
import com.brisalio.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 医院详情
 */

public class GlHospitalActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.back)
    ImageView back;
    /**
     * Header widgets are found by hand in initHeadView, because the header is inflated separately
     * rather than being part of the activity layout that ButterKnife binds.
     */
    private TextView tvTag;
    private TextView tvDeptName;
    private TextView tvHosName;
    private ImageView ivHosLogo;
    private TextView tvHosAddress;
    private TextView tvHosIntro;
    private TextView tvLevel;
    private TextView tvListTitle;
    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;
    private View headView;
    /**
     * hosId and catName are sent with every doctor-list request as the hospitalid and catname
     * query parameters.
     */
    private String hosId;
    /**
     * Comes in as a Serializable extra; its gl value picks the layout and list routing, and its
     * pic is the logo loaded in initHeadData.
     */
    private HosBean hosBean;
    private LinearLayout llComment;
    private LinearLayout llMenZhen;
    private LinearLayout rlChuZhen;  //出诊头布局
    private RecyclerView mzRv;  //门诊挂号rv
    private TextView tvMultiSiteHint;  //提示推荐该院多点执业医生
    private String catName;

    @BindView(R.id.hospital_list_rv)
    RecyclerView doctorListRv;
    /**
     * dataBeanList backs the main vertical list and grows page by page; data backs the header's
     * horizontal list and is replaced whole on each gl-not-"0" response.
     */
    private List<Doctor2> dataBeanList;
    private List<Doctor2> data;
    private DoctorListAdapter3 doctorListAdapter;
    private DoctorListAdapter3 doctorAdapter;
    //分页
    private int page = 1;


    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hospital_detail2;
    }

    @Override
    protected void init() {
        // Makes this activity receive the pull-to-refresh callback, which restarts paging at page
        // 1.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        hosId = getIntent().getStringExtra("hosId");
        catName = getIntent().getStringExtra("catname");
        hosBean = (HosBean) getIntent().getSerializableExtra("hosBean");

        dataBeanList = new ArrayList<>();
        data = new ArrayList<>();

        doctorListRv.setLayoutManager(new LinearLayoutManager(this));
        // For gl "0" the adapter gets an extra false argument; every other gl value uses the
        // two-argument constructor.
        if ("0".equals(hosBean.getGl())) {
            doctorListAdapter = new DoctorListAdapter3(R.layout.item_doctor_list2, dataBeanList, false);

        } else {
            doctorListAdapter = new DoctorListAdapter3(R.layout.item_doctor_list2, dataBeanList);
        }
        // Must come after the adapter is created, because setListener registers on the
        // doctorListAdapter field.
        setListener();
        doctorListRv.setAdapter(doctorListAdapter);
        //加载更多
        doctorListAdapter.setOnLoadMoreListener(() -> {
            // page is raised before the request so the query asks for the next page; onError
            // lowers it again if that request fails.
            page++;
            getDoctorList();
        }, doctorListRv);

        // Runs after the adapter exists because the header is added to doctorListAdapter.
        initHeadView();

    }

    private void initHeadView() {
        headView = getLayoutInflater().inflate(R.layout.hos_detail_head_vew, null);
        doctorListAdapter.addHeaderView(headView);

        tvDeptName = headView.findViewById(R.id.tv_dept_name);
        tvHosAddress = headView.findViewById(R.id.tv_hos_address);
        tvHosName = headView.findViewById(R.id.tv_hos_name);
        tvHosIntro = headView.findViewById(R.id.tv_hos_intro);
        tvLevel = headView.findViewById(R.id.tv_level);
        tvTag = headView.findViewById(R.id.tv_tag);
        ivHosLogo = headView.findViewById(R.id.iv_hos_logo);
        llComment = headView.findViewById(R.id.ll_comment);
        llMenZhen = headView.findViewById(R.id.ll_menzhen);
        rlChuZhen = headView.findViewById(R.id.rlChuZhen);
        mzRv = headView.findViewById(R.id.mzRv);
        // The views with ids abc and abc2 are the list title and the hint line whose text and
        // visibility change with gl below.
        tvListTitle = headView.findViewById(R.id.abc);
        tvMultiSiteHint = headView.findViewById(R.id.abc2);

        mzRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal list in the header, backed by data and using the item_doctor_list4 row
        // layout.
        doctorAdapter = new DoctorListAdapter3(R.layout.item_doctor_list4, data);
        setListener();
        mzRv.setAdapter(doctorAdapter);

        TextView tvShowMore = headView.findViewById(R.id.tv_show_more);
        tvShowMore.setOnClickListener((v) -> {
            // The current maxLines is the only state: 2 counts as collapsed, so a tap expands to
            // 100 lines, and any other value collapses back to 2.
            if (tvHosIntro.getMaxLines() == 2) {
                tvHosIntro.setMaxLines(100);
                tvShowMore.setText("收起");
            } else {
                tvHosIntro.setMaxLines(2);
                tvShowMore.setText("展开");
            }


        });

        //门诊列表点击进入医生详情
        doctorAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes data, the list this header adapter was built on.
            Doctor2 doctor = data.get(position);
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            // A null userid is sent as an empty string; the hospital id is turned into a string by
            // concatenation, so a null would arrive as "null".
            intent.putExtra("yid", doctor.getUserid() != null ? doctor.getUserid() : "");
            intent.putExtra("yyname", doctor.getHospital());
            intent.putExtra("catname", doctor.getCatname());
            intent.putExtra("hospitalId", doctor.getHospitalid() + "");
            intent.putExtra("hospitalName", doctor.getHospital());
            intent.putExtra("cost", doctor.getCost());
            intent.putExtra("yibao", doctor.getYibao());
            startActivity(intent);
        });

        // A missing HosBean is treated like gl "0": the horizontal list, comment area and visit
        // header stay hidden; any other gl shows them.
        if (hosBean != null) {  //  gl字段:0代表普通医院/科室页面
            if ("0".equals(hosBean.getGl())) {
                mzRv.setVisibility(View.GONE);
                llComment.setVisibility(View.GONE);
                rlChuZhen.setVisibility(View.GONE);
                tvListTitle.setText("门诊挂号");
                tvMultiSiteHint.setVisibility(View.GONE);
            } else {
                tvListTitle.setText("推荐该院多点执业医生");
                tvMultiSiteHint.setVisibility(View.VISIBLE);
                mzRv.setVisibility(View.VISIBLE);
                llComment.setVisibility(View.VISIBLE);
                rlChuZhen.setVisibility(View.VISIBLE);
            }
        } else {
            mzRv.setVisibility(View.GONE);
            llComment.setVisibility(View.GONE);
            rlChuZhen.setVisibility(View.GONE);
            tvListTitle.setText("门诊挂号");
            tvMultiSiteHint.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        //医生列表点击进入医生详情
        doctorListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes dataBeanList, the list backing the main adapter.
            Doctor2 doctor = dataBeanList.get(position);
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.putExtra("yid", doctor.getUserid() != null ? doctor.getUserid() : "");
            intent.putExtra("yyname", doctor.getHospital());
            intent.putExtra("catname", doctor.getCatname());
            intent.putExtra("hospitalId", doctor.getHospitalid() + "");
            intent.putExtra("hospitalName", doctor.getHospital());
            intent.putExtra("cost", doctor.getCost());
            intent.putExtra("yibao", doctor.getYibao());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        // The shared dialog is dismissed in onFinished or onError once this first request ends.
        dialog.show();
        getDoctorList();
    }

    private void getDoctorList() {
        //获取医生列表
        RequestParams params = new RequestParams("http://api.hospital.example/wap.php?op=getdoc_bjghw");
        // All parameters go on the query string; page is sent as its decimal text, e.g. "2".
        params.addQueryStringParameter("hospitalid", hosId);
        params.addQueryStringParameter("catname", catName);
        params.addQueryStringParameter("appid", Constants.APPID);
        params.addQueryStringParameter("page", page + "");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);
                GlHosResult hosResult = JSON.parseObject(result, GlHosResult.class);
                //重置数据
                if (page == 1) {
                    // On page 1 (first load or pull-to-refresh) the main list starts over, the
                    // refresh indicator stops, and the header list's footer is reset; the
                    // no-doctor footer is added there only when data is empty.
                    dataBeanList.clear();
                    mRefreshLayout.endRefreshing();
                    doctorAdapter.removeAllFooterView();
                    if (hosResult.getData().isEmpty()) {
                        doctorAdapter.addFooterView(footerView());
                    }
                }
                // gl "0" appends data to the main list; otherwise the header list is replaced by
                // data and the main list is extended with data2.
                if ("0".equals(hosBean.getGl())) {
                    dataBeanList.addAll(hosResult.getData());
                } else {
                    //多点执业医生
                    data.clear();
                    data.addAll(hosResult.getData());
                    dataBeanList.addAll(hosResult.getData2());
                }

                doctorAdapter.notifyDataSetChanged();

                //处理头部
                if ("1".equals(hosBean.getGl())) {
                    // The comment area is shown for gl "1" but hidden again just below whenever
                    // the main list is empty, so the empty check wins.
                    llComment.setVisibility(View.VISIBLE);
                }

                if (dataBeanList.size() < 1) {
                    llComment.setVisibility(View.GONE);
                } else {
                    doctorListAdapter.notifyDataSetChanged();
                    doctorListAdapter.loadMoreComplete();
                    // Detects the last page by comparing the accumulated count with page times 10:
                    // after page 2 with 10 then 7 doctors, 17 < 20 ends loading; with exactly 20,
                    // another page is requested.
                    if (dataBeanList.size() < page * 10) {
                        doctorListAdapter.loadMoreEnd();
                    }
                }
                // The header is redrawn from the hospital object on every successful response,
                // including later pages.
                initHeadData(hosResult.getHospital());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed first page only stops the refresh indicator; a failed later page undoes
                // the earlier page++ and puts the load-more footer into its failed state.
                dialog.dismiss();
                if (page == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    page--;
                    doctorListAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success as well as failure, so the dialog is dismissed in both cases.
                dialog.dismiss();
            }
        });
    }

    /**
     * Inflated fresh on each call, since one view instance can sit under only one parent.
     */
    private View footerView() {
        return getLayoutInflater().inflate(R.layout.no_doctor_data, null);
    }

    //    头部信息通过参数传递
    private void initHeadData(Hospital hos) {
        // The level is set only when non-empty, otherwise the layout's text stays; the intro is
        // rendered as HTML after div tags are stripped; the logo comes from hosBean, not the
        // response.
        tvHosName.setText(hos.getYyname());
        if (!TextUtils.isEmpty(hos.getLevelName())) {
            tvLevel.setText(hos.getLevelName());
        }
        tvHosIntro.setText(Html.fromHtml(replaceDiv(hos.getIntro())));
        tvHosAddress.setText(hos.getYyaddress());
        tvDeptName.setText(catName);
        Glide.with(this)
                .load(hosBean.getPic())
                .into(ivHosLogo);

        // A yibao value of "1" shows the tag without changing its text; otherwise an empty label
        // hides it, and a non-empty label becomes its text while visibility is left as it is.
        if (hos.getYibao() != null && hos.getYibao().equals("1")) {
            tvTag.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(hos.getYylabel())) {
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setText(hos.getYylabel());
        }
    }


    private String replaceDiv(String s) {
        // Removes only exact "<div>" and "</div>" tags, e.g. "<div>a</div>b" becomes "ab"; a tag
        // with attributes such as "<div class=x>" stays.
        return s.replaceAll("<div>", "").replaceAll("</div>", "");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting page to 1 makes onSuccess clear the main list before filling it.
        page = 1;
        getDoctorList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler for this activity.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false leaves load-more to the adapter's own listener set in init.
        return false;
    }
}
