/*
 * Single callback carrying the index of the page switched to.
 */
package cn.brimetec.chat.app.home.listener;

//ViewPager的切换监听
public interface ViewPagerSwitchListener {
    void onSwitch(int page);
}
