/*
 * Binds user-center menu rows, each with a name and a drawable icon looked up by name and loaded
 * with Glide. The row named 检查更新 shows a version string and hides its back view. Every other row
 * clears that text and shows the back view.
 */
package cn.brimetec.chat.app.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.utils.PackageCodeNameUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

public class HomeUsercenterAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeUsercenterAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        ImageView image = helper.getView(R.id.image);
        TextView text_content = helper.getView(R.id.text_content);
        TextView text_versioncode = helper.getView(R.id.text_versioncode);
        ImageView back = helper.getView(R.id.back);

        text_content.setText(item.getName());
        // The icon name is used untrimmed here, and a name with no matching drawable gives 0.
        int resId = getContext().getResources().getIdentifier(
                item.getIcon(), "drawable", getContext().getPackageName());
        Glide.with(getContext()).load(resId).into(image);


        // Both branches set the version text and the back view's visibility, so a recycled row
        // never keeps another row's state.
        if (item.getName().equals("检查更新")) {
            String packageName = PackageCodeNameUtils.packageName(getContext());
            // Shows whatever PackageCodeNameUtils.packageName returns, with a V prefix.
            text_versioncode.setText("V" + packageName);
            back.setVisibility(View.GONE);
        } else {
            text_versioncode.setText("");
            back.setVisibility(View.VISIBLE);
        }

    }
}
