/*
 * Lists the help topic titles from a string array in a BaseQuickAdapter that binds each title to
 * item_help's text view. A tap routes to the detail screen with the tapped position. That position
 * indexes the same arrays the detail screen reads, so the title and content arrays must keep the
 * same order.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 使用帮助: the help topics (R.array.user_help_title); a topic opens its answer.
 */
public class UserHelpActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_user_help;
  }

  @Override
  protected String initTitle() {
    return "使用帮助";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    RecyclerView recycler = findViewById(R.id.recycler);
    BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_help) {
      @Override
      protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_content, item);
      }
    };
    // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList and the adapter
    // holds a resizable list.
    adapter.setNewInstance(new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.user_help_title))));
    adapter.setOnItemClickListener((a, view, position) -> ActivityUtils.routeUserHelpDetailsActivity(this, position));
    RecyclerHelper.get().setDefaultLayoutParamer(this, recycler, true);
    recycler.setAdapter(adapter);
  }
}
