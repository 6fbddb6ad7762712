package cn.brimetec.chat.app.home.view;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.home.bean.StaffCookie;
import cn.brimetec.chat.app.umeng.ShareHelper;
import cn.brimetec.chat.app.umeng.ShareInfoBean;
import cn.brimetec.chat.app.utils.ActivityCollector;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.webview.CustomWebView;
import cn.brimetec.chat.app.webview.WebViewGoBackSupport;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.mingtai.wp.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebFragment extends BaseFragment {

    @BindView(R.id.layout_content_web)
    RelativeLayout mContent;
    @BindView(R.id.layout_error)
    View mErrorView;
    /**
     * Built in loadUrl; canGoBack, reloadUrl and onPause require loadUrl to have run first.
     */
    private AgentWeb agentWeb;
    private String mUrl;
    /**
     * JSON of name, phone and site id; stays null when no staff member is logged in, and then
     * loadUrl writes no cookies.
     */
    private String mStaffJson;
    /**
     * Receives every URL passed to setUrl and every finished page; it holds a Runnable that
     * finishes the host activity.
     */
    private WebViewGoBackSupport mWebViewGoBackSupport;
    private String mPageName;
    /**
     * Static, so one value is shared by all instances; WebActivity sets it back to 0 when
     * destroyed.
     */
    public static int count;
    private boolean isfirst = true;
    /**
     * Last title reported through the WebChromeClient; used as the new screen's title for
     * newPageWithTBar links.
     */
    private String mDocumentTitle;
    private String mData;

    public static WebFragment newInstance(Bundle args) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Read from the argument Bundle; loadUrl needs it non-null because it calls contains and
        // Uri.parse on it.
        mUrl = bundle.getString("intent_key_url");
        mPageName = bundle.getString("intent_key_title");
        Loger.e("123", "------------mUrl-----------------" + mUrl);
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean canGoBack() {
        // AgentWeb's back() both checks and performs the step, so a true result means the page has
        // already moved back one history entry.
        return agentWeb.back();
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
    }

    @Override
    protected void initData() {
        super.initData();
        LoginBean loginBean = AppData.get().getCurrentLoginBean();
        // Both the login bean and its staff entry must exist; otherwise mStaffJson stays null.
        if (loginBean != null) {
            LoginBean.DataBean.StaffBean staff = loginBean.getData().getStaff();
            if (staff != null) {
                StaffCookie staffCookie = new StaffCookie();
                staffCookie.setName(staff.getName());
                staffCookie.setPhone(staff.getPhone());
                staffCookie.setSiteId(staff.getSiteId());
                mStaffJson = new Gson().toJson(staffCookie);
            }
        }


        // Runs after mStaffJson is built, because loadUrl decides from it whether to write
        // cookies.
        loadUrl();
    }

    private void loadUrl() {
        // Hides any earlier error layout before the new WebView is added to mContent.
        mErrorView.setVisibility(View.GONE);
        // The long-press image and scroll-boundary callbacks are empty, so those events are
        // ignored here.
        CustomWebView customWebView = new CustomWebView(mActivity, new CustomWebView.OpenScrollBoundaryDecider() {
            @Override
            public void setOnLongClickReturnImageUrl(String image_url) {

            }

            @Override
            public void setScrollBoundaryDeciderOpen(boolean b) {

            }
        });
        // When the Runnable runs is decided by WebViewGoBackSupport; the Runnable itself only
        // finishes the host activity.
        mWebViewGoBackSupport = new WebViewGoBackSupport(customWebView, new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
        AgentWeb.PreAgentWeb preAgentWeb = AgentWeb.with(
                mActivity)
                .setAgentWebParent(mContent, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()
                .setWebView(customWebView)
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        mDocumentTitle = title;
                        super.onReceivedTitle(view, title);
                    }
                })// 设置 WebChromeClient
                .setPermissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean intercept(String url, String[] permissions, String action) {
                        Loger.e("123", "----intercept-------");
                        Loger.e("123", "----url-------" + url);
                        Loger.e("123", "----action-------" + action);
                        // Only logs, and shows a toast when camera access is asked for; returning
                        // false lets AgentWeb carry on with its own permission handling.
                        for (int i = 0; i < permissions.length; i++) {
                            Loger.e("123", "-----------i---------------" + permissions[i]);
                            if (permissions[i].equals(Manifest.permission.CAMERA)) {
                                ToastUtils.showShort(mActivity, "需要您打开拍摄照片,录制视频,读取相册权限！！");
                            }
                        }
                        return false;
                    }
                })
                .createAgentWeb();
        WebView webView = preAgentWeb.get()
                .getWebCreator()
                .getWebView();
        // Remote debugging is on only when the FLAG_DEBUGGABLE bit is set in the application
        // flags.
        webView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        WebSettings webSettings = preAgentWeb.get().getAgentWebSettings().getWebSettings();
        // Every load goes to the network instead of the HTTP cache, while DOM storage stays
        // available to the page.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // URLs containing the admin/cms/cmt/mobile2 path get the ;WPApp suffix and all others get
        // ;MTApp; the suffix is appended to the default user agent rather than replacing it.
        if (!mUrl.contains("admin/cms/cmt/mobile2")) {
            userAgent += ";MTApp";
            webSettings.setUserAgentString(userAgent);
        } else {
            userAgent += ";WPApp";
            webSettings.setUserAgentString(userAgent);
        }
        if (!TextUtils.isEmpty(mStaffJson)) {
            Map<String, String> cookieMap = AppData.get().getCookieMap();
            CookieManager cookieManager = CookieManager.getInstance();
            // All existing cookies are cleared first, so values from an earlier login do not
            // remain beside the new ones.
            cookieManager.removeAllCookie();
            // Each cookie is scoped to the host of mUrl with Path=/, so it goes with every request
            // to that host.
            cookieManager.setCookie(mUrl, "staff=" + mStaffJson + ";Domain=" + Uri.parse(mUrl).getHost() + ";Path=/");
            // A key missing from the cookie map is concatenated as the text "null".
            cookieManager.setCookie(mUrl, "SESSION=" + cookieMap.get("SESSION") + ";Domain=" + Uri.parse(mUrl).getHost() + ";Path=/");
            cookieManager.setCookie(mUrl,
                    "Authorization=" + cookieMap.get("Authorization") + ";Max-Age=" + cookieMap.get("Max-Age") + ";Expires=" + cookieMap.get("Expires") + ";Domain=" + Uri.parse(mUrl).getHost() + ";Path=/");
            // Flushes the cookies before go(mUrl), so the first request already carries them.
            CookieSyncManager.getInstance().sync();
        }

        // Loading starts only after the settings and cookies are in place.
        agentWeb = preAgentWeb.go(mUrl);
    }

    /**
     * 重新加载当前网页
     */
    public void reloadUrl() {
        agentWeb.getWebCreator().getWebView().reload();
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors are only logged; mErrorView is not shown from here.
            super.onReceivedError(view, request, error);
            Loger.e("123", "-----------错误Code-----------------" + error.getErrorCode());
            Loger.e("123", "-----------错误Msg-----------------" + error.getDescription());
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslerrorhandler, SslError sslerror) {
            Loger.e("123", "----onReceivedSslError----------" + sslerror.toString());
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // Tells the go-back helper about each finished URL before the default handling runs.
            mWebViewGoBackSupport.onPageFinished(url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Map<String, String> requestHeaders = request.getRequestHeaders();
            Loger.e("123", "----shouldInterceptRequest-----------------------");
            // 只记录请求头名称，不记录 Cookie 等取值
            Loger.e("123", "----requestHeaders-----------------------" + new Gson().toJson(requestHeaders == null ? null : requestHeaders.keySet()));

            // Returning the superclass result leaves the request to the WebView's normal loading.
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads, the request-based one and the older String one, go to setUrl, so a
            // true result stops the WebView from loading the URL.
            String url = request.getUrl().toString();
            Loger.e("123", "-------shouldOverrideUrlLoading---------" + url);
            return setUrl(url);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", "--过时-----shouldOverrideUrlLoading---------" + url);
            return setUrl(url);
        }
    };

    private boolean setUrl(String url) {
        // Runs for every URL, handled or not, before any branch below.
        mWebViewGoBackSupport.shouldOverrideUrlLoading(url);
        if (url.contains("app://return") || (url.contains("app://close"))) {
            mActivity.finish();
            return true;
        }
        // A URL with this marker is swallowed: returning true stops the load and nothing else
        // happens.
        if (url.contains("dont_go_back#")) {
            return true;
        }

        if (url.contains("app://newPageWithTBar")) {
            // The slice starts at index 26 of the whole URL, not where the marker was found, so
            // the marker must begin the URL; the decoded rest is routed together with the page
            // title.
            String substring = url.substring(26);
            String data = null;
            try {
                data = URLDecoder.decode(substring, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            ActivityUtils.routeNewsDetailsActivityWithTitle(mActivity, data, mDocumentTitle);
            return true;

        } else if (url.contains("app://newPageWithoutTBar")) {

            // Same pattern with a 29-character offset from the start of the URL; if decoding
            // fails, no screen is opened.
            String substring = url.substring(29);
            Loger.e("123", "----substring-----------" + substring);
            try {
                String data = URLDecoder.decode(substring, "UTF-8");
                ActivityUtils.routeNewsDetailsActivityWithoutTitle(mActivity, data);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return true;

        } else if (url.contains("app://closePage")) {
            mActivity.finish();
            return true;

        } else if (url.contains("app://appLogin?")) {
            ActivityUtils.routeLoginActivity(mActivity, true, true);
            ActivityCollector.finishAll();

            // When the current page URL carries &ts=, the part before it is posted as a sticky
            // event, so a subscriber that registers later still receives it; page?id=5&ts=99 gives
            // page?id=5.
            if (mUrl.contains("&ts=")) {
                String[] split = mUrl.split("&ts=");
                AppEvent.YQPushMessage post = new AppEvent.YQPushMessage(split[0], null, null);
                EventBus.getDefault().postSticky(post);
            }
            return true;

        } else if (url.contains("app://appShare?")) {
            // Everything from index 15 on is parsed and must hold ti=, &des=, &img=, &url= and
            // &type= in that order; ti=A&des=B&img=C&url=D&type=E gives title A, description B,
            // image C, address D and type E.
            String at = url.substring(15);
            String articleTitle = "";
            String articleDesc = "";
            String imageUrl = "";
            String addr = "";
            String type = "";
            if (at.contains("ti=")) {
                at = at.substring(3);
                if (at.contains("des=")) {

                    // If a later separator is missing, split returns one element and reading index
                    // 1 throws ArrayIndexOutOfBoundsException.
                    String[] split = at.split("&des=");
                    articleTitle = split[0];
                    at = split[1];
                    String[] split1 = at.split("&img=");
                    articleDesc = split1[0];
                    at = split1[1];
                    String[] split2 = at.split("&url=");
                    imageUrl = split2[0];
                    at = split2[1];
                    String[] split3 = at.split("&type=");
                    addr = split3[0];
                    type = split3[1];
                    // Title, description, image and address are URL-decoded; type is passed on as
                    // received.
                    try {
                        articleTitle = URLDecoder.decode(articleTitle, "UTF-8");
                        articleDesc = URLDecoder.decode(articleDesc, "UTF-8");
                        imageUrl = URLDecoder.decode(imageUrl, "UTF-8");
                        addr = URLDecoder.decode(addr, "UTF-8");
                        showShare(articleTitle, articleDesc, imageUrl, addr, type);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Share links are consumed even when ti= or &des= is absent, so the WebView never
            // loads them.
            return true;
        } else {
            // Any other URL is left for the WebView to load.
            return false;
        }
    }


    private void showShare(String articleTitle, String articleDesc, String imageUrl, String addr, String type) {
        // Title, description, image and address are copied onto the bean before ShareHelper shares
        // it.
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        shareInfoBean.articleTitle = articleTitle;
        shareInfoBean.articleDesc = articleDesc;
        shareInfoBean.imageUrl = imageUrl;
        shareInfoBean.url = addr;
        Loger.e("123", "----------showShare---------" + shareInfoBean.toString());
        ShareHelper.getInstance().init(mActivity, shareInfoBean).share();
    }


    public void load() {

    }

    @Override
    public void onPause() {
        // Pauses the web content before the fragment itself pauses.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        // The null check covers a resume that comes before loadUrl has created AgentWeb.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        Loger.e("123", "webfragment---------onDestroyView--------");
        // Destroys the WebView through AgentWeb before the fragment's views are released.
        if (agentWeb != null)
            agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        Loger.e("123", "webfragment---------onDestroy--------");
        super.onDestroy();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_web;
    }


}
