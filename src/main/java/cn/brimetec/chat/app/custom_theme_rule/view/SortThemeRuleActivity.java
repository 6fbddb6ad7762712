/*
 * Shows the rules of a single theme, passed in as a serialized extra, and lets the user swap the
 * order of two rules or delete one. The list is never loaded from the network; mData is filled
 * once from the extra in getIntentData. As on the theme screen, each swap or delete is sent
 * through CustomThemeRulePresent, and mData changes only in the success callback. That callback
 * posts RefreshThemeFragmentList, and leaving by the back arrow, the back key or the confirm text
 * posts RefreshCustomThemeList.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SortThemeRuleListAdapter;
import cn.brimetec.chat.app.custom_theme_rule.helper.DragSortSaveCallBack;
import cn.brimetec.chat.app.custom_theme_rule.inner.SortPostNetListener;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortThemeRuleActivity extends BaseActivity {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.text_sort_theme_rule_confirm)
    TextView mTextSortThemeRUleConfirm;

    @BindView(R.id.text_theme_or_rule)
    TextView mTextThemeOrRule;

    private SortThemeRuleListAdapter mAdapter;


    /**
     * The theme whose rules are shown, read from the intent extra "intent_key_data".
     */
    private ThemeList.DataDTO.RowsDTO mThemeData;

    /**
     * Holds the rule entries that are shown, and the adapter is given this same list.
     */
    private ArrayList<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO> mData = new ArrayList<>();

    private int pageNum = 1;

    private View mEmptyView;
    private CustomThemeRulePresent mPresent;

    @Override
    protected int getLayout() {
        return R.layout.layout_sort_theme_rule;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mThemeData = (ThemeList.DataDTO.RowsDTO) intent.getSerializableExtra("intent_key_data");
        // With no extra, mData stays empty and the empty view is shown.
        if (mThemeData != null) {
            List<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO> subjectRule = mThemeData.getSubjectRule();
            // Adds the theme's rule entries to mData, so the screen shows the rules as they were
            // when it opened.
            mData.addAll(subjectRule);
        }

    }

    @Override
    protected void initNet() {
        super.initNet();
        // Only the presenter is created here; no list request is made, since the data came with
        // the intent.
        mPresent = new CustomThemeRulePresent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mTextThemeOrRule.setText("规则");
        mImageBack.setOnClickListener(v -> {
            EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
            finish();

        });
        // Unlike the theme screen, this file never makes the confirm text visible, so its
        // visibility comes from the layout.
        mTextSortThemeRUleConfirm.setOnClickListener(view -> {
            if (mData == null) {
                return;
            }
            EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
            finish();
        });
        mAdapter = new SortThemeRuleListAdapter(R.layout.item_sort_theme, new SortPostNetListener() {
            @Override
            public void onPostSortNetListener(int ruleId, int otherRuleId, int pos, int targetPos) {
                // The rule exchange is sent first, and the local swap happens only when it
                // succeeds.
                mPresent.getThemeRuleOrder(ruleId, otherRuleId, new ShowStatusCallBack<BaseBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(SortThemeRuleActivity.this, "正在提交");
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Swaps the two rules, for example [R1, R2, R3] with pos 2 and targetPos 1
                        // becomes [R1, R3, R2]; both positions must still index mData.
                        ThemeList.DataDTO.RowsDTO.SubjectRuleDTO rowsDTO = mData.get(pos);
                        ThemeList.DataDTO.RowsDTO.SubjectRuleDTO rowsDTO1 = mData.get(targetPos);
                        mData.set(pos, rowsDTO1);
                        mData.set(targetPos, rowsDTO);
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(SortThemeRuleActivity.this, msg);
                    }
                });
            }

            @Override
            public void onPostDeleteNetListener(int ruleId, int pos) {
                // Rules are deleted at once, with no confirmation dialog as on the theme screen.
                mPresent.deleteThemeRule(ruleId, new ShowStatusCallBack<BaseBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(SortThemeRuleActivity.this, "正在提交");
                    }

                    @Override
                    public void disMissDialog() {

                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Removes by position, for example deleting pos 0 from [R1, R2] leaves
                        // [R2].
                        mData.remove(pos);
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(SortThemeRuleActivity.this, msg);

                    }
                });
            }
        });
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        // Nothing in this file shows empty_content again, so an empty rule list shows the empty
        // view with that child hidden.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);

        mAdapter.setNewInstance(mData);
        // The recycler gets its layout settings before the adapter is attached.
        RecyclerHelper.get().setDefaultLayoutParamer(this, mRecycler);
        mRecycler.setAdapter(mAdapter);

        // A row can also be dragged by its handle; the drop is saved with the same exchange call.
        new DragSortSaveCallBack<ThemeList.DataDTO.RowsDTO.SubjectRuleDTO>(ThemeList.DataDTO.RowsDTO.SubjectRuleDTO::getId,
                (firstId, secondId, callback) -> mPresent.getThemeRuleOrder(firstId, secondId, callback)).attach(mRecycler);
    }

    @Override
    protected String initTitle() {
        return "规则排序";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }


    /**
     * Consumes the back key, which posts the refresh and then finishes; other keys go to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
                finish();
                break;

        }
        // For the back key super is skipped, so the platform's own back handling does not run
        // after this finish.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

}
