/*
 * Lazily created singleton over BaseNetApi for string requests. requestNoHeader supplies an empty
 * header map and delegates to request, which forwards everything unchanged to stringRequest.
 */
package net;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import net.evnovia.BaseNetApi;

public class NetApi extends BaseNetApi {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static NetApi instance;

    public static NetApi getInstance() {
        if (instance == null) {
            synchronized (NetApi.class) {
                if (instance == null) {
                    instance = new NetApi();
                }
            }
        }

        return instance;
    }


    public void request(final Context context, String url, final int method , final Map<String, String> headerPairs, final Map<String, String> postPairs,
                        final OnNetCallback<String> onNetCallback) {
        stringRequest(context, url,method, headerPairs, postPairs, onNetCallback);
    }

    public void requestNoHeader(Context context, String url,final int method , Map<String, String> postPairs,
                                final OnNetCallback<String> onNetCallback) {
        // An empty map rather than null, so the request's getHeaders hands Volley an empty map.
        Map<String, String> headerPairs = new TreeMap<String, String>();

        request(context, url,method, headerPairs, postPairs, onNetCallback);
    }

}
