/*
 * Sends GET requests through one shared OkHttpClient and hands each outcome to a CallBackUtil on
 * the main thread. Connection failures, non-2xx statuses and IOExceptions from parsing all end in
 * onFailure; otherwise the value parsed on the OkHttp worker thread is posted to onResponse.
 */
package com.brisalio.httputils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp的简单封装，回调切换到主线程
 */
public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GET请求
     */
    public static <T> void okHttpGet(String url, final CallBackUtil<T> callBack) {
        // Bound to the main looper so both outcomes land there, whichever thread calls okHttpGet.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                postFailure(mainHandler, call, e, callBack);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A 404 answer, for example, becomes an IOException with message "HTTP 404"
                    // and goes to onFailure without parsing.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final T result = callBack.onParseResponse(call, response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(result);
                        }
                    });
                } catch (IOException e) {
                    postFailure(mainHandler, call, e, callBack);
                } finally {
                    // Closing in finally frees the connection on every path; the body is already
                    // read by then, so the posted result does not need it.
                    response.close();
                }
            }
        });
    }

    private static void postFailure(Handler mainHandler, final Call call, final Exception e, final CallBackUtil<?> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(call, e);
            }
        });
    }
}
