/*
 * Parses a response body with the shared Gson into the requested Serializable type on an AsyncTask
 * background thread, then passes the result to the service callback in onPostExecute on the UI
 * thread. A JsonSyntaxException is logged and turns into a null result, and the callback is still
 * called with that null, so receivers must handle a null model.
 */
package org.pelrirel.android.v6.mvc.service;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.service.AsyncService.AsyncServiceCallback;

public class ResultAsyncInvocationHandler<E extends Serializable> extends
		AsyncTask<Void, Void, E> {
	private static final String TAG = "AsyncServiceInvocationH";
	private AsyncServiceCallback callback;
	private String content;
	private Class<E> resultType;

	public ResultAsyncInvocationHandler(String content,
			Class<E> resultType, AsyncServiceCallback callback) {
		this.content = content;
		this.resultType = resultType;
		this.callback = callback;
	}

	@Override
	protected E doInBackground(Void... params) {
		Gson gson = GsonFactory.getGson();
		E result;
		try {
			result = gson.fromJson(content, resultType);
		} catch (JsonSyntaxException jse) {
			result = null;
			Log.e(TAG, "Error parsing response", jse);
		}
		return result;
	}

	@Override
	protected void onPostExecute(E result) {
		if (callback != null) {
			callback.onServiceResult(result);
		}
	}
}
