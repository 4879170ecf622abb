/*
 * Runs every call on a service proxy as one HTTP POST. invoke fires onServiceCallStart, then
 * builds a JSON request whose "method" is the @ServiceMethod value and whose "params" object holds
 * the @Param-annotated arguments. It sends this as the single form field "request" to the app base
 * URL through one static AsyncHttpClient that shares the app cookie store. On success the body is
 * logged, onServiceCallFinish fires, and a ResultAsyncInvocationHandler parses it into the
 * method's return type and delivers it through onServiceResult. On failure onServiceCallFinish
 * fires and then onServiceCallFailed.
 */
package org.pelrirel.android.v6.mvc.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.gson.GsonFactory;
import org.pelrirel.android.v6.mvc.service.AsyncService.AsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.annotation.Param;
import org.pelrirel.android.v6.mvc.service.annotation.ServiceMethod;

@SuppressWarnings("unused")
public class AsyncServiceInvocationHandler implements InvocationHandler {
	private static final String PARAM_REQUEST = "request";
	private static final String PARAM_METHOD = "method";
	private static final String PARAM_PARAMS = "params";
	private static final String IO_SESSION_COOKIE_NAME = "PHPSESSID";
	private static final String SESSION_COOKIE_FORMAT = "%s=%s; domain=%s";
	private static final String TAG = "AsyncServiceInvocationH";

	/**
	 * 25,000 ms, applied to the shared client once, when the class is loaded.
	 */
	private static final int DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS = 25_000;
	/**
	 * One client for all handlers and threads. Its cookie store comes from the app, so cookies set
	 * by one response, such as a session cookie, go out with later calls.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	static {
		PersistentCookieStore cookieStore = PelriRelV6App.getCookieStore();
		client.setCookieStore(cookieStore);
		client.setTimeout(DEFAULT_CLIENT_SOCKET_TIMEOUT_MILLIS);
	}

	/**
	 * May be null, in which case every fire method skips its event.
	 */
	private AsyncServiceCallback callback;

	public AsyncServiceInvocationHandler(AsyncServiceCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Splits logging into 4000-character pieces. For a 9500-character body it logs [1] chars
	 * 0–4000 and [2] 4000–8000, and the loop ends on a 1500-character tail that is logged as [3].
	 * The content must be at least 4000 characters long, or the first substring throws;
	 * processContent calls this only above 4000.
	 */
	private static void logLongContent(String content){
		int maxChars = 4000;
		Log.d(TAG, "Response [1]: " + content.substring(0, maxChars));
		int idx = 2;
		int begin = maxChars;
		String tail = content.substring(begin);
		while (tail.length() > maxChars) {
			Log.d(TAG, "Response ["+ idx +"]: " + tail.substring(0, maxChars));
			begin += maxChars;
			tail = content.substring(begin);
			idx++;
		}
		Log.d(TAG, "Response ["+ idx +"]: " + tail);
	}

	/**
	 * Finish fires before parsing starts, so onServiceCallFinish always comes before
	 * onServiceResult.
	 */
	protected <E extends Serializable> void fireOnSuccess(String httpResponseContent, Class<E> resultType) {
		fireOnFinish();
		if (callback != null) {
			new ResultAsyncInvocationHandler<>(httpResponseContent, resultType, callback).execute();
		}
	}

	protected void fireOnFailure() {
		fireOnFinish();
		if (callback != null) {
			callback.onServiceCallFailed();
		}
	}

	protected void fireOnFinish() {
		if (callback != null) {
			callback.onServiceCallFinish();
		}
	}

	protected void fireOnStart() {
		if (callback != null) {
			callback.onServiceCallStart();
		}
	}
	/**
	 * Always returns null, so a caller must not use the return value; the declared return type
	 * only picks the class the response is parsed into. With no arguments, args is null or empty
	 * and the request has no "params" key, e.g. {"method":"1021"}.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		fireOnStart();
		JsonObject request = new JsonObject();
		if (args != null && args.length != 0) {
			// Setting the params of the request
			JsonObject params = createRequestParamMap(method, args);
			request.add(PARAM_PARAMS, params);
		}
		// Getting the return type
		Class<? extends Serializable> resultType = getResultType(method);

		// Setting the method param of the request
		String methodName = getMethodParam(method);
		request.addProperty(PARAM_METHOD, methodName);
        doHttpPost(request, resultType, methodName);
		return null;
	}

	private Class<? extends Serializable> getResultType(Method method) {
		final Class<?> returnType = method.getReturnType();
		// Primitive and void return types fail this check, so stub methods must return an object
		// type that implements Serializable.
		if (!Serializable.class.isAssignableFrom(returnType)) {
			throw new IllegalArgumentException(
					"The return type of " + method.getName() + " is not Serializable");
		}
		@SuppressWarnings("unchecked")
		final Class<? extends Serializable> resultType = (Class<? extends Serializable>) returnType;
		return resultType;
	}

	/**
	 * On success the body bytes are decoded with the platform default charset. On failure a null
	 * body is logged as "EMPTY", and fireOnFailure runs whatever the status code.
	 */
	private <E extends Serializable> void doHttpPost(JsonObject request, final Class<? extends Serializable> resultType,
			String methodName) {
		RequestParams params = createPostParams(request);
        // Only the method is logged; the request params may carry tokens or credentials
        Log.d(TAG, PelriRelV6App.getBaseURL() + "[POST] method " + methodName);
        client.post(PelriRelV6App.getBaseURL(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                processContent(resultType, content);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                String content = "EMPTY";
                if (responseBody != null) {
                    content = new String(responseBody);
                }
                Log.e(TAG, "Service call failed: " + content, error);
                fireOnFailure();
            }

            @Override
            public void onFinish() {
            }
        });
	}

