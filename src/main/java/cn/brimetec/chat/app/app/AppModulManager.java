/*
 * Decides which app modules a user sees, based on the menu tree and opt list in the current login
 * data. The menu tree is flattened into a map keyed by node id. That map decides which
 * bottom-navigation tabs are added and which string-array config entries become home items or
 * option names. Entries are split on separators and kept when their id is empty or found in the
 * map, or for options in the opt list. The maps are rebuilt from AppData on each lookup, so
 * results follow whichever login is current at call time.
 */
package cn.brimetec.chat.app.app;

import android.text.TextUtils;
import android.view.Menu;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.utils.Loger;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppModulManager {

    /**
     * Created lazily by get(); after the first call every caller shares this one instance.
     */
    private static AppModulManager sInstance;

    private Gson mGson;

    public static AppModulManager get() {
        if (sInstance == null) {
            sInstance = new AppModulManager();
        }
        return sInstance;
    }

    private AppModulManager() {
    }

    /**
     * Tabs get order values from the running counter, so with both modules present they are
     * ordered 0 to 3 with the personal tab last; with neither module the personal tab is the only
     * one, at order 0. The app_im module adds two tabs.
     */
    public void setMenu(BottomNavigationView mBbottomNavigationView) {
        Menu menu = mBbottomNavigationView.getMenu();
        HashMap<String, LoginBean.DataBean.ChildrenBeanX> moduleMap = getMenuMap();
        int length = 0;
        if (moduleMap.get("app_wp") != null) {
            menu.add(0, R.id.wangping, length++, "网评");
            menu.findItem(R.id.wangping).setIcon(MyApp.getInstance().getResources().getDrawable(R.drawable.bottom_wp_menu_selector));
        }
        if (moduleMap.get("app_im") != null) {
            menu.add(0, R.id.conversation_list, length++, "消息");
            menu.add(0, R.id.contact, length++, "通讯录");
            menu.findItem(R.id.conversation_list).setIcon(MyApp.getInstance().getResources().getDrawable(R.drawable.bottom_conversation_menu_selector));
            menu.findItem(R.id.contact).setIcon(MyApp.getInstance().getResources().getDrawable(R.drawable.bottom_contact_menu_selector));
        }
        menu.add(0, R.id.me, length++, "我的");
        menu.findItem(R.id.me).setIcon(MyApp.getInstance().getResources().getDrawable(R.drawable.bottom_me_menu_selector));
    }

    /**
     * yq_config 配置项
     */
    public ArrayList<HomeItem> getYQList(){
        // Each entry needs six semicolon-separated fields: name, path, icon, color, content, id;
        // fewer fields throw ArrayIndexOutOfBoundsException. The index is the position in the
        // resource array, not in the returned list, so if entry 1 is filtered out the kept items
        // carry indexes 0 and 2.
        String[] config = MyApp.getInstance().getResources().getStringArray(R.array.yq_config);
        ArrayList<HomeItem> yQList = new ArrayList<>();
        for (int position = 0; position < config.length; position++) {
            String[] split = config[position].trim().split(";");
            HomeItem bean = new HomeItem();
            bean.setName(split[0].trim());
            bean.setLink(UrlConstants.getBaseUrl() + split[1].trim());
            bean.setIcon(split[2].trim());
            bean.setColor(split[3].trim());
            bean.setContent(split[4].trim());
            bean.setIndex(position);
            String id = split[5].trim();
            // An empty id means the item is always shown; otherwise the login menu must contain
            // that id. getMenuMap rebuilds the whole map for each entry.
            if (TextUtils.isEmpty(id) || getMenuMap().get(id) != null) {
                bean.setId(id);
                yQList.add(bean);
                Loger.e("123","---------------id------------------"+id);
            }
        }
        return yQList;
    }

    /**
     * 网评 button
     */
    public ArrayList<HomeItem> getWPList(){
        String[] config = MyApp.getInstance().getResources().getStringArray(R.array.wp_config);
        ArrayList<HomeItem> wPList = new ArrayList<>();
        for (int position = 0; position < config.length; position++) {
            String[] split = config[position].trim().split(";");
            HomeItem bean = new HomeItem();
            bean.setName(split[0].trim());
            bean.setLink(UrlConstants.getBaseUrl() + split[1].trim());
            bean.setIcon(split[2].trim());
            bean.setColor(split[3].trim());
            bean.setContent(split[4].trim());
            bean.setIndex(position);
            String id = split[5].trim();
            // For a comma-joined id such as "a,b" the item is kept if either "a" or "b" is a menu
            // id, and the whole string is stored as its id. Only the first two parts are checked,
            // and a second part must exist.
            if (id.contains(",")) {
                String[] idList = id.split(",");
                if (getMenuMap().get(idList[0]) != null || getMenuMap().get(idList[1]) != null){
                    bean.setId(id);
                    wPList.add(bean);
                }
            } else if (TextUtils.isEmpty(id) || getMenuMap().get(id) != null) {
                bean.setId(id);
                wPList.add(bean);
            }
        }
        return wPList;
    }

    /**
     * Returns a fresh map on every call and also keeps it in mModulManagerMap.
     */
    public HashMap<String, LoginBean.DataBean.ChildrenBeanX> getMenuMap() {
        HashMap<String, LoginBean.DataBean.ChildrenBeanX> menuMap = new HashMap<>();
        mModulManagerMap = menuMap;
        setChildren(menuMap, null);
        return menuMap;
    }

    /**
     * A null list starts the walk at the current login's root menu list. The walk is depth-first
     * with each parent stored before its children, so when ids repeat, the node visited last wins.
     */
    private void setChildren(HashMap<String, LoginBean.DataBean.ChildrenBeanX> menuMap, List<LoginBean.DataBean.ChildrenBeanX> list) {
        if (list == null) {
            list = AppData.get().getCurrentLoginBean().getData().getMenu();
        }
        for (int i = 0; i < list.size(); i++) {
            LoginBean.DataBean.ChildrenBeanX children = list.get(i);
            menuMap.put(children.getId(), children);
            //判断如果有子节点
            List<LoginBean.DataBean.ChildrenBeanX> childList = children.getChildren();
            if (childList != null && list.size() != 0) {
                setChildren(menuMap, childList);
            }
        }
    }

    /**
     * Holds the map from the most recent getMenuMap call.
     */
    private HashMap<String, LoginBean.DataBean.ChildrenBeanX> mModulManagerMap;

    /**
     * Maps each opt string to its position as a string; a repeated opt keeps its last position.
     */
    private HashMap<String, String> getOptsMap() {
        mOptsMap = new HashMap<>();
        List<String> opts = AppData.get().getCurrentLoginBean().getData().getOpts();
        for (int i = 0; i < opts.size(); i++) {
            String s = opts.get(i);
            mOptsMap.put(s, i + "");
        }
        return mOptsMap;
    }

    private HashMap<String, String> mOptsMap;

    /**
     * 根据 opt 配置
     * 获取字符数组
     */
    public ArrayList<String> getOpts(int root) {
        HashMap<String, String> optsMap = getOptsMap();
        HashMap<String, LoginBean.DataBean.ChildrenBeanX> menuMap = getMenuMap();
        ArrayList<String> nameList = new ArrayList<>();
        String[] stringArray = MyApp.getContext().getResources().getStringArray(root);
        for (int i = 0; i < stringArray.length; i++) {
            String s = stringArray[i];
            String[] parts = s.split(",");
            String name = parts[0];
            String id = parts[1];
            //对比 opt id
            if (optsMap.containsKey(id) || menuMap.containsKey(id)) {
                nameList.add(name);
            }
        }
        return nameList;
    }
}
