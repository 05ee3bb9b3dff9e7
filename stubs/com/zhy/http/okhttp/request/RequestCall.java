// Stand-in for okhttputils' RequestCall: runs the request on OkHttp's threads, answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Asynchronous: parseNetworkResponse runs on a worker thread, onResponse/onError on the main thread.
     * A non-2xx answer and an exception from parseNetworkResponse both go to onError.
     */
    public <T> void execute(final Callback<T> callback) {
        // There is no null check on the callback: with null, the code posted to the main thread
        // throws, whereas okhttputils swaps in a default callback that does nothing.
        final Handler main = new Handler(Looper.getMainLooper());
        OkHttpUtils.getClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendError(main, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(main, callback, call, new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(main, callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void sendError(Handler main, final Callback<T> callback, final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
