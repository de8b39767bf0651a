/*
 * Base for network facades built on Volley. makeRequest wraps an OnNetCallback in Volley
 * listeners, builds the request class by reflection through its six-argument constructor, sets a
 * default retry policy, and adds the request to a lazily created queue. stringRequest feeds
 * StringRequestImpl into that path, and StringRequestImpl returns the given header and post maps
 * to Volley. Results are not delivered when the context is an Activity that is finishing.
 */
package net.evnovia;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanlerex.cathouse.base.MyApplication;

import java.lang.reflect.Constructor;
import java.util.Map;

import net.NetError;

public abstract class BaseNetApi {
	
	/**
	 * Created on first use by getRequestQueue and reused for every later request from this
	 * instance.
	 */
	private RequestQueue requestQueue;

	/**
	 * The disk cache size only matters on the first call, because later calls return the cached
	 * queue unchanged.
	 */
	private RequestQueue getRequestQueue(int maxDiskCacheBytes) {

		if (requestQueue == null) {

			// Built from the application instance rather than the caller's context.
			requestQueue = Volley.newRequestQueue(MyApplication.getInstance(), maxDiskCacheBytes);

		}

		return requestQueue;
	}

	protected RequestQueue getRequestQueue() {
		// Every request from this class asks for a queue with a disk cache limit of 1 byte.
		return getRequestQueue(1);
	}

	/**
	 * Builds a request of the given class by reflection and adds it to the queue.
	 *
	 * @param requestClass request class with an (Integer, String, Listener, ErrorListener, Map, Map) constructor
	 * @param headerPairs header pairs
	 * @param postPairs post pairs
	 */
	protected <T> void makeRequest(final Context context, Class<? extends Request> requestClass, final String url,final int method, final Map<String, String> headerPairs, final Map<String, String> postPairs, final OnNetCallback<T> callback) {

		Response.Listener<T> listener = null;
		Response.ErrorListener errorListener = null;


		// With a null callback, both listeners stay null and are passed as null to the request
		// constructor.
		if (callback != null) {

			errorListener = error -> {
				// A finishing Activity gets only a log line and no callback; a non-Activity
				// context always gets the callback.
				if (context instanceof Activity) {

					Activity callbackActivity = (Activity) context;

					if (callbackActivity.isFinishing()) {

						LogUtil.e("error", "activity finish, not callback");

						return;

					}

				}
				NetError netError = new NetError();
				netError.transferVolleyError(error);
				callback.onFail(url, netError);
			};

			listener = response -> {

				if (context instanceof Activity) {

					Activity callbackActivity = (Activity) context;

					if (callbackActivity.isFinishing()) {

						LogUtil.e("error", "activity finish, not callback");

						return;

					}

				}
				LogUtil.d("url", url);
				LogUtil.e(BaseNetApi.class.getSimpleName(), response.toString());
				callback.onSuccess(url,response);
			};
		}

		Request request = null;
		Constructor<? extends Request> constructor = null;

		// This exception is thrown before the try block, so it reaches the caller instead of being
		// logged.
		if (requestClass == ImageRequest.class) {
			throw new IllegalArgumentException("please use imageloader");
		}

		try {
			// getConstructor matches only public constructors with exactly these parameter types,
			// so the first parameter must be the boxed Integer, as StringRequestImpl declares it.
			constructor = requestClass.getConstructor(Integer.class, String.class, Response.Listener.class, Response.ErrorListener.class, Map.class, Map.class);

			// All three branches pass the same arguments; the GET and POST constants are boxed
			// just like method in the last branch.
			if (method == Request.Method.GET) {
				request = constructor.newInstance(Request.Method.GET, url, listener, errorListener, headerPairs, postPairs);

			} else if (method == Request.Method.POST) {
				request = constructor.newInstance(Request.Method.POST, url, listener, errorListener, headerPairs, postPairs);

			} else {
				request = constructor.newInstance(method, url, listener, errorListener, headerPairs, postPairs);

			}

		} catch (Exception e) {
			// Any reflection failure is logged and the request is dropped, so the callback is
			// never called.
			LogUtil.e("error", "error reflect, " + e.getMessage());
			e.printStackTrace();
			return;
		}


		// Overrides any retry policy the request constructor may have set.
		request.setRetryPolicy(new DefaultRetryPolicy());

		getRequestQueue().add(request);
	}


	public void stringRequest(final Context context, final String url, final int method, final Map<String, String> headerPairs, final Map<String, String> postPairs, final OnNetCallback<String> callback) {

		makeRequest(context, StringRequestImpl.class, url,method, headerPairs, postPairs, callback);
	}

	/**
	 * Adapts StringRequest to the six-argument constructor that makeRequest looks up by
	 * reflection.
	 */
	private static class StringRequestImpl extends StringRequest {

		private Map<String, String> headerPairs;
		private Map<String, String> postPairs;

		public StringRequestImpl(Integer method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> headerPairs, Map<String, String> postPairs) {
			super(method,url, listener, errorListener);

			this.headerPairs = headerPairs;
			this.postPairs = postPairs;
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			LogUtil.d("params", "postPairs:" + postPairs);

			return postPairs;
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {

			LogUtil.d("headers", "header:" + headerPairs);

			// Headers are returned exactly as passed in, including an empty map from
			// requestNoHeader.
			return headerPairs;
		}

	}

	/**
	 * The request url is passed back to the callback so one callback can tell several requests
	 * apart.
	 */
	public interface OnNetCallback<T> {

		void onSuccess(String url,T returnType);

		void onFail(String url,NetError netError);

	}
	
}
