/*
 * Loads and shows a list of disease entries. initData shows the inherited loading dialog and
 * requests the list over HTTP with the app id. A response whose status is 1 is parsed with the
 * application's Gson into a RegDiseaseBean, and its data is bound to the RecyclerView through
 * RegDiseaseFgAdapter. A child-view click on a row flips that entry's open flag, redraws the list
 * and scrolls back to the row.
 */
package com.brisalio.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brisalio.R;
import com.brisalio.adapter.RegDiseaseFgAdapter;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseFragment;
import com.brisalio.bean.RegDiseaseBean;
import com.brisalio.utils.Constants;
import com.brisalio.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 报到，疾病
 */
public class RegDiseaseFragment extends BaseFragment {

    /**
     * Set by RegDiseaseFragment_ViewBinding from the inflated layout, and set back to null when it
     * unbinds.
     */
    @BindView(R.id.fg_reg_dis_rv)
    RecyclerView fgRegDisRv;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_reg_disease;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // Shown before the request starts, and dismissed when the request ends, whatever its
        // answer.
        dialog.show();
        getRegDiseaseData();
        // The request runs asynchronously, so this layout manager is already in place when
        // onSuccess attaches the adapter.
        fgRegDisRv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    /**
     * 疾病数据，第二个界面
     */
    private void getRegDiseaseData() {
        RequestParams request = new RequestParams("http://www.clinic-portal.example/wap.php?op=getdisease_my");
        request.addBodyParameter("appid", Constants.APPID);
        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RegDiseaseBean bean = BaseApplication.getInstance().getGson().fromJson(result, RegDiseaseBean.class);
                // Any other status leaves the list empty with no message; the dialog is still
                // closed by onFinished.
                if (bean.getStatus() == 1) {
                    RegDiseaseFgAdapter regDiseaseFgAdapter = new RegDiseaseFgAdapter(R.layout.item_fg_reg_dis, bean.getData());
                    fgRegDisRv.setAdapter(regDiseaseFgAdapter);
                    //添加点击事件
                    setRegAdapterListener(regDiseaseFgAdapter, bean);
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only a toast is shown; the dialog is closed by onFinished, which the library
                // calls after success, error or cancel.
                Utils.showLongText(mActivity, "网络错误!");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 设置注册适配器侦听器
     *
     * @param regDiseaseFgAdapter 注册疾病的FG适配器
     * @param regDiseaseBean      注册疾病的bean
     */
    private void setRegAdapterListener(final RegDiseaseFgAdapter regDiseaseFgAdapter, final RegDiseaseBean regDiseaseBean) {
        regDiseaseFgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the bean's data list, the same list the adapter was built
                // from.
                RegDiseaseBean.DataBean dataBean = regDiseaseBean.getData().get(position);
                // The flag alternates with each tap: an entry with open false becomes true on the
                // first tap and false again on the second.
                dataBean.setOpen(!dataBean.isOpen());
                // Every row is redrawn, not just the tapped one; the scroll then keeps the toggled
                // row in view.
                regDiseaseFgAdapter.notifyDataSetChanged();
                fgRegDisRv.scrollToPosition(position);
            }
        });
    }
}
