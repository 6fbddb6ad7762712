/*
 * Builds TagFlowLayout tags for MsgParent sources in one of two modes fixed at construction. With
 * unSelect true the tags are candidates: each name gets a "+" prefix, the close icon is hidden,
 * and sources whose publicId was marked through addSelect turn gray. With unSelect false the tags
 * show chosen sources in blue with the close icon visible, and the marks are ignored. addSelect
 * and removeSelect only edit the id list, so colors change only when getView next builds the tags.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgParent;
import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagAdapter;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息源-选择
 */
public class MsgSelectAdapter extends TagAdapter<MsgParent> {

    public Activity mContext;
    public TagFlowLayout mParentView;
    /**
     * publicIds marked as chosen, kept free of duplicates by addSelect.
     */
    private ArrayList<Integer> mSelectArr = new ArrayList<>();
    private boolean mUnSelect;

    public MsgSelectAdapter(List<MsgParent> datas, Activity context, boolean unSelect) {
        super(datas);
        this.mContext = context;
        this.mUnSelect = unSelect;
    }

    public void addSelect(int publicId) {
        if (!mSelectArr.contains(publicId))
            mSelectArr.add(publicId);
    }

    public void removeSelect(int publicId) {
        if (mSelectArr.contains(publicId))
            mSelectArr.remove(Integer.valueOf(publicId));
    }

    @Override
    public View getView(FlowLayout parent, int position, MsgParent msgParent) {
        // A new view is inflated on every call, so each tag gets its background, text color and
        // label set from scratch.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.focusmonitor_custom_msg_item, parent, false);
        LinearLayout linear = view.findViewById(R.id.linear);
        TextView name = view.findViewById(R.id.text_content);
        if (mUnSelect) {
            if (mSelectArr.size() > 0) {
                // For example, with marks [12], a source with publicId 12 is drawn gray with dark
                // gray text, while one with publicId 15 stays blue.
                if (mSelectArr.contains(msgParent.getPublicId())) {
                    linear.setBackground(mContext.getResources().getDrawable(R.drawable.bg_foucusmonitor_custom_item_gray));
                    name.setTextColor(mContext.getResources().getColor(R.color.darkgray));
                } else {
                    linear.setBackground(mContext.getResources().getDrawable(R.drawable.bg_foucusmonitor_custom_item));
                    name.setTextColor(mContext.getResources().getColor(R.color.blue));
                }
            } else {
                linear.setBackground(mContext.getResources().getDrawable(R.drawable.bg_foucusmonitor_custom_item));
                name.setTextColor(mContext.getResources().getColor(R.color.blue));
            }
        } else {
            linear.setBackground(mContext.getResources().getDrawable(R.drawable.bg_foucusmonitor_custom_item));
            name.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        name.setText((mUnSelect ? "+" : "") + msgParent.getPublicName());
        view.findViewById(R.id.image_close).setVisibility(mUnSelect ? View.GONE : View.VISIBLE);
        return view;
    }

}
