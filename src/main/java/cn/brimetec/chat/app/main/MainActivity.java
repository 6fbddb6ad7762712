/*
 * Checks for a stored login, builds the bottom navigation from the login's menu, then swaps one
 * fragment per tab inside main_container. Selection events go to showPage, which hides every page
 * fragment, then shows the selected one or adds it on first use through createPage. Tags of the
 * form page_<item id> tie each fragment to its tab, so a tab keeps one fragment while the activity
 * lives. The security-settings dialog is offered after the first page when AppData reports a first
 * run.
 */
package cn.brimetec.chat.app.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.AppModulManager;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.home.view.UserCenterFragment;
import cn.brimetec.chat.app.home.view.WPFragment;
import cn.brimetec.chat.app.home.view.YQFragment;
import cn.brimetec.chat.app.utils.ActivityUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.mingtai.wp.R;

/**
 * The home after login: a bottom navigation whose items follow the login's menu (AppModulManager
 * .setMenu, plus 舆情 first when the menu holds "app_yq") and one page per item: 舆情 YQFragment,
 * 网评 WPFragment, 我的 UserCenterFragment; 消息 and 通讯录 belong to the IM kit, which is a
 * stand-in here, so they show a page saying so. Each return to 我的 refreshes its header
 * (UserCenterFragment.getStaff).
 */
public class MainActivity extends BaseActivity {

    /**
     * Set only after the login check passes; it stays null when initView returns early.
     */
    private BottomNavigationView mBottomNavigationView;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Both the bean and its data must exist; otherwise the app routes to login and finishes
        // before any view is set up.
        if (AppData.get().getCurrentLoginBean() == null || AppData.get().getCurrentLoginBean().getData() == null) {
            // No stored login (for example a restored process after a logout): log in again.
            ActivityUtils.routeLoginActivity(this, false, true);
            finish();
            return;
        }
        mBottomNavigationView = findViewById(R.id.bottom_navigation);
        mBottomNavigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        Menu menu = mBottomNavigationView.getMenu();
        // The 舆情 item is added only when the menu map has an app_yq entry, and before setMenu runs
        // on the same menu.
        if (AppModulManager.get().getMenuMap().get("app_yq") != null) {
            menu.add(0, R.id.yuqing, 0, getString(R.string.main_tab_yq));
            menu.findItem(R.id.yuqing).setIcon(getResources().getDrawable(R.drawable.bottom_yq_menu_selector));
        }
        AppModulManager.get().setMenu(mBottomNavigationView);
        // Returning true makes the tapped item the selected one.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            showPage(item.getItemId());
            return true;
        });
        // menu.getItem(0) needs at least one item, so setMenu must leave the menu non-empty. If
        // setSelectedItemId also fires the listener, the second showPage finds the page by its tag
        // and only shows it, so no duplicate is added.
        int first = menu.getItem(0).getItemId();
        mBottomNavigationView.setSelectedItemId(first);
        showPage(first);

        // Shown after the first page, so the dialog opens over the home screen.
        if (AppData.get().isFirst()) {
            showMoreSecuritySettingDialog();
        }
    }

    /**
     * Each page is created once and then shown or hidden.
     */
    private void showPage(int itemId) {
        FragmentManager manager = getSupportFragmentManager();
        // An item id of 42 gives the tag page_42. Only fragments with the page_ prefix are hidden,
        // so any other fragments in the manager are left alone.
        String tag = "page_" + itemId;
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getTag() != null && fragment.getTag().startsWith("page_") && !tag.equals(fragment.getTag())) {
                transaction.hide(fragment);
            }
        }
        Fragment page = manager.findFragmentByTag(tag);
        if (page == null) {
            transaction.add(R.id.main_container, createPage(itemId), tag);
        } else {
            transaction.show(page);
        }
        // commitNow applies the change before returning, so the page is attached before getStaff
        // is called on it.
        transaction.commitNow();
        // page is null when the fragment has just been created, so getStaff runs only on returns
        // to 我的, not on its first display.
        if (page instanceof UserCenterFragment) {
            // Coming back to 我的 reloads the avatar and score from the server.
            ((UserCenterFragment) page).getStaff();
        }
    }

    private Fragment createPage(int itemId) {
        Bundle bundle = new Bundle();
        if (itemId == R.id.yuqing) {
            return YQFragment.newInstance(bundle);
        } else if (itemId == R.id.wangping) {
            return WPFragment.newInstance(bundle);
        } else if (itemId == R.id.me) {
            return UserCenterFragment.newInstance(bundle);
        }
        // Any other item id gets an ImStandInFragment: R.id.contact is titled with the contact tab
        // name, and every other id gets the conversation tab name.
        bundle.putString(ImStandInFragment.KEY_TITLE, itemId == R.id.contact
                ? getString(R.string.main_tab_contact) : getString(R.string.main_tab_conversation));
        ImStandInFragment fragment = new ImStandInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The page of the IM kit tabs (messages, contacts): the kit is a stand-in, so this only says
     * that the page is not available.
     */
    public static class ImStandInFragment extends Fragment {
        static final String KEY_TITLE = "key_title";

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View root = inflater.inflate(R.layout.fragment_im_standin, container, false);
            TextView title = root.findViewById(R.id.text_title);
            TextView text = root.findViewById(R.id.text);
            // Without arguments the title is empty, and the hint is formatted with that empty
            // name.
            String name = getArguments() == null ? "" : getArguments().getString(KEY_TITLE, "");
            title.setText(name);
            text.setText(getString(R.string.im_standin_hint, name));
            text.setGravity(Gravity.CENTER);
            return root;
        }
    }
}
