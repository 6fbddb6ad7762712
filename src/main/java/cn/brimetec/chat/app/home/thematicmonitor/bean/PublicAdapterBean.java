/*
 * Declares an empty class with no fields or methods.
 */
package cn.brimetec.chat.app.home.thematicmonitor.bean;

public class PublicAdapterBean {

}