	/**
	 * Returns the first cookie named PHPSESSID in the app cookie store, or null when there is
	 * none.
	 */
	private Cookie getSessionCookie() {
		PersistentCookieStore cookieStore = PelriRelV6App.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		Cookie sessionCookie = null;
		for (Cookie cookie : cookies) {
			if (IO_SESSION_COOKIE_NAME.equals(cookie.getName())) {
				sessionCookie = cookie;
				break;
			}
		}
		return sessionCookie;
	}

	private void processContent(final Class<? extends Serializable> resultType,
                                final String content) {
	    // The length check keeps short bodies on one log line; the null check guards the length
	    // call.
	    if(content != null && content.length() > 4000){
	        logLongContent(content);
        } else{
            Log.d(TAG, "Response: " + content);
        }
		fireOnSuccess(content, resultType);
	}

	/**
	 * The whole request JSON becomes one form field, e.g. request={"params":{...},"method":"..."}.
	 */
	private RequestParams createPostParams(JsonObject request) {
		Gson gson = GsonFactory.getGson();
		String requestParams = gson.toJson(request);
		return new RequestParams(PARAM_REQUEST, requestParams);
	}

	private JsonObject createRequestParamMap(Method method, Object[] args) {
		JsonObject params = new JsonObject();
		addArguments(params, args, method);
		return params;
	}

	private void addArguments(JsonObject params, Object[] args, Method method) {
		Annotation[][] paramAnnotations = method.getParameterAnnotations();
		for (int paramIdx = 0; paramIdx < paramAnnotations.length; paramIdx++) {
			for (int annotationIdx = 0; annotationIdx < paramAnnotations[paramIdx].length; annotationIdx++) {
				if (Param.class.equals(paramAnnotations[paramIdx][annotationIdx].annotationType())) {
					Param param = (Param) paramAnnotations[paramIdx][annotationIdx];
					Object paramValue = args[paramIdx];
					if (paramValue != null) {
						String key = param.value();
						if (paramValue instanceof Number) {
							params.addProperty(key, (Number) paramValue);
						} else if (paramValue instanceof Boolean) {
							params.addProperty(key, (Boolean) paramValue);
						} else if (paramValue instanceof String) {
							params.addProperty(key, (String) paramValue);
						} else {
							params.add(key, serializeParamValue(paramValue));
						}
					}
					break;
				}
			}
		}
	}

	private JsonElement serializeParamValue(Object paramValue) {
		Gson gson = GsonFactory.getGson();
		return gson.toJsonTree(paramValue);
	}

	/**
	 * Throws IllegalArgumentException when the annotation is missing, after onServiceCallStart has
	 * already been fired by invoke.
	 */
	private String getMethodParam(Method method) {
		if (!method.isAnnotationPresent(ServiceMethod.class)) {
			throw new IllegalArgumentException(
					"Method " + method.getName() + " missing required ServiceMethod annotation");
		}
		ServiceMethod serviceMethod = method.getAnnotation(ServiceMethod.class);
		return serviceMethod.value();
	}
}
