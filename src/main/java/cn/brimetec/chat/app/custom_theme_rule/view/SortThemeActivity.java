/*
 * Lists the user's themes page by page from CustomThemeRulePresent and lets the user swap the
 * order of two themes or delete one. Every swap or delete goes to the server first, and the local
 * list mData changes only in the success callback, so the screen follows the server's answer. The
 * adapter is given mData through setNewInstance, and those callbacks change it in place by adapter
 * position before they notify. Leaving by the back arrow, the back key or the confirm text posts
 * RefreshCustomThemeList. Each successful swap or delete posts RefreshThemeFragmentList.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SortThemeListAdapter;
import cn.brimetec.chat.app.custom_theme_rule.helper.DragSortSaveCallBack;
import cn.brimetec.chat.app.custom_theme_rule.inner.SortPostNetListener;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.DisplayUtil;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortThemeActivity extends BaseActivity implements RefreshLoadMoreStatusCallback<ThemeList> {


    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    @BindView(R.id.text_sort_theme_rule_confirm)
    TextView mTextSortThemeRUleConfirm;

    @BindView(R.id.text_theme_or_rule)
    TextView mTextThemeOrRule;

    private SortThemeListAdapter mAdapter;


    /**
     * The list the adapter shows after setNewInstance; the swap and delete callbacks change it in
     * place by position and then notify the adapter.
     */
    private ArrayList<ThemeList.DataDTO.RowsDTO> mData = new ArrayList<>();

    /**
     * Kept in a field so the dialog's click handler can dismiss the dialog it belongs to.
     */
    private Dialog mDeleteDialog;

    /**
     * Reset to 1 in initNet, and raised only after loadMore receives a non-empty page.
     */
    private int pageNum = 1;
    /**
     * Its empty_content child stays hidden until the first load answers, so the placeholder cannot
     * show before any data has arrived.
     */
    private View mEmptyView;
    private CustomThemeRulePresent mPresent;

    @Override
    protected int getLayout() {
        return R.layout.layout_sort_theme_rule;
    }

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);

    }

    @Override
    protected void initNet() {
        super.initNet();
        // The presenter is created here, and every swap, delete and drag callback reads it when it
        // runs, so this must run before the user acts on a row.
        mPresent = new CustomThemeRulePresent();
        pageNum = 1;
        // Asks for the first page with this activity as the callback; the answer arrives in
        // onSuccess or onFail.
        mPresent.getCustomThemeList(pageNum, true, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mTextThemeOrRule.setText("主题");

        // Posts the same refresh event as the confirm text and the back key before it finishes.
        mImageBack.setOnClickListener(v -> {
            EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
            finish();

        });
        mTextSortThemeRUleConfirm.setVisibility(View.VISIBLE);
        mTextSortThemeRUleConfirm.setOnClickListener(view -> {
            if (mData == null) {
                return;
            }
            EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
            finish();
        });

        // The adapter reports a swap with both ids and both positions, and a delete with an id and
        // a position; deletes first go through a confirmation dialog.
        mAdapter = new SortThemeListAdapter(R.layout.item_sort_theme, new SortPostNetListener() {
            @Override
            public void onPostSortNetListener(int themeId, int otherThemeId, int pos, int targetPos) {
                // The server exchange comes first, so a failed request leaves the local order as
                // it was.
                mPresent.getThemeOrder(themeId, otherThemeId, new ShowStatusCallBack<BaseBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(SortThemeActivity.this, "正在提交");
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Swaps the two entries, for example [A, B, C] with pos 0 and targetPos 2
                        // becomes [C, B, A]; both positions must still index mData when the answer
                        // arrives.
                        ThemeList.DataDTO.RowsDTO rowsDTO = mData.get(pos);
                        ThemeList.DataDTO.RowsDTO rowsDTO1 = mData.get(targetPos);
                        mData.set(pos, rowsDTO1);
                        mData.set(targetPos, rowsDTO);
                        // The whole list is redrawn because two rows changed places.
                        mAdapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.showShort(SortThemeActivity.this, msg);
                    }
                });
            }

            @Override
            public void onPostDeleteNetListener(int themeId, int pos) {
                showDeleteRuleDialog(themeId, pos);
            }
        });
        // Inflated without a parent because the adapter, not this activity, places it.
        mEmptyView = getLayoutInflater().inflate(R.layout.layout_empty, null, false);
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.GONE);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setUseEmpty(true);

        mAdapter.setNewInstance(mData);
        // The recycler gets its layout settings before the adapter is attached.
        RecyclerHelper.get().setDefaultLayoutParamer(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
        // A row can also be dragged by its handle; the drop is saved with the same exchange call.
        new DragSortSaveCallBack<ThemeList.DataDTO.RowsDTO>(ThemeList.DataDTO.RowsDTO::getId,
                (firstId, secondId, callback) -> mPresent.getThemeOrder(firstId, secondId, callback)).attach(mRecycler);
    }

    @Override
    protected String initTitle() {
        return "主题排序";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    public void loadMore(ThemeList o) {
        // A null or empty page returns early, without raising pageNum or calling over.
        List<ThemeList.DataDTO.RowsDTO> rows = o.getData().getRows();
        if (rows == null || rows.size() == 0) {
            return;
        }
        // Appends to the same list the adapter already holds, then passes that list back to it.
        mData.addAll(rows);
        mAdapter.setList(mData);
        pageNum++;
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void loadMoreFail(String msg) {
        ToastUtils.showShort(this, msg);
        over();
        setLoadMoreEnable(mData);
    }

    @Override
    public void onSuccess(ThemeList o) {
        // A first-page answer replaces everything in mData instead of appending, and pageNum is
        // left as it is.
        List<ThemeList.DataDTO.RowsDTO> rows = o.getData().getRows();
        mData.clear();
        mData.addAll(rows);
        mAdapter.setList(mData);
        over();
        setLoadMoreEnable(mData);
        // The placeholder content is revealed only now, so the empty view appears only when the
        // first page came back with no rows.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);

    }

    @Override
    public void onFail(String msg) {
        ToastUtils.showShort(this, msg);
        over();
        setLoadMoreEnable(mData);
        // A failed first load still reveals the placeholder content, so the user sees the empty
        // view instead of a blank list.
        mEmptyView.findViewById(R.id.empty_content).setVisibility(View.VISIBLE);
    }

    /**
     * List loads show no progress dialog; only swaps and deletes do.
     */
    @Override
    public void showDialog(String msg) {

    }

    @Override
    public void disMissDialog() {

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

    private void showDeleteRuleDialog(int id, int position) {

        // The dialog width is nine tenths of the screen width, for example 1080 px gives 972 px.
        mDeleteDialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setCancelable(true)
                .setLayout(R.layout.layout_delete_theme_dialog, DisplayUtil.getScreenWidth(this) * 9 / 10, 0)
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    ((TextView) view.findViewById(R.id.text_content)).setText("确定要删除这个主题吗?");
                })
                .setViewClick((view, viewId) -> {
                    // Only the confirm view starts the delete.
                    if (viewId == R.id.text_confirm) {
                        deleteNet(id, position);
                    }
                    // Any click on a view the helper reports, confirm included, closes the dialog.
                    mDeleteDialog.dismiss();
                });
        mDeleteDialog.show();
    }

    private void deleteNet(int id, int pos) {
        // The request is sent with the id, while the position is used only in the success
        // callback.
        mPresent.deleteTheme(id, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(SortThemeActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                // Removes by position, for example deleting pos 1 from [A, B, C] leaves [A, C].
                mData.remove(pos);
                mAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(SortThemeActivity.this, msg);
            }
        });
    }
}
