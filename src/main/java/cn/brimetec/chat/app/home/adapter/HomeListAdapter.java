/*
 * Binds home-screen entries. Each row shows a trimmed name and content text and an icon. The icon
 * is found by drawable resource name and loaded with Glide. The card background is tinted with the
 * entry's color string.
 */
package cn.brimetec.chat.app.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.brimetec.chat.app.home.bean.HomeItem;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class HomeListAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        ImageView imageView = helper.getView(R.id.image);
        TextView textTitle = helper.getView(R.id.text_title);
        TextView textContent = helper.getView(R.id.text_content);

        textTitle.setText(item.getName().trim());
        // Looks the trimmed icon name up among this package's drawables; a name with no match
        // gives 0.
        int resId = getContext().getResources().getIdentifier(
                 item.getIcon().trim(), "drawable", getContext().getPackageName());
        Glide.with(getContext()).load(resId).into(imageView);
        textContent.setText(item.getContent().trim());

        // Drawable 背景 更改颜色
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.home_item_bg).mutate();
        // The mutate() above gives this row its own drawable state, so setting the color does not
        // tint other rows that share the resource. parseColor accepts forms such as #RRGGBB and
        // throws on a string it cannot parse.
        drawable.setColor(Color.parseColor(item.getColor()));

        View linear = helper.findView(R.id.linear);
        linear.setBackground(drawable);
    }
}
