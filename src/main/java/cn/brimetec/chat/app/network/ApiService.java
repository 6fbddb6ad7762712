/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Each method maps to one path and
 * verb, and its annotated parameters become form fields, query parameters, headers, multipart
 * parts or a raw body. Every call returns an RxJava Observable that parses the reply into a bean,
 * so nothing is sent until a caller subscribes, and each new subscription sends the request again.
 * Two kinds of identity sit side by side: token-based calls put the session token in the
 * x-auth-token header, while most cmt/app and cmt/mobile calls pass a numeric userId, staffId or
 * id instead.
 */
package cn.brimetec.chat.app.network;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.bean.LoginInstitutionBean;
import cn.brimetec.chat.app.bean.UploadFileBean;
import cn.brimetec.chat.app.bean.VersionBean;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgTwitter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWB;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWeChat;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWebForunm;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.home.bean.Articles;
import cn.brimetec.chat.app.home.bean.FocuseMonitorArticles;
import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesGroup;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.bean.MorningEveningNewsBean;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.bean.ProgrammeData;
import cn.brimetec.chat.app.home.bean.ReportListBean;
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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {


    /**
     * Changes the password of the account named by the numeric userId, not by a token header. The
     * old and new passwords travel as the form fields oldPwd and newPwd. resetPwdByOldPwd does the
     * same job on the cms side with the token header and the lowercase fields oldpwd and newpwd,
     * so the two must not be mixed up when one of them is edited.
     */
    @FormUrlEncoded
    @POST("cmt/app/pwd/update")
    Observable<BaseBean> changePwd(@Field("userId") int userId, @Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * Sends only the phone number and the new password, with no SMS code in this request. A caller
     * that needs the phone checked first has verifyPhoneCode for that. resetPwdBySms is the cms
     * variant, and it carries userCode and smsCode in the same form.
     */
    @FormUrlEncoded
    @POST("cmt/app/setPwdByPhone")
    Observable<BaseBean> forgetPwd(@Field("phone") String phone, @Field("password") String pwd);

    //登录
    @FormUrlEncoded
    @POST("cmt/app/login")
    Observable<LoginBean> login(@Field("userCode") String userCode, @Field("password") String password);

    //YQ登录
    @FormUrlEncoded
    @POST("cms/user/login.do")
    Observable<LoginBean> yqLogin(@Field("userCode") String userCode,
                                  @Field("password") String password,
                                  @Field("mobile") boolean mobile,
                                  @Field(value = "deviceToken") String deviceToken);

    /**
     * Sets a password for the numeric userId without sending the old one. The path shares the
     * cmt/app prefix with login, but it does not contain cmt/app/login, so StatusCodeInterceptor
     * never parses cookies from its response.
     */
    @FormUrlEncoded
    @POST("cmt/app/setPwd")
    Observable<BaseBean> setPwd(@Field("userId") int userId, @Field("password") String password);

    /**
     * Both values go into the URL query string, and Retrofit URL-encodes them. The outcome of the
     * check comes back only inside the BaseBean, so callers read its fields rather than rely on
     * the HTTP status.
     */
    @GET("sms/code/verify")
    Observable<BaseBean> verifyPhoneCode(@Query("phone") String phone, @Query("code") String code);

    /**
     * Reads the staff record for a numeric id and parses it into UserCenterStaff. updateStaff
     * posts changes for the same record to cmt/mobile/staff/update as a free-form field map.
     */
    @GET("cmt/mobile/staff/info")
    Observable<UserCenterStaff> getStaff(@Query("id") int id);

    /**
     * Returns only a BaseBean, so any user details are read from that generic wrapper. The id is
     * sent as the query parameter userId.
     */
    @GET("cmt/staff/user/get.do")
    Observable<BaseBean> getUserMessage(@Query("userId") int userId);

    /**
     * The token is passed on each call rather than added globally. Retrofit omits a header whose
     * argument is null, so a null token sends the logout with no x-auth-token at all.
     */
    @GET("cms/user/logout.do")
    Observable<BaseBean> loginOut(@Header("x-auth-token") String token);

    /**
     * Each map entry becomes one form field under the token header. Retrofit throws when the map
     * holds a null key or value, so callers must leave out fields they do not want to send. The
     * Object maps used elsewhere are turned into text through each value's string conversion.
     */
    @FormUrlEncoded
    @POST("cms/user/updateUser.do")
    Observable<BaseBean> updateUserMessage(@Header("x-auth-token") String token,@FieldMap Map<String, String> map);

    /**
     * 验证工号是否存在
     */
    @GET("cms/user/exist")
    Observable<ForgetPwdBean> accountExitstence(@Query("userCode") String userCode);


    /**
     * 短信验证码重置密码
     */
    @FormUrlEncoded
    @POST("cms/user/resetPwdBySms")
    Observable<BaseBean> resetPwdBySms( @Field("userCode") String userCode,
                                   @Field("phone") String phone,
                                   @Field("smsCode") String smsCode,
                                   @Field("newpwd") String newPassword
    );

    /**
     * 旧密码重置密码
     */
    @FormUrlEncoded
    @POST("cms/user/updatePwd.do")
    Observable<BaseBean> resetPwdByOldPwd(@Header("x-auth-token") String token,
                                          @Field("oldpwd") String oldPassword,
                                          @Field("newpwd") String newPassword);

    //手机验证码登陆
    @FormUrlEncoded
    @POST("cmt/app/phone/login")
    Observable<LoginBean> loginByCode(@Field("phone")
                                      String phone, @Field("code") String code);

    /**
     * 验证手机号获取验证码
     */
    @GET("sms/code/get")
    Observable<BaseBean> getPhoneCode(@Query("phone") String phone);


    /**
     * 上传头像
     */
    @Multipart
    @POST("file/open/upload")
    Observable<UploadFileBean> updateFile(@Part("file") RequestBody img,
                                               @Part MultipartBody.Part file);


    /**
     * 更新头像
     */
    @GET("cmt/staff/update/last")
    Observable<BaseBean> changeHeaderPortrait(@Query("id") int userId,@Query("note") String header);


    /**
     * 发送验证码
     */
    @GET("sms/code/get")
    Observable<BaseBean> getSmsCode(@Query("phone") String phone);


    /**
     * 上传token
     */
    @FormUrlEncoded
    @POST("cmt/app/setToken")
    Observable<BaseBean> postToken(@Field("userId") int userId, @Field("deviceToken") String token);

    /**
     * 令牌上传
     */
    @GET("cms/user/update/deviceToken.do")
    Observable<BaseBean> postYQToken(@Header("x-auth-token") String token,@Query("userId") int userId, @Query("deviceToken") String deviceToken);

    /**
     * 我的-修改修改用户信息
     */
    @FormUrlEncoded
    @POST("cmt/mobile/staff/update")
    Observable<PostStaffBean> updateStaff(@FieldMap Map<String,Object> map);

    /**
     * 首页→定制专题→监测主题列表
     */
    @GET("subject/pageSubjectWithRule.do")
    Observable<ThemeList> getCustomThemeList(@Header("x-auth-token") String token,@Query("tenantId") int tenantId,
                                             @Query("deptId") int deptId,
                                             @Query("isDefault") int isDefault,
                                             @Query("pageNumber") int pageNumber,
                                             @Query("pageSize") int pageSize
    );





    /**
     * 首页→定制专题→删除专题
     */
    @GET("subject/delTheme.do")
    Observable<BaseBean> deleteTheme(@Header("x-auth-token") String token,@Query("id") int ruleId);


    /**
     * 首页→定制专题→删除专题规则
     */
    @GET("subject/delRule.do")
    Observable<BaseBean> deleteThemeRule(@Header("x-auth-token") String token,@Query("id") int ruleId);


    /**
     * 首页→定制专题→修改专题的排序
     */
    @GET("subject/exchange/order.do")
    Observable<BaseBean> getThemeOrder(@Header("x-auth-token") String token,@Query("firstId") int firstId,
                                       @Query("secondId") int secondId);

    /**
     * 修改专题规则的排序
     */
    @GET("subject/exchange/rule/order.do")
    Observable<BaseBean> getThemeRuleOrder(@Header("x-auth-token") String token,@Query("firstId") int firstId,
                                           @Query("secondId") int secondId);



    /**
     * 首页→定制专题→提交专题
     */
    @FormUrlEncoded
    @POST("subject/saveTheme.do")
    Observable<BaseBean> addUpdateThemeMsg(@Header("x-auth-token") String token,@FieldMap Map<String, Object> params);


    /**
     * 首页→定制专题→提交包含规则
     */
    @FormUrlEncoded
    @POST("subject/saveRule.do")
    Observable<BaseBean> addUpdateRuleMsg(@Header("x-auth-token") String token,@FieldMap Map<String, Object> params);


    /**
     * 首页→焦点监测→信息源列表
     */
    @GET("rule/source/getTenantSources.do")
    Observable<FocuseMonitorSourcesGroup> getFocuseMonitorSourcesGroupList(@Header("x-auth-token") String token,
                                                                           @Query("tenantId") int tenantId,
                                                                           @Query("deptId") int deptId);


    /**
     * 首页→焦点监测→获取频道数据
     */
    @GET("rule/source/getGroupItems.do")
    Observable<FocuseMonitorSourcesList> getFocuseMonitorSourcesList(@Header("x-auth-token") String token,@Query("groupId") int groupId);


    /**
     * 首页→焦点监测→获取筛查后的列表详情
     */
    @GET("monitor/queryBySources.do")
    Observable<FocuseMonitorArticles> getFocuseMonitorArticlesList(@Header("x-auth-token") String token, @QueryMap Map<String, Object> map);

    /**
     * 首页→焦点监测→创建频道
     */
    @FormUrlEncoded
    @POST("/rule/source/newSourceGroup.do")
    Observable<BaseBean>  createMsgGroup(@Header("x-auth-token") String token,@FieldMap Map<String, Object> paramsMap);


    /**
     * 首页→焦点监测→更新频道
     */
    @FormUrlEncoded
    @POST("/rule/source/updateSourceGroup.do")
    Observable<BaseBean> updateMsgGroup(@Header("x-auth-token") String token,@FieldMap Map<String, Object> paramsMap);

    /**
     * 首页→焦点监测→删除频道
     */
    @FormUrlEncoded
    @POST("/rule/source/deleteSourceGroup.do")
    Observable<BaseBean> deleteMsgGroup(@Header("x-auth-token") String token,@Field("id") int channelId);

    /**
     * 首页→焦点监测→刷新完型和数据主题
     */
    @GET("subject/getTenantMediaSubjectRule.do")
    Observable<FocuseMonitorFilter> getFocuseMonitorFilterList(@Header("x-auth-token") String token,@Query("tenantId") String tenantId);

    /**
     * 专题监测查询数据
     */

    @GET("monitor/queryBySubject.do")
    Observable<ThematicMonitorBean> getThematicMonitorDataList(@Header("x-auth-token") String token, @QueryMap Map<String, Object> map);

    /**
     * 删除收藏
     */
    @GET("collect/delete.do")
    Observable<BaseBean> cancelCollect(@Header("x-auth-token") String token,@Query("id") int id);

    /**
     * 我的收藏
     */
    @GET("collect/list.do")
    Observable<MyCollectBean> getMyCollect(@Header("x-auth-token") String token,@Query("pageNumber") int pageNumber,
                                           @Query("pageSize") int pageSize,
                                           @Query("typeName") String typeName
    );


    /**
     * 研判报告
     */
    @GET("report/page.do")
    Observable<ReportListBean> getReportLibList(@Header("x-auth-token") String token, @Query("pageNumber") int pageNumber,
                                                @Query("pageSize") int pageSize,
                                                @Query("tenantId") int tenantId,
                                                @Query("reportType") String reportType,
                                                @Query("startTime") String startTime,
                                                @Query("endTime") String endTime,
                                                @Query("name") String name);

    /**
     * 早晚报
     */
    @GET("report/html/page.do")
    Observable<MorningEveningNewsBean> getMoningEveningNewsList(@Header("x-auth-token") String token,@Query("pageNumber") int pageNumber,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("tenantId") int tenantId,
                                                                @Query("title") String title);

    /**
     * 系统消息
     */
    @GET("notice/push/page.do")
    Observable<SysMsgbean> getSysMsg(@Header("x-auth-token") String token,@Query("userId") int userId,
                                     @Query("refLib") String refLib,
                                     @Query("pageNumber") int pageNumber,
                                     @Query("pageSize") int pageSize
    );

    /**
     * 消息列表中获取的站点类型
     */
    @POST("search/source/type")
    Observable<MsgSource> getMsgSourceType(@Header("x-auth-token") String token);



    /**
     * web信息源查询
     */
    @FormUrlEncoded
    @POST("/rule/source/sourceList.do")
    Observable<MsgWebForunm> webForunmMsgSearch(@Header("x-auth-token") String token, @FieldMap Map<String, Object> paramsMap);


    /**
     * WB查询
     */
    @GET("/wb/page")
    Observable<MsgWB> wbMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * DY查询
     */
    @GET("/dy/page.do")
    Observable<MsgWB> dyMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * BJH查询
     */
    @GET("/bjh/page.do")
    Observable<MsgWB> bjhMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);


    /**
     * 获取地址
     */
    @POST("location/tree")
    Observable<AddressEntiy> getAddress();

    /**
     * 微信查询
     */
    @GET("/wx/page")
    Observable<MsgWeChat> wechatMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);


    /**
     * 推特查询
     */
    @GET("/twitter/page")
    Observable<MsgTwitter> twitterMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);

    /**
     * TT查询
     */
    @GET("/tt/page.do")
    Observable<MsgWB> ttMsgSearch(@Header("x-auth-token") String token, @QueryMap Map<String, Object> paramsMap);

    // 获取首页→定制专题数据
    @GET("subject/getTenantSubjectTree.do")
    Observable<ProgrammeData> getProgramme(@Header("x-auth-token") String token, @Query("tenantId") String tenantId);

    /**
     * 微链接
     */
    @GET
    Observable<String> loadUrl(@Url String url);



    /**
     * 模糊搜索
     */
    @POST("search/query")
    Observable<Articles> search(@Body RequestBody requestBody, @Header("x-auth-token") String token);

    /**
     * 主体验证是否登录
     */
    @GET("cms/user/check/token.do")
    Observable<BaseBean> verifyToken(@Header("x-auth-token") String token);


    /**
     * 热门微博
     */
    @GET("api/gather/weibo/hot/topic")
    Observable<WeiBoHot> getWeiboHot(@Query("pageSize") int pageSize, @Header("x-auth-token") String token, @Header("Referer") String referer);

    /**
     * 百度热搜
     */
    @GET("news/words.do")
    Observable<Articles> getBaiduHot(@Query("pageSize") int pageSize, @Header("x-auth-token") String token);

    /**
     * 从手机号获取用户名
     */
    @GET("cms/user/listByPhone")
    Observable<VerifyPhoneGetCode> verifyPhoneGetUserCode(@Query("phone") String phoneNum);


    /**
     * 绑定手机号
     */
    @GET("cms/user/bind/phone")
    Observable<BaseBean> bindPhone (@Query("userCode") String userCode,
                                          @Query("phone") String phoneNum,
                                          @Query("smsCode") String smsCode);

    /**
     * 站点配置
     */
    @GET("plat/config/getTenantConfig")
    Observable<ConfigBean> getConfig(@Query("tenantId") int tenantId,
                                              @Query("code") String code);

    /**
     * 版本检查
     */
    @GET("cmt/app/version/release/get")
    Observable<VersionBean> checkVersion(@Query("siteId") int siteId);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);

    /**
     * 预警查询
     */
    @FormUrlEncoded
    @POST("auto/caution/pageEmotion.do")
    Observable<SysEarlyWarningMessage> getSysEarlyWarningMessageList(@FieldMap Map<String,Object> params, @Header("x-auth-token") String token);

    /**
     * 预警消息状态更新
     */
    @GET("auto/caution/read.do")
    Observable<BaseBean> setSysEarlyWarningCautionStatus(@Header("x-auth-token") String token,@Query("userId") int userId,
                                            @Query("cautionId") int cautionId,
                                            @Query("status") int status);

    /**
     * 预警词模板
     */
    @GET("cautionRule/page")
    Observable<SysEarlyWarningRule> getSysEarlyWarningRuleList(@Header("x-auth-token") String token,@Query("tenantId") int tenantId);

    /**
     * 预警词模板添加修改
     */
    @FormUrlEncoded
    @POST("cautionRule/save")
    Observable<BaseBean> addUpdateWarnningRuleMsg(@Header("x-auth-token") String token,@FieldMap Map<String, Object> params);

    /**
     * 点赞 评论  点赞我的 评论我的
     */
    @GET("cmt/duty/drill/mobile/attitudes/toMe")
    Observable<LikeMeBean> getLikeToMeList(@Query("staffId") int staffId,
                                           @Query("pageSize") int pageSize,
                                           @Query("pageNumber") int pageNumber);

    /**
     * Mirrors getLikeToMeList, identified by staffId and with no token header. pageSize comes
     * before pageNumber in the signature, and since arguments are positional ints, swapping them
     * at a call site compiles but silently changes the paging.
     */
    @GET("cmt/duty/drill/mobile/reply/toMe")
    Observable<ReplyMeBean> getReplyToMeList(@Query("staffId") int staffId,
                                             @Query("pageSize") int pageSize,
                                             @Query("pageNumber") int pageNumber);


    /**
     * 热点分析列表
     */
    @GET("topic/page.do")
    Observable<TopicList> getTopicList(@Header("x-auth-token") String token,@Query("tenantId") int tenantId,
                                             @Query("deptId") int deptId,
                                             @Query("userId") int userId,
                                             @Query("pageNumber") int pageNumber,
                                             @Query("pageSize") int pageSize
    );

    /**
     * 启用规则模板
     */
    @GET("cautionRule/enable")
    Observable<BaseBean> enableWarnningRule(@Header("x-auth-token") String token,@Query("id") int id, @Query("status") int status);

    /**
     * 删除规则模板
     */
    @GET("cautionRule/del")
    Observable<BaseBean> deleteWarnningRule(@Header("x-auth-token") String token,@Query("id") int id);

    /**
     * 删除热点分析
     */
    @GET("topic/delete.do")
    Observable<BaseBean> deleteTopic(@Header("x-auth-token") String token,@Query("tenantId") int tenantId,
                                     @Query("deptId") int deptId,
                                     @Query("userId") int userId,
                                     @Query("id") int id
    );

    /**
     * Saves a topic from an arbitrary field map, with the token in the header. Unlike
     * topic/page.do and topic/delete.do, this path has no .do suffix, and it is sent exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("topic/save")
    Observable<BaseBean> updateTopic(@Header("x-auth-token") String token,@FieldMap Map<String, Object> params);

    /**
     * 用户配置保存
     */
    @FormUrlEncoded
    @POST("cms/user/expand/saveOrUpdate")
    Observable<BaseBean> saveConfig(@Field("userId") int userId,@Field("otherConfig") String otherConfig);


    /**
     * Loads the rule catalog for one tenant. Its entries are parsed into JbtsRuleData and feed the
     * parameters that getJbtsPageList sends.
     */
    @GET("reedit/catalog.do")
    Observable<JbtsRuleData> getJbtsRuleList(@Header("x-auth-token") String token, @Query("tenantId") int tenantId);

    /**
     * Every map entry becomes a query parameter, so paging and filter keys are chosen entirely by
     * the caller. A null value in a QueryMap makes Retrofit throw before any request is sent.
     */
    @GET("reedit/page.do")
    Observable<JbtsPageData> getJbtsPageList(@Header("x-auth-token") String token, @QueryMap Map<String, Object> params);
    /**
     * 关联机构
     */
    @FormUrlEncoded
    @POST("cms/user/getByLoginIdAndPwd")
    Observable<LoginInstitutionBean> getInstitutionList(@Field("loginId") String userCode, @Field("password") String password, @Field("mobile") boolean isMobile);
}
