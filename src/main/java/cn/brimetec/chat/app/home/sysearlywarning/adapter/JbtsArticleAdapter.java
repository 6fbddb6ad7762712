/*
 * Renders a list of items, each with a title, a relative publish time and a colored level tag, and
 * opens a details page when a row is tapped. The constructor installs the item-click handler,
 * which reads the tapped row from the adapter's data, builds a details URL from its id and routes
 * to a news details screen. convert binds each row and picks the tag's background color and text
 * from the row's level.
 */
package cn.brimetec.chat.app.home.sysearlywarning.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsPageData;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.DateUtils;
import cn.brimetec.chat.app.utils.UrlHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class JbtsArticleAdapter extends BaseQuickAdapter<JbtsPageData.DataBean.RowsBean, BaseViewHolder> {
    public JbtsArticleAdapter(int layoutId) {
        super(layoutId);
        this.setOnItemClickListener((adapter, view, position) -> {
            JbtsPageData.DataBean.RowsBean jbtsResource = getData().get(position);
            String url = UrlHelper.setDetailsUrl(jbtsResource.getId() + "", 4);
            // The adapter's context is cast to Activity, so the list must be hosted where
            // getContext returns an Activity or the cast throws ClassCastException; an empty title
            // is passed.
            ActivityUtils.routeNewsDetailsActivityWithTitle(((Activity) getContext()), url,"");
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, JbtsPageData.DataBean.RowsBean item) {
        TextView mTextView_title = helper.getView(R.id.text_title);
        TextView mTextView_tag = helper.getView(R.id.text_tag);
        TextView mTextView_time = helper.getView(R.id.text_time);
        mTextView_time.setText(DateUtils.get24Hourago(item.getPublishTime()));

        mTextView_title.setText(item.getTitle());
        int level = item.getLevel();
        // mutate() so the color of one item's tag does not change the shared drawable state of all items
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.bg_sysearlywarning_level).mutate();
        // Only levels 1 to 4 are mapped; any other level sets neither color nor text, so the tag
        // keeps the drawable's resource color.
        if (level == 4) {
            drawable.setColor(getContext().getResources().getColor(R.color.red8));
            mTextView_tag.setText("红色");
        } else if (level == 3) {
            drawable.setColor(Color.parseColor("#FF6412"));
            mTextView_tag.setText("橙色");
        } else if (level == 2) {
            drawable.setColor(getContext().getResources().getColor(R.color.blue));
            mTextView_tag.setText("蓝色");
        } else if (level == 1) {
            drawable.setColor(Color.parseColor("#009B76"));
            mTextView_tag.setText("一般");
        }
        mTextView_tag.setBackground(drawable);
    }
}
