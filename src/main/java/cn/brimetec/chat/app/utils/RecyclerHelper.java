package cn.brimetec.chat.app.utils;

import android.app.Activity;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives a RecyclerView the default vertical list layout.
 */
public class RecyclerHelper {
    private static RecyclerHelper sInstance;

    public static RecyclerHelper get() {
        if (sInstance == null) {
            sInstance = new RecyclerHelper();
        }
        return sInstance;
    }

    private RecyclerHelper() {
    }

    /**
     * Vertical list with item dividers.
     */
    public LinearLayoutManager setDefaultLayoutParamer(Activity activity, RecyclerView recyclerView) {
        return setDefaultLayoutParamer(activity, recyclerView, true);
    }

    /**
     * Vertical list; the flag adds a divider between items.
     */
    public LinearLayoutManager setDefaultLayoutParamer(Activity activity, RecyclerView recyclerView, boolean divider) {
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        if (divider && recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        }
        return manager;
    }
}
