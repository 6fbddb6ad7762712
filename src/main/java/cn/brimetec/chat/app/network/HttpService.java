/*
 * Sends the app's server requests through one Retrofit ApiService and delivers each result to a
 * caller-supplied ObserverCallback on the Android main thread. getInstance picks one of two cached
 * instances according to AppData's host mode, building it on first use with its own OkHttp client
 * and ApiService proxy. Every request method follows the same path: gather arguments, usually read
 * the session token of the account stored under AppData's current phone, call the matching
 * ApiService method, run it on RxJava's IO scheduler, observe on the main thread, subscribe the
 * callback, and return that same callback. Filter and search objects are serialised with one
 * shared Gson. They are then sent either as a JSON body or as a flat key/value map built by
 * getMapForJson.
 */
package cn.brimetec.chat.app.network;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.HostMode;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.LoginInstitutionBean;
import cn.brimetec.chat.app.bean.UploadFileBean;
import cn.brimetec.chat.app.bean.VersionBean;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgTwitter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWB;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWeChat;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWebForunm;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.home.bean.FilterConditions;
import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.bean.MorningEveningNewsBean;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.ReportListBean;
import cn.brimetec.chat.app.home.bean.SearchConditions;
import cn.brimetec.chat.app.home.bean.ThematicMonitorBean;
import cn.brimetec.chat.app.home.bean.WeiBoHot;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsPageData;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsRuleData;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningMessage;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.usercenter.bean.ConfigBean;
import cn.brimetec.chat.app.usercenter.bean.ForgetPwdBean;
import cn.brimetec.chat.app.usercenter.bean.LikeMeBean;
import cn.brimetec.chat.app.usercenter.bean.MyCollectBean;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;
import cn.brimetec.chat.app.usercenter.bean.ReplyMeBean;
import cn.brimetec.chat.app.usercenter.bean.SysMsgbean;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.usercenter.bean.UserCenterStaff;
import cn.brimetec.chat.app.usercenter.bean.VerifyPhoneGetCode;
import cn.brimetec.chat.app.utils.Loger;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpService {
  /**
   * Static cache with one instance per host mode, each created on first demand and then reused for
   * the life of the process. mCurrentHttpService always holds the instance most recently handed
   * out by getInstance.
   */
  private static HttpService mCurrentHttpService, mNormalHttpservice, mVPNHttpservice;
  private HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
    @Override
    public void log(String message) {
      Loger.e("123", "retrofitBack =============" + message);
    }
  });
  /**
   * Retrofit-generated proxy, assigned once in the constructor. Every request method in this class
   * goes through it, so its base URL and client settings apply to all of them.
   */
  private ApiService apiService;
  /**
   * One Gson shared by all instances and used only for outgoing search and filter objects. With
   * its default settings, null fields are left out of the JSON text and therefore also out of any
   * map built from it.
   */
  private static Gson gson = new Gson();
  /**
   * Static, so both cached instances share it. It holds the base URL read by the most recent
   * getInstance call, which is not necessarily the URL a given cached instance was built with.
   */
  private static String url;

  private HttpService() {

  }

  /**
   * Builds the client and the proxy for one instance. The Retrofit base URL is read from
   * UrlConstants.getBaseUrl() here, once. A cached instance therefore keeps the URL from its
   * creation even if that value changes later.
   */
  private HttpService(String baseUrl) {
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // Registered as a network interceptor, so OkHttp runs it for every request that actually goes
    // out over the network and it sees the raw response before Gson converts it.
    builder.addNetworkInterceptor(new StatusCodeInterceptor());
    // Connect, read and write each get 60 seconds. A server that stalls in any one phase surfaces
    // as an error on the observer once that limit is reached.
    OkHttpClient client = builder.connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build();
    // The Gson converter turns response bodies into the bean types, and the RxJava2 adapter makes
    // ApiService methods return observables. An observable does nothing until the request methods
    // below subscribe to it.
    apiService = new Retrofit.Builder().baseUrl(UrlConstants.getBaseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(ApiService.class);
  }

  /**
   * Returns the static url, so the result reflects the last getInstance call made anywhere,
   * whichever instance this method is called on.
   */
  public String getCurrentUrl() {
    return url;
  }

  /**
   * Single entry point for callers. Each call re-reads both the base URL and AppData's host mode,
   * so a mode change takes effect on the next getInstance call, not on references already held.
   */
  public static HttpService getInstance() {
    return Wrapper.getHttpService();
  }

  /**
   * Holds the selection between the two cached instances; all creation happens inside
   * getHttpService on the calling thread.
   */
  private static class Wrapper {
    public static HttpService getHttpService() {
      // Assigned before the mode check, so getCurrentUrl reflects this lookup whichever branch
      // runs.
      url = UrlConstants.getBaseUrl();
      // HostMode.LOGINNOMAL selects the normal instance, and every other mode value falls through
      // to the second one. Example: the first call in LOGINNOMAL builds and caches the normal
      // instance. A later call in another mode builds the second. Switching back to LOGINNOMAL
      // reuses the first instance without rebuilding it, with whatever base URL it had at
      // creation.
      if (AppData.get().getHostMode() == HostMode.LOGINNOMAL) {
        if (mNormalHttpservice == null) {
          mNormalHttpservice = new HttpService(url);
        }
        mCurrentHttpService = mNormalHttpservice;
        return mNormalHttpservice;
      } else {
        if (mVPNHttpservice == null) {
          mVPNHttpservice = new HttpService(url);
        }
        mCurrentHttpService = mVPNHttpservice;
        return mVPNHttpservice;
      }
    }
  }

  /**
   * 获取验证码
   */
  public ObserverCallback<BaseBean> getPhoneCode(String phone,ObserverCallback<BaseBean> observerCallback) {
    // No session token is read here, so this works without any stored login.
    // subscribeOn(Schedulers.io()) runs the HTTP call on RxJava's IO pool, and observeOn the main
    // thread moves the callback's events onto the Android UI thread. The request is started by
    // subscribe, and the same observer object is returned so the caller can keep hold of it.
    apiService.getPhoneCode(phone)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 验证码登录
   */
  public ObserverCallback<LoginBean> loginByCode(String phone, String code,ObserverCallback<LoginBean> observerCallback) {
    // Phone and code are passed straight through. This class never stores the LoginBean it
    // receives. The token-reading methods below only work once a LoginBean has been saved in
    // AppData under the current phone.
    apiService.loginByCode(phone, code)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 账号密码登录
   */
  public ObserverCallback<LoginBean> login(String account, String pwd,ObserverCallback<LoginBean> observerCallback) {
    // Account-and-password login. Like the other pre-login calls, it reads nothing from AppData.
    apiService.login(account, pwd)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<LoginBean> yqLogin(String userCode, String password,boolean isMobile,String deviceToken,ObserverCallback<LoginBean> observerCallback) {
    // isMobile and deviceToken are forwarded unchanged alongside the credentials. The result is
    // parsed into the same LoginBean type as the other login calls.
    apiService.yqLogin(userCode, password,isMobile,deviceToken)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  /**
   * 验证码校验
   */
  public ObserverCallback<BaseBean> verifyPhoneCode(String phone, String code,ObserverCallback<BaseBean> observerCallback) {
    // Sends only the phone and code, with no token, so it can run before any login is stored.
    apiService.verifyPhoneCode(phone, code)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 设置密码
   */
  public ObserverCallback<BaseBean> setPwd(int userId, String pwd,ObserverCallback<BaseBean> observerCallback) {
    // Identifies the user by the caller-supplied userId rather than by a session token.
    apiService.setPwd(userId, pwd)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 重置密码
   */
  public ObserverCallback<BaseBean> forgetPwd(String phone, String password,ObserverCallback<BaseBean> observerCallback) {
    // Keyed by phone number alone; no userId or token is sent.
    apiService.forgetPwd(phone, password)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 修改密码
   */
  public ObserverCallback<BaseBean> changePwd(int userId, String oldPassword, String newPassword,ObserverCallback<BaseBean> observerCallback) {
    // Sends the userId with both passwords. resetPwdByOldPwd further down does a similar job but
    // identifies the user by the stored token instead of a userId.
    apiService.changePwd(userId, oldPassword, newPassword)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> getUserMessage(int userId,ObserverCallback<BaseBean> observerCallback) {
    // Lookup by userId only, without a token.
    apiService.getUserMessage(userId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 文件上传
   */
  public ObserverCallback<UploadFileBean> updateFile(String path,ObserverCallback<UploadFileBean> observerCallback) {
    // Building a File object does no disk access. Its name is used below as the filename of the
    // uploaded form part.
    File file = new File(path);
    RequestBody requestBody = new UploadFileRequestBody(file, new UploadFileRequestBody.ProgressListener() {
      @Override
      public void onProgress(long bytesWritten, long contentLength, boolean done) {
      }
    });
    // The form part is named "file" and carries the file's own name. The same requestBody object
    // is passed to updateFile twice: once directly and once inside this part.
    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", file.getName(),requestBody);
    apiService.updateFile(requestBody,multipartBody)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 更改用户头像
   */

  public ObserverCallback<BaseBean> changeHeaderPortrait(int userId, String onLineURL,ObserverCallback<BaseBean> observerCallback) {
    // Sends only a userId and a URL string; no image data travels with this call.
    apiService.changeHeaderPortrait(userId, onLineURL)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }
  /**
   * 推送token上传
   */
  public ObserverCallback<BaseBean> postToken(int userId, String token,ObserverCallback<BaseBean> observerCallback) {
    // Ties the push token to the caller-supplied userId without a session token. postYQToken below
    // is the variant that also sends the stored session token.
    apiService.postToken(userId, token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> saveConfig(int userId, String otherConfig,ObserverCallback<BaseBean> observerCallback) {
    // otherConfig goes out as one opaque string, and the caller is responsible for whatever
    // structure it contains.
    apiService.saveConfig(userId, otherConfig)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<VersionBean> checkVersion(int siteId,ObserverCallback<VersionBean> observerCallback) {
    // Keyed by siteId only; no token is read, so this works before login.
    apiService.checkVersion(siteId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<String> loadUrl(String uri,ObserverCallback<String> observerCallback) {
    // The result type is a plain String rather than a bean.
    apiService.loadUrl(uri)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<ConfigBean> getConfig(int tenantId, String code,ObserverCallback<ConfigBean> observerCallback) {
    // Sends the tenant id and code without a token.
    apiService.getConfig(tenantId, code)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<PostStaffBean> updateStaff(Map<String, Object> map,ObserverCallback<PostStaffBean> observerCallback) {
    // The caller's map is handed to ApiService as is. Keys and value types are not checked here.
    apiService.updateStaff(map)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<ReplyMeBean> getReplyToMeList(int userId, int page, int pageSize,ObserverCallback<ReplyMeBean> observerCallback) {
    // The arguments reach ApiService as userId, pageSize, page, which is a different order from
    // this method's own parameters. Any change to either signature must keep page and pageSize
    // mapped correctly.
    apiService.getReplyToMeList(userId, pageSize, page)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<LikeMeBean> getLikeToMeList(int userId, int page, int pageSize,ObserverCallback<LikeMeBean> observerCallback) {
    // Same reordering as getReplyToMeList: pageSize is passed before page.
    apiService.getLikeToMeList(userId, pageSize, page)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> loginOut(ObserverCallback<BaseBean> observerCallback) {
    // Reads the current account's token at call time. This needs a LoginBean stored for AppData's
    // current phone. Without one, getData is called on null and a NullPointerException is thrown
    // on the calling thread before any request starts. Every token-reading method below has the
    // same precondition.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Only the token is sent. Nothing in this method clears the stored login afterwards.
    apiService.loginOut(token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<UserCenterStaff> getStaff(int staffId,ObserverCallback<UserCenterStaff> observerCallback) {
    // Looks up a staff record by id with no token.
    apiService.getStaff(staffId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<Articles> search(SearchConditions searchConditions,ObserverCallback<Articles> observerCallback) {
    // Token lookup comes first, so the current-login precondition applies before the body is
    // built.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The whole SearchConditions object becomes JSON text through the shared Gson, with null
    // fields omitted.
    String s = gson.toJson(searchConditions);
    // Sent as a raw JSON request body with an explicit UTF-8 charset. The filter calls further
    // down instead flatten their conditions into a map.
    MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
    RequestBody conditions = RequestBody.create(mediaType, s);
    apiService.search(conditions, token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<MsgSource> getMsgSourceType(ObserverCallback<MsgSource> observerCallback) {
    // Needs nothing from the caller; only the stored token is sent.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getMsgSourceType(token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 获取百度热点
   */
  public ObserverCallback<Articles> getBaiduHot(int pageSize,ObserverCallback<Articles> observerCallback) {
    // Only a size and the token are sent, with no page index.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getBaiduHot(pageSize, token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 微博热点
   */
  public ObserverCallback<WeiBoHot> getWeiboHot(int pageSize,ObserverCallback<WeiBoHot> observerCallback) {
    // Token comes from the stored login for the current phone.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // A fixed URL string is passed as a third argument next to pageSize and token; callers cannot
    // change it.
    apiService.getWeiboHot(pageSize, token, "http://api.example/")
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<ProgrammeData> getProgramme(String tenantId,ObserverCallback<ProgrammeData> observerCallback) {
    // tenantId arrives as a String here, while most other calls take tenant ids as int.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getProgramme(token, tenantId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<ThematicMonitorBean> getThematicMonitorDataList(FilterConditions filterConditions,ObserverCallback<ThematicMonitorBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // FilterConditions is serialised to JSON and then flattened into a top-level map. Example: if
    // Gson produces {"page":1,"size":20}, the map holds page→1 and size→20 as Integer values. Any
    // nested object would stay a single JSONObject value.
    String jsonObject = gson.toJson(filterConditions);
    // If the JSON cannot be parsed, getMapForJson returns null, and that null is passed to
    // ApiService unchanged.
    Map<String, Object> mapForJson = getMapForJson(jsonObject);
    apiService.getThematicMonitorDataList(token, mapForJson)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<FocuseMonitorFilter> getFocuseMonitorFilterList(String tenantId,ObserverCallback<FocuseMonitorFilter> observerCallback) {
    // Takes tenantId as a String, like getProgramme.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getFocuseMonitorFilterList(token, tenantId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<FocuseMonitorArticles> getFocuseMonitorArticlesList(FilterConditions filterConditions,ObserverCallback<FocuseMonitorArticles> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Same serialise-and-flatten path as getThematicMonitorDataList, so the same rules on omitted
    // nulls and nested values apply.
    String jsonObject = gson.toJson(filterConditions);
    Map<String, Object> mapForJson = getMapForJson(jsonObject);
    apiService.getFocuseMonitorArticlesList(token, mapForJson)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<FocuseMonitorSourcesList> getFocuseMonitorSourcesList(int groupId,ObserverCallback<FocuseMonitorSourcesList> observerCallback) {
    // Sends the token and the caller's groupId.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getFocuseMonitorSourcesList(token, groupId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<FocuseMonitorSourcesGroup> getFocuseMonitorSourcesGroupList(int tenantId, int deptId,ObserverCallback<FocuseMonitorSourcesGroup> observerCallback) {
    // Tenant and department ids come from the caller, not from the stored user.
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    apiService.getFocuseMonitorSourcesGroupList(token, tenantId, deptId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<SysEarlyWarningRule> getSysEarlyWarningRuleList(ObserverCallback<SysEarlyWarningRule> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    // Unlike most calls, siteId is read from the stored user rather than taken from the caller.
    // The rules requested therefore always belong to the current account's site.
    LoginBean.DataBean data = userData.getData();
    String token = data.getToken();
    int siteId = data.getUser().getSiteId();
    apiService.getSysEarlyWarningRuleList(token, siteId)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<SysEarlyWarningMessage> getSysEarlyWarningMessageList(FilterConditions filterConditions,ObserverCallback<SysEarlyWarningMessage> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Flattened the same way as the other FilterConditions calls.
    String jsonObject = gson.toJson(filterConditions);
    Map<String, Object> mapForJson = getMapForJson(jsonObject);
    // For this endpoint the map comes before the token, the reverse of the other filter calls.
    apiService.getSysEarlyWarningMessageList(mapForJson, token)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> setSysEarlyWarningCautionStatus(int userId, int cautionId, int status,ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The token identifies the session, but the userId is still supplied separately by the caller.
    apiService.setSysEarlyWarningCautionStatus(token, userId, cautionId, status)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<JbtsRuleData> getJbtsRuleList(int siteId,ObserverCallback<JbtsRuleData> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // siteId comes from the caller here, whereas getSysEarlyWarningRuleList reads it from the
    // stored user.
    apiService.getJbtsRuleList(token, siteId)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<JbtsPageData> getJbtsPageList(FilterConditions filterConditions,ObserverCallback<JbtsPageData> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Same flattening as the other filter calls. Fields left null in FilterConditions are absent
    // from the map.
    String jsonObject = gson.toJson(filterConditions);
    Map<String, Object> mapForJson = getMapForJson(jsonObject);
    apiService.getJbtsPageList(token, mapForJson)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> getSmsCode(String phone,ObserverCallback<BaseBean> observerCallback) {
    // Sends only the phone number; no login is needed.
    apiService.getSmsCode(phone)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<ForgetPwdBean> accountExitstence(String userCode,ObserverCallback<ForgetPwdBean> observerCallback) {
    // Checks a user code with no token and parses the reply into ForgetPwdBean.
    apiService.accountExitstence(userCode)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> resetPwdBySms(String userCode, String phone,String smsCode, String newPassword,ObserverCallback<BaseBean> observerCallback) {
    // Four values forwarded in the order given, with no session token, so this works without a
    // stored login.
    apiService.resetPwdBySms(userCode,phone,smsCode,newPassword)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> resetPwdByOldPwd(String oldPasswd, String passwd,ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The user is identified by the stored token, and only the two passwords are sent with it.
    apiService.resetPwdByOldPwd(token,oldPasswd,passwd)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> bindPhone(String userCode, String phone,String smsCode, ObserverCallback<BaseBean> observerCallback) {
    // Sends user code, phone and SMS code with no session token.
    apiService.bindPhone(userCode,phone,smsCode)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> verifyToken(String token, ObserverCallback<BaseBean> observerCallback) {
    // Takes the token as a parameter instead of reading AppData, so it can check a token that has
    // not been stored.
    apiService.verifyToken(token)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<VerifyPhoneGetCode> verifyPhoneGetUserCode(String phone, ObserverCallback<VerifyPhoneGetCode> observerCallback) {
    // Sends only the phone number and parses the reply into VerifyPhoneGetCode.
    apiService.verifyPhoneGetUserCode(phone)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> updateUserMsg(Map<String, String> map, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Map values are Strings here, unlike the Map<String, Object> taken by the theme and group
    // calls.
    apiService.updateUserMessage(token,map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<MyCollectBean> getMyCollect(int page, int pageSize, String messageType, ObserverCallback<MyCollectBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Paging and message type are forwarded unchanged after the token.
    apiService.getMyCollect(token,page,pageSize,messageType)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> cancelCollect(int id,ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Removes a collected item by id under the current token.
    apiService.cancelCollect(token,id)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<LoginInstitutionBean> getInstitutionList(String account, String password, ObserverCallback<LoginInstitutionBean> observerCallback) {
    // The third argument is always true; account and password are sent as given, without reading
    // AppData.
    apiService.getInstitutionList(account,password,true)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * 获取系统消息
   * @param page
   * @param msgType
   * @param pageSize
   */
  public ObserverCallback<SysMsgbean> getSysMsg(int page, String msgType,int pageSize,ObserverCallback<SysMsgbean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    LoginBean.DataBean dataBeans = userData.getData();
    String token = dataBeans.getToken();
    // Both token and userId come from the stored login, so the messages are always the current
    // account's. The caller passes page before msgType, but ApiService receives msgType first.
    int user_id = dataBeans.getUser().getUserId();
    apiService.getSysMsg(token,user_id,msgType,page,pageSize)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;

  }

  /**
   * 获取专报库列表
   */
  public ObserverCallback<ReportListBean> getReportLibList(int page,int pageSize,int tenantId,String reportType,
                                             String startTime,String endTime,String name,ObserverCallback<ReportListBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    LoginBean.DataBean dataBeans = userData.getData();
    String token = dataBeans.getToken();
    // All seven caller values are forwarded in the order they arrive, with the token put first.
    apiService.getReportLibList(token,page,pageSize,tenantId,reportType,startTime,endTime,name)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;

  }

  /**
   * 获取早晚报列表
   */
  public ObserverCallback<MorningEveningNewsBean> getMoningEveningNewsList(int page,int pageSize,int tenantId,String title,ObserverCallback<MorningEveningNewsBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    LoginBean.DataBean dataBeans = userData.getData();
    String token = dataBeans.getToken();
    // Token first, then the four caller values in their original order.
    apiService.getMoningEveningNewsList(token,page,pageSize,tenantId,title)
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;

  }

  /**
   * 舆情推送token上传
   */
  public ObserverCallback<BaseBean> postYQToken(int userId, String deviceToken,ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    LoginBean.DataBean dataBeans = userData.getData();
    String token = dataBeans.getToken();
    // Sends both the stored session token and the device token, while the userId still comes from
    // the caller.
    apiService.postYQToken(token,userId,deviceToken)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<ThemeList> getCustomThemeList(int page,ObserverCallback<ThemeList> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    LoginBean.DataBean data = userData.getData();
    String token = data.getToken();
    LoginBean.DataBean.UserBean user = data.getUser();
    // siteId and deptId come from the stored user, not the caller.
    int siteId = user.getSiteId();
    int deptId = user.getDeptId();
    // The 0 and the page size of 20 are fixed, so the page number is the only paging control left
    // to the caller.
    apiService.getCustomThemeList(token,siteId,deptId,0,page,20)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> addUpdateThemeMsg(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The caller's map goes to ApiService unchanged, with the token added as a separate argument.
    apiService.addUpdateThemeMsg(token,map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> addUpdateRuleMsg(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Same shape as addUpdateThemeMsg, aimed at a different ApiService method.
    apiService.addUpdateRuleMsg(token,map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<AddressEntiy> getAddress(ObserverCallback<AddressEntiy> observerCallback) {
    // No token and no arguments; this works with no stored login.
    apiService.getAddress()
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> getThemeOrder(int firstId,int secondId, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The two ids are sent in the order given, so swapping them changes which id the request
    // treats as first.
    apiService.getThemeOrder(token,firstId,secondId)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> getThemeRuleOrder(int firstId,int secondId, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Same argument handling as getThemeOrder for a different endpoint.
    apiService.getThemeRuleOrder(token,firstId,secondId)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> deleteTheme(int monitor_info_id, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Deletes by the caller's monitor_info_id under the current token.
    apiService.deleteTheme(token,monitor_info_id)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> deleteThemeRule(int rule_id, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Deletes by rule_id under the current token.
    apiService.deleteThemeRule(token,rule_id)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> addUpdateWarnningRuleMsg(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // Map passed through unchanged with the stored token.
    apiService.addUpdateWarnningRuleMsg(token,map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<BaseBean> deleteWarnningThemeRule(int ruleId, ObserverCallback<BaseBean> observerCallback) {
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    String token = userData.getData().getToken();
    // The wrapper's name (deleteWarnningThemeRule) differs from the ApiService method it calls
    // (deleteWarnningRule).
    apiService.deleteWarnningRule(token,ruleId)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  /**
   * The same lookup that the earlier methods write out inline. It is evaluated fresh on every
   * call, so a change of current phone in AppData changes which token later requests carry. It has
   * the same NullPointerException precondition when no login is stored.
   */
  public String getToken(){
    String currentPhone = AppData.get().getCurrentPhone();
    LoginBean userData = AppData.get().getUserData(currentPhone);
    return userData.getData().getToken();
  }
  public ObserverCallback<BaseBean> enableWarnningThemeRule(int warning_rule_id ,int status, ObserverCallback<BaseBean> observerCallback) {
    // From here on, methods get the token through getToken, so it is read at the moment each
    // request is built.
    apiService.enableWarnningRule(getToken(),warning_rule_id,status)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> createMsgGroup(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    // The group definition map is forwarded unchanged.
    apiService.createMsgGroup(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> deleteMsgGroup(int group_id, ObserverCallback<BaseBean> observerCallback) {
    // Deletes by group id under the current token.
    apiService.deleteMsgGroup(getToken(),group_id)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> updateMsgGroup(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    // Same pass-through as createMsgGroup, on the update endpoint.
    apiService.updateMsgGroup(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<MsgWebForunm> webForunmMsgSearch(Map<String, Object> map, ObserverCallback<MsgWebForunm> observerCallback) {
    // The search methods from here to bjhMsgSearch differ only in endpoint and result type.
    // dyMsgSearch, ttMsgSearch and bjhMsgSearch all parse into MsgWB.
    apiService.webForunmMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<MsgWB> wbMsgSearch(Map<String, Object> map, ObserverCallback<MsgWB> observerCallback) {
    apiService.wbMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<MsgWeChat> wechatMsgSearch(Map<String, Object> map, ObserverCallback<MsgWeChat> observerCallback) {
    apiService.wechatMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<MsgTwitter> twitterMsgSearch(Map<String, Object> map, ObserverCallback<MsgTwitter> observerCallback) {
    apiService.twitterMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<MsgWB> dyMsgSearch(Map<String, Object> map, ObserverCallback<MsgWB> observerCallback) {
    apiService.dyMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<MsgWB> ttMsgSearch(Map<String, Object> map, ObserverCallback<MsgWB> observerCallback) {
    apiService.ttMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<MsgWB> bjhMsgSearch(Map<String, Object> map, ObserverCallback<MsgWB> observerCallback) {
    apiService.bjhMsgSearch(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }
  public ObserverCallback<TopicList> getTopicList(int tenantId, int deptId, int userId, int pageNumber, ObserverCallback<TopicList> observerCallback) {
    // Page size is fixed at 20, the same value getCustomThemeList uses.
    apiService.getTopicList(getToken(),tenantId,deptId,userId,pageNumber,20)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> updateTopic(Map<String, Object> map, ObserverCallback<BaseBean> observerCallback) {
    // The topic map is forwarded unchanged with the current token.
    apiService.updateTopic(getToken(),map)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  public ObserverCallback<BaseBean> deleteTopic(int tenantId, int deptId,int userId, int id,ObserverCallback<BaseBean> observerCallback) {
    // Ids forwarded in the order tenantId, deptId, userId, id after the token.
    apiService.deleteTopic(getToken(),tenantId,deptId,userId,id)
      .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
      .subscribe(observerCallback);
    return observerCallback;
  }

  /**
   * Turns JSON object text into a map of its top-level keys only. On any failure it prints the
   * stack trace and returns null rather than throwing. Example: "{}" yields an empty map; "[1]" or
   * malformed text yields null.
   */
  public static Map<String, Object> getMapForJson(String jsonStr) {
    JSONObject jsonObj = null;
    try {
      // Throws for text that is not a single JSON object; the catch below turns that into a null
      // result.
      jsonObj = new JSONObject(jsonStr);
      Iterator<String> keyIter = jsonObj.keys();
      String key;
      Object value;
      Map<String, Object> valueMap = new HashMap<String, Object>();
      // Iteration order comes from the JSONObject, but HashMap does not keep insertion order in
      // any case.
      while (keyIter.hasNext()) {
        key = keyIter.next();
        // Values keep org.json's own types: numbers as Integer, Long or Double, nested objects as
        // JSONObject, arrays as JSONArray, and JSON null as JSONObject.NULL. Nothing is flattened
        // below the top level.
        value = jsonObj.get(key);
        valueMap.put(key, value);
      }
      return valueMap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception, so null means the input could not be parsed as a JSON
    // object.
    return null;
  }

}
