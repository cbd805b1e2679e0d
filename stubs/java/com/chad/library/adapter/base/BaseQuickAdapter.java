// Stand-in for BaseRecyclerViewAdapterHelper 2.x (stubs/): BaseQuickAdapter with header/footer, item and child clicks, load-more.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are: one header row (holding every header view) when there is a header, the data rows, then
 * one footer row (holding every footer view) when there is a footer. Positions given to the
 * listeners are data indexes, the header row not counted.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * The real adapter also has load-more and empty-view row types; this stub has only header,
     * data and footer rows.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_FOOTER = 0x333;

    private final int layoutResId;
    private final List<T> data;
    protected Context mContext;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreLoading;
    private boolean loadMoreEnded;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /**
     * The listener is called (posted to the RecyclerView) when the last data row is bound; it is
     * not called again until loadMoreComplete() or loadMoreFail().
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        this.loadMoreLoading = false;
        this.loadMoreEnded = false;
    }

    public void loadMoreComplete() {
        loadMoreLoading = false;
        loadMoreEnded = false;
    }

    /** A failed load: the listener is asked again the next time the last data row is bound. */
    public void loadMoreFail() {
        // The real adapter instead shows a failed row and retries only when that row is tapped.
        loadMoreLoading = false;
        loadMoreEnded = false;
    }

    /**
     * The real adapter shows an end row here unless asked to hide it; this one draws nothing.
     */
    public void loadMoreEnd() {
        loadMoreLoading = false;
        loadMoreEnded = true;
    }

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (position >= headerCount() + data.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_DATA;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            LinearLayout layout = viewType == TYPE_HEADER ? headerLayout : footerLayout;
            if (layout.getParent() instanceof ViewGroup) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            boolean horizontal = parent instanceof RecyclerView
                    && ((RecyclerView) parent).getLayoutManager() instanceof LinearLayoutManager
                    && ((LinearLayoutManager) ((RecyclerView) parent).getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL;
            layout.setLayoutParams(new RecyclerView.LayoutParams(
                    horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = layout;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        // Always a plain BaseViewHolder, whereas the real adapter instantiates the subclass K by
        // reflection; with a subclass K this fails with ClassCastException wherever the holder is
        // used as K.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        if (viewType == TYPE_DATA) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - headerCount());
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (getItemViewType(position) != TYPE_DATA) {
            return;
        }
        int index = position - headerCount();
        convert(holder, data.get(index));
        if (index == data.size() - 1) {
            requestLoadMore();
        }
    }

    private void requestLoadMore() {
        // No loading, failed or end row is ever drawn, unlike the real adapter, whose load-more
        // row shows these states and triggers the request.
        if (loadMoreListener == null || loadMoreLoading || loadMoreEnded) {
            return;
        }
        loadMoreLoading = true;
        final RequestLoadMoreListener listener = loadMoreListener;
        loadMoreRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    void dispatchItemChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (onItemChildClickListener != null && position != RecyclerView.NO_POSITION) {
            onItemChildClickListener.onItemChildClick(this, view, position - headerCount());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
