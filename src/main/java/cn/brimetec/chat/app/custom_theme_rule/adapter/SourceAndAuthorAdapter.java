/*
 * Shows a list of strings as removable tags in a TagFlowLayout. Each tag's close icon removes its
 * string from mData and asks the layout to redraw. mData is the same list object passed to the
 * constructor, so the caller's list reflects removals.
 */
package cn.brimetec.chat.app.custom_theme_rule.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagAdapter;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import java.util.List;

public class SourceAndAuthorAdapter extends TagAdapter<String> {
    /**
     * The inflated tag views use this layout as the parent for their layout params.
     */
    public TagFlowLayout mParentView;
    private List<String> mData;

    private Activity mContext;

    public SourceAndAuthorAdapter(List<String> data, Activity context,TagFlowLayout parentView) {
        super(data);
        mData = data;
        this.mContext = context;
        mParentView = parentView;
    }
    @Override
    public View getView(FlowLayout parent, int position, String s) {

        // attachToRoot is false, so the view takes its layout params from mParentView and is not
        // added to it here.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_rule_msg_item, mParentView,false);

        TextView text_content = itemView.findViewById(R.id.text_content);
        ImageView image_close = itemView.findViewById(R.id.image_close);

        text_content.setText(s);

               image_close.setOnClickListener(v->{
                   // remove(Object) drops only the first equal string. For ["a","a"], one click
                   // leaves ["a"].
                   mData.remove(s);
                   // Redraws the tags from the now shorter list.
                   notifyDataChanged();
               });




        return itemView;
    }



}
