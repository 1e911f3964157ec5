package com.garneno.support.task;

import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.garneno.support.httpclient.JztHttpUtil;
import com.garneno.support.ui.BaseActivity;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;

public abstract class NetResponseObjectTask<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    private BaseActivity activity;
    private Type type;
    private static final String TAG = NetResponseObjectTask.class.getSimpleName();

    /**
     * This holds the last request so retry() can send it again. Each get or post call replaces it.
     */
    private Map<String, Object> map;

    /**
     * Call before a request is made.<br>
     * <br>
     * Among other things, this method could be used to initialize a progress
     * dialog
     */
    protected void requestStart() { }

    /**
     * Called when request progress is reported
     *
     * @param finished bytes written
     * @param total total size
     */
    protected void requestProgress(int finished, int total) { }

    /**
     * Success action.
     * 请求访问成功<br>
     * Invoked asynchronously from after a successful androidHttpRequest when the
     * HTTP server responds with a status code indicating success
     *
     * @param response the object parsed from the server response
     */
    protected abstract void requestSuccess(T response);

    /**
     * 请求失败
     */
    protected void requestFailure() { }

    public NetResponseObjectTask(BaseActivity activity, Type type) {
        this.activity = activity;
        this.type = type;
    }

    private boolean loadingEnable = true;

    public void get(String url) {
        // ConcurrentHashMap rejects null values, so a null url (or null params in the overloads)
        // throws NullPointerException here.
        map = new ConcurrentHashMap<String, Object>();
        map.put("method", 1);// method 1：get；2：getWithParams；3：post；4：postWithParams
        map.put("url", url);

        JztHttpUtil.get(activity, url, new MyAsyncHttpResponseHandler());
    }

    public void get(String url, RequestParams params) {
        map = new ConcurrentHashMap<String, Object>();
        map.put("method", 2);
        map.put("url", url);
        map.put("params", params);

        JztHttpUtil.get(activity, url, params, new MyAsyncHttpResponseHandler());
    }

    public void post(String url) {
        map = new ConcurrentHashMap<String, Object>();
        map.put("method", 3);
        map.put("url", url);

        JztHttpUtil.post(activity, url, new MyAsyncHttpResponseHandler());
    }

    public void post(String url, RequestParams params) {
        map = new ConcurrentHashMap<String, Object>();
        map.put("method", 4);
        map.put("url", url);
        map.put("params", params);

        JztHttpUtil.post(activity, url, params, new MyAsyncHttpResponseHandler());
    }

    /**
     * This does nothing before the first request. The method codes must match those stored by get
     * and post. Each retry uses a fresh handler.
     */
    public void retry() {
        if (map != null) {
            int method = (Integer) map.get("method");
            String url = String.valueOf(map.get("url"));
            switch (method) {
                case 1:
                    JztHttpUtil.get(activity, url, new MyAsyncHttpResponseHandler());
                    break;
                case 2:
                    JztHttpUtil.get(activity, url, (RequestParams) map.get("params"), new MyAsyncHttpResponseHandler());
                    break;
                case 3:
                    JztHttpUtil.post(activity, url, new MyAsyncHttpResponseHandler());
                    break;
                case 4:
                    JztHttpUtil.post(activity, url, (RequestParams) map.get("params"), new MyAsyncHttpResponseHandler());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 是否开启load动画
     *
     * @return默认开启
     */
    public boolean isLoadingEnable() {
        return loadingEnable;
    }

    /**
     * 设置是否开启load动画
     *
     * @param loadingEnable
     */
    public void setLoadingEnable(boolean loadingEnable) {
        this.loadingEnable = loadingEnable;
    }

    /**
     * The default is Cancel. The value is sent in the Bundle for the connection error dialog.
     */
    private RetryOption retryOption = RetryOption.Cancel;

    public RetryOption getRetryOption() {
        return retryOption;
    }

    public void setRetryOption(RetryOption retryOption) {
        this.retryOption = retryOption;
    }

    private class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            // onStart and onFinish read loadingEnable separately. Changing it while a request is
            // running can leave the loading dialog shown, or dismiss one that was never shown.
            if (loadingEnable)
                activity.showDialog(BaseActivity.DIALOG_LOADING);// 开始请求进入请求动画
            requestStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Gson gson = new Gson();
            // The body is decoded with the platform default charset and parsed into type. An empty
            // body, or none (responseBody null, as a 204 gives), passes null to requestSuccess, and
            // malformed JSON throws from here.
            T result = gson.fromJson(responseBody == null ? null : new String(responseBody), type);
            requestSuccess(result);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // requestFailure runs before both the retry dialog and the toast.
            requestFailure();// 请求失败更改数据
            // A finishing screen (back on the loading dialog) gets no retry dialog.
            if (statusCode == 0 && activity.isFinishing())
                return;
            // Status 0 means no HTTP response arrived. The task itself goes into the Bundle under
            // its class's simple name, together with the retry option and state 1.
            if (statusCode == 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(NetResponseObjectTask.class.getSimpleName(), NetResponseObjectTask.this);
                bundle.putSerializable("RetryOption", getRetryOption());
                bundle.putInt("state", 1);
                activity.showDialog(BaseActivity.DIALOG_RETRY, bundle);// 连接错误弹出重试对话框
            } else {
                // A reply with no body (responseBody null) shows the error: its status and reason.
                Toast.makeText(activity, responseBody == null ? error.getMessage() : new String(responseBody), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
            requestProgress(bytesWritten, totalSize);
        }

        @Override
        public void onFinish() {
            // The loading dialog is dismissed here on both success and failure.
            if (isLoadingEnable())
                activity.dismissDialog(BaseActivity.DIALOG_LOADING);// 请求结束关闭请求动画
        }

        @Override
        public void onRetry(int retryNo) {
            super.onRetry(retryNo);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }
    }
}
