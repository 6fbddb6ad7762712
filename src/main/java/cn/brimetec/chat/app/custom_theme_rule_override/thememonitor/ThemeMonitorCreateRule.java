/*
 * Lets the user create a new subject rule for a theme, or edit an existing one, and submit it to
 * the server. getIntentData reads the theme and an optional rule from the Intent extras, and
 * whether a rule was passed decides between create and edit mode. initView prefills the fields,
 * wires the symbol buttons that append to the keyword text, and keeps the commit button enabled
 * only while both fields have text. postMsg validates the input and builds a default rule in
 * create mode, then postNet sends it and, on success, posts refresh events and closes the screen.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.thememonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ThemeMonitorCreateRule extends BaseActivity {

    @BindView(R.id.et_theme_name)
    TextView mEtThemeName;//关联主题名称
    @BindView(R.id.edit_rule_name)
    EditText mEdRuleName;//规则名称
    @BindView(R.id.edit_subject_key)
    EditText mEdSubjectKey;//主题关键词
    @BindView(R.id.tv_left_bracket)
    TextView mTvLeftBracket;
    @BindView(R.id.tv_right_bracket)
    TextView mTvRightBracket;
    @BindView(R.id.tv_bracket)
    TextView mTvBracket;//短语
    @BindView(R.id.tv_with)
    TextView mTvWith;//与
    @BindView(R.id.tv_or)
    TextView mTvOr;//或
    @BindView(R.id.text_keyword_mould)
    TextView mTextKeywordMould;
    @BindView(R.id.button_commit)
    Button mButtonCommit;


    private CustomThemeRulePresent customThemeRulePresent;
    /**
     * The theme the rule belongs to. initView and postMsg dereference it, so the launching Intent
     * must carry it under intent_key_data.
     */
    private ThemeList.DataDTO.RowsDTO mThemeData;
    /**
     * The rule being edited, or null in create mode until postMsg builds one. Once built it is
     * kept, so a retry after a failed submit resends the same object.
     */
    private ThemeList.DataDTO.RowsDTO.SubjectRuleDTO mRuleData;
    private LoginBean userData;
    private Gson mGson;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mThemeData = (ThemeList.DataDTO.RowsDTO) intent.getSerializableExtra("intent_key_data");
        mRuleData = (ThemeList.DataDTO.RowsDTO.SubjectRuleDTO) intent.getSerializableExtra("intent_key_data_1");
        mGson = new Gson();
    }

    @Override
    protected String initTitle() {
        // Reads mRuleData, so it gives the edit title only once getIntentData has stored a rule.
        return mRuleData == null ? "新建规则" : "修改规则";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mEtThemeName.setText(mThemeData.getName());
        mEtThemeName.setEnabled(false);
        mEdRuleName.setText(mRuleData == null ? "" : mRuleData.getRuleName());
        mEdSubjectKey.setText(mRuleData != null ? mRuleData.getRuleWord() : "");

        mTvLeftBracket.setOnClickListener(v -> {
            // Always appends at the end, whatever the cursor position, and setSelection then moves
            // the caret after the new symbol. The other symbol buttons do the same with ), (), +
            // and |.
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

        mTextKeywordMould.setOnClickListener(v -> {
            //查看关键词模版
        });

        mButtonCommit.setOnClickListener(v -> {
            //提交数据
            postMsg();
        });

        mEdRuleName.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Each watcher checks its own new text and the other field's current text, so
                // editing either field re-evaluates the button. For example, name "a" with an
                // empty keyword keeps the button disabled.
                mButtonCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdSubjectKey.getText().toString()));
            }
        });

        mEdSubjectKey.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdRuleName.getText().toString()));
            }
        });

        // Sets the starting state, because the edit-mode text was filled in before the watchers
        // were attached and so did not trigger them.
        mButtonCommit.setEnabled(!TextUtils.isEmpty(mEdRuleName.getText().toString()) && !TextUtils.isEmpty(mEdSubjectKey.getText().toString()));
    }

    private void postMsg() {
        if (userData == null) {
            userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        }
        String ruleName = mEdRuleName.getText().toString().trim();
        String ruleWord = mEdSubjectKey.getText().toString().trim();

        // This checks trimmed text, while the button state uses untrimmed text, so input made only
        // of spaces enables the button but is rejected here with a toast.
        if (TextUtils.isEmpty(ruleName)) {
            ToastUtils.showShort(this, "请输入规则名称");
            return;
        }
        if (TextUtils.isEmpty(ruleWord)) {
            ToastUtils.showShort(this, "请输入主题关键词");
            return;
        }

        // In create mode the new rule gets id 0, the theme's id as its subject, and the logged-in
        // user's tenant and user ids, plus fixed defaults for the other fields. In edit mode all
        // existing values are kept and only the name and keyword change.
        if(mRuleData == null) {
            mRuleData = new ThemeList.DataDTO.RowsDTO.SubjectRuleDTO();
            mRuleData.setId(0);
            mRuleData.setSubjectId(mThemeData.getId());
            mRuleData.setTenantId(userData.getData().getUser().getSiteId());
            mRuleData.setUserId(userData.getData().getUser().getUserId());
            mRuleData.setAssetFolders("");
            mRuleData.setRulePosition(1);
            mRuleData.setExcludePosition(1);
            mRuleData.setWebsiteGroup("[]");
            mRuleData.setMatchCount(50);
            mRuleData.setWbUserGroup("[]");
            mRuleData.setStatus(1);
            mRuleData.setRegion(-1);
            mRuleData.setHotType(1);
        }
        mRuleData.setRuleName(ruleName);
        mRuleData.setRuleWord(ruleWord);

        postNet(mRuleData);
    }
    private void postNet(ThemeList.DataDTO.RowsDTO.SubjectRuleDTO ruleData) {
        // The rule is serialized to JSON with Gson, and HttpService.getMapForJson turns that JSON
        // into the request parameters. The presenter is created on the first submit and reused
        // after that.
        Map<String, Object> map = HttpService.getMapForJson(mGson.toJson(ruleData));
        if (customThemeRulePresent == null) {
            customThemeRulePresent = new CustomThemeRulePresent();
        }
        // The same presenter call handles both create and edit, with the rule id distinguishing
        // the two.
        customThemeRulePresent.addUpdateRuleMsg(map, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(ThemeMonitorCreateRule.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean data) {
                ToastUtils.showShort(ThemeMonitorCreateRule.this, "提交成功！");
                // Both list screens are told to refresh before this one closes.
                EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());//发送事件刷新主题列表
                ThemeMonitorCreateRule.this.finish();
            }

            @Override
            public void onFail(String msg) {
                // On failure the screen stays open with the entered values, so the user can submit
                // again.
                ToastUtils.showShort(ThemeMonitorCreateRule.this, msg);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_thememonitor_create_rule;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
