/*
 * Each builder collects the method, URL, headers and a client, and subclasses supply only url()
 * and body(); getAsJSONObject turns these into one OkHttp request, so a malformed URL reaches
 * onError instead of being thrown.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for Fast Android Networking's ANRequest and its builders, written for this project with
 * only the members it calls. The call runs on OkHttp's threads; the reply reaches the listener on
 * the main thread. HTTP status >= 400 or a body that is not a JSON object goes to onError.
 */
public class ANRequest {

    private static final OkHttpClient DEFAULT_CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final Builder<?> builder;

    ANRequest(Builder<?> builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Request request;
        try {
            request = builder.toRequest();
        } catch (RuntimeException e) {
            deliver(listener, null, new ANError(e));
            return;
        }
        OkHttpClient client = builder.client != null ? builder.client : DEFAULT_CLIENT;
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new ANError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    String body = r.body().string();
                    if (r.code() >= 400)
                        deliver(listener, null, new ANError("HTTP " + r.code() + ": " + body));
                    else
                        deliver(listener, new JSONObject(body), null);
                } catch (Exception e) {
                    deliver(listener, null, new ANError(e));
                }
            }
        });
    }

    private static void deliver(final JSONObjectRequestListener listener, final JSONObject response, final ANError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null)
                    listener.onError(error);
                else
                    listener.onResponse(response);
            }
        });
    }

    /** Turns the keys of a JSONObject into name/value pairs. */
    static void putAll(Map<String, String> map, Object params) {
        // The argument is cast to JSONObject, so any other object throws ClassCastException and
        // null throws NullPointerException right at the builder call; the library instead turns
        // any object into name/value pairs through its configured parser.
        JSONObject object = (JSONObject) params;
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            map.put(key, object.optString(key));
        }
    }

    public abstract static class Builder<T extends Builder<T>> {
        final String method;
        final String url;
        final Map<String, String> headers = new LinkedHashMap<>();
        OkHttpClient client;

        Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        private T self() {
            return (T) this;
        }

        /**
         * The priority is ignored here, whereas the library uses it to order requests waiting in
         * its executor.
         */
        public T setPriority(Priority priority) {
            return self();
        }

        public T addHeaders(String key, String value) {
            headers.put(key, value);
            return self();
        }

        public T addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return self();
        }

        public T setOkHttpClient(OkHttpClient okHttpClient) {
            client = okHttpClient;
            return self();
        }

        public ANRequest build() {
            return new ANRequest(this);
        }

        HttpUrl.Builder url() {
            return HttpUrl.get(url).newBuilder();
        }

        RequestBody body() {
            return null;
        }

        Request toRequest() {
            Request.Builder request = new Request.Builder().url(url().build()).method(method, body());
            for (Map.Entry<String, String> h : headers.entrySet())
                request.header(h.getKey(), h.getValue());
            return request.build();
        }
    }

    public static class GetRequestBuilder extends Builder<GetRequestBuilder> {
        private final Map<String, String> query = new LinkedHashMap<>();

        public GetRequestBuilder(String url) {
            super("GET", url);
        }

        public GetRequestBuilder addQueryParameter(Object params) {
            putAll(query, params);
            return this;
        }

        @Override
        HttpUrl.Builder url() {
            HttpUrl.Builder b = super.url();
            for (Map.Entry<String, String> q : query.entrySet())
                b.addQueryParameter(q.getKey(), q.getValue());
            return b;
        }
    }

    /** A JSON body, if given, is sent; otherwise the body parameters as a form. */
    public static class PostRequestBuilder extends Builder<PostRequestBuilder> {
        private String json;
        private final Map<String, String> form = new LinkedHashMap<>();

        public PostRequestBuilder(String url) {
            this("POST", url);
        }

        PostRequestBuilder(String method, String url) {
            super(method, url);
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            json = jsonObject == null ? null : jsonObject.toString();
            return this;
        }

        public PostRequestBuilder addBodyParameter(Object params) {
            putAll(form, params);
            return this;
        }

        @Override
        RequestBody body() {
            if (json != null)
                return RequestBody.create(json, JSON);
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> f : form.entrySet())
                b.add(f.getKey(), f.getValue());
            return b.build();
        }
    }

    public static class PutRequestBuilder extends PostRequestBuilder {
        public PutRequestBuilder(String url) {
            super("PUT", url);
        }
    }

    public static class DeleteRequestBuilder extends PostRequestBuilder {
        public DeleteRequestBuilder(String url) {
            super("DELETE", url);
        }
    }

    /** A multipart/form-data POST of text parts and files. */
    public static class MultiPartBuilder extends Builder<MultiPartBuilder> {
        private final Map<String, String> parts = new LinkedHashMap<>();
        private final Map<String, File> files = new LinkedHashMap<>();

        public MultiPartBuilder(String url) {
            super("POST", url);
        }

        public MultiPartBuilder addMultipartParameter(String key, String value) {
            parts.put(key, value);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            files.put(key, file);
            return this;
        }

        @Override
        RequestBody body() {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> p : parts.entrySet())
                b.addFormDataPart(p.getKey(), p.getValue());
            for (Map.Entry<String, File> f : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                b.addFormDataPart(f.getKey(), f.getValue().getName(),
                        RequestBody.create(f.getValue(), MediaType.get(type != null ? type : "application/octet-stream")));
            }
            return b.build();
        }
    }
}
