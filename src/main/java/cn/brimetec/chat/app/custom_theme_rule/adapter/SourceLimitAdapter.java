/*
 * Shows message sources as checkbox tags in a TagFlowLayout. Each checkbox writes its state into
 * its source bean's tag flag. getCheck later collects the values of all flagged sources. The
 * selection is stored in the beans rather than the views, so it is kept when the layout rebuilds
 * its tag views.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagAdapter;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

public class SourceLimitAdapter extends TagAdapter<MsgSource.DataBean> {
    public Activity mContext;
    public TagFlowLayout mParentView;
    /**
     * The same list passed to the constructor. Checkbox changes are written into its beans.
     */
    private List<MsgSource.DataBean> mData;

    public SourceLimitAdapter(List<MsgSource.DataBean> data, Activity context, TagFlowLayout parentView) {
        super(data);
        this.mContext = context;
        this.mParentView = parentView;
        mData = data;
    }

    /**
     * Walks the sources in list order. With values 1, 2 and 3 where 1 and 3 are flagged, the
     * result is [1, 3]; an empty list gives an empty result.
     */
    public ArrayList<Integer> getCheck() {
        ArrayList<Integer> selectList = new ArrayList<>();

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isTag()) {
                selectList.add(mData.get(i).getValue());
            }
        }
        return selectList;
    }
    @Override
    public View getView(FlowLayout parent, int position, MsgSource.DataBean source) {

        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_rule_msg_checkbox_item, mParentView, false);

        // The checkbox is found by the generic id "checkbox", so the inflated layout must use
        // that same id.
        CheckBox checkbox = itemView.findViewById(R.id.checkbox);
        //内容
        TextView text_content = itemView.findViewById(R.id.text_content);
        text_content.setText(source.getLabel());
        // The checked state is set before the listener is attached, so setting it does not trigger
        // a write-back.
        checkbox.setChecked(source.isTag());
        // The position is kept on the checkbox so the listener can find its bean again.
        checkbox.setTag(position);
        checkbox.setOnCheckedChangeListener((buttonView,  b) -> {
                    // Reads back the position stored on the checkbox and writes the new checked
                    // state into that source.
                    int tagPosition = (int) checkbox.getTag();
                    mData.get(tagPosition).setTag(b);

        });

        return itemView;
    }
    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);

    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);

    }


    public void getSelectArr() {
    }
}
