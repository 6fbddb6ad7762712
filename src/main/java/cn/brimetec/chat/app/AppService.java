/*
 * Performs the SMS-code login through a lazily created singleton that owns one OkHttpClient and a
 * main-looper Handler. smsLogin enqueues the call asynchronously, and the reply is parsed on
 * OkHttp's worker thread. Every outcome, success or failure, is then handed to the caller through
 * the Handler. A failure code is the HTTP status, the server's code, or -1 for transport and parse
 * errors.
 */
package cn.brimetec.chat.app;

import android.os.Handler;
import android.os.Looper;

import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.login.model.LoginResult;
import cn.brimetec.chat.app.utils.Loger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the IM app server. smsLogin posts {"mobile","code"} as JSON to {base}im/login; the
 * server answers {"code":0,"message":..,"result":{"userId","token"}}, any other code is a failure.
 * Both callbacks run on the UI thread.
 */
public class AppService {
    /**
     * Media type of the login body; OkHttp also uses its charset to encode the JSON string.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first call to Instance and shared after that.
     */
    private static AppService sInstance;

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread OkHttp
     * delivers on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    /**
     * Each smsLogin ends in one call to one of these two methods.
     */
    public interface LoginCallback {
        void onUiSuccess(LoginResult loginResult);

        /**
         * code is -1 for network or parse errors, the HTTP status for a non-2xx reply, and
         * otherwise the server's "code" field.
         */
        void onUiFailure(int code, String msg);
    }

    private AppService() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so that two threads calling at first use still build only one client.
     */
    public static synchronized AppService Instance() {
        if (sInstance == null) {
            sInstance = new AppService();
        }
        return sInstance;
    }

    /**
     * Returns at once; the result arrives later through the callback.
     */
    public void smsLogin(String phoneNumber, String authCode, LoginCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", phoneNumber);
        body.addProperty("code", authCode);
        Request request = new Request.Builder()
                .url(UrlConstants.getBaseUrl() + "im/login")
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // enqueue runs the call on OkHttp's dispatcher threads, so both methods below run off the
        // main thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Loger.e("123", "im login failed: " + e.getMessage());
                // getMessage can be null, so the generic "网络错误" text takes its place.
                postFailure(callback, -1, e.getMessage() == null ? "网络错误" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body is a failure with the HTTP status; for
                    // example, 502 gives code 502 and "服务器错误(502)".
                    if (!response.isSuccessful() || response.body() == null) {
                        postFailure(callback, response.code(), "服务器错误(" + response.code() + ")");
                        return;
                    }
                    // Throws if the body is not a JSON object, for example an HTML error page, and
                    // the catch below reports that as a parse failure.
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    // A missing or null "code" counts as -1, so a reply without it always fails.
                    int code = json.has("code") && !json.get("code").isJsonNull() ? json.get("code").getAsInt() : -1;
                    String message = json.has("message") && !json.get("message").isJsonNull() ? json.get("message").getAsString() : "";
                    // Success needs code 0 and an object under "result"; for example,
                    // {"code":0,"result":null} fails with code 0 and the server message.
                    if (code != 0 || !json.has("result") || !json.get("result").isJsonObject()) {
                        postFailure(callback, code, message);
                        return;
                    }
                    LoginResult result = mGson.fromJson(json.get("result"), LoginResult.class);
                    mMainHandler.post(() -> callback.onUiSuccess(result));
                } catch (Exception e) {
                    // Any parse or mapping error, including a code that is not a number, yields
                    // -1.
                    postFailure(callback, -1, "解析登录结果失败");
                } finally {
                    // Closing in finally releases the response on every path, including the early
                    // returns above.
                    response.close();
                }
            }
        });
    }

    private void postFailure(LoginCallback callback, int code, String msg) {
        mMainHandler.post(() -> callback.onUiFailure(code, msg));
    }
}
