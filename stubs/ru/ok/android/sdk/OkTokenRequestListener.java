// Stand-in for the Odnoklassniki SDK: the outcome of an authorization request.
package ru.ok.android.sdk;

public interface OkTokenRequestListener {
    void onSuccess(String accessToken);

    void onError();

    void onCancel();
}
