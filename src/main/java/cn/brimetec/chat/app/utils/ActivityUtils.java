/*
 * Central navigation helpers: each static method builds an explicit Intent for one screen,
 * attaches any arguments as extras under string keys, and starts it from the caller's Context or
 * Activity. The extra keys, such as intent_key_url, intent_key_title and intent_key_data, are the
 * contract with the receiving screens, which must read the same key with the same type. The login
 * routes ask checkLoginMode, which reads saved login state from AppData, and the news-detail
 * routes rewrite one search URL prefix before launching. No state is kept between calls, so the
 * methods can be called in any order.
 */
package cn.brimetec.chat.app.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomSysWarningRulesActivity;
import cn.brimetec.chat.app.custom_theme_rule.view.CustomThemeRulesActivity;
import cn.brimetec.chat.app.custom_theme_rule.view.SortThemeActivity;
import cn.brimetec.chat.app.custom_theme_rule.view.SortThemeRuleActivity;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.FocusMonitorCreateRules;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.FocusedMonitorCustomRuleList;
import cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning.SysEarLyWarnningCreateRules;
import cn.brimetec.chat.app.custom_theme_rule_override.thememonitor.ThemeMonitorCreateRule;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.home.analyse.view.AnalyseActivity;
import cn.brimetec.chat.app.home.analyse.view.AnalyseSetTopicActivity;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.focusedmonitor.view.FocusedMonitorActivity;
import cn.brimetec.chat.app.home.report.view.ReportActivity;
import cn.brimetec.chat.app.home.sysearlywarning.SysEarlyWarningActivity;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicCustomTimeSetActivity;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicMonitorActivity;
import cn.brimetec.chat.app.home.thematicmonitor.view.ThematicMonitorSysRecommendSubActivity;
import cn.brimetec.chat.app.home.view.HomeSearchActivity;
import cn.brimetec.chat.app.home.view.KnowledgeBaseActivity;
import cn.brimetec.chat.app.home.view.NewsDetailsActivity;
import cn.brimetec.chat.app.home.view.WebActivity;
import cn.brimetec.chat.app.login.view.LoginActivity;
import cn.brimetec.chat.app.main.MainActivity;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.usercenter.view.AccountSecurityActivity;
import cn.brimetec.chat.app.usercenter.view.AddressSettingActivity;
import cn.brimetec.chat.app.usercenter.view.BackLineTimeActivity;
import cn.brimetec.chat.app.usercenter.view.BiometricSettingActivity;
import cn.brimetec.chat.app.usercenter.view.ChangePwdActivity;
import cn.brimetec.chat.app.usercenter.view.CommonEquipmentActivity;
import cn.brimetec.chat.app.usercenter.view.CreatGestureActivity;
import cn.brimetec.chat.app.usercenter.view.ForgetPwdActivity;
import cn.brimetec.chat.app.usercenter.view.MessageCenterActivity;
import cn.brimetec.chat.app.usercenter.view.MessageLikeMeActivity;
import cn.brimetec.chat.app.usercenter.view.MessageReplyMeActivity;
import cn.brimetec.chat.app.usercenter.view.MyCollectArtilceActivity;
import cn.brimetec.chat.app.usercenter.view.NickNameSettingActivity;
import cn.brimetec.chat.app.usercenter.view.NotesSettingActivity;
import cn.brimetec.chat.app.usercenter.view.PersonalInformationActivity;
import cn.brimetec.chat.app.usercenter.view.PhonePushSettingCourse;
import cn.brimetec.chat.app.usercenter.view.PhotoViewActivity;
import cn.brimetec.chat.app.usercenter.view.PushMessageSettingActivity;
import cn.brimetec.chat.app.usercenter.view.SysMessageActivity;
import cn.brimetec.chat.app.usercenter.view.UserHelpActivity;
import cn.brimetec.chat.app.usercenter.view.UserHelpDetailsActivity;

import java.util.ArrayList;

public class ActivityUtils {

    /**
     * Starts the main screen and then finishes the calling Activity, so pressing back on the main
     * screen does not return to the caller; finishing needs an Activity, which is why this route
     * takes one rather than a plain Context.
     */
    public static void routeHomeActivity(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Sends only the URL; unlike the three-argument overload below, no intent_key_title extra is
     * added.
     */
    public static void routeWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intent_key_url", url);
        context.startActivity(intent);
    }

