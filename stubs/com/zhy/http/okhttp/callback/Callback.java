// Stand-in for okhttputils' Callback: the three methods the app overrides.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This class has only the three abstract methods; the library's Callback also has onBefore,
 * onAfter and inProgress hooks.
 */
public abstract class Callback<T> {

    /** Runs on a worker thread; its result is handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
