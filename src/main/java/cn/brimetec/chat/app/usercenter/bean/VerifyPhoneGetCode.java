package cn.brimetec.chat.app.usercenter.bean;

import cn.brimetec.chat.app.bean.BaseBean;

/**
 * Answer of cms/user/listByPhone. Only the response type is used.
 */
public class VerifyPhoneGetCode extends BaseBean {
}
