/*
 * Renders one row per theme, showing its name, a nested vertical list of its subject rules and an
 * empty-state hint. Each bind builds a fresh CustomThemeRuleListAdapter that shares this adapter's
 * ShowThemeRuleListener. Clicks on the theme manager button and on any nested rule row therefore
 * all reach the same listener. The host context must be an Activity, because it is cast to one for
 * the nested list's layout setup.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.custom_theme_rule.inner.ShowThemeRuleListener;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.List;

public class CustomThemeListAdapter extends BaseQuickAdapter<ThemeList.DataDTO.RowsDTO, BaseViewHolder> {

    /**
     * Handles theme manager clicks and is handed down unchanged to every nested rule adapter.
     */
    private ShowThemeRuleListener mListener;

    public CustomThemeListAdapter(int layoutResId, ShowThemeRuleListener mListener) {
        super(layoutResId);
        this.mListener = mListener;
     
    }

    @Override
    protected void convert(BaseViewHolder holder, ThemeList.DataDTO.RowsDTO bean) {
        //专题名字
        TextView name = holder.getView(R.id.name);
        //加载更多
        TextView loadmore = holder.getView(R.id.text_loadmore);
        //空白
        TextView emptyText = holder.getView(R.id.text_empty);
        //专题规则 管理
        holder.getView(R.id.text_theme_manager).setOnClickListener(v -> mListener.showThemeRule(bean, holder.getLayoutPosition()));
        //规则列表
        RecyclerView recycler = holder.findView(R.id.recycler);
        name.setText(bean.getName());
        // The rule list must be non-null, because size() is called on it below.
        List<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO> rule = bean.getSubjectRule();
        // A new nested adapter is created on every bind, so a recycled row never shows the
        // previous theme's rules.
        CustomThemeRuleListAdapter adapter = new CustomThemeRuleListAdapter(R.layout.item_custom_rule, bean,mListener);
        // Throws ClassCastException if the adapter's context is not an Activity.
        RecyclerHelper.get().setDefaultLayoutParamer((Activity) getContext(), recycler, false);
        if (rule.size() >= 4) {
            adapter.setNewInstance(rule);
            if (rule.size() == 4){
                loadmore.setVisibility(View.GONE);
            }else{
                loadmore.setVisibility(View.GONE);
            }
            emptyText.setVisibility(View.GONE);
        } else {
            adapter.setNewInstance(rule);
            loadmore.setVisibility(View.GONE);
            // The empty hint is shown only for zero rules. With 0 rules it is visible; with 2
            // rules it is hidden.
            if (rule.size()==0){
                emptyText.setVisibility(View.VISIBLE);
            }else{
                emptyText.setVisibility(View.GONE);
            }

        }

           // The adapter is attached only after its data has been set.
           recycler.setAdapter(adapter);


    }
}
