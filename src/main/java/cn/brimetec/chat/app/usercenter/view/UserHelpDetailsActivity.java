/*
 * Shows one help topic. getIntentData stores the requested index, which defaults to 0, and
 * initView reads both help arrays and shows the title and answer at that index. The index comes
 * from the position tapped in the help list, so both arrays must line up entry for entry.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * One help topic: the title and answer at intent_key_index of R.array.user_help_title and
 * R.array.user_help_content.
 */
public class UserHelpDetailsActivity extends BaseActivity {
  private int mIndex;

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    mIndex = intent.getIntExtra("intent_key_index", 0);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_user_help_details;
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
    String[] titles = getResources().getStringArray(R.array.user_help_title);
    String[] contents = getResources().getStringArray(R.array.user_help_content);
    // An index outside the arrays shows the first topic.
    int index = mIndex >= 0 && mIndex < titles.length && mIndex < contents.length ? mIndex : 0;
    ((TextView) findViewById(R.id.text_title)).setText(titles[index]);
    ((TextView) findViewById(R.id.text_content)).setText(contents[index]);
  }
}
