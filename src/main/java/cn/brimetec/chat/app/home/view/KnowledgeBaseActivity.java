/*
 * A static screen that supplies only a layout, the toolbar title 知识库 and a visible toolbar; it
 * loads no data and has no logic.
 */
package cn.brimetec.chat.app.home.view;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

/**
 * 知识库: not offered yet; the screen says so.
 */
public class KnowledgeBaseActivity extends BaseActivity {

  @Override
  protected int getLayout() {
    return R.layout.activity_knowledge_base;
  }

  @Override
  protected String initTitle() {
    return "知识库";
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }
}
