/*
 * Holds app-wide user and settings state in one lazily created instance, and saves it as key-value
 * entries through SharedPreferencesUtil and ACache, with Gson turning beans and lists into JSON.
 * Most per-user entries go to a preferences file named after the current phone. getCurrentPhone
 * reads that phone once from the shared "file_commonconfig" file and then keeps it in mPhone.
 * Device-wide flags, the push token and last-login details live in that shared file. Several
 * getters keep an in-memory copy and read storage only while that copy is empty, so the matching
 * setters update both the field and storage.
 */
package cn.brimetec.chat.app.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.bean.Config;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.cache.ACache;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.thematicmonitor.bean.SelectTime;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.SharedPreferencesUtil;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.net.OKHttpHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppData {
    /**
     * One Gson instance serves every JSON conversion in the class.
     */
    private Gson mGson;
    /**
     * Opened once on the application context in the constructor; several methods below call
     * ACache.get directly instead of using this field.
     */
    public ACache mCache;
    /**
     * The field is volatile so that double-checked locking in get() cannot hand another thread a
     * partly constructed instance.
     */
    private static volatile AppData instance = null;
    /**
     * In-memory copy of the login data; getUserData fills it from storage on first use, and the
     * two clear methods set it back to null.
     */
    private LoginBean mLoginBean;
    /**
     * Kept only in memory, so it is false at every process start whatever login data is stored.
     */
    private boolean isLogin = false;
    /**
     * An empty value makes getCurrentPhone read the common config file again.
     */
    private String mPhone = "";
    private HostMode mHostMode = HostMode.LOGINNOMAL;
    private AddressEntiy mAddressEntity;
    private MsgSource mMsg;//文章缓存
    /**
     * Millisecond time of the last call setRatingTime accepted; it starts at zero, so the first
     * call always passes.
     */
    private long lastTime;//评论文章时间
    public int focusedMonitorheight;//列表的高度
    public int syswarnningheight;
    public int thematicMonitorheight;
    /**
     * A null or empty list here makes getSearchHistory read storage again.
     */
    private List<String> mSearchHistory;

    private CustomUserInfo mCustomInfo;//用户个人信息

    /**
     * Private so that instances come only from get(); MyApp.getInstance() must already return the
     * application when get() is first called.
     */
    private AppData() {
        mGson = new Gson();
        mCache = ACache.get(MyApp.getInstance());
    }

    /**
     * The first null check avoids taking the lock after creation; the second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AppData get() {
        if (instance == null) {
            synchronized (AppData.class) {
                if (instance == null) {
                    instance = new AppData();
                }
            }
        }
        return instance;
    }

    /**
     * Written directly by callers; setInBackgroundTime fills mAppInBackGroundTime with the current
     * time in milliseconds.
     */
    public boolean isBackground = false;
    public long mAppInBackGroundTime;

    /**
     * Held only in memory, as the same map reference the caller passed in.
     */
    private Map<String, String> cookieMap;

    public Map<String, String> getCookieMap() {
        return cookieMap;
    }

    public void setCookieMap(Map<String, String> cookieMap) {
        this.cookieMap = cookieMap;
    }

    /**
     * Replaces the in-memory bean and writes it under key_login in the file named by phone, even
     * when phone is not the current phone.
     */
    public void setUserData(String phone, LoginBean data) {
        mLoginBean = data;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), phone).saveString("key_login", data);
        Loger.e("123", "用户信息写入本地成功！------------" + "文件名=" + phone + "--------key=" + "key_login");
        Loger.e("123", "用户信息写入本地成功！------------------mLoginBean==null------------------" + (mLoginBean == null));
    }

    /**
     * Returns the in-memory bean whenever one is set, whatever phone is passed. Only when the
     * field is null does it read key_login from that phone's file. An empty stored string makes
     * Gson return null, so callers must check for null before chaining getters.
     */
    public LoginBean getUserData(String phone) {
        if (mLoginBean != null) {
            return mLoginBean;
        }
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), phone).getString("key_login", "");
        mLoginBean = mGson.fromJson(json, LoginBean.class);
        return mLoginBean;
    }

    public LoginBean getCurrentLoginBean() {
        return getUserData(getCurrentPhone());
    }

    /**
     * If nothing was saved, the "" default leaves the field empty, so every call reads storage
     * again until a phone is set.
     */
    public String getCurrentPhone() {
        if (TextUtils.isEmpty(mPhone)) {
            mPhone = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getString("key_phone_current", "");
        }
        return mPhone;
    }

    /**
     * Updates memory and storage together; after setCurrentPhone(null), as the clear methods do,
     * the next getCurrentPhone reads storage again because TextUtils.isEmpty treats null as empty.
     */
    public void setCurrentPhone(String phone) {
        mPhone = phone;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveString("key_phone_current", phone);
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }


    /**
     * Returns true until setFirst stores false, so a fresh install reports a first run.
     */
    public boolean isFirst() {
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getBoolean("key_first", true);
    }

    public void setFirst() {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveBoolean("key_first", false);
    }

    ///指纹登录设置
    public void setFingerprint(boolean is) {
        // The key is the prefix plus the current phone, and the flag is stored as the text "true"
        // or "false".
        ACache.get(MyApp.getInstance()).put("key_flingerprint" + getCurrentPhone(), is + "");
    }

    /**
     * An empty argument selects the current phone. Any non-empty argument is replaced by the
     * parent code of the last successful login. Only the exact stored text "true" gives true; a
     * missing entry gives false.
     */
    public boolean getFingerprint(String phone) {
        if (TextUtils.isEmpty(phone)) phone = getCurrentPhone();
        else {
            phone = getLastTimeLoginParentCode();
        }
        String sFinger = ACache.get(MyApp.getInstance()).getAsString("key_flingerprint" + phone);
        if (TextUtils.isEmpty(sFinger) || !sFinger.equals("true")) {
            return false;
        }
        return true;
    }

    ///手势登录设置
    public void setGesture(boolean is) {
        // Stored the same way as setFingerprint, under the gesture prefix.
        ACache.get(MyApp.getInstance()).put("key_gesture" + getCurrentPhone(), is + "");
    }

    /**
     * Chooses the key the same way as getFingerprint: the current phone for an empty argument,
     * otherwise the last login parent code.
     */
    public boolean getGesture(String phone) {
        if (TextUtils.isEmpty(phone)) phone = getCurrentPhone();
        else {
            phone = getLastTimeLoginParentCode();
        }
        String sGesture = ACache.get(MyApp.getInstance()).getAsString("key_gesture" + phone);
        if (TextUtils.isEmpty(sGesture) || !sGesture.equals("true")) {
            return false;
        }
        return true;
    }

    /**
     * Writes the in-memory bean back to the current phone's file, for use after the bean's fields
     * were changed in place.
     */
    public void refreshUserCache() {
        setUserData(getCurrentPhone(), mLoginBean);
    }

    /**
     * Needs login data in memory or storage for the current phone; otherwise the chained getters
     * reach a null bean.
     */
    public int getUserId() {
        return getUserData(getCurrentPhone()).getData().getUser().getUserId();
    }

    /**
     * Uses the in-memory bean when it is set; otherwise getUserId loads it from the current
     * phone's file.
     */
    public int getServerReturnUserid() {
        if (mLoginBean != null)
            return mLoginBean.getData().getUser().getUserId();

        return getUserId();
    }

    /**
     * Kept in the common config file rather than a per-user file, so it stays the same when the
     * current phone changes.
     */
    public void setUmengToken(String token) {
        mToken = token;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveString("key_token", mToken);
    }

    private String mToken;

    /**
     * Loaded lazily, like the phone: an empty token makes each call read storage again.
     */
    public String getUmengToken() {
        if (TextUtils.isEmpty(mToken)) {
            mToken = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getString("key_token", "");
        }
        return mToken;
    }

    /**
     * Stamps the device model into the current user's config and returns exactly the JSON that
     * saveConfig wrote.
     */
    public String setPhoneMsg() {
        String model = Build.MODEL;
        String curPhone = getCurrentPhone();
        Config config = getConfig(curPhone);
        config.getCommonDevice().setPhoneName(model);

        return saveConfig(curPhone, config);
    }

    //保存用户配置
    public String saveConfig(String phone, Config config) {
        // The whole Config is stored as one JSON string, so any single setting change rewrites
        // every field.
        String json = mGson.toJson(config);
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), phone).saveString("key_config", json);
        return json;
    }

    /**
     * A missing or empty entry makes Gson return null. In that case a fresh Config is returned,
     * with empty device and notice beans and a lock time of 5. That default is not saved.
     */
    public Config getConfig(String phone) {
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), phone).getString("key_config", "");
        Config config = mGson.fromJson(json, Config.class);
        if (null == config) {
            config = new Config();
            config.setCommonDevice(new Config.CommonDeviceBean());
            config.setNoticeConfig(new Config.NoticeConfigBean());
            Config.BacklineTimeBean time = new Config.BacklineTimeBean();
            time.setTime(5);
            config.setBacklineTime(time);
            return config;
        }
        return config;
    }

    public void clearConfig(String phone) {
        // Stores an empty string instead of removing the key; getConfig then treats it as no
        // config and builds the default.
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), phone).saveString("key_config", "");
    }

    //设备名称
    public String setPhoneName(String phonename) {
        String curPhone = getCurrentPhone();
        Config config = getConfig(curPhone);
        config.getCommonDevice().setPhoneName(phonename);
        saveConfig(curPhone, config);
        return mGson.toJson(config, Config.class);
    }

    public String getCachePhoneName() {
        // Unlike getConfig, this builds no default: with no stored config it returns "" straight
        // away.
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).getString("key_config", "");
        if (TextUtils.isEmpty(json)) return "";
        Config config = mGson.fromJson(json, Config.class);
        return config.getCommonDevice().getPhoneName();
    }

    //获取历史记录
    public List<String> getSearchHistory() {
        // Reloads when the list is null or empty, so clearing the list in memory still shows the
        // stored history on the next call.
        if (null == mSearchHistory || mSearchHistory.size() == 0) {
            String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).getString("key_search_history", "");
            if (!TextUtils.isEmpty(json)) {
                mSearchHistory = mGson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            }
        }
        return mSearchHistory;
    }

    //设置历史记录
    public void setSearchHistory(List<String> list) {
        // The caller's list object becomes the in-memory copy, so later edits to that list show
        // here until the next save.
        mSearchHistory = list;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).saveString("key_search_history", mGson.toJson(list));
    }

    //添加历史记录
    public void addSearchHistory(String search) {
        // New terms go to the front, and a term already present is left in place with nothing
        // saved. Example: history [b, a] plus c gives [c, b, a]; adding a again keeps [b, a].
        List<String> mList = getSearchHistory();
        if (null == mList) mList = new ArrayList<>();

        if (!mList.contains(search)) {
            mList.add(0, search);
            setSearchHistory(mList);
        }
    }


    //设置密码锁定时间
    public String setBackLineTime(int time) {
        String curPhone = getCurrentPhone();
        Config config = getConfig(curPhone);
        Config.BacklineTimeBean backlineTime = config.getBacklineTime();
        if (null == backlineTime) {
            backlineTime = new Config.BacklineTimeBean();
            config.setBacklineTime(backlineTime);
        }
        backlineTime.setTime(time);
        saveConfig(curPhone, config);
        return mGson.toJson(config, Config.class);
    }

    //获取缓存的密码锁定时间
    public String getBackLineTimeString() {
        Config config = getConfig(getCurrentPhone());
        // A missing bean or 0 reads as the 5-minute default, and 4320 shows the long-term-online
        // label. Any other value is shown as the number with the minutes suffix; for example, 30
        // gives "30分钟".
        if (config.getBacklineTime() == null || config.getBacklineTime().getTime() == 0) return "5分钟";
        if (config.getBacklineTime().getTime() == 4320) {
            return "长期在线";
        }
        return config.getBacklineTime().getTime() + "分钟";
    }

    //获取缓存的密码锁定时间 int类型
    public int getBackLineTimeIntSetting() {
        // Uses the same defaults as the text form: a missing bean or 0 gives 5; otherwise the
        // stored number is returned unchanged.
        Config config = getConfig(getCurrentPhone());
        Config.BacklineTimeBean backlineTime = config.getBacklineTime();
        if (null == backlineTime) {
            return 5;
        } else {
            if (backlineTime.getTime() == 0) return 5;
            return backlineTime.getTime();
        }
    }

    //存放退出后台的时间
    public void setInBackgroundTime() {
        // Keeps the time in the public field and also writes it as text to the current user's
        // file, so it can be read after the process restarts.
        mAppInBackGroundTime = System.currentTimeMillis();
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).saveString("key_in_backgound_time", mAppInBackGroundTime + "");
    }

    //获取退出后台的时间
    public String getInBackgoundTime() {
        // Returns "" when no time was saved; callers must parse the text back into a long.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).getString("key_in_backgound_time", "");
    }

    //清空缓存的字符类型
    public void clearCacheString(String key) {
        // Blanks the entry in the current user's file rather than removing the key.
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).saveString(key, "");
    }

    /**
     * For a phone with no saved config this returns the empty NoticeConfigBean from the default
     * config.
     */
    public Config.NoticeConfigBean getNoticeConfig(String phone) {
        Config config = getConfig(phone);
        return config.getNoticeConfig();
    }

    //修改消息接收配置
    public String setNoticeConfig(boolean isNewMsg, boolean isVoiceVideoCalls, boolean isCommentsReply, boolean isLike, boolean isCiteMe) {
        // Saves the new flags into the current user's config first, then serializes that config
        // once for both copies.
        String curPhone = getCurrentPhone();
        Config config = getConfig(curPhone);
        config.getNoticeConfig().setNewMsg(isNewMsg);
        config.getNoticeConfig().setCiteMe(isCiteMe);
        config.getNoticeConfig().setCommentsReply(isCommentsReply);
        config.getNoticeConfig().setLike(isLike);
        config.getNoticeConfig().setVoiceVideoCalls(isVoiceVideoCalls);
        saveConfig(curPhone, config);
        String json = mGson.toJson(config, Config.class);

        // Copies the same JSON into the login bean's otherConfig and saves the bean, so the config
        // file and the stored login data agree; this needs login data for the current phone.
        LoginBean loginBean = getUserData(curPhone);
        loginBean.getData().getUser_expand().setOtherConfig(json);
        mLoginBean = loginBean;
        setUserData(curPhone, loginBean);

        return json;
    }

    public void saveGustureByte(byte[] datas, String id) {
        // Binary gesture data is kept in ACache, keyed by the given id rather than by the current
        // phone.
        ACache.get(MyApp.getInstance()).put("key_gesture_byte_" + id, datas);
    }

    public byte[] getGustureByte(String id) {
        return ACache.get(MyApp.getInstance()).getAsBinary("key_gesture_byte_" + id);
    }

    //清空当前登录缓存
    public void clearCurrentPhoneMsg() {
        // Clears the phone, the login bean and the token. Unlike clearInternalStorage, it keeps
        // the address and custom user info in memory.
        setCurrentPhone(null);
        mLoginBean = null;
        mToken = "";
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone());
        SharedPreferencesUtil.reset();
    }

    public void clearInternalStorage() {
        // Clears the phone and login bean, and also drops the address and custom user info caches;
        // unlike clearCurrentPhoneMsg, it keeps the token.
        setCurrentPhone(null);
        mLoginBean = null;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone());
        SharedPreferencesUtil.reset();
        mAddressEntity = null;
        mCustomInfo = null;
    }

    //默认获取上一次登录用户的信息
    public void setLastTimeUser(LoginBean loginBean) {
        // Stored as JSON in the common file, so it can be read before any current phone is known.
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveString("key_user_lasttime", mGson.toJson(loginBean));
    }

    public LoginBean getLastTimeUser() {
        // Returns null when nothing was stored, instead of the null that Gson would give for "".
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getString("key_user_lasttime", "");
        if (!TextUtils.isEmpty(json)) {
            return mGson.fromJson(json, LoginBean.class);
        }
        return null;
    }

    //上次登录成功的用户的 ParentCode
    public String getLastTimeLoginParentCode() {
        // Returns "" until a login stores a parent code; getFingerprint and getGesture read it
        // when they get a non-empty argument.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getString("key_lasttime_parentcode", "");

    }

    //上次登录成功的用户的 ParentCode
    public void setLastTimeLoginParentCode(String parentcode) {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveString("key_lasttime_parentcode", parentcode);
    }

    //上次登录成功的用户是否设置过密码
    public void setLastTimeLoginPwdState(boolean isSetted) {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveBoolean("key_lasttime_pwdstate", isSetted);
    }

    //上次登录成功的用户是否设置过密码
    public boolean getLastTimeLoginPwdState() {
        // Defaults to true when nothing was stored.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getBoolean("key_lasttime_pwdstate", true);
    }

    //是否修改过密码
    public void setChangedPwd(boolean isChanged) {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveBoolean("key_changed_pwd", isChanged);
    }

    //是否修改过密码
    public boolean getChangedPwd() {
        // Defaults to false when nothing was stored.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getBoolean("key_changed_pwd", false);
    }

    //获取当前首页环境模式
    public HostMode getHostMode() {
        // Kept only in memory; it starts as LOGINNOMAL after each process start.
        return mHostMode;
    }

    //设置当前首页环境模式
    public void setHostMode(HostMode hostMode) {
        mHostMode = hostMode;
    }

    //退出登录,注销账号
    public void exitLogin(Application application) {
        // Disconnects the chat manager, clears the config and moment preference files, and drops
        // the stored HTTP cookies. The clear() edits use apply(), so they are written in the
        // background. No state held by this class is cleared here.
        ChatManagerHolder.gChatManager.disconnect(true, false);
        application.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().apply();
        application.getSharedPreferences("moment", Context.MODE_PRIVATE).edit().clear().apply();
        OKHttpHelper.clearCookies();
    }

    //退出登录,注销账号
    public void exitLogin(Activity activity) {
        // Same steps as the Application overload, reaching the preference files through the
        // activity.
        ChatManagerHolder.gChatManager.disconnect(true, false);
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().apply();
        activity.getSharedPreferences("moment", Context.MODE_PRIVATE).edit().clear().apply();
        OKHttpHelper.clearCookies();
    }

    //获取文章信息缓存
    public MsgSource getMsgCache() {
        // While mMsg is null, the stored copy is parsed on each call, because the result is not
        // kept in mMsg.
        MsgSource msg = mMsg;
        if (null == msg) {
            String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_articles").getString("key_articles_msg", "");
            msg = mGson.fromJson(json, MsgSource.class);
        }
        return msg;
    }

    public void setMsgCache(MsgSource msg) {
        // Updates memory and the shared articles file; the file is not per user.
        mMsg = msg;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_articles").saveString("key_articles_msg", mGson.toJson(msg));
    }

    //获取地址缓存
    public AddressEntiy getAddressCache() {
        // Like getMsgCache, the parsed copy is not kept in the field, so each call parses again
        // while the field is null.
        AddressEntiy entity = mAddressEntity;
        if (null == entity) {
            String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_address").getString("key_address", "");
            entity = mGson.fromJson(json, AddressEntiy.class);
        }
        return entity;
    }

    public void setAddressCache(AddressEntiy info) {
        mAddressEntity = info;
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_address").saveString("key_address", mGson.toJson(info));
    }

    //设置个人信息变更
    public void setCustomUserInfo(CustomUserInfo info) {
        // The key holds the user id, so each user has a separate entry in one shared file;
        // getUserId needs login data to be available.
        mCustomInfo = info;
        int id = getUserId();
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_cutom_userinfo").saveString("key_cutom_userinfo_" + id, mGson.toJson(info));

    }

    //获取个人信息最新变更
    public CustomUserInfo getCustomUserInfo() {
        // The cached object is reused only when its id matches the current user. With nothing
        // stored, an empty info carrying that id is created and cached. A stored entry is parsed
        // and returned without caching, so later calls parse it again.
        int id = getUserId();
        if (null != mCustomInfo && mCustomInfo.getId() == id) {
            return mCustomInfo;
        }

        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_cutom_userinfo").getString("key_cutom_userinfo_" + id, "");
        if (TextUtils.isEmpty(json)) {
            mCustomInfo = new CustomUserInfo();
            mCustomInfo.setId(id);
            return mCustomInfo;
        } else {
            return mGson.fromJson(json, CustomUserInfo.class);
        }

    }

    public void saveAllSub(ArrayList<PublicDataBean> mData) {
        String curPhone = getCurrentPhone();
        String json = "";
        // A null list is saved as "", which getAllSub turns back into null.
        if (null != mData) {
            json = mGson.toJson(mData);
        }
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), curPhone).saveString("key_thematic_monitor_all_sub", json);
        // Any save also marks the subscription first-time flag as done.
        saveSubFirst();
    }

    public ArrayList<PublicDataBean> getAllSub() {
        // Returns null when nothing was saved; otherwise Gson rebuilds the list from the stored
        // JSON.
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).getString("key_thematic_monitor_all_sub", "");
        if (TextUtils.isEmpty(json)) return null;
        ArrayList<PublicDataBean> mList = mGson.fromJson(json, new TypeToken<List<PublicDataBean>>() {
        }.getType());
        return mList;
    }

    public void saveSub(ArrayList<PublicDataBean> mData) {
        String curPhone = getCurrentPhone();
        String json = "";
        // Same null handling as saveAllSub, under the key for the user's own subscriptions.
        if (null != mData) {
            json = mGson.toJson(mData);
        }
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), curPhone).saveString("key_thematic_monitor_mysub", json);
        saveSubFirst();
    }

    public ArrayList<PublicDataBean> getSub() {
        // Returns null when nothing was saved under the user's own subscription key.
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).getString("key_thematic_monitor_mysub", "");
        if (TextUtils.isEmpty(json)) return null;
        ArrayList<PublicDataBean> mList = mGson.fromJson(json, new TypeToken<List<PublicDataBean>>() {
        }.getType());
        return mList;
    }

    public boolean getSubFirst() {
        // True until saveSubFirst runs, which saveAllSub and saveSub do on every save.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).getBoolean("key_thematic_monitor_mysub_is_first", true);
    }

    public void saveSubFirst() {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).saveBoolean("key_thematic_monitor_mysub_is_first", false);
    }

    //缓存字体大小
    public float getFontSize() {
        // The default scale is 1.0 when nothing is stored; the value is device-wide, not per user.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").getFloat("key_font_size", 1.0f);
    }

    public void saveFontSize(float size) {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), "file_commonconfig").saveFloat("key_font_size", size);
    }

    //自定义时间缓存
    public void saveThemeaticCustomTime(String startTime, String endTime) {
        // Wraps both times in a SelectTime and stores it as JSON in the current user's file.
        SelectTime info = new SelectTime();
        info.setStartTime(startTime);
        info.setEndTime(endTime);
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).saveString("key_custom_select_time", mGson.toJson(info));
    }

    public SelectTime getThemeaticCustomTime() {
        // Returns null when no custom time range was saved.
        String json = SharedPreferencesUtil.newInstance(MyApp.getInstance(), AppData.get().getCurrentPhone()).getString("key_custom_select_time", "");
        if (TextUtils.isEmpty(json)) return null;
        return mGson.fromJson(json, SelectTime.class);
    }

    //缓存是否为第一次显示分析引导界面
    public boolean getAnalyFirst() {
        // True until saveAnalyFirst stores false for the current user.
        return SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).getBoolean("key_analy_is_first", true);
    }

    public void saveAnalyFirst() {
        SharedPreferencesUtil.newInstance(MyApp.getInstance(), getCurrentPhone()).saveBoolean("key_analy_is_first", false);
    }

    public boolean setRatingTime() {
        // Acts as a two-second throttle kept in memory: it returns true and records the time only
        // when more than 2000 ms have passed. Example: calls at t=10000 and t=11500 give true,
        // then false; a call at t=12001 gives true.
        if (System.currentTimeMillis() - lastTime > 2 * 1000) {
            lastTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

}
