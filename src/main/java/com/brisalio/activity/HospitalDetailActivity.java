/*
 * Lists the doctors of one hospital department under a header describing the hospital, loaded page
 * by page over HTTP. catid and hospitalId come from the intent and are sent with the page number
 * on each request. When the Gson-parsed reply has status 1, the code clears the list on page 1,
 * appends the new page and refills the header. Pull-to-refresh resets page to 1, and load-more
 * raises page only when the last page held at least 10 doctors. A failed request steps page back,
 * and endRefresh uses page to stop whichever indicator is active.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.brisalio.adapter.HospitalDetailAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.HospitalDetailBean;
import com.brisalio.utils.Constants;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HospitalDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @BindView(R.id.hosp_detail_rv)
    RecyclerView hospDetailRv;
    @BindView(R.id.hosp_detail_refresh)
    BGARefreshLayout hospDetailRefresh;
    /**
     * data holds only the latest page and drives the load-more test; detailData collects all pages
     * and backs the adapter.
     */
    private List<HospitalDetailBean.DataBean> data;
    private String catid;
    private String hospitalId;
    private List<HospitalDetailBean.DataBean> detailData;
    private HospitalDetailAdapter hospitalDetailAdapter;
    //分页
    private int page = 1;
    /**
     * Header widgets are assigned in getHeadView and filled by setHeadView after each successful
     * response.
     */
    private ImageView hospitalLogoIv;
    private TextView hospitalNameTv;
    private TextView levelTv;
    private TextView yibaoTv;
    private TextView envTv;
    private TextView serviceTv;
    private TextView introTv;
    private TextView featureTv;
    private TextView honorTv;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hospital_detail;
    }

    @Override
    protected void init() {
        //集合初始化，头部设置，rv设置，刷新
        hospDetailRefresh.setDelegate(this);
        hospDetailRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));

        //读取传入的分类id和医院id
        catid = getIntent().getStringExtra("catid");
        hospitalId = getIntent().getStringExtra("hospitalId");

        detailData = new ArrayList<>();
        // The adapter must exist before getHeadView's result is added as its header; getHeadView
        // also assigns the header fields before any response arrives.
        hospitalDetailAdapter = new HospitalDetailAdapter(R.layout.doctor_item,detailData);

        //静态头部设置
        hospitalDetailAdapter.addHeaderView(getHeadView());
        hospDetailRv.setLayoutManager(new LinearLayoutManager(this));
        setAdapterListener();
        hospDetailRv.setAdapter(hospitalDetailAdapter);


    }

    private void setAdapterListener(){
        //页面跳转
        Intent intent = new Intent(this, DoctorDetailActivity.class);
        // One Intent is reused for every tap, with its yid and hospitalName extras overwritten
        // each time.
        hospitalDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes detailData, the list backing the adapter.
                intent.putExtra("yid",detailData.get(position).getUserid());
                intent.putExtra("hospitalName",detailData.get(position).getHospital());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        getHospitalData();
    }

    private void getHospitalData() {
        dialog.show();
        RequestParams params = new RequestParams("http://api.hospital.example/wap.php?op=getcatdoc_my&");
        params.addBodyParameter("catid", catid);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("hospitalid", hospitalId);

        params.addBodyParameter("appid", Constants.APPID);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is parsed with the Gson instance held by BaseApplication.
                HospitalDetailBean hospitalDetailBean = BaseApplication.getInstance().getGson().fromJson(result, HospitalDetailBean.class);
                // A status other than 1 leaves the list and header untouched; the lines after this
                // block still end the indicators and dismiss the dialog.
                if (hospitalDetailBean.getStatus() == 1) {
                    //如果是第一页，先清空数据源
                    if (page == 1) {
                        // Page 1 means a first load or a refresh, so earlier pages are dropped.
                        detailData.clear();
                    }
                    //获取列表数据
                    data = hospitalDetailBean.getData();
                    // data keeps this page alone so onBGARefreshLayoutBeginLoadingMore can test
                    // whether it was full.
                    detailData.addAll(data);

                    //设置头布局
                    setHeadView(hospitalDetailBean);
                    //加载更多,刷新
                    hospitalDetailAdapter.notifyDataSetChanged();
                    endRefresh();
                    dialog.dismiss();
                    //如果没有更多数据 提示
                    if (data.size() < 10) {
                        // Fewer than 10 items marks the last page, e.g. 7 items shows this toast,
                        // and the next load-more is refused.
                        showToast("已加载所有数据");
                    }
                }
                // Runs for every status, so a non-1 reply still stops the spinner and the dialog.
                endRefresh();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                endRefresh();
                // Only pages above 1 are stepped back, so page never drops below 1.
                if (page > 1) {
                    page--;
                }
                dialog.dismiss();
                showToast("出错啦，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setHeadView(HospitalDetailBean hospitalDetailBean) {
        HospitalDetailBean.HospitalBean hospital = hospitalDetailBean.getHospital();
        // The header is redrawn from each response's hospital object, including on later pages.
        Glide.with(this).load(hospital.getImg()).into(hospitalLogoIv);
        hospitalNameTv.setText(hospital.getYyname());
        levelTv.setText(hospital.getLevelName());
        yibaoTv.setText(hospital.getYibao());
        // Environment and service values are shown with a percent sign, e.g. 95 becomes "医院环境
        // 95%".
        envTv.setText("医院环境  " + hospital.getEnv() + "%");
        serviceTv.setText("医疗服务  " + hospital.getService() + "%");
        introTv.setText(Html.fromHtml(replaceString(hospital.getIntro())));
        featureTv.setText(replaceString(hospital.getFeature()));
        honorTv.setText(replaceString(hospital.getHonor()));
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        BaseApplication.getInstance().finish(this);
    }



    /**
     * 下拉刷新和上拉加载
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting page to 1 makes the success callback clear detailData first.
        page = 1;
        getHospitalData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Load-more goes ahead only when the last page was full: 10 items raises page and fetches,
        // returning true so the indicator stays until endRefresh; no data yet, or fewer than 10
        // items, ends it and returns false.
        if (data == null || data.size() < 10){
            hospDetailRefresh.endLoadingMore();
            return false;
        }
        page ++;
        getHospitalData();
        return true;
    }

    private void endRefresh() {
        // page picks the indicator: page 1 belongs to pull-to-refresh, anything higher to
        // load-more; onError calls this before lowering page, so the right one ends.
        if (page > 1) {
            hospDetailRefresh.endLoadingMore();
        } else {
            hospDetailRefresh.endRefreshing();
        }
    }

    private View getHeadView() {
        // The header's views are looked up once here and kept in fields for setHeadView.
        View headView = getLayoutInflater().inflate(R.layout.head_hospital_detail, null);
        hospitalLogoIv = headView.findViewById(R.id.hospitalLogoIV);
        hospitalNameTv = headView.findViewById(R.id.hospitalNameTV);
        levelTv = headView.findViewById(R.id.levelTv);
        yibaoTv = headView.findViewById(R.id.dingdian_tv);
        envTv = headView.findViewById(R.id.env_tv);
        serviceTv = headView.findViewById(R.id.fuwu_tv);
        introTv = headView.findViewById(R.id.desc_tv);
        featureTv = headView.findViewById(R.id.youshi_tv);
        honorTv = headView.findViewById(R.id.rongyu_tv);
        return headView;
    }

    public static String replaceString(String text) {
        // Strips div tags and turns the curly-quote entities into plain quotes, e.g.
        // "&ldquo;a&rdquo;" becomes "\"a\""; feature and honor text is shown as is, so other
        // entities stay literal there.
        text = text.replaceAll("<div>", "").replaceAll("</div>", "");
        text = text.replaceAll("&ldquo;", "\""); // HTML左双引号替换为双引号
        text = text.replaceAll("&rdquo;", "\""); // HTML右双引号替换为双引号
        return text;
    }
}
