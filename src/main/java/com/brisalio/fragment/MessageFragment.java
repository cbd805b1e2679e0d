/*
 * Shows a paged list of news items from one HTTP endpoint in a RecyclerView, with pull-to-refresh
 * and load-more. page is the shared cursor: a refresh sets it to 1 and replaces the list, a
 * load-more raises it by one and appends, and a failed load-more lowers it again. The adapter
 * holds the same list object that the request callback clears and fills, so a notify is enough to
 * show new rows. A page with fewer than 10 items is taken as the last one.
 */
package com.brisalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;
import com.brisalio.activity.HotDetailActivity;
import com.brisalio.adapter.MessageHotAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.MessageHotListBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MessageFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @BindView(R.id.fg_mes_rv)
    RecyclerView fgMesRv;
    @BindView(R.id.fg_mes_refresh)
    BGARefreshLayout fgMesRefresh;
    private MessageHotAdapter messageHotAdapter;
    /**
     * The same instance the adapter was given; changed only in place.
     */
    private List<MessageHotListBean.DataBean> messageHotList;
    /**
     * 1-based page to request next; it also decides whether endRefresh stops the header or the
     * footer.
     */
    private int page = 1;
    /**
     * Items of the latest page only; null until a request succeeds.
     */
    private List<MessageHotListBean.DataBean> data;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        fgMesRefresh.setDelegate(this);
        // true enables load-more in this refresh holder.
        fgMesRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(mActivity, true));
        fgMesRv.setLayoutManager(new LinearLayoutManager(mActivity));
        messageHotList = new ArrayList<>();
        messageHotAdapter = new MessageHotAdapter(R.layout.item_message_hot,messageHotList);
        setListener();
        fgMesRv.setAdapter(messageHotAdapter);
    }

    private void setListener() {
        // One Intent serves every click; each click overwrites its id extra before starting the
        // activity.
        Intent intent = new Intent(mActivity, HotDetailActivity.class);
        messageHotAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the shared list, which matches the adapter's rows.
            intent.putExtra("id", messageHotList.get(position).getId());
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        getPopularList();
    }

    private void getPopularList() {
        dialog.show();
        String url = "http://www.clinic-portal.example/wap.php?op=get_news&catid=148";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("appid" , Constants.APPID);
        // The page number is sent as a string.
        params.addBodyParameter("page",page + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MessageHotListBean messageHotListBean = BaseApplication.getInstance().getGson().fromJson(result, MessageHotListBean.class);
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    messageHotList.clear();
                }
                data = messageHotListBean.getData();
                messageHotList.addAll(data);
                messageHotAdapter.notifyDataSetChanged();
                endRefresh();
                dialog.dismiss();
                // Fewer than 10 items means no further pages; the same threshold is checked before
                // loading more.
                if (data.size() < 10) {
                    Utils.showLongText(mActivity, "已加载所有数据");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dialog.dismiss();
                endRefresh();
                // A failed load-more gives its page back, so the next one asks for it again.
                if (page > 1) {
                    page = page - 1;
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
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh starts over from page 1, so a successful response replaces the list.
        page = 1;
        getPopularList();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // No page loaded yet (e.g. the first request failed) or the last page was short
        if (data == null || data.size() < 10) {
            // The footer stops at once, and false tells the layout that no load started.
            fgMesRefresh.endLoadingMore();
            return false;
        }

        // Raised before the request; onError lowers it again if the request fails, e.g. a failed
        // page 3 puts page back to 2.
        page = page + 1;
        getPopularList();
        return true;
    }
    private void endRefresh() {
        // A page above 1 means a load-more is running, so the footer stops; otherwise the pull
        // header does.
        if (page > 1) {
            fgMesRefresh.endLoadingMore();
        } else {
            fgMesRefresh.endRefreshing();
        }
    }
}
