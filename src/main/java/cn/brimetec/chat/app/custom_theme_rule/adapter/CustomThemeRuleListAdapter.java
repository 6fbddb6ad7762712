/*
 * Lists the subject rules that belong to one theme, showing each rule's name. A row's more button
 * calls setRule with the owning theme, the rule and the row position, so the listener knows which
 * theme the rule came from.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.view.View;
import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule.inner.ShowThemeRuleListener;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

/**
 * 专题规则
 */
public class CustomThemeRuleListAdapter extends BaseQuickAdapter<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO, BaseViewHolder> {

    private final ShowThemeRuleListener mListener;
    /**
     * The theme that owns every rule in this list. It is fixed at construction and passed along
     * with every click.
     */
    private final ThemeList.DataDTO.RowsDTO themeData;

    public CustomThemeRuleListAdapter(int layoutResId, ThemeList.DataDTO.RowsDTO themeData, ShowThemeRuleListener mListener) {
        super(layoutResId);
        this.mListener = mListener;
        this.themeData = themeData;
    }

    @Override
    protected void convert(BaseViewHolder holder, ThemeList.DataDTO.RowsDTO.SubjectRuleDTO bean) {
        //规则名
        TextView text_rule_name = holder.getView(R.id.text_rule_name);
        //查看更多
        View frame_more = holder.getView(R.id.frame_more);
        text_rule_name.setText(bean.getRuleName());
        // The position is read when the click happens, not at bind time.
        frame_more.setOnClickListener(v -> mListener.setRule(themeData,bean,holder.getLayoutPosition()));



    }
}
