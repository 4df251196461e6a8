package com.mivadex.yqfun.mydream.util;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends every request through one shared OkHttpClient. The callback runs on OkHttp's thread.
 */
public class OkHttpUtils {
    /**
     * One client, so every request shares its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void get(String url, Callback callback) {
        // url() throws IllegalArgumentException on a malformed URL, before any callback runs.
        Request request = new Request.Builder().url(url).build();
        // Returns at once. Exactly one of onFailure and onResponse runs later, off the main
        // thread.
        client.newCall(request).enqueue(callback);
    }
}
