/*
 * Screen for creating a system early-warning rule, or editing one passed in, with a warning level,
 * a rule name and a subject keyword expression. getIntentData reads the level and the optional
 * existing rule, and initView fills the inputs from those fields, so it relies on getIntentData
 * having run first. The level comes from a bottom dialog whose list is filled by setDialogView.
 * Operator buttons append characters to the keyword field. Commit checks the three inputs, postMsg
 * builds or updates the rule bean, and postNet sends it as a Gson-derived map through
 * CustomThemeRulePresent, posting a refresh event and closing the screen on success.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.sysearlywarnning;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.utils.DialogHelper;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//系统预警规则增加
public class SysEarLyWarnningCreateRules extends BaseActivity {

    /**
     * Shows the chosen level's content text; tapping it opens the level dialog, and it is disabled
     * when an existing rule is being edited.
     */
    @BindView(R.id.et_theme_name)
    TextView mEtWarnningLevel;//预警级别
    @BindView(R.id.edit_rule_name)
    EditText mEdRuleName;//规则名称
    @BindView(R.id.edit_subject_key)
    EditText mEdSubjectKey;//主题规则
    @BindView(R.id.tv_left_bracket)
    TextView mTvLeftBracket;//左括号
    @BindView(R.id.tv_right_bracket)
    TextView mTvRightBracket;//右括号
    @BindView(R.id.tv_bracket)
    TextView mTvBracket;//括号
    @BindView(R.id.tv_with)
    TextView mTvWith;//和
    @BindView(R.id.tv_or)
    TextView mTvOr;//或
    @BindView(R.id.text_keyword_mould)
    TextView mTextKeywordMould;//添加历史关键词规则
    @BindView(R.id.button_commit)
    Button mButtonCommit;//提交

    /**
     * The four level options; built only in setDialogView and reused each time the dialog is shown
     * again.
     */
    private List<FilterBean> mData;
    private SysWarnningLevelAdapter mAdapter;
    private FilterBean mThemeData;//主题数据对象
    private SysEarlyWarningRule.DataBean.RowsBean mRuleData;//实体类
    private Gson mGson;//json转化类
    /**
     * Starts as the level passed in the intent and is replaced by each pick in the dialog; its id
     * becomes the rule type of a new rule.
     */
    private FilterBean mCurrentFilterBean;//当前选中的对象
    /**
     * Created once on the first tap and then reused, so the dialog's list view and adapter outlive
     * each dismissal.
     */
    private Dialog mDialog;//弹窗

    private CustomThemeRulePresent customThemeRulePresent;//presenter

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mThemeData = (FilterBean) intent.getSerializableExtra("intent_key_data");
        mCurrentFilterBean = mThemeData;
        // Null means create mode; a bean passed here switches the title, fills the inputs and
        // locks the level.
        mRuleData = (SysEarlyWarningRule.DataBean.RowsBean) intent.getSerializableExtra("intent_key_data_1");
        mGson = new Gson();
    }

    @Override
    protected String initTitle() {
        return mRuleData == null ? "新建规则" : "修改规则";
    }

    @Override
    protected void initView(Bundle b) {
        super.initView(b);
        //预警级别
        mEtWarnningLevel.setText(mCurrentFilterBean == null ? "" : mCurrentFilterBean.getContent());
        mEtWarnningLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialog();
            }
        });
        // In edit mode the level cannot change, and postMsg leaves the loaded rule type as it is.
        mEtWarnningLevel.setEnabled(mRuleData == null);

        //预警名称
        mEdRuleName.setText(mRuleData == null ? "" : mRuleData.getRuleName());
        //主题关键字
        mEdSubjectKey.setText(mRuleData == null ? "" : mRuleData.getRuleWord());

        mTvLeftBracket.setOnClickListener(v -> {
            // Each operator button appends at the end of the text, not at the cursor, then moves
            // the cursor to the end; e.g. "a" plus this button gives "a(" with the cursor at 2.
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "(");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvRightBracket.setOnClickListener(v -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + ")");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvBracket.setOnClickListener(v -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "()");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvWith.setOnClickListener(v -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "+");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvOr.setOnClickListener(v -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "|");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });

        // Checks run in this order: level, then name, then keyword; the first missing one shows a
        // toast and nothing is sent.
        mButtonCommit.setOnClickListener(v -> {

            if (mCurrentFilterBean == null) {
                ToastUtils.showShort(this, "请选择预警等级!");
                return;
            }
            if (TextUtils.isEmpty(mEdRuleName.getText().toString())) {
                ToastUtils.showShort(this, "请输入规则名称!");
                return;
            }
            if (TextUtils.isEmpty(mEdSubjectKey.getText())) {
                ToastUtils.showShort(this, "请输入主题关键词!");
                return;
            }
            //提交
            postMsg();
        });
        // Both watchers enable the commit button only when the name, keyword and level text are
        // all non-empty, reading the edited field from the Editable and the others from their
        // views.
        mEdRuleName.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdSubjectKey.getText().toString()) && !TextUtils.isEmpty(mEtWarnningLevel.getText()));
            }
        });

        mEdSubjectKey.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdRuleName.getText().toString()) && !TextUtils.isEmpty(mEtWarnningLevel.getText()));
            }
        });
        // Sets the starting state: enabled only when all three inputs are prefilled, as in edit
        // mode with a stored name and keyword.
        mButtonCommit.setEnabled(TextUtils.isEmpty(mEdRuleName.getText().toString()) || TextUtils.isEmpty(mEdSubjectKey.getText().toString()) || TextUtils.isEmpty(mEtWarnningLevel.getText()) ? false : true);
    }

    //选择预警等级
    private void initDialog() {
        // The first call builds the dialog with setDialogView as its view callback; later calls
        // reset the adapter to mData, which relies on setDialogView having already set mAdapter.
        if (mDialog == null) {
            mDialog = new DialogHelper().init(this, R.style.DialogTheme)
                    .setCancelable(true)
                    .setLayout(R.layout.dialog_select_foucus_msg,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.BOTTOM)
                    .setView(v -> {
                        setDialogView(v);
                    })
                    .setViewClick((v, viewId) -> {
                        // Cancel and close only dismiss; the current level stays as it was.
                        if (viewId == R.id.text_cancel || viewId == R.id.text_close) {
                            mDialog.dismiss();
                        }
                    });
        } else {
            mAdapter.setList(mData);
        }
        mDialog.show();

    }

    private void setDialogView(View v) {
        TextView titleTx = v.findViewById(R.id.text_title);
        titleTx.setText("预警级别");
        mData = new ArrayList<>();
        // Entries run from id 4 down to 1; picking the second entry, for example, gives a new rule
        // the rule type 3.
        mData.add(new FilterBean("红色舆情", 4));
        mData.add(new FilterBean("橙色舆情", 3));
        mData.add(new FilterBean("蓝色舆情", 2));
        mData.add(new FilterBean("一般舆情", 1));

        RecyclerView recyclerView = v.findViewById(R.id.recycler);
        RecyclerHelper.get().setDefaultLayoutParamer(this, recyclerView);
        mAdapter = new SysWarnningLevelAdapter(R.layout.item_institution_select);
        mAdapter.setNewInstance(mData);
        mAdapter.setOnItemClickListener(((adapter, view, position) -> {
            // Updating the level text can complete the inputs, so the button state is recomputed
            // here before the dialog closes.
            mCurrentFilterBean = mData.get(position);
            mEtWarnningLevel.setText(mCurrentFilterBean.getContent());
            mButtonCommit.setEnabled(!TextUtils.isEmpty(mEdRuleName.getText().toString()) && !TextUtils.isEmpty(mEdSubjectKey.getText().toString()) && !TextUtils.isEmpty(mEtWarnningLevel.getText()));
            mDialog.dismiss();
        }));
        recyclerView.setAdapter(mAdapter);
    }

    //提交
    private void postMsg() {
        // Needs a current login bean with user data; its site id and user id go into the new rule.
        LoginBean.DataBean.UserBean userBean = AppData.get().getCurrentLoginBean().getData().getUser();
        // An existing rule with a nonzero id is edited in place; otherwise a new bean is filled
        // from the screen.
        if (mRuleData == null || mRuleData.getId() == 0) {//新增
            // A new rule keeps id 0 until it is saved, so a submit after a refused save builds it
            // again from the screen, with the level picked since.
            mRuleData = new SysEarlyWarningRule.DataBean.RowsBean();
            mRuleData.setRuleType(mCurrentFilterBean.getId());
            mRuleData.setRuleName(mEdRuleName.getText().toString());
            mRuleData.setTenantId(userBean.getSiteId());
            mRuleData.setUserId(userBean.getUserId());
            // The remaining values are fixed defaults for every new rule; only the rule type,
            // name, keyword and the two user ids come from the screen or the login.
            mRuleData.setAssetFolders("");
            mRuleData.setRulePosition(1);
            mRuleData.setExcludePosition(1);
            mRuleData.setWebsiteGroup("[]");
            mRuleData.setMatchCount(50);
            mRuleData.setWbUserGroup("[]");
            mRuleData.setStatus(1);
            mRuleData.setRegion(-1);
            mRuleData.setRuleWordType(0);
            mRuleData.setRegionWordType(0);
            mRuleData.setHotType(1);
            mRuleData.setRegionWord("");
            mRuleData.setNotInWord("");
            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());
            mRuleData.setRefType(0);
            mRuleData.setRefRule(0);
            mRuleData.setMsgEnable(0);
            mRuleData.setMsgConfig("");
        } else {//修改
            // Edit mode changes only the name and keyword; every other loaded field is sent back
            // unchanged.
            mRuleData.setRuleName(mEdRuleName.getText().toString());
            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());
        }
        postNet(mRuleData);
    }

    private void postNet(SysEarlyWarningRule.DataBean.RowsBean rowsBean) {
        // The whole bean is serialized, so any field left unset is sent with its default value.
        String json = mGson.toJson(rowsBean);
        Map<String, Object> map = HttpService.getMapForJson(json);
        if (customThemeRulePresent == null) {
            customThemeRulePresent = new CustomThemeRulePresent();
        }
        // The progress dialog brackets the request; a failure shows the message and keeps the
        // screen and inputs for another try.
        customThemeRulePresent.addUpdateWarnningRuleMsg(map, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(SysEarLyWarnningCreateRules.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(SysEarLyWarnningCreateRules.this, "提交成功！");
                // Posted on the default EventBus before the screen finishes, so subscribers can
                // reload their lists.
                EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
                SysEarLyWarnningCreateRules.this.finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(SysEarLyWarnningCreateRules.this, msg);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sysearylywarnning_create_rule;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
