/*
 * Defines the two-step contract OkHttpUtil drives: onParseResponse turns the raw response into T,
 * then onFailure or onResponse delivers the outcome. CallBackString fixes T to String by reading
 * the whole body, which OkHttp allows only once per response.
 */
package com.brisalio.httputils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * OkHttpUtil的回调，onFailure和onResponse在主线程执行
 */
public abstract class CallBackUtil<T> {

    /**
     * 在子线程中把响应转换成T
     */
    public abstract T onParseResponse(Call call, Response response) throws IOException;

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);

    /**
     * 返回字符串的回调
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        public String onParseResponse(Call call, Response response) throws IOException {
            return response.body().string();
        }
    }
}
