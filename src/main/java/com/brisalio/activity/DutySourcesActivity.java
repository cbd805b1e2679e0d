/*
 * Shows a department's doctors as a paged, pull-to-refresh list and, for some hospitals, a
 * calendar of duty-source days above it. init reads the intent extras, and initViews picks a
 * header from localHospitalId. An empty value gives a hospital profile header, filled from the
 * doctor response and an address lookup. "99123" gives no header. Any other value gives the
 * calendar header plus a token check that can open a phone-and-code login dialog, whose success
 * saves a token and calls refresh again. The fields pageIndex, doctorResult and dutySourceResult
 * tie the asynchronous callbacks to paging and to the adapter's title.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.brisalio.R;
import com.brisalio.adapter.DutySourceAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Doctor;
import com.brisalio.bean.DoctorResult;
import com.brisalio.bean.DutySource;
import com.brisalio.bean.DutySourceResult;
import com.brisalio.bean.HospitalDTO;
import com.brisalio.bean.LoginResult;
import com.brisalio.bean.OtherResult;
import com.brisalio.bean.VCodeResult;
import com.brisalio.utils.CommonUtils;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Acts as the refresh layout's delegate, so pull-down and load-more gestures reach refresh and
 * loadMore, and as the list's item listener for opening a doctor.
 */
