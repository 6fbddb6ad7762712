/*
 * Home screen for the WP module. Two buttons open the task and report pages in the in-app web
 * view, after their URLs pass through UrlHelper.setHomeUrl. A list of module items comes from
 * AppModulManager, and tapping one opens its link the same way. The search bar gets a click route
 * but is made invisible when the view is set up.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.AppModulManager;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.home.adapter.HomeListAdapter;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.UrlHelper;

import com.mingtai.wp.R;

import java.util.ArrayList;

/**
 * 这里是WP模块的页面
 */
public class WPFragment extends BaseFragment {

    @BindView(R.id.relative_search)
    RelativeLayout mRelativeSearch;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.button_publishtask)
    Button mButtonPublishTask;
    @BindView(R.id.button_yqjb)
    Button mButtonYqjb;

    private GridLayoutManager mLayoutManager;
    private ArrayList<HomeItem> mHomeData;

    public static WPFragment newInstance(Bundle bundle){
        WPFragment fragment = new WPFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Any exception from the cached login lookup chain is logged, and initView continues.
        try {
            int roleId = AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getStaff().getRoleId();
        }catch (Exception e){
            Loger.e("123","-------getStaff为空-------------");
        }
        // INVISIBLE hides the search bar but keeps its space in the layout.
        mRelativeSearch.setVisibility(View.INVISIBLE);
        mRelativeSearch.setOnClickListener(v->{
            ActivityUtils.routeHomeSearchActivity(mActivity);
        });
        mButtonPublishTask.setOnClickListener(v->{
                String homeUrl = UrlHelper.setHomeUrl(UrlConstants.getTaskPageUrl());
                ActivityUtils.routeWebActivity(mActivity,homeUrl);

        });
        mButtonYqjb.setOnClickListener(v->{
                String homeUrl = UrlHelper.setHomeUrl(UrlConstants.getReportPageUrl());
                ActivityUtils.routeWebActivity(mActivity, homeUrl);

        });

        // The same list object is given to the adapter and read by the click handler, so a click
        // position maps to the item shown there.
        mHomeData = AppModulManager.get().getWPList();

        HomeListAdapter adapter = new HomeListAdapter(R.layout.item_home_1);
        adapter.setNewInstance(mHomeData);

        RecyclerHelper.get().setDefaultLayoutParamer(mActivity,mRecycler,false);
        mRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            // Each item's link is passed through UrlHelper.setHomeUrl, just like the two button
            // URLs, before the web page opens.
            String homeUrl = UrlHelper.setHomeUrl(mHomeData.get(position).getLink());
            ActivityUtils.routeWebActivity(mActivity,homeUrl);
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_wp;
    }
}
