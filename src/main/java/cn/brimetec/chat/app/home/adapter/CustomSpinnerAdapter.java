/*
 * Supplies a Spinner with one row per FilterBean, each showing the bean's content text in the
 * item_spinner_item layout. Rows are reused through a ViewHolder stored in the view's tag. The
 * list is held by reference.
 */
package cn.brimetec.chat.app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brimetec.chat.app.filterconditions.FilterBean;

import com.mingtai.wp.R;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends BaseAdapter {
    ArrayList<FilterBean> mData;

    public CustomSpinnerAdapter(ArrayList<FilterBean> datas) {
        mData = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the spinner shows no rows. getItem and getView index the
        // list directly, so they need it to be non-null.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id matches a bean only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled view already carries its holder in the tag, so findViewById runs once per
        // inflated row, not on every bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // With a null parent, the layout params of the layout's root are not applied to the
            // row.
            convertView = layoutInflater.inflate(R.layout.item_spinner_item, null);
            viewHolder.textContent = convertView.findViewById(R.id.text_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        FilterBean filterBean = mData.get(position);
        viewHolder.textContent.setText(filterBean.getContent());
        return convertView;
    }

    static class ViewHolder {
        TextView textContent;
    }
}
