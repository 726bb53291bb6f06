/*
 * Sends one HTTP request through the Android Networking library and blocks the calling thread
 * until its JSON response or error arrives, then returns the response. networkCall picks the verb
 * from an integer code, attaches headers, a JSON body or query and body parameters, and uses the
 * client from ApiUtil.okhttp(). The asynchronous listener stores the response in
 * networkingResponse and sets the volatile flag, which the caller's sleep loop polls. When
 * sendResults is false the listener also shows a dialog or message chosen from the response's code
 * field. Two AlertDialog helpers with optional button listeners complete the class.
 */
package com.brivotra.clubapp.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkCalls {

    /**
     * Shared between the listener and the waiting caller. An object still empty after the wait is
     * filled with a fallback status 100 and message.
     */
    private JSONObject networkingResponse = new JSONObject();
    /**
     * Written on the listener's callback thread and read by the caller's wait loop, hence volatile
     * so the loop sees the change.
     */
    private volatile Boolean flag = false;


    public NetworkCalls() {

    }

    /**
     * RequestType 0 is GET, 1 POST, 2 PUT and 3 DELETE. Any other value builds no request. The
     * method returns only after flag is true.
     */
    public JSONObject networkCall(int RequestType, String url, final JSONObject requestObj, HashMap<String, String> headers, JSONObject bodyParams, final Context context, final FragmentManager fragmentManager, final Boolean sendResults) {

        ANRequest request = null;

        if (RequestType == 1) {
            ANRequest.PostRequestBuilder postRequestBuilder = new ANRequest.PostRequestBuilder(url);
            if (headers != null)
                postRequestBuilder.addHeaders(headers);
            if (requestObj != null) {
                postRequestBuilder.addJSONObjectBody(requestObj);
                // toString(2) pretty-prints with a two-space indent and can throw JSONException,
                // hence the try around a log line.
                try {
                    Log.e("Network Calls","Request Data-->"+requestObj.toString(2));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bodyParams != null)
                postRequestBuilder.addBodyParameter(bodyParams);
            request = postRequestBuilder.setOkHttpClient(ApiUtil.okhttp()).build();

        } else if (RequestType == 0) {
            ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(url);
            if (headers != null)
                getRequestBuilder.addHeaders(headers);
            // For GET, requestObj's keys become query parameters instead of a body, and bodyParams
            // is ignored.
            if (requestObj != null)
                getRequestBuilder.addQueryParameter(requestObj);
            request = getRequestBuilder.setOkHttpClient(ApiUtil.okhttp()).build();

        } else if (RequestType == 2) {
            ANRequest.PutRequestBuilder putRequestBuilder = new ANRequest.PutRequestBuilder(url);
            if (headers != null)
                putRequestBuilder.addHeaders(headers);
            if (requestObj != null)
                putRequestBuilder.addJSONObjectBody(requestObj);
            if (bodyParams != null)
                putRequestBuilder.addBodyParameter(bodyParams);
            request = putRequestBuilder.setOkHttpClient(ApiUtil.okhttp()).build();

        } else if (RequestType == 3) {
            ANRequest.DeleteRequestBuilder deleteRequestBuilder = new ANRequest.DeleteRequestBuilder(url);
            if (headers != null)
                deleteRequestBuilder.addHeaders(headers);
            if (requestObj != null)
                deleteRequestBuilder.addJSONObjectBody(requestObj);
            if (bodyParams != null)
                deleteRequestBuilder.addBodyParameter(bodyParams);
            request = deleteRequestBuilder.setOkHttpClient(ApiUtil.okhttp()).build();

        }
        if (request != null) {
            Log.e("network calls", "request" + request);
            request.getAsJSONObject(new JSONObjectRequestListener() {
                @Override
                public void onResponse(final JSONObject response) {

                    Log.e("response", response.toString());

                    // Stored before flag is set, so the volatile write makes this response visible
                    // to the caller once the wait loop exits.
                    networkingResponse = response;

                    // With sendResults true the caller interprets the response itself and no UI is
                    // shown here.
                    if (sendResults) {
                        if (!flag) {
                            flag = true;
                        }
                    } else {
                        try {
                            // A missing code field counts as 0, which falls to the generic "Please
                            // try again later!" branch.
                            int statusCode = 0;
                            if (response.has("code"))
                                statusCode = Integer.parseInt(response.getString("code"));
                            // Code 10 shows nothing. Codes 6, 8 and 1 show the message text, or
                            // the description when message is absent, in a dialog. Code 3 hands
                            // off to session-expiry handling. Code 12 shows the message. Any other
                            // code, e.g. 0 or 2, shows the retry text.
                            if (statusCode == 10) {
                                // nothing is shown for this code
                            } else if (statusCode == 6 || statusCode == 8 || statusCode == 1) {
                                if (response.has("message"))
                                    Utility.dialog(response.has("message") ? response.getString("message") : "", context, null);
                                else
                                    Utility.dialog(response.has("description") ? response.getString("description") : "", context, null);
                            } else if (statusCode == 1) {
                                Utility.ShowLongNotification(context, response.getString("description"));
                            } else if (statusCode == 3) {
                                Utility.SessionExpired(context);
                            } else if (statusCode == 12) {
                                // Without a FragmentManager the dialog form isn't used, so a
                                // notification carries the text instead.
                                if (fragmentManager == null)
                                    Utility.ShowLongNotification(context, response.getString("message"));
                                else
                                    Utility.dialog(response.getString("message"), context, fragmentManager);
                            } else {
                                if (fragmentManager == null)
                                    Utility.ShowLongNotification(context, "Please try again later!");
                                else
                                    Utility.dialog("Please try again later!", context, fragmentManager);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Set after the UI call, so the caller resumes only once the message has
                        // been dispatched. A JSONException caught above still reaches this line.
                        flag = true;
                    }

                }

                @Override
                public void onError(ANError anError) {
                    Log.e("Networking Error", anError.toString());
                    // networkingResponse is left untouched, so when it is still empty the caller
                    // receives the status 100 fallback.
                    Utility.ShowLongNotification(context,"Please check your internet connection!");
                    flag = true;
                }
            });
        }
        // Polls every 100 ms. An interrupt is logged and the loop keeps waiting.
        while (!flag) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.e("InterruptedException", e.toString());
            }
        }
        // E.g. after onError on a fresh instance the caller gets {"status":100,"message":"Please
        // check your internet connection!"}.
        if (networkingResponse.length() == 0) {
            try {
                networkingResponse.put("status", 100);
                networkingResponse.put("message", "Please check your internet connection!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return networkingResponse;

    }


    public interface SingleOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);
    }

    /**
     * The listener may be null, in which case the button only dismisses the dialog.
     */
    public void showSingleOptionDialog(Context context, String title, String message, String positiveButtonText, @Nullable final SingleOptionListener singleOptionListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (singleOptionListener != null)
                    singleOptionListener.positiveButtonClick(dialogInterface);
            }
        });
        builder.create().show();
    }


    public interface TwoOptionListener {
        void positiveButtonClick(DialogInterface dialogInterface);

        void negativeButtonClick(DialogInterface dialogInterface);
    }

    /**
     * Shows a message with no title. Each button forwards its DialogInterface to the matching
     * listener method when a listener is given.
     */
    public void showTwoOptionDialog(Context context, String message, String positiveButtonText, String negativeButtonText, @Nullable final TwoOptionListener twoOptionListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (twoOptionListener != null)
                    twoOptionListener.positiveButtonClick(dialogInterface);
            }
        });
        builder.setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (twoOptionListener != null)
                    twoOptionListener.negativeButtonClick(dialogInterface);
            }
        });
        builder.create().show();
    }



}
