/*
 * Runs one of two heartbeat jobs on the controller's executor, chosen by kind, and works on the
 * controller's shared storage. Kind 0 reads every stored HeartBeatResult, submits a store update,
 * and returns the results as gzip-compressed, Base64-encoded JSON. Any other kind records the
 * current time, formatted by the storage object, under the current user agent. Both paths lock the
 * controller first and the storage object second, and keeping that same order in both jobs keeps
 * them from deadlocking each other.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import account.ui.ActionLambda;

import app.activity.sync.CallbackAction;
import app.enummap.PreferencesKey;

import com.google.android.gms.internal.measurement.K1_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import useragent.UserAgentSource;

public final class HeartBeatCallable implements Callable {

    public final int kind;
    public final HeartBeatController controller;

    public HeartBeatCallable(HeartBeatController heartBeatController, int kind) {
        this.kind = kind;
        this.controller = heartBeatController;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        int kind = this.kind;
        HeartBeatController heartBeatController = this.controller;
        switch (kind) {
            case 0:
                // The controller lock serializes this job against the recording job, and the inner
                // lock on the storage object guards its store update.
                synchronized (heartBeatController) {
                    ContainsAllFilter containsAllFilter = (ContainsAllFilter) heartBeatController.storage.get();
                    // The results are taken before the store update is submitted, and the JSON
                    // below is built from that list.
                    ArrayList results = containsAllFilter.getAll();
                    synchronized (containsAllFilter) {
                        containsAllFilter.store.update(new ActionLambda(containsAllFilter, 21));
                    }
                    // Builds {"heartbeats":[{"agent":...,"dates":[...]},...],"version":"2"}; an
                    // empty result list still yields an object whose heartbeats array is empty.
                    JSONArray jSONArray = new JSONArray();
                    for (int i = 0; i < results.size(); i++) {
                        HeartBeatResult heartBeatResult = (HeartBeatResult) results.get(i);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartBeatResult.userAgent);
                        jSONObject.put("dates", new JSONArray(heartBeatResult.usedDates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    // The JSON text is gzip-compressed into the Base64 stream, which writes its
                    // characters into this buffer. The gzip stream closes first and flushes its
                    // trailer, then the Base64 stream closes and flushes its last characters, so
                    // the buffer is only complete after both blocks end.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        try (GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                        }
                    }
                    // Base64 output is ASCII, so decoding the buffer as UTF-8 returns the encoded
                    // text unchanged.
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (heartBeatController) {
                    ContainsAllFilter containsAllFilter2 = (ContainsAllFilter) heartBeatController.storage.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    String userAgent = ((UserAgentSource) heartBeatController.userAgentProvider.get()).getUserAgent();
                    // The date formatting and the store update run under the storage lock, so the
                    // formatted date, the user agent and the key computed from that agent go into
                    // a single update.
                    synchronized (containsAllFilter2) {
                        String formattedDate = containsAllFilter2.formatDate(currentTimeMillis);
                        PreferencesKey key = K1_2.r0(userAgent);
                        containsAllFilter2.store.update(new CallbackAction(containsAllFilter2, formattedDate, userAgent, key, 3));
                    }
                    // This job works only through its store update and returns no value.
                    return null;
                }
        }
    }
}
