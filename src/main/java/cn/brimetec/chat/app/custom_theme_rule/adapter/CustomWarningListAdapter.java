/*
 * Renders one row per FilterBean group: the group's content as a title and a nested list of its
 * early-warning rules taken from getData. Each bind creates a new CustomWarningRuleListAdapter
 * that shares the ShowWarningRuleListener and is told its parent group. This lets the listener see
 * both the rule and its group. A fixed hint asking the user to create a rule is shown when the
 * group has no rules.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.custom_theme_rule.inner.ShowWarningRuleListener;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public  class CustomWarningListAdapter extends BaseQuickAdapter<FilterBean, BaseViewHolder> {

    private ShowWarningRuleListener mListener;

    public CustomWarningListAdapter(int layoutResId, ShowWarningRuleListener mListener) {
        super(layoutResId);
        this.mListener = mListener;
     
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterBean bean) {
        //专题名字
        TextView name = holder.getView(R.id.name);
        //新建专题规则
        TextView newRule = holder.getView(R.id.text_add_rule);
        TextView loadmore = holder.getView(R.id.text_loadmore);
        TextView emptyText = holder.getView(R.id.text_empty);

        //规则列表
        RecyclerView recycler = holder.findView(R.id.recycler);
        name.setText(bean.getContent());
        List<SysEarlyWarningRule.DataBean.RowsBean> rule = bean.getData();
        // A fresh nested adapter per bind keeps a recycled row from showing rules of the group it
        // was bound to before.
        CustomWarningRuleListAdapter adapter = new CustomWarningRuleListAdapter(R.layout.item_custom_warning_rule, bean,mListener);
        // Throws ClassCastException if the adapter's context is not an Activity.
        RecyclerHelper.get().setDefaultLayoutParamer((Activity) getContext(), recycler, false);
        emptyText.setText("暂无规则，点击“新建规则”添加吧");
        // A null list and an empty list are treated alike. Both show the hint; a group with 3
        // rules hides it.
        if (null== rule||rule.size() <= 0) {
            loadmore.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            loadmore.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The nested adapter gets its list before it is attached to the RecyclerView.
        adapter.setList(rule);
           recycler.setAdapter(adapter);


    }
}
