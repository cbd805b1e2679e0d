/*
 * Lets the user rate a finished order and write a comment, then posts both to the commentOrder
 * endpoint. init reads the Order and the hospital image URL from the intent and hooks up the
 * rating bar. initData fills the header texts and loads the image, so it relies on init having set
 * order. On a successful post the screen sets result 211, runs the registered RELOAD callback and
 * closes itself.
 */
package com.brisalio.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brisalio.R;
import com.brisalio.app.BaseApplication;
import com.brisalio.basis.BaseActivity;
import com.brisalio.bean.Order;
import com.brisalio.bean.VCodeResult;
import com.brisalio.callback.CallbackManager;
import com.brisalio.callback.CallbackType;
import com.brisalio.utils.RoundImageView;
import com.brisalio.utils.Utils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class CommentActivity extends BaseActivity {

  @BindView(R.id.edit_suggestion)
  EditText edit_suggestion;
  @BindView(R.id.hospitalTv)
  TextView hospitalTv;
  @BindView(R.id.doctor_tv)
  TextView doctor_tv;
  @BindView(R.id.department_tv)
  TextView department_tv;
  @BindView(R.id.ratingbar)
  MaterialRatingBar ratingbar;
  @BindView(R.id.hospitalIv)
  RoundImageView hospitalIV;
  @BindView(R.id.stateTv)
  TextView stateTv;
  private Order order;
  private String hospitalUrl;

  @OnClick(R.id.submitTv)
  void onSubmitClick() {
    postData();
  }

  /**
   * 发表评论
   */
  private void postData() {
    // The dialog is shown before the empty-content check, so that early return must dismiss it
    // itself; on the request path onFinished dismisses it.
    dialog.show();
    String content = edit_suggestion.getText().toString();
    if (TextUtils.isEmpty(content)) {
      dialog.dismiss();
      Utils.showShortText(this, "内容不能为空");
      return;
    }
    String token = Utils.getToken();
    String url = "https://api.hospital-booking.example/commentOrder";
    RequestParams params = new RequestParams(url);
    params.addBodyParameter("content", content);
    // The app field is the app_name string with -Android appended.
    params.addBodyParameter("app", getString(R.string.app_name) + "-Android");
    params.addBodyParameter("token", token);
    params.addBodyParameter("doctorName", order.getDoctorTitle());
    params.addBodyParameter("doctorId", String.valueOf(order.getDocid()));
    params.addBodyParameter("orderId", String.valueOf(order.getOrderId()));
    // The star value is the float rating as text, e.g. a rating of 3.5 is sent as "3.5".
    params.addBodyParameter("star", String.valueOf(ratingbar.getRating()));
    x.http().post(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {

        VCodeResult bean = JSON.parseObject(result, VCodeResult.class);
        // Success is a code of exactly 1; both branches show the server's msg as the toast.
        if (bean.getCode() == 1) {
          Utils.showShortText(CommentActivity.this, bean.getMsg());
          setResult(211);
          finishActivity(200);
          // Runs whatever callback is registered under RELOAD, passing null, before this screen is
          // finished.
          CallbackManager.getInstance().getCallback(CallbackType.RELOAD).executeCallback(null);
          BaseApplication.getInstance().finish(CommentActivity.this);
        } else {
          Utils.showShortText(CommentActivity.this, bean.getMsg());
        }

      }

      // There is no dismiss here; xUtils also calls onFinished after an error, and that closes the
      // dialog.
      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        Utils.showShortText(CommentActivity.this, "网络错误!");
      }

      @Override
      public void onCancelled(CancelledException cex) {
      }

      @Override
      public void onFinished() {
        dialog.dismiss();
      }
    });
  }

  @Override
  protected int setLayoutResID() {
    return R.layout.activity_comment;
  }

  @Override
  protected void init() {
    initTitleBar(true, "评价医院");
    titleBar.setImmersive(false);
    order = (Order) getIntent().getSerializableExtra("order");
    hospitalUrl = getIntent().getStringExtra("hospitalUrl");
    initViews();
  }

  /**
   * Maps the rating to one of five labels by checking upper bounds in order, so the first matching
   * branch wins. 0.5 falls in the first, 1.5 in the second, 3.5 fails the third check and lands in
   * the fourth, and 4.5 reaches the last.
   */
  private void changeState(float rating) {
    String state;
    if (rating <= 1) {
      state = "非常差";
    } else if (rating > 1 && rating <= 2) {
      state = "不好";
    } else if (rating > 2 && rating <= 3) {
      state = "一般";
    } else if (rating > 2 && rating <= 4) {
      state = "好";
    } else {
      state = "非常好";
    }
    stateTv.setText(state);
  }

  private void initViews() {
    // Tints the bar's progress with a fixed colour and updates the label on every rating change.
    ratingbar.setSupportProgressTintList(ColorStateList.valueOf(Color
        .parseColor("#ff7e28")));
    ratingbar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {

      @Override
      public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
        changeState(rating);

      }
    });
  }

  @Override
  public void initData() {
    hospitalTv.setText("就诊医院： " + order.getHospitalName());
    department_tv.setText("就诊科室： " + order.getDepartmentName());
    if (TextUtils.isEmpty(order.getDoctorTitle())) {
      doctor_tv.setText("医生姓名： ");
    } else {
      doctor_tv.setText("医生姓名： " + order.getDoctorTitle());
    }
    ImageOptions options = new ImageOptions.Builder().setIgnoreGif(false)
        .setImageScaleType(ImageView.ScaleType.CENTER_CROP)// 缩放方式
        .build();
    x.image().bind(hospitalIV, hospitalUrl, options);
  }

}
