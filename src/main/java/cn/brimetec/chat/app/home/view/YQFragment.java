/*
 * Shows the home menu entries from AppModulManager's YQ list and routes a tapped entry to its
 * screen. initView wires the search bar to the search screen, fills the adapter with mHomeData and
 * installs the click listener. The listener turns the trimmed entry name into an index, and a
 * second switch opens the matching activity for that index.
 */
package cn.brimetec.chat.app.home.view;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.AppModulManager;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.home.adapter.HomeListAdapter;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.ArrayList;

public class YQFragment extends BaseFragment {

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.relative_search)
    RelativeLayout mRelativeSearch;
    private HomeListAdapter mAdapter;
    /**
     * The adapter shows this list, and the click handler reads names from it by position, so both
     * must keep the same order.
     */
    private ArrayList<HomeItem> mHomeData;

    public static YQFragment newInstance(Bundle args) {
        YQFragment fragment = new YQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private GridLayoutManager mLayoutManager;

    @Override
    protected void initView(View root) {
        super.initView(root);
        mRelativeSearch.setOnClickListener(v -> {
            ActivityUtils.routeHomeSearchActivity(mActivity);
        });
        mHomeData = AppModulManager.get().getYQList();
        mAdapter = new HomeListAdapter(R.layout.item_home_1);
        mAdapter.setNewInstance(mHomeData);
        RecyclerHelper.get().setDefaultLayoutParamer(mActivity, mRecycler, false);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            String name = mHomeData.get(position).getName();

            // Trimmed so that a name with surrounding spaces still matches a case below.
            name = name.trim();
            // Stays -1 when the name matches none of the labels, and then the second switch does
            // nothing.
            int i = -1;
            // Maps the six known labels to 0 through 5; unknown names fall through with no
            // default.
            switch (name) {
                case "主题监测":
                    i = 0;
                    break;

                case "重点监测":
                    i = 1;
                    break;
                case "系统预警":
                    i = 2;
                    break;
                case "分析":
                    i = 3;
                    break;
                case "报告":
                    i = 4;
                    break;
                case "知识库":
                    i = 5;
                    break;
            }

            switch (i) {
                case 0:
                    // 主题监测
                    if (AppData.get().getSubFirst()) {
                        ActivityUtils.routeReCommendActivity(mActivity);
                    } else {
                        ActivityUtils.routeThematicMonitorActivity(mActivity);
                    }
                    break;
                case 1:
                    // 重点监测
                    ActivityUtils.routeFocusedMonitorActivity(mActivity);
                    break;
                case 2:
                    // 系统预警
                    ActivityUtils.routeSysEarlyWarningActivity(mActivity);
                    break;
                case 3:
                    // 分析
                    ActivityUtils.routeAnalyseActivity(mActivity);
                    break;
                case 4:
                    // 报告
                    ActivityUtils.routeReportActivity(mActivity);
                    break;
                case 5:
                    // 知识库
                    ToastUtils.showShort(mActivity, "敬请期待！");
                    break;
            }
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.fragment_yq_1;
    }

}
