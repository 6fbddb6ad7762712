/*
 * Each user-centre request goes through the shared HttpService, and the screen's callback is
 * wrapped by a PresentCallbacks adapter that carries a fixed failure text. The ObserverCallback
 * that HttpService returns is passed back to the caller unchanged. Status calls take a
 * ShowStatusCallBack and the staff lookup takes a RequestCallback. The three list calls send
 * PAGE_SIZE and pass the caller's isRefresh flag to PresentCallbacks.page, together with a
 * RefreshLoadMoreStatusCallback that separates a first page from an appended one.
 */
package cn.brimetec.chat.app.usercenter.present;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.network.ObserverCallback;
import cn.brimetec.chat.app.usercenter.bean.ForgetPwdBean;
import cn.brimetec.chat.app.usercenter.bean.LikeMeBean;
import cn.brimetec.chat.app.usercenter.bean.ReplyMeBean;
import cn.brimetec.chat.app.usercenter.bean.SysMsgbean;
import cn.brimetec.chat.app.usercenter.bean.UserCenterStaff;

import java.util.Map;

/**
 * Singleton for the user-centre requests: profile, passwords and the message lists.
 */
public class UserCenterPresent {
  /**
   * Rows asked for per page by all three list calls. The page number itself always comes from the
   * caller.
   */
  private static final int PAGE_SIZE = 20;
  private static UserCenterPresent sInstance;

  /**
   * Builds the instance on the first call and returns that same object afterwards. The class keeps
   * no other state, so every caller shares only this empty presenter.
   */
  public static UserCenterPresent get() {
    if (sInstance == null) {
      sInstance = new UserCenterPresent();
    }
    return sInstance;
  }

  /**
   * Private, so get() is the only way to obtain an instance.
   */
  private UserCenterPresent() {
  }

  /**
   * 修改用户信息 (userId plus the changed fields, e.g. sex)
   */
  public ObserverCallback<BaseBean> updateUserMsg(Map<String, String> map, ShowStatusCallBack<BaseBean> callback) {
    // The map is forwarded as given, so the caller decides which fields are sent. "更新失败！！" goes to
    // the adapter as its failure text.
    return HttpService.getInstance().updateUserMsg(map, PresentCallbacks.status(callback, "更新失败！！"));
  }

  /**
   * 获取头像和积分
   */
  public ObserverCallback<UserCenterStaff> getStaff(int staffId, RequestCallback<UserCenterStaff> callback) {
    // Takes a plain RequestCallback, so this lookup has no progress-dialog hooks, unlike the
    // status calls.
    return HttpService.getInstance().getStaff(staffId, PresentCallbacks.request(callback, "获取用户信息失败！！"));
  }

  /**
   * 验证账号是否存在
   */
  public ObserverCallback<ForgetPwdBean> accountExitstence(String userCode, ShowStatusCallBack<ForgetPwdBean> callback) {
    return HttpService.getInstance().accountExitstence(userCode, PresentCallbacks.status(callback, "账号不存在！！"));
  }

  /**
   * 短信验证码重置密码. HttpService passes the four values on in ApiService order
   * (userCode, phone, smsCode, newpwd).
   */
  public ObserverCallback<BaseBean> resetPwdBySms(String userCode, String phone, String smsCode, String newPwd, ShowStatusCallBack<BaseBean> callback) {
    // Arguments keep the order userCode, phone, smsCode, newPwd all the way down. Swapping two
    // String arguments would still compile.
    return HttpService.getInstance().resetPwdBySms(userCode, phone, smsCode, newPwd, PresentCallbacks.status(callback, "重置密码失败！！"));
  }

  /**
   * 旧密码修改密码
   */
  public ObserverCallback<BaseBean> resetPwdByOldPwd(String oldPwd, String newPwd, ShowStatusCallBack<BaseBean> callback) {
    return HttpService.getInstance().resetPwdByOldPwd(oldPwd, newPwd, PresentCallbacks.status(callback, "修改密码失败！！"));
  }

  /**
   * 系统消息, every kind (msgType null)
   */
  public ObserverCallback<SysMsgbean> getSysMsg(int page, boolean isRefresh, RefreshLoadMoreStatusCallback<SysMsgbean> callback) {
    // Unlike the like and reply lists, this call takes no staffId. The fixed null fills the
    // msgType slot.
    return HttpService.getInstance().getSysMsg(page, null, PAGE_SIZE, PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }

  /**
   * 赞我的
   */
  public ObserverCallback<LikeMeBean> getLikeToMeList(int staffId, int page, boolean isRefresh, RefreshLoadMoreStatusCallback<LikeMeBean> callback) {
    // staffId chooses whose likes are listed. The page number starts at 1 in MessageListActivity.
    return HttpService.getInstance().getLikeToMeList(staffId, page, PAGE_SIZE, PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }

  /**
   * 回复我的
   */
  public ObserverCallback<ReplyMeBean> getReplyToMeList(int staffId, int page, boolean isRefresh, RefreshLoadMoreStatusCallback<ReplyMeBean> callback) {
    // Same paging as getLikeToMeList, for replies to staffId.
    return HttpService.getInstance().getReplyToMeList(staffId, page, PAGE_SIZE, PresentCallbacks.page(isRefresh, callback, "查询失败!!"));
  }
}