    public static void routeWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("intent_key_url", url);
        intent.putExtra("intent_key_title", title);
        context.startActivity(intent);
    }

    public static void routeAccountSecurityActivity(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }

    public static void routePersonalInformationActivity(Context context) {
        Intent intent = new Intent(context, PersonalInformationActivity.class);
        context.startActivity(intent);
    }

    public static void routeNewMessageSettingActivity(Context context) {
        Intent intent = new Intent(context, PushMessageSettingActivity.class);
        context.startActivity(intent);
    }

    public static void routeChangePwdActivity(Context context) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        context.startActivity(intent);
    }

    public static void routeForgetPwdActivity(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * The title is forwarded under intent_key_title, the same key the web and news routes use, so
     * the receiving screen must read it under that key as a String.
     */
    public static void routeBiometricSettingActivity(Context context,String title) {
        Intent intent = new Intent(context, BiometricSettingActivity.class);
        intent.putExtra("intent_key_title",title);
        context.startActivity(intent);
    }

    public static void routeCommonEquipmentActivity(Context context) {
        Intent intent = new Intent(context, CommonEquipmentActivity.class);
        context.startActivity(intent);
    }

    public static void routeBackLineTimeActivity(Context context) {
        Intent intent = new Intent(context, BackLineTimeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The login screen starts on the caller's task and the caller is not finished here. Only when
     * verify is true is a mode computed by checkLoginMode and sent as key_login_mode. The exit
     * flag travels as key_is_exit_login, which the Application overload below never sets.
     */
    public static void routeLoginActivity(Activity activity, boolean verify,boolean exit) {
        Loger.e("123", "------------------------重启");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("key_login_verify", verify);
        intent.putExtra("key_is_exit_login", exit);
        if (verify) {
            String mode = checkLoginMode();
            intent.putExtra("key_login_mode", mode);
        }
        activity.startActivity(intent);
    }

    /**
     * Same as the Activity overload except that key_is_exit_login is never put, so the login
     * screen gets whatever default it reads for a missing boolean extra.
     */
    public static void routeLoginActivity(Application application, boolean verify) {
        Loger.e("123", "------------------------重启");
        Intent intent = new Intent(application, LoginActivity.class);
        // An Application is not an Activity, so Android requires FLAG_ACTIVITY_NEW_TASK to start
        // an Activity from it; without the flag startActivity throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_login_verify", verify);
        if (verify) {
            String mode = checkLoginMode();
            intent.putExtra("key_login_mode", mode);
        }
        application.startActivity(intent);
    }

    /**
     * Picks the login mode string from the saved state of the last login, looked up by
     * getLastTimeLoginParentCode(). The checks run in order and a later match overrides an earlier
     * one: pwd by default, code when that value is non-empty, fingerprint when fingerprint is
     * enabled for it, and gesture when gesture is enabled, combined as fingerprint_gesture if
     * fingerprint was already chosen. E.g. a saved value with gesture on and fingerprint off
     * yields gesture; with both on, fingerprint_gesture; with neither on, code.
     */
    public static String checkLoginMode() {
        String mode = "pwd";
        if (!TextUtils.isEmpty(AppData.get().getLastTimeLoginParentCode())) {
            mode = "code";
        }
        if (AppData.get().getFingerprint(AppData.get().getLastTimeLoginParentCode())) {
            mode = "fingerprint";
        }
        if (AppData.get().getGesture(AppData.get().getLastTimeLoginParentCode())) {
            if (mode.equals("fingerprint")) {
                mode = "fingerprint_gesture";
            } else {
                mode = "gesture";
            }
        }
        return mode;
    }

    public static void routeMessageCenter(Activity activity) {
        Intent intent = new Intent(activity, MessageCenterActivity.class);
        activity.startActivity(intent);
    }

    public static void routeReplyMeActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageReplyMeActivity.class);
        activity.startActivity(intent);
    }

    public static void routeLikeMeActivity(Activity activity) {
        Intent intent = new Intent(activity, MessageLikeMeActivity.class);
        activity.startActivity(intent);
    }

    public static void routeAddressSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, AddressSettingActivity.class);
        activity.startActivity(intent);
    }

    public static void routeNotesSettingActivity(Activity activity) {
        Intent intent = new Intent(activity, NotesSettingActivity.class);
        activity.startActivity(intent);
    }

    public static void routeCreatgestureActivity(Activity activity,String title) {
        Intent intent = new Intent(activity, CreatGestureActivity.class);
        intent.putExtra("intent_key_title",title);
        activity.startActivity(intent);
    }

    public static void routeUserHelpActivity(Activity activity) {
        Intent intent = new Intent(activity, UserHelpActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The index is sent as an int under intent_key_index, the same key the photo view route uses
     * for its position.
     */
    public static void routeUserHelpDetailsActivity(Activity activity, int index) {
        Intent intent = new Intent(activity, UserHelpDetailsActivity.class);
        intent.putExtra("intent_key_index", index);
        activity.startActivity(intent);
    }

    public static void routeHomeSearchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSearchActivity.class));
    }

    public static void routeThematicMonitorActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ThematicMonitorActivity.class));
    }

    public static void routeFocusedMonitorActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FocusedMonitorActivity.class));
    }

    public static void routeFocusedMonitorCustomListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FocusedMonitorCustomRuleList.class));
    }


    public static void routeSysEarlyWarningActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SysEarlyWarningActivity.class));
    }

    public static void routeAnalyseActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AnalyseActivity.class));
    }

    public static void routeReportActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ReportActivity.class));
    }

    public static void routeKnowledgeBaseActivity(Activity activity) {
        activity.startActivity(new Intent(activity, KnowledgeBaseActivity.class));
    }

    /**
     * Opens the same knowledge base screen as routeKnowledgeBaseActivity, with no extras.
     */
    public static void route(Activity activity) {
        activity.startActivity(new Intent(activity, KnowledgeBaseActivity.class));
    }

    /**
     * URLs containing the www search host get their desktop /baidu? query prefix swapped for the m
     * host's /s? prefix, always over https. E.g. an http URL with that prefix and query wd=a holds
     * no "https", so it takes the else branch and leaves with the https m host, /s? and the same
     * wd=a. A URL that has the host but not the exact prefix passes through unchanged, since
     * String.replace only swaps exact matches. intent_key_title_show is set true here and in the
     * Activity overload, never by the WithoutTitle route.
     */
    public static void routeNewsDetailsActivityWithTitle(Context context, String url, String title) {
        if (url.contains("www.baidu.com")) {
            if (url.contains("https")) {
                url = url.replace("https://www.baidu.com/baidu?", "https://m.baidu.com/s?");
            } else {
                if (url.contains("http")) {
                    url = url.replace("http://www.baidu.com/baidu?", "https://m.baidu.com/s?");
                }
            }
        }
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("intent_key_url", url);
        intent.putExtra("intent_key_title", title);
        intent.putExtra("intent_key_title_show", true);
        context.startActivity(intent);
    }

    /**
     * Same rewrite and extras as the Context overload; a caller passing an Activity binds here
     * because Activity is the more specific parameter type.
     */
    public static void routeNewsDetailsActivityWithTitle(Activity activity, String url, String title) {
        if (url.contains("www.baidu.com")) {
            if (url.contains("https")) {
                url = url.replace("https://www.baidu.com/baidu?", "https://m.baidu.com/s?");
            } else {
                if (url.contains("http")) {
                    url = url.replace("http://www.baidu.com/baidu?", "https://m.baidu.com/s?");
                }
            }
        }
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        intent.putExtra("intent_key_url", url);
        intent.putExtra("intent_key_title", title);
        intent.putExtra("intent_key_title_show", true);
        activity.startActivity(intent);
    }

    /**
     * Applies the same search URL rewrite but sends only intent_key_url, with neither a title nor
     * intent_key_title_show.
     */
    public static void routeNewsDetailsActivityWithoutTitle(Activity activity, String url) {
        if (url.contains("www.baidu.com")) {
            if (url.contains("https")) {
                url = url.replace("https://www.baidu.com/baidu?", "https://m.baidu.com/s?");
            } else {
                if (url.contains("http")) {
                    url = url.replace("http://www.baidu.com/baidu?", "https://m.baidu.com/s?");
                }
            }
        }
        Intent intent = new Intent(activity, NewsDetailsActivity.class);
        intent.putExtra("intent_key_url", url);
        activity.startActivity(intent);
    }

    public static void routeCollectActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MyCollectArtilceActivity.class));
    }

    public static void routeNickNameSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, NickNameSettingActivity.class));
    }

    public static void routeSysMsgActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SysMessageActivity.class));
    }

    /**
     * Builds an ACTION_VIEW intent for the parsed URL and starts it only if some installed app can
     * resolve it, since startActivity with no matching handler throws ActivityNotFoundException.
     * The chooser makes the user pick the app each time; when nothing resolves, a short toast is
     * shown instead.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));//Url 就是你要打开的网址
        if (intent.resolveActivity(context.getPackageManager()) != null) { //有浏览器
            intent.resolveActivity(context.getPackageManager());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils.showShort(context, "链接错误或无浏览器");
        }
    }

    public static void routePhonePushSettingCourse(Activity activity) {
        activity.startActivity(new Intent(activity, PhonePushSettingCourse.class));
    }

    /**
     * The image list goes as a Serializable ArrayList of Integer under intent_key_array, and
     * currentIndex travels alongside it as an int under intent_key_index.
     */
    public static void routePhotoViewActivity(Activity activity, ArrayList<Integer> mImages, int currentIndex) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("intent_key_array", mImages);
        intent.putExtra("intent_key_index", currentIndex);
        activity.startActivity(intent);
    }

    public static void routeCustomThemeRules(Activity activity) {
        activity.startActivity(new Intent(activity, CustomThemeRulesActivity.class));
    }

    public static void routeReCommendActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ThematicMonitorSysRecommendSubActivity.class));
    }

    public static void routeCustomWarnningRules(Activity activity) {
        activity.startActivity(new Intent(activity, CustomSysWarningRulesActivity.class));
    }

    /**
     * The subscription and its rule are sent as object extras under intent_key_data and
     * intent_key_data_1; putExtra only accepts them because their types are Serializable or
     * Parcelable, so changing those types must keep that.
     */
    public static void routeThemeMonitorSetRuleActivity(Activity activity, ThemeList.DataDTO.RowsDTO mSubscription, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO mRuleData) {
        Intent intent = new Intent(activity, ThemeMonitorCreateRule.class);
        intent.putExtra("intent_key_data", mSubscription);
        intent.putExtra("intent_key_data_1", mRuleData);
        activity.startActivity(intent);
    }

    /**
     * jsonStr2Show goes as a String under intent_key_data and from as an int under
     * intent_key_data_1. The four-argument overload puts msgId under that same int key, so the
     * receiving screen cannot tell the two apart by key alone; only the presence of
     * intent_key_data_2 differs.
     */
    public static void routeFocusMonitorSetRule(Activity activity, String jsonStr2Show, int from) {
        Intent intent = new Intent(activity, FocusMonitorCreateRules.class);
        intent.putExtra("intent_key_data", jsonStr2Show);
        intent.putExtra("intent_key_data_1", from);
        activity.startActivity(intent);
    }

    public static void routeFocusMonitorSetRule(Activity activity, String mSubscription, int msgId, PublicDataBean publicDataBean) {
        Intent intent = new Intent(activity, FocusMonitorCreateRules.class);
        intent.putExtra("intent_key_data", mSubscription);
        intent.putExtra("intent_key_data_1", msgId);
        intent.putExtra("intent_key_data_2", publicDataBean);
        activity.startActivity(intent);
    }

    /**
     * Same key layout as the theme rule route, but it opens the warning rule editor with a
     * FilterBean and a warning rule row.
     */
    public static void routeSetWarningRuleActivity(Activity activity, FilterBean mSubscription, SysEarlyWarningRule.DataBean.RowsBean mRuleData) {
        Intent intent = new Intent(activity, SysEarLyWarnningCreateRules.class);
        intent.putExtra("intent_key_data", mSubscription);
        intent.putExtra("intent_key_data_1", mRuleData);
        activity.startActivity(intent);
    }

    public static void routeSortThemeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SortThemeActivity.class));
    }

    /**
     * The parameter order is item first and activity second, the reverse of the other routes that
     * take data.
     */
    public static void routeSortRuleActivity(ThemeList.DataDTO.RowsDTO item, Activity activity) {
        Intent intent = new Intent(activity, SortThemeRuleActivity.class);
        intent.putExtra("intent_key_data", item);
        activity.startActivity(intent);
    }

    public static void routeAnalyseSetTopicActivity(Activity activity, TopicList.DataDTO.RowsDTO subscription) {
        Intent intent = new Intent(activity, AnalyseSetTopicActivity.class);
        intent.putExtra("intent_key_data",subscription);
        activity.startActivity(intent);
    }

    /**
     * from travels as an int under intent_key_data, so the receiver must read it as an int, not as
     * the object or String that other routes send under the same key.
     */
    public static void routeCustomSelectTime(Activity activity, int from) {
        Intent intent = new Intent(activity, ThematicCustomTimeSetActivity.class);
        intent.putExtra("intent_key_data",from);
        activity.startActivity(intent);
    }
}