public class DutySourcesActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.mListView)
    ListView mListView;

    @BindView(R.id.rl_listview_refresh)
    BGARefreshLayout mRefreshLayout;

    /**
     * Intent extras read in init; hospitalId and departmentId go only to the duty-source request,
     * while departmentName also becomes catname in the doctor query and the calendar header's
     * department label.
     */
    private String hospitalId, departmentId, departmentName;
    /**
     * hospital_url is the calendar header image; hospitalName is sent as the address lookup's id
     * and passed on to the duty-source detail screen; a non-empty doctorTitle switches requestData
     * to the title-filtered doctor endpoint.
     */
    private String hospital_url, hospitalName, doctorTitle;

    /**
     * One-based page of the doctor list: refresh resets it to 1, loadMore increments it before
     * requesting, and endRefresh reads it to stop the matching spinner.
     */
    private int pageIndex = 1;
    // Answers of "Service Temporarily Unavailable" in a row; the doctors are asked again at most three times.
    private int unavailableRetries;
    /**
     * Holds doctorList by reference, so requestData edits that list in place and then calls
     * notifyDataSetChanged rather than handing over a new list.
     */
    private DutySourceAdapter dutySourceAdapter;

    /**
     * Last parsed duty-source response; its message becomes the adapter title and its obj list
     * feeds addEvents. Stays null until that request first succeeds.
     */
    DutySourceResult dutySourceResult;
    /**
     * Last parsed doctor page; onBGARefreshLayoutBeginLoadingMore reads its data size to decide
     * whether another page exists.
     */
    DoctorResult doctorResult;
    private List<Doctor> doctorList = new ArrayList<>();
    /**
     * Calendar header views, assigned only by initHeaderView, which runs when localHospitalId is
     * non-empty and not "99123".
     */
    View calendar_event_view;
    private TextView hospitalTv, month_tv, department_tv;
    private CompactCalendarView compactCalendarView;
    private RoundCornerImageView hospital_iv;

    /**
     * Reassigned each time showDialog builds a login dialog; read by its positive-button callback
     * and by the text watchers.
     */
    EditText phoneInput, passwordInput;
    View positiveAction;

    /**
     * Profile header views, assigned only by initHospitalHeaderView() in the empty-localHospitalId
     * branch of initViews.
     */
    private TextView hospitalNameTV, levelTv, dingdian_tv, env_tv, fuwu_tv, desc_tv, rongyu_tv, youshi_tv;
    private ImageView hospitalLogoIV;
    /**
     * Chooses the header, the doctor endpoint and whether duty sources and login are involved; see
     * initViews, refresh and requestData.
     */
    private String localHospitalId;
    private TextView hosAddress;

    /**
     * Scratch calendar reused by addEvents; each loop pass resets it to the first of the month, so
     * no state carries between events.
     */
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    /**
     * Formats the calendar's month label as year-month for onMonthScroll.
     */
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    @Override
    public void initData() {

    }

    /**
     * The extras must be read before initViews, which branches on localHospitalId and writes
     * hospitalName and departmentName into the header.
     */
    @Override
    protected void init() {

        initTitleBar(true, "号源详情");
        titleBar.setImmersive(false);

        hospitalId = getIntent().getStringExtra("hospitalId");
        departmentId = getIntent().getStringExtra("departmentId");
        departmentName = getIntent().getStringExtra("departmentName");
        localHospitalId = getIntent().getStringExtra("localHospitalId");
        hospital_url = getIntent().getStringExtra("hospital_url");
        hospitalName = getIntent().getStringExtra("hospitalName");
        doctorTitle = getIntent().getStringExtra("doctorTitle");

        initViews();
    }

    /**
     * Loads the hospital address into the profile header. initViews calls it only after
     * initHospitalHeaderView() has created hosAddress, and it sends hospitalName as the id
     * parameter.
     */
    private void getHosAddress() {
        dialog.show();
        RequestParams params = new RequestParams("http://www.booking.example/wap.php?op=get_hospital_address");
        params.addQueryStringParameter("id", hospitalName);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                JSONObject object = JSON.parseObject(result);
                try {
                    // Only status 1 writes the address; other statuses leave the view with its
                    // inflated text.
                    if (object.getIntValue("status") == 1) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        hosAddress.setText(jsonObject.getString("address"));
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            // xUtils calls onFinished after success, error or cancel, so the progress dialog also
            // closes after onSuccess, which does not dismiss it itself.
            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_duty_sources;
    }

    private void initViews() {

        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        dutySourceAdapter = new DutySourceAdapter(this, doctorList);
        // Empty localHospitalId gives the profile header and address lookup; "99123" gives no
        // header and no login check; any other value gives the calendar header and a token check
        // that may open the login dialog.
        if (!TextUtils.isEmpty(localHospitalId)) {
            if (!localHospitalId.equals("99123")) {
                initHeaderView();
                checkUserStatus();
            }
        } else {
            initHospitalHeaderView();
            getHosAddress();
        }
        // Headers are added above before the adapter is set, which ListView needs on older
        // platform versions; the wrapping adapter then maps header rows to null items for
        // onItemClick.
        mListView.setAdapter(dutySourceAdapter);
        mListView.setOnItemClickListener(this);

        // Starting the refresh animation calls onBGARefreshLayoutBeginRefreshing, which runs
        // refresh, so the first page loads without a separate call.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * Inflates the profile header, adds it to the list and keeps its views for the HospitalDTO
     * overload and getHosAddress, both of which expect this to have run first.
     */
    private void initHospitalHeaderView() {

        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hospital_head_vew, null);
        mListView.addHeaderView(layout);

        hospitalNameTV = layout.findViewById(R.id.hospitalNameTV);
        levelTv = layout.findViewById(R.id.levelTv);
        dingdian_tv = layout.findViewById(R.id.dingdian_tv);
        env_tv = layout.findViewById(R.id.env_tv);
        fuwu_tv = layout.findViewById(R.id.fuwu_tv);
        youshi_tv = layout.findViewById(R.id.youshi_tv);
        desc_tv = layout.findViewById(R.id.desc_tv);
        rongyu_tv = layout.findViewById(R.id.rongyu_tv);
        hospitalLogoIV = layout.findViewById(R.id.hospitalLogoIV);
        hosAddress = layout.findViewById(R.id.tv_hos_address);
    }

    /**
     * Fills the profile header from the doctor response's hospital object; a null object leaves it
     * as is. Runs after every successful doctor page, so each page rewrites the header.
     */
    private void initHospitalHeaderView(HospitalDTO hospitalDTO) {

        if (hospitalDTO != null) {

            hospitalNameTV.setText(hospitalDTO.getYyname());
            levelTv.setText(hospitalDTO.getLevelName());
            dingdian_tv.setText(hospitalDTO.getYibao());
            // Environment and service scores get a fixed label and a percent sign, e.g. a score of
            // 95 ends in "95%".
            env_tv.setText("医院环境 " + hospitalDTO.getEnv() + "%");
            fuwu_tv.setText("医疗服务 " + hospitalDTO.getService() + "%");
            // The intro goes through CommonUtils.replaceString and is then rendered as HTML; honor
            // and feature texts are set as plain text.
            desc_tv.setText(Html.fromHtml(CommonUtils.replaceString(hospitalDTO.getIntro())));
            rongyu_tv.setText(CommonUtils.replaceString(hospitalDTO.getHonor()));
            youshi_tv.setText(CommonUtils.replaceString(hospitalDTO.getFeature()));

            ImageOptions options = new ImageOptions.Builder()
                    .setIgnoreGif(false)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .build();

            x.image().bind(hospitalLogoIV, hospitalDTO.getImg(), options);
        }
    }

    /**
     * Inflates the calendar header, adds it to the list and wires its listener; the day events
     * themselves arrive later through addEvents.
     */
    private void initHeaderView() {

        calendar_event_view = LayoutInflater.from(this).inflate(R.layout.calendar_event_view, null);
        hospital_iv = calendar_event_view.findViewById(R.id.hospital_iv);
        hospitalTv = calendar_event_view.findViewById(R.id.hospitalTv);
        department_tv = calendar_event_view.findViewById(R.id.department_tv);
        month_tv = calendar_event_view.findViewById(R.id.month_tv);
        compactCalendarView = calendar_event_view.findViewById(R.id.compactcalendar_view);

        mListView.addHeaderView(calendar_event_view);
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        compactCalendarView.setCurrentDayBackgroundColor(Color.WHITE);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // addEvents puts one event on each duty date, so the first event's data is that
                // day's DutySource; days without events do nothing.
                List<Event> events = compactCalendarView.getEvents(dateClicked);
                if (events != null && events.size() > 0) {
                    DutySource dutySource = (DutySource) events.get(0).getData();
                    Intent intent = new Intent(DutySourcesActivity.this, DutySourceDetailActivity.class);
                    intent.putExtra("dutySource", dutySource);
                    intent.putExtra("hospitalName", hospitalName);
                    startActivity(intent);
                }
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Keeps the month label in step with the calendar when the user swipes to another
                // month.
                LogUtil.i(dateFormatForMonth.format(firstDayOfNewMonth));
                month_tv.setText(dateFormatForMonth.format(firstDayOfNewMonth));
            }
        });

        hospitalTv.setText(hospitalName);
        department_tv.setText(departmentName);


        ImageOptions options = new ImageOptions.Builder()
                .setIgnoreGif(false)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();

        x.image().bind(hospital_iv, hospital_url, options);

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


        refresh();
    }

    /**
     * A page of fewer than 10 doctors counts as the last: with 7 results the footer stops, a toast
     * shows and false tells the layout not to load; with 10 the next page is requested. Before any
     * doctor response, doctorResult is null and load-more is refused.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        if (doctorResult == null || doctorResult.getData().size() < 10) {
            mRefreshLayout.endLoadingMore();
            showToast("没有更多数据了");
            return false;
        } else {
            loadMore();
        }
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The list's adapter skips its header view and DutySourceAdapter the title row; both give null.
        Doctor doctor = (Doctor) parent.getAdapter().getItem(position);
        if (doctor == null) {
            return;
        }

        // Passes the doctor's own hospital and department fields, not this screen's extras, on to
        // the detail screen.
        try {
            Intent intent = new Intent(this, DoctorDetailActivity.class);
            intent.putExtra("yid", doctor.getUserid());
            intent.putExtra("hospitalName", doctor.getHospital());
            intent.putExtra("hospitalId", doctor.getHospitalid());
            intent.putExtra("departmentName", doctor.getCatname());
            intent.putExtra("cost", doctor.getCost());
            intent.putExtra("yibao", doctor.getYibao());
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * Increments first, so requestData sends the next page number and its onSuccess appends rather
     * than replaces.
     */
    public void loadMore() {

        pageIndex++;
        requestData();
    }

    /**
     * Page 1 makes the next doctor response replace the list. The duty-source request is made only
     * in the calendar branch, the only one where compactCalendarView exists.
     */
    public void refresh() {

        pageIndex = 1;
        requestData();
        if (TextUtils.isEmpty(localHospitalId) || localHospitalId.equals("99123")) {
            return;
        }
        requestDutySourceData();
    }

    /**
     * Posts hospital, department and app id for the calendar. Any parsed response sets its message
     * as the adapter title; only result 1 clears the calendar, rebuilds its events and redraws.
     * Error and cancel callbacks do nothing, so a failure leaves the calendar as it was.
     */
    private void requestDutySourceData() {

        RequestParams params = new RequestParams("https://api.booking.example/get_duty_source");
        params.addBodyParameter("hospitalId", hospitalId);
        params.addBodyParameter("departmentId", departmentId);
        params.addBodyParameter("departmentName", departmentName);
        params.addBodyParameter("appid", Constants.APPID);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                dutySourceResult = JSON.parseObject(result, DutySourceResult.class);
                dutySourceAdapter.setTitle(dutySourceResult.getMessage());
                if (dutySourceResult.getResult() == 1) {
                    compactCalendarView.removeAllEvents();
                    addEvents();
                    compactCalendarView.invalidate();
                    dutySourceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Chooses one of three doctor queries from doctorTitle and localHospitalId, fetches the
     * current page and merges it into doctorList, then stops whichever spinner endRefresh picks.
     */
    private void requestData() {

        dialog.show();
        RequestParams params;


        // A non-empty doctorTitle wins over localHospitalId: the query uses the department id and
        // title, with no hospital id or department name.
        if (!TextUtils.isEmpty(doctorTitle)) {
            params = new RequestParams("https://api.booking.example/hospital/getyydoc");
            params.addQueryStringParameter("catid", departmentId);
            params.addQueryStringParameter("title", doctorTitle);

        } else {
            params = new RequestParams("https://api.booking.example/hospital/getdoc");
            // The calendar branch sends an empty hospitalid and also starts the duty-source
            // request; "99123" sends no hospitalid; an empty localHospitalId switches to a second
            // host that takes this screen's hospitalId.
            if (!TextUtils.isEmpty(localHospitalId)) {
                if (!localHospitalId.equals("99123")) {
                    requestDutySourceData();
                    params.addQueryStringParameter("hospitalid", "");
                }
            } else {
                params = new RequestParams("http://www.booking.example/wap.php?op=getdoc");
                params.addQueryStringParameter("hospitalid", hospitalId);

            }
            params.addQueryStringParameter("catname", departmentName);
        }

        // Every branch gets the page number and app id, plus a 60-second connect timeout.
        params.addQueryStringParameter("page", "" + pageIndex);
        params.addQueryStringParameter("appid", Constants.APPID);

        params.setConnectTimeout(60 * 1000);

        // The library's own retries are off, so the only retries are the ones onError makes for an
        // unavailable service.
        params.setMaxRetryCount(0);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.i(result);

                doctorResult = JSON.parseObject(result, DoctorResult.class);
                // A success resets the counter, so a later outage again gets up to three retries.
                unavailableRetries = 0;

                initHospitalHeaderView(doctorResult.getHospital());

                if (doctorResult.getStatus() == 1) {
                    // Page 1 replaces the list and later pages append, e.g. pages 1 and 2 of 10
                    // doctors each leave 20 rows.
                    if (pageIndex > 1) {
                        doctorList.addAll(doctorResult.getData());
                    } else {
                        doctorList.clear();
                        doctorList.addAll(doctorResult.getData());
                    }

                    // The empty-result toast shows for any page, including a later page that came
                    // back empty.
                    if (doctorResult.getData().size() < 1) {
                        showToast("没有找到医生，请换个方式再试试！");
                    }

                    dutySourceAdapter.notifyDataSetChanged();
                    // the duty source request may not have answered yet, or is never made
                    if (dutySourceResult != null) {
                        dutySourceAdapter.setTitle(dutySourceResult.getMessage());
                    }
                } else {
                    Toast.makeText(DutySourcesActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                }

                endRefresh();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Retries only when the error message carries that text; the post-increment passes
                // for counts 0, 1 and 2 and fails at 3, so at most three re-requests follow. The
                // retry keeps the same pageIndex.
                if (ex.getMessage() != null && ex.getMessage().contains("Service Temporarily Unavailable")
                        && unavailableRetries++ < 3) {
                    requestData();
                }
                dialog.dismiss();
                endRefresh();
            }

            @Override
            public void onCancelled(CancelledException cex) {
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
     * Stops the load-more footer for pages above 1 and the pull-down header for page 1; both
     * onSuccess and onFinished call it for the same request.
     */
    private void endRefresh() {
        if (mRefreshLayout != null) {
            if (pageIndex > 1) {
                mRefreshLayout.endLoadingMore();
            } else {
                mRefreshLayout.endRefreshing();
            }
        }
    }

    private void addEvents() {

        // Anchors to the 1st of the current month; with the day at 1, setting any month below
        // cannot roll over into the next one, as day 31 could in a 30-day month.
        currentCalender.setTime(new Date());
        currentCalender.set(Calendar.DAY_OF_MONTH, 1);
        Date firstDayOfMonth = currentCalender.getTime();

        // A missing or empty list returns after the caller has already removed all events, leaving
        // the calendar blank.
        List<DutySource> dutySources = dutySourceResult.getObj();
        if (dutySources == null || dutySources.size() == 0) {
            return;
        }

        DutySource first = dutySources.get(0);

        if (first != null) {
            // The month label takes the first seven characters of the first entry's date, its
            // year-month part.
            month_tv.setText(first.getDutyDate().substring(0, 7));
        }

        // Each dutyDate is read by position as yyyy-MM-dd: characters 0 to 3 are the year, 5 to 6
        // the month, 8 to 9 the day.
        for (int i = 0; i < dutySources.size(); i++) {
            currentCalender.setTime(firstDayOfMonth);
            DutySource dutySource = dutySources.get(i);
            currentCalender.set(Calendar.YEAR, Integer.parseInt(dutySource.getDutyDate().substring(0, 4)));
            int month = Integer.parseInt(dutySource.getDutyDate().substring(5, 7));
            if (month > -1) {
                // Calendar months count from 0, so the month text "05" becomes 4.
                currentCalender.set(Calendar.MONTH, --month);
            }
            int day = Integer.parseInt(dutySource.getDutyDate().substring(8, 10));
            // Adds the day minus one to the 1st, e.g. day "17" adds 16 days to reach the 17th.
            currentCalender.add(Calendar.DATE, day - 1);
            // Clears the time of day inherited from new Date(), so each event sits at midnight of
            // its date.
            setToMidnight(currentCalender);
            long timeInMillis = currentCalender.getTimeInMillis();

            // Dates with hasDuty 1 get the teal colour and all others grey; both keep the
            // DutySource as data so onDayClick can open it.
            if (dutySource.getHasDuty() == 1) {

                List<Event> events = Arrays.asList(new Event(Color.rgb(57,
                        188, 211), timeInMillis, dutySource));
                compactCalendarView.addEvents(events);
            } else {
                List<Event> events = Arrays.asList(new Event(Color.rgb(189, 196, 202), timeInMillis, dutySource));
                compactCalendarView.addEvents(events);
            }

        }
    }

    private void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }


    /**
     * Checks the phone with Utils.isMobileNO and the second field for emptiness; each failure
     * shows a toast and opens the login dialog again so the user can retry.
     */
    private void login(String phone, String password) {

        if (!Utils.isMobileNO(phone)) {
            showToast("请输入正确的手机号");
            showDialog();
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            showDialog();
            return;

        }

        loginRequest(phone, password);
    }


    /**
     * The second argument is posted as form field "code" together with the mobile and the app name
     * plus an "-Android" suffix. OkHttp calls back on a worker thread, so both outcomes switch to
     * the UI thread before touching views.
     */
    private void loginRequest(String phone, String code) {

        // While the login is pending, an outside touch does not close the progress dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("mobile", phone);
        builder.add("code", code);
        builder.add("app", getString(R.string.app_name) + "-Android");

        Request request = new Request.Builder()
                .url("https://api.booking.example/login114")
                .post(builder.build())
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                LogUtil.i(e.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        showToast("网络错误!");
                        showDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on the worker thread; only the parsed result is used
                // on the UI thread.
                final String res = response.body().string();
                final LoginResult loginResult = JSON.parseObject(res, LoginResult.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Status 1 stores the token through Utils.saveToken and then refresh
                        // reloads the doctors and duty sources; any other status shows the server
                        // message and reopens the dialog.
                        if (loginResult.getStatus() == 1) {
                            Utils.saveToken(loginResult.getData().getToken());
                            refresh();
                        } else {
                            showToast(loginResult.getMsg());
                            showDialog();
                        }
                    }
                });
            }
        });
    }


    /**
     * Builds a new login dialog on every call and stores its inputs and positive button in fields
     * that login and the watchers read. The local dialog here hides the activity's progress dialog
     * field.
     */
    private void showDialog() {

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请输入114账号")
                .customView(R.layout.dialog_input_alert, true)
                .positiveText("确定")
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        login(phoneInput.getText().toString().trim(), passwordInput.getText().toString().trim());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).canceledOnTouchOutside(false)
                .build();
        positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
        passwordInput = dialog.getCustomView().findViewById(R.id.password);
        phoneInput = dialog.getCustomView().findViewById(R.id.phone);
        TextView msgTv = dialog.getCustomView().findViewById(R.id.msgTv);
        msgTv.setText("登录查看号源情况。");


        final TextView view = dialog.getCustomView().findViewById(R.id.get_code_tv);
        // The get-code link sends the phone text untrimmed, whereas login trims it.
        view.setOnClickListener(v -> getCode(phoneInput.getText().toString(), view));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The confirm button is enabled only while both fields hold non-blank text; each
                // watcher checks its own text plus the other field's.
                positiveAction.setEnabled(s.toString().trim().length() > 0 && phoneInput.getText().toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                positiveAction.setEnabled(s.toString().trim().length() > 0 && passwordInput.getText().toString().trim().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.show();
        // Disabled right after showing, so an empty dialog cannot be confirmed until both watchers
        // see text.
        positiveAction.setEnabled(false);
    }


    /**
     * Locks the get-code link for about a minute: the timer runs 59999 ms in one-second ticks, so
     * the first tick shows 59999 / 1000 = 59 seconds; onFinish restores the label and enables the
     * link.
     */
    private void initResetBtn(final TextView view) {
        //倒计时
        CountDownTimer countDownTimer = new CountDownTimer(1000 * 59 + 999, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(millisUntilFinished / 1000 + "秒后获取");
                view.setEnabled(false);
            }

            @Override
            public void onFinish() {
                view.setText("获取验证码");
                view.setEnabled(true);
            }
        };
        countDownTimer.start();
    }


    /**
     * Posts "LOGIN" as smsKey with the phone and stored token; code 1 starts the countdown on the
     * link, any other code shows the server message. Here dialog is the activity's progress
     * dialog, closed in onFinished.
     */
    private void getCode(String mobile, final TextView view) {

        dialog.show();
        String token = Utils.getToken();
        RequestParams params = new RequestParams("https://api.booking.example/getCode");
        params.addBodyParameter("smsKey", "LOGIN");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("token", token);

        params.setConnectTimeout(60 * 1000);
        params.setMaxRetryCount(0);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                VCodeResult vCodeResult = JSON.parseObject(result, VCodeResult.class);
                if (vCodeResult.getCode() == 1) {
                    initResetBtn(view);
                } else {
                    showToast(vCodeResult.getMsg());
                }


            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();

            }
        });
    }


    /**
     * Posts the stored token; any code other than 1 opens the login dialog. On error or cancel
     * only the progress dialog closes and no login dialog opens.
     */
    private void checkUserStatus() {

        dialog.show();
        RequestParams params = new RequestParams("https://api.booking.example/checkLogin");
        params.addBodyParameter("token", Utils.getToken());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtil.i(result);
                OtherResult otherResult = JSON.parseObject(result, OtherResult.class);
                if (otherResult.getCode() != 1) {
                    showDialog();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }
}
