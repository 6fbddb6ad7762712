/*
 * Binds each top-level PublicDataBean group to a row that shows its name above a nested
 * RecyclerView of its children, which FocusMonitorCustomRuleListAdapter draws. The listener given
 * at construction is passed to every nested adapter together with the group bean, so a tap on any
 * child row in any group reaches one shared handler. A new nested adapter is built on every bind,
 * so no nested list state carries over when a row is recycled for another group.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.custom_theme_rule.inner.FocusMonitorCustomRuleManagerListener;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

/**
 * 小组件-列表
 */
public class FocusMonitorCustomListAdapter extends BaseQuickAdapter<PublicDataBean, BaseViewHolder> {

    /**
     * Handed unchanged to each nested rule adapter; this class never calls it itself.
     */
    private FocusMonitorCustomRuleManagerListener mListener;

    public FocusMonitorCustomListAdapter(int layoutResId, FocusMonitorCustomRuleManagerListener listener) {
        super(layoutResId);
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PublicDataBean item) {
        TextView name = helper.getView(R.id.name);

        TextView text_add_rule = helper.getView(R.id.text_add_rule);
        TextView text_loadmore = helper.getView(R.id.text_loadmore);
        TextView text_empty = helper.getView(R.id.text_empty);

        RecyclerView recyclerView = helper.findView(R.id.recycler);

        name.setText(item.getName());
        List<PublicDataBean> dataList = item.getChildren();

        // 规则适配器
        FocusMonitorCustomRuleListAdapter adapter = new FocusMonitorCustomRuleListAdapter(R.layout.item_custom_warning_rule, item, mListener);
        // The cast needs the adapter's context to be an Activity; any other context throws
        // ClassCastException here on the first bind.
        RecyclerHelper.get().setDefaultLayoutParamer((Activity) getContext(), recyclerView, false);

        // A null or empty child list shows only the empty hint and clears the nested list, which a
        // recycled row may still hold. The load-more label is hidden either way.
        if (dataList != null && dataList.size() > 0) {
            text_loadmore.setVisibility(View.GONE);
            text_empty.setVisibility(View.GONE);

            // The children are placed in the new adapter before it is attached, so the nested list
            // is filled on its first layout pass.
            adapter.setNewInstance(dataList);
            recyclerView.setAdapter(adapter);
        } else {
            text_loadmore.setVisibility(View.GONE);
            text_empty.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(null);
        }
    }

}
