/*
 * Shows one doctor's profile header, a horizontal duty schedule and a paged list of patient
 * evaluations, all loaded by HTTP POST for the doctor id passed in the launching Intent. init
 * reads the extras, inflates the header and wires the views, then initData starts three
 * independent requests whose callbacks may arrive in any order. The profile response fills the
 * header and stores doctorDetailsInfo, which the duty adapter, the hospital link and the booking
 * button all read. Evaluations are fetched page by page through pageIndex: pull-to-refresh resets
 * it to 1 and load-more advances it. A shared loading dialog and the refresh indicators are closed
 * from every request's callbacks.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.brisalio.R;
import com.brisalio.adapter.BigDoctorDetailsEvaluateListAdapter;
import com.brisalio.adapter.DoctorDutyAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.BigDoctorDetailsEvaluateListInfo;
import com.brisalio.bean.BigDoctorDetailsInfo;
import com.brisalio.bean.DoctorDutyDTO;
import com.brisalio.bean.DoctorDutyResultDTO;
import com.brisalio.bean.HosBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as its own click, list-item and refresh delegate, so every button, the ListView and the
 * BGARefreshLayout route events back into this one instance.
 */
public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private TextView atHospitalTV, tvPraise, tvEvaluateNub, tvDoctor, tvNoteData, tvDoctorGood, tvEvaluateMore, tvHospitalOne, tvHospitalTwo,
            tvDoctortitle, tvDoctorname, tvRegistration;
    private ImageView tvNoteDetails, goodMoreIv;
    private TextView tvConsult, acceptNumberTV, acceptNumberTV2;

    private RoundCornerImageView ivHead;
    private List<BigDoctorDetailsEvaluateListInfo> mList;
    private BGARefreshLayout mRefreshLayout;

    private String photo, doctorName, doctorJob;


    private ListView mListView;
    private BigDoctorDetailsEvaluateListAdapter mAdapter;
    //历史评论接口返回
    private List<BigDoctorDetailsEvaluateListInfo> historyList = new ArrayList();

    /**
     * True while the introduction text is collapsed; each tap on the note text or its arrow flips
     * it.
     */
    private Boolean flag = true;//点击详情的flag标志

    private View headview;
    private String yid;
    //页面数
    private int pageIndex = 1;

    private RecyclerView recycler_view;
    private DoctorDutyAdapter doctorDutyAdapter;
    private List<DoctorDutyDTO> doctorDutyDTOs = new ArrayList<>();
    private String hospitalName;

    private LinearLayout llGlView;
    private TextView atHospital2;

    private String catid;//病种id
    private RelativeLayout rlHos1, rlHos2;
    private String hospitalId;//医院id
    /**
     * Stays null until the profile response arrives, so every handler that reads it must check for
     * null first.
     */
    private BigDoctorDetailsInfo doctorDetailsInfo;
    private String catname;
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_doctor_detail;
    }



    @Override
    protected void init() {
        // Inflated with no parent so initView can look up the header's child views before the
        // header is attached to the ListView.
        headview = LayoutInflater.from(this).inflate(R.layout.activity_doctor_details_headview, null);
        yid = getIntent().getStringExtra("yid");
        hospitalName = getIntent().getStringExtra("hospitalName");
        catname = getIntent().getStringExtra("catname");
        initView();
    }

    @Override
    protected void initData() {
        requestData();
        requestDoctorDutyData();
        requestCommentData();
    }

    private void initView() {

        /**
         * 界面控件类初始化
         */
        mRefreshLayout = findViewById(R.id.rl_listview_refresh);
        mListView = findViewById(R.id.mListView);

        findViewById(R.id.back).setOnClickListener(this);

        /**
         *  BGARefreshLayout 刷新配置
         */
        mRefreshLayout.setDelegate(this);
        // The second argument enables the load-more footer, which is what lets
        // onBGARefreshLayoutBeginLoadingMore be called at all.
        BGANormalRefreshViewHolder viewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(viewHolder);
        mListView.setOnItemClickListener(this);

        //对排班的控件初始化
        recycler_view = headview.findViewById(R.id.recycler_view);
        // The schedule scrolls sideways inside the list header, so it needs its own horizontal
        // layout manager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(linearLayoutManager);

        /**
         * 获取headview的控件
         */

        ivHead = headview.findViewById(R.id.iv_doctor_details_head);
        tvDoctorname = headview.findViewById(R.id.tv_doctor_details_doctorname);
        tvPraise = headview.findViewById(R.id.tv_doctor_details_praise);
        tvDoctortitle = headview.findViewById(R.id.tv_doctor_details_doctortitle);
        tvHospitalOne = headview.findViewById(R.id.tv_doctor_details_hospital_one);
        tvHospitalTwo = headview.findViewById(R.id.tv_doctor_details_hospital_two);
        tvDoctor = headview.findViewById(R.id.tv_activity_doctor_details_doctor_note);
        tvNoteDetails = headview.findViewById(R.id.tv_activity_doctor_details_doctor_note_details);
        tvNoteData = headview.findViewById(R.id.tv_activity_doctor_details_doctor_note_data);
        tvDoctorGood = headview.findViewById(R.id.tv_activity_doctor_details_doctor_good);
        tvEvaluateMore = headview.findViewById(R.id.tv_activity_doctor_details_evaluate_more);
        acceptNumberTV = headview.findViewById(R.id.acceptNumberTV);
        atHospitalTV = headview.findViewById(R.id.atHospitalTV);
        atHospitalTV.setOnClickListener(this);
        tvRegistration = findViewById(R.id.tv_activity_doctor_details_consult);

        // The header is added before setAdapter, the order that older ListView versions require
        // for header views.
        mListView.addHeaderView(headview);

        mList = new ArrayList<>();
        mAdapter = new BigDoctorDetailsEvaluateListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        tvDoctor.setOnClickListener(this);
        tvNoteDetails.setOnClickListener(this);

        tvRegistration.setOnClickListener(this);

        tvDoctortitle.setOnClickListener(this);
        tvDoctorGood.setOnClickListener(this);

        atHospital2 = headview.findViewById(R.id.atHospitalTV2);
        rlHos2 = headview.findViewById(R.id.rlAtHos2);
        rlHos2.setOnClickListener(this);
        llGlView = headview.findViewById(R.id.llGlView);
        goodMoreIv = headview.findViewById(R.id.tv_activity_doctor_details_doctor_good_more);
        goodMoreIv.setOnClickListener(this);
    }


    /**
     * 请求医生排班数据
     */
    private void requestDoctorDutyData() {
        // Sends the doctor id and app id; when the status is 1, a fresh adapter is built from the
        // returned list, replacing any earlier one.
        RequestParams params = new RequestParams("http://www.booking-service.example/wap.php?op=getdoctimexx_my");
        params.addBodyParameter("yid", yid);
        params.addBodyParameter("appid", Constants.APPID);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DoctorDutyResultDTO doctorDutyResultDTO = JSON.parseObject(result, DoctorDutyResultDTO.class);
                if (1 == doctorDutyResultDTO.getStatus()) {
                    //初始化排班信息
                    doctorDutyDTOs = doctorDutyResultDTO.getData();
                    doctorDutyAdapter = new DoctorDutyAdapter(DoctorDetailActivity.this, doctorDutyDTOs);
                    // The profile may not have loaded yet, in which case this passes null;
                    // requestValuation pushes the profile into this adapter once it arrives.
                    doctorDutyAdapter.setDoctorDetailsInfo(doctorDetailsInfo);
                    doctorDutyAdapter.setHospitalName(hospitalName);
                    doctorDutyAdapter.setYid(yid);
                    recycler_view.setAdapter(doctorDutyAdapter);
                    doctorDutyAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // The dialog comes from the base class and is shown by requestData; dismissing it
                // here as well covers whichever request finishes last.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException e) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }


    /**
     * 请求医生详情数据
     */
    private void requestData() {
        // The dialog is shown only here and on load-more, yet all three requests dismiss it, so
        // the first one to finish hides it.
        dialog.show();
        RequestParams params = new RequestParams("http://www.booking-service.example/wap.php?op=docshow");
        params.addBodyParameter("yid", yid);
        params.addBodyParameter("appid", Constants.APPID);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BigDoctorDetailsInfo myInfo = JSON.parseObject(result, BigDoctorDetailsInfo.class);
                requestValuation(myInfo);
                // A successful profile load puts paging back at page 1, so the next load-more asks
                // for page 2.
                pageIndex = 1;
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dialog.dismiss();
                endRefresh();
            }

            @Override
            public void onCancelled(CancelledException e) {
                dialog.dismiss();
                endRefresh();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
                endRefresh();
            }
        });
    }

    //请求评论数据
    private void requestCommentData() {
        RequestParams params = new RequestParams("http://www.booking-service.example/wap.php?op=doceval");
        // String concatenation turns both the id and the page number into text form parameters.
        params.addBodyParameter("yid", "" + yid);
        params.addBodyParameter("page", "" + pageIndex);
        params.addBodyParameter("appid", Constants.APPID);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BigDoctorDetailsEvaluateListInfo info = BigDoctorDetailsEvaluateListInfo.parse(result);
                // The status is compared as a string here, while the duty response compares it as
                // an int.
                if (info.getStatus().equals("1")) {
                    historyList = info.getmEvaluateList();

                    if (historyList != null && !historyList.isEmpty()) {
                        mAdapter.notifyDataSetChanged();

                        // Page 1 replaces the list and later pages append. For example, a refresh
                        // that returns 10 rows leaves 10, and a following page 2 with 4 rows
                        // brings the total to 14.
                        if (pageIndex > 1) {
                            mList.addAll(historyList);
                        } else {
                            mList.clear();
                            mList.addAll(historyList);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty last page makes the next load-more attempt stop at once instead of
                    // requesting more.
                    historyList = new ArrayList<>();
                }
                endRefresh();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                dialog.dismiss();
                endRefresh();
            }

            @Override
            public void onCancelled(CancelledException e) {
                dialog.dismiss();
                endRefresh();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
                endRefresh();
            }
        });
    }

    /**
     * 结束刷新
     */
    private void endRefresh() {
        // Load-more and pull-to-refresh use separate indicators, and pageIndex tells which one is
        // active: 1 means refresh, anything above means loading more.
        if (pageIndex > 1) {
            mRefreshLayout.endLoadingMore();
        } else {
            mRefreshLayout.endRefreshing();
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page must be reset before requestCommentData runs, because that method reads
        // pageIndex when it builds its parameters.
        pageIndex = 1;
        requestData();
        requestDoctorDutyData();
        requestCommentData();

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // A page shorter than 10 rows is treated as the last one. For example, 7 rows stops
        // paging, while 10 rows goes on to fetch the next page.
        if (historyList.size() < 10) {
            mRefreshLayout.endLoadingMore();
            return false;
        }
        // The page is incremented before the request because requestCommentData reads pageIndex at
        // call time.
        pageIndex++;
        requestCommentData();
        dialog.show();
        return true;
    }

    /**
     * 对应医生详情界面内容显示
     */
    private void requestValuation(BigDoctorDetailsInfo myInfo) {
        // A null parse result leaves the header and doctorDetailsInfo as they were.
        if (myInfo != null) {
            this.doctorDetailsInfo = myInfo;
            // Covers the case where the schedule response arrived first and built its adapter
            // without the profile.
            if(doctorDutyAdapter!=null){
                doctorDutyAdapter.setDoctorDetailsInfo(myInfo);
                doctorDutyAdapter.setHospitalName(hospitalName);
                doctorDutyAdapter.setYid(yid);
            }
            //头像
            photo = myInfo.getPhoto() != null ? myInfo.getPhoto() : "";
            if ("".equals(photo)) {
                ivHead.setImageDrawable(getResources().getDrawable(R.mipmap.ic_doctor_one));
            } else {

                ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false).setImageScaleType(ImageView.ScaleType.CENTER_CROP).build();

                x.image().bind(ivHead, photo, options);
            }

            doctorName = myInfo.getUsername() != null ? myInfo.getUsername() : "";
            doctorJob = myInfo.getYsclinicaltitles() != null ? myInfo.getYsclinicaltitles() : "";
            tvDoctorname.setText(doctorName);

            String yibao = myInfo.getYibao();

            // Only the exact value "0" hides this view; null or any other value leaves it as the
            // layout set it.
            if ("0".equals(yibao)) {
                tvPraise.setVisibility(View.GONE);
            }
            tvDoctortitle.setText(myInfo.getYsclinicaltitles() != null ? myInfo.getYsclinicaltitles() : "");
            //专长、医院
            String hos = myInfo.getYsteachingtitles() != null ? myInfo.getYsteachingtitles() : "";
            // Each '*' in the field becomes a line break, so several entries show on separate
            // lines.
            hos = hos.replace("*", "\n");
            tvHospitalOne.setText(hos);
            tvHospitalTwo.setVisibility(View.GONE);

            // Missing counts are shown as "0" rather than left blank.
            String acceptPeole = myInfo.getYsadmissionsnum() != null ? myInfo.getYsadmissionsnum() : "0";
            String totalPeople = myInfo.getAnswernum() != null ? myInfo.getAnswernum() : "0";
            int total = (int) Double.parseDouble(!TextUtils.isEmpty(myInfo.getYseffect()) ? myInfo.getYseffect() : "0");
            int rate = (int) Double.parseDouble(!TextUtils.isEmpty(myInfo.getYsattitude()) ? myInfo.getYsattitude() : "0");

            acceptNumberTV.setText(acceptPeole);

            //出诊医院
            if (TextUtils.isEmpty(myInfo.getGl_hospital())) {
                rlHos2.setVisibility(View.GONE);
                atHospitalTV.setText(myInfo.getYyname());
            } else {
                rlHos2.setVisibility(View.VISIBLE);
                // Collapsed at first; tapping rlHos2 toggles this view in onClick.
                llGlView.setVisibility(View.GONE);
                atHospital2.setText("出诊医院1：" + myInfo.getGl_hospital());
                atHospitalTV.setText("出诊医院2：" + myInfo.getYyname());
            }

            String msg = myInfo.getYsintroduction() != null ? myInfo.getYsintroduction() : "";
            // The first five characters are dropped, and text of five characters or fewer becomes
            // empty. For example, "ABCDEFG" becomes "FG". The remainder is rendered as HTML.
            msg = msg.length() > 5 ? msg.substring(5, msg.length()) : "";
            tvDoctor.setText(Html.fromHtml(msg));

            //擅长
            String good = myInfo.getYsadept() != null ? myInfo.getYsadept() : "";
            // The first two characters are dropped and the fixed label is put in front, so "XYabc"
            // is shown as the label followed by "abc".
            good = good.length() > 2 ? good.substring(2, good.length()) : "";
            tvDoctorGood.setText(Html.fromHtml("擅长" + good));
            // Stored for later use by other parts of this activity.
            catid = myInfo.getCatid();
            hospitalId = myInfo.getHospitalid();

            //评价
            String evaluateNum = myInfo.getNum() != null ? myInfo.getNum() : "";
            tvEvaluateMore.setText(evaluateNum);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.atHospitalTV:
                // Taps that come before the profile has loaded do nothing, because the Intent
                // extras need doctorDetailsInfo.
                if (doctorDetailsInfo == null) {
                    break;
                }
                Intent intent = new Intent(DoctorDetailActivity.this, GlHospitalActivity.class);
                intent.putExtra("hosName", doctorDetailsInfo.getYyname());
                intent.putExtra("hosId", doctorDetailsInfo.getHospitalid());
                intent.putExtra("catname", catname);
                HosBean bean = new HosBean();
                // The hospital screen receives a bean with its gl flag set to "0" and the doctor's
                // photo as its picture.
                bean.setGl("0");
                bean.setPic(doctorDetailsInfo.getPhoto());
                intent.putExtra("hosBean",bean);
                startActivity(intent);
                break;
            case R.id.back:
                //返回
                BaseApplication.getInstance().finish(this);
                break;
            case R.id.rlAtHos2:
                if (llGlView.getVisibility() == View.VISIBLE) {
                    llGlView.setVisibility(View.GONE);
                } else {
                    llGlView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_activity_doctor_details_consult:
                // Without a stored token the user is sent to log in first. With a token, booking
                // still waits until the profile has loaded.
                if (TextUtils.isEmpty(Utils.getToken())) {
                    Intent login = new Intent(DoctorDetailActivity.this, LoginActivity.class);
                    startActivity(login);
                } else if (doctorDetailsInfo != null) {
                    Intent doctorintent = new Intent(DoctorDetailActivity.this, GhActivity.class);
                    // A category name passed in by the caller takes precedence over the one in the
                    // profile; the profile's own value is used only when none was passed.
                    doctorDetailsInfo.setCatname(StringUtils.isEmpty(catname) ? doctorDetailsInfo.getCatname() : catname);
                    doctorintent.putExtra("doctor", doctorDetailsInfo);
                    doctorintent.putExtra("yid", yid);
                    DoctorDetailActivity.this.startActivity(doctorintent);
                }
                break;
            case R.id.tv_activity_doctor_details_doctor_good_more:
            case R.id.tv_activity_doctor_details_doctor_good:
                // Exactly two rendered lines is read as collapsed, so the text expands to at most
                // 100 lines; any other count collapses it back to two. The arrow icon follows the
                // state.
                if (tvDoctorGood.getLineCount() == 2) {
                    tvDoctorGood.setMaxLines(100);
                    goodMoreIv.setImageResource(R.mipmap.up2);
                } else {
                    tvDoctorGood.setLines(2);
                    goodMoreIv.setImageResource(R.mipmap.down2);
                }
                break;
            case R.id.tv_activity_doctor_details_doctor_note:
            case R.id.tv_activity_doctor_details_doctor_note_details:
                if (flag) {
                    flag = false;
                    tvDoctor.setEllipsize(null); // 展开
                    // By this point flag is already false, so this turns single-line mode off and
                    // the expanded text can wrap.
                    tvDoctor.setSingleLine(flag);
                    tvNoteDetails.setImageResource(R.mipmap.up2);
                } else {
                    flag = true;
                    // Collapsing forces two lines again, and the ellipsis cleared on expand is not
                    // restored.
                    tvDoctor.setLines(2);
                    tvNoteDetails.setImageResource(R.mipmap.down2);
                }
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
