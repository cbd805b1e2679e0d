/*
 * Lists the user's orders in a pull-to-refresh ListView. Every onStart, and every RELOAD event
 * from CallbackManager, begins a refresh whose delegate callback calls requestData; that posts the
 * token, an orderStatus of "0" and the url value, and on a result of 1 replaces the contents of
 * orderList, the list the adapter displays. Tapping a row opens OrderDetailActivity with that
 * Order.
 */
package com.brisalio.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.adapter.OrderAdapter;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Order;
import com.brisalio.bean.OrderResult;
import com.brisalio.callback.CallbackManager;
import com.brisalio.callback.CallbackType;
import com.brisalio.callback.IGlobalCallback;
import com.brisalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 挂号
 */
public class YuyueActivity extends BaseActivity implements AdapterView.OnItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Shared with OrderAdapter, so it is cleared and refilled in place; assigning a new list would
     * leave the adapter showing the old one.
     */
    private List<Order> orderList = new ArrayList<>();

    @ViewInject(R.id.rl_listview_refresh)
    private BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.mGHListView)
    private ListView mGHListView;
    private OrderAdapter adapter;

    /**
     * Sent to the server as the url body parameter.
     */
    private String url = "orderList.htm";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_yuyue;
    }

    @Override
    protected void init() {
        initTitleBar(true, "我的预约");
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mGHListView.setOnItemClickListener(this);
        adapter = new OrderAdapter(this, orderList);
        mGHListView.setAdapter(adapter);
        // A RELOAD callback fired elsewhere in the app restarts the refresh, which reaches
        // requestData through onBGARefreshLayoutBeginRefreshing.
        CallbackManager.getInstance().addCallback(CallbackType.RELOAD, new IGlobalCallback() {
            @Override
            public void executeCallback(Object args) {
                mRefreshLayout.beginRefreshing();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart reloads the list whenever the screen becomes visible again, such
        // as after returning from OrderDetailActivity.
        mRefreshLayout.beginRefreshing();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestData();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is ended at once and false is returned, so the list changes only through a
        // full refresh.
        mRefreshLayout.endLoadingMore();
        return false;
    }

    public void requestData() {
        // Dismissed in onFinished, which xUtils calls after success, error or cancellation.
        dialog.show();
        RequestParams params = new RequestParams("https://orders.booking-service.example/userOrders");
        params.addBodyParameter("token", Utils.getToken());
        params.addBodyParameter("orderStatus", "0");
        params.addBodyParameter("url", url);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.i(result);

                OrderResult orderResult = JSON.parseObject(result, OrderResult.class);
                // A result of 1 means the list is valid; otherwise the server's message is shown
                // and the current rows stay.
                if (orderResult.getResult() == 1) {
                    orderList.clear();
                    orderList.addAll(orderResult.getObj().getUserOrders());
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endRefreshing();
                    Toast.makeText(YuyueActivity.this, orderResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                mRefreshLayout.endRefreshing();
                dialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                mRefreshLayout.endRefreshing();
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
                // Ending the refresh here as well covers every outcome of the request.
                mRefreshLayout.endRefreshing();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps straight to orderList because no header rows are added to the ListView in
        // this class.
        Order order = orderList.get(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hidden", "");
        startActivity(intent);
    }
}
