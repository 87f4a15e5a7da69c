/*
 * Adapts OkHttp's background-thread callbacks to two abstract methods that run on the main thread.
 * The body is read into a string on the calling thread before anything is posted, and a read
 * failure is reported as a failure. A call that is cancelled by the time the posted task runs
 * reaches neither method.
 */
package com.example.administrator.sunlidetector.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//把OkHttp的回调交给主线程；已取消的请求什么也不交付
public abstract class UICallBack implements Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final Call call, final IOException e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onFailureUI(call, e);
                }
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) {
        final String body;
        try {
            body = response.body().string();
        } catch (IOException e) {
            // Routes the read error through onFailure, so it reaches onFailureUI on the main
            // thread like any other failure.
            onFailure(call, e);
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    onResponseUI(call, body);
                }
            }
        });
    }

    public abstract void onFailureUI(Call call, IOException e);

    public abstract void onResponseUI(Call call, String response);
}
