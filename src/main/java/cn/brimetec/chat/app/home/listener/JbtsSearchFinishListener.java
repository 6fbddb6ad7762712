/*
 * Extends SearchFinishListener with one method that returns an ArrayList of FilterBean.
 */
package cn.brimetec.chat.app.home.listener;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import java.util.ArrayList;

public interface JbtsSearchFinishListener extends SearchFinishListener{
    ArrayList<FilterBean> getFilterBean();
}
