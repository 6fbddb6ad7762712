/*
 * Passes each request on unchanged and inspects only the response. After the password login it
 * collects name-value pairs from the Set-Cookie headers into AppData. On a 302, or on a request to
 * the portal login URL, it tells the user and forces a new login. The response itself is always
 * returned as it came.
 */
package cn.brimetec.chat.app.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp拦截器
 */

public class StatusCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request.headers();
        request.newBuilder()
                .addHeader("SESSION", "value1");
        HttpUrl httpUrl = request.url();
        Response response = chain.proceed(request);
        // Only URLs containing cmt/app/login reach the cookie parsing. cmt/app/phone/login and
        // cms/user/login.do do not match it.
        if (httpUrl.url().toString().contains("cmt/app/login")) {
            // 从登录响应的 Set-Cookie 中解析出键值对
            HashMap<String, String> cookies = new HashMap<>();
            List<String> setCookies = response.headers().values("Set-Cookie");
            for (int i = 0; i < setCookies.size(); i++) {
                String setCookie = setCookies.get(i);
                // A Set-Cookie value with no ';' is skipped entirely.
                if (!TextUtils.isEmpty(setCookie) && setCookie.contains(";")) {
                    // Every part that contains '=' is stored, attributes included. For example,
                    // "SESSION=abc; Path=/; HttpOnly" gives SESSION=abc and Path=/. A later header
                    // overwrites an equal key.
                    String[] splits = setCookie.split(";");
                    for (String split : splits) {
                        if (split.contains("=")) {
                            String[] pair = split.split("=", 2);
                            if (pair.length == 2) {
                                // Keys are trimmed but values are not, and the limit of 2 keeps
                                // any further '=' inside the value.
                                cookies.put(pair[0].trim(), pair[1]);
                            }
                        }
                    }
                }
            }
            AppData.get().setCookieMap(cookies);
            for (String s : cookies.keySet()) {
                Loger.e("321", "======key===" + s);
            }
        }
        if (response.code() == 302 || httpUrl.url().toString().contains("portal.example/login")) {
            // The toast and the navigation must run on the main thread, which the interceptor
            // thread is not. The caller still gets the response afterwards.
            new Handler(Looper.getMainLooper()).post(() -> {
                ToastUtils.showShort(MyApp.getInstance(), "登录信息已经失效,请重新登录!!");
                ActivityUtils.routeLoginActivity(MyApp.getInstance(), true);
                AppData.get().exitLogin(MyApp.getInstance());
            });
        }

        return response;
    }
}
