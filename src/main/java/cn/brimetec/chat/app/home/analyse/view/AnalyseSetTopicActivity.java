/*
 * Lets the user create a new analysis topic or edit an existing one by setting a name, a keyword,
 * optional excluded words and one of six time windows. getIntentData runs first and decodes the
 * passed row and its JSON search settings; initView fills the form from them and wires listeners
 * that keep the commit button enabled only while the name, the keyword and a window are all set.
 * On commit, postNet writes the form into the search object, serializes it back to JSON, adds the
 * current user's ids and sends it through the presenter obtained in initNet. Success broadcasts a
 * refresh event and closes the screen.
 */
package cn.brimetec.chat.app.home.analyse.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.view.FlowRadioGroup;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.filterconditions.FilterConditionsHelper;
import cn.brimetec.chat.app.home.analyse.bean.SearchBean;
import cn.brimetec.chat.app.home.analyse.bean.TopicList;
import cn.brimetec.chat.app.home.analyse.present.AnalysePresent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.google.gson.Gson;
import com.mingtai.wp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AnalyseSetTopicActivity extends BaseActivity {
    @BindView(R.id.button_commit)
    Button mButtonCommit;
    @BindView(R.id.edit_exclude)
    EditText mEditExclude;
    @BindView(R.id.edit_keyword)
    EditText mEditKeyword;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.radiogroup)
    FlowRadioGroup mRadioGroup;
    @BindView(R.id.rb_day_3)
    RadioButton mRbDay3;
    @BindView(R.id.rb_hour_24)
    RadioButton mRbHour24;
    @BindView(R.id.rb_hour_48)
    RadioButton mRbHour48;
    @BindView(R.id.rb_week)
    RadioButton mRbWeek;
    @BindView(R.id.rb_day_10)
    RadioButton mRbDay10;
    @BindView(R.id.rb_month)
    RadioButton mRbMonth;

    /**
     * Row being edited, read from the intent; null means a new topic, and that choice decides the
     * title, the initial form values and how postNet builds its request map.
     */
    private TopicList.DataDTO.RowsDTO mData;
    /**
     * Search settings decoded from the row's JSON search string; stays null for a new topic or for
     * a row with an empty search, and postNet then builds a fresh one.
     */
    private SearchBean mSearchBean;

    private AnalysePresent mPresent;
    /**
     * One Gson instance serves both directions: decoding in getIntentData and encoding in postNet.
     */
    private Gson gson = new Gson();

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mData = (TopicList.DataDTO.RowsDTO) intent.getSerializableExtra("intent_key_data");
        // A row whose search string is empty leaves mSearchBean null, so the form opens blank with
        // the 3-day window, as for a new topic, while postNet still updates that existing row.
        if (mData != null && !TextUtils.isEmpty(mData.getSearch())) {
            mSearchBean = gson.fromJson(mData.getSearch(), SearchBean.class);
        }
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        // getIntentData has already run, so mData tells an edit from a new topic.
        return null == mData ? "新建专题" : "编辑专题";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mEditName.setText(null == mData ? "" : mData.getName());
        mEditKeyword.setText(null == mSearchBean ? "" : mSearchBean.getKeyword());
        mEditExclude.setText(null == mSearchBean ? "" : mSearchBean.getNotInWords());
        // With no search object tempDays is 0, which matches no button, so the null test below
        // supplies the 3-day default.
        int tempDays = null == mSearchBean ? 0 : mSearchBean.getTempDays();

        // A saved tempDays outside 1, 2, 3, 7, 10 and 30, for example 5, checks no button, so the
        // commit button starts disabled until the user picks one; these calls run before the
        // listeners below are attached and so trigger none of them.
        mRbDay3.setChecked(null == mSearchBean || tempDays == 3);
        mRbHour24.setChecked(tempDays == 1);
        mRbHour48.setChecked(tempDays == 2);
        mRbWeek.setChecked(tempDays == 7);
        mRbDay10.setChecked(tempDays == 10);
        mRbMonth.setChecked(tempDays == 30);

        // Enable rule shared with the text listeners: name and keyword both non-empty and any
        // window checked.
        mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()) &&
                (mRbDay3.isChecked() || mRbHour24.isChecked() || mRbHour48.isChecked() || mRbWeek.isChecked() || mRbDay10.isChecked() || mRbMonth.isChecked()));
        mEditName.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mButtonCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()) &&
                        (mRbDay3.isChecked() || mRbHour24.isChecked() || mRbHour48.isChecked() || mRbWeek.isChecked() || mRbDay10.isChecked() || mRbMonth.isChecked()));
                super.afterTextChanged(s);
            }
        });
        // The exclude field is optional and takes no part in the rule; its listener only
        // re-evaluates it.
        mEditExclude.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()) &&
                        (mRbDay3.isChecked() || mRbHour24.isChecked() || mRbHour48.isChecked() || mRbWeek.isChecked() || mRbDay10.isChecked() || mRbMonth.isChecked()));
                super.afterTextChanged(s);
            }
        });
        mEditKeyword.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(s.toString()) &&
                        (mRbDay3.isChecked() || mRbHour24.isChecked() || mRbHour48.isChecked() || mRbWeek.isChecked() || mRbDay10.isChecked() || mRbMonth.isChecked()));
                super.afterTextChanged(s);
            }
        });
        // Each of the six listeners unchecks the other five by hand, so at most one window is
        // selected at a time; the unchecked callbacks this causes do nothing because they act only
        // when isChecked is true, and with this button checked the enable rule reduces to the two
        // text fields.
        mRbDay3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbHour24.setChecked(false);
                mRbHour48.setChecked(false);
                mRbWeek.setChecked(false);
                mRbDay10.setChecked(false);
                mRbMonth.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });
        // postNet stores this 24-hour choice as tempDays 1 and the 48-hour choice as 2.
        mRbHour24.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbDay3.setChecked(false);
                mRbHour48.setChecked(false);
                mRbWeek.setChecked(false);
                mRbDay10.setChecked(false);
                mRbMonth.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });
        mRbHour48.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbDay3.setChecked(false);
                mRbHour24.setChecked(false);
                mRbWeek.setChecked(false);
                mRbDay10.setChecked(false);
                mRbMonth.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });
        mRbWeek.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbDay3.setChecked(false);
                mRbHour24.setChecked(false);
                mRbHour48.setChecked(false);
                mRbDay10.setChecked(false);
                mRbMonth.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });
        mRbDay10.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbDay3.setChecked(false);
                mRbHour24.setChecked(false);
                mRbHour48.setChecked(false);
                mRbWeek.setChecked(false);
                mRbMonth.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });
        mRbMonth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mRbDay3.setChecked(false);
                mRbHour24.setChecked(false);
                mRbHour48.setChecked(false);
                mRbWeek.setChecked(false);
                mRbDay10.setChecked(false);
                mButtonCommit.setEnabled(!TextUtils.isEmpty(mEditName.getText().toString()) && !TextUtils.isEmpty(mEditKeyword.getText().toString()));
            }
        });

        // Only route into postNet; the button is disabled while the form is incomplete, though
        // postNet still checks both text fields itself.
        mButtonCommit.setOnClickListener(v -> {
            postNet();
        });
    }

    @Override
    protected void initNet() {
        super.initNet();
        // postNet sends through mPresent, so this must have run before any commit.
        mPresent = AnalysePresent.get();
        setPresent(mPresent);
    }

    private void postNet() {
        String name = mEditName.getText().toString();
        String keyword = mEditKeyword.getText().toString();
        String notInWords = mEditExclude.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(AnalyseSetTopicActivity.this, "请输入专题名称!");
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort(AnalyseSetTopicActivity.this, "请输入关键词!");
            return;
        }
        // A new search object gets position, query type and time mode of 1; an existing one keeps
        // every decoded field except those overwritten below.
        if (null == mSearchBean) {
            mSearchBean = new SearchBean();
            mSearchBean.setPosition(1);
            mSearchBean.setQueryType(1);
            mSearchBean.setTimeMode(1);
        }
        mSearchBean.setKeyword(keyword);
        mSearchBean.setNotInWords(notInWords);

        // End time is the moment of submission in this pattern, and the start time is asked of
        // FilterConditionsHelper with Calendar.DATE and the day count; the week option, for
        // example, stores tempDays 7 and asks for 7 days back.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If no button is checked, tempDays and the start time keep their previous values; the
        // disabled commit button keeps that case out of reach through the form.
        if (mRbDay3.isChecked()) {
            mSearchBean.setTempDays(3);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 3));
        } else if (mRbHour24.isChecked()) {
            mSearchBean.setTempDays(1);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 1));
        } else if (mRbHour48.isChecked()) {
            mSearchBean.setTempDays(2);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 2));
        } else if (mRbWeek.isChecked()) {
            mSearchBean.setTempDays(7);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 7));
        } else if (mRbDay10.isChecked()) {
            mSearchBean.setTempDays(10);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 10));
        } else if (mRbMonth.isChecked()) {
            mSearchBean.setTempDays(30);
            mSearchBean.setStartTime(FilterConditionsHelper.getTimeAgo(Calendar.DATE, 30));
        }
        mSearchBean.setEndTime(format.format(new Date()));
        // The whole search object travels as one JSON string inside the request, the same form
        // getIntentData decodes.
        String search = gson.toJson(mSearchBean);

        // Ids of the logged-in user; siteId is sent under the key tenantId.
        LoginBean.DataBean.UserBean user = AppData.get().getCurrentLoginBean().getData().getUser();
        int userId = user.getUserId();
        int deptId = user.getDeptId();
        int siteId = user.getSiteId();

        Map<String, Object> map;
        // A new topic sends only name, id 0 and search; an edit writes the new name and search
        // into mData itself and turns the whole row into a map, so its other fields go back
        // unchanged, and mData stays changed even if the request fails.
        if (null == mData) {
            map = new HashMap<>();
            map.put("name", name);
            map.put("id", 0);
            map.put("search", search);
        } else {
            mData.setSearch(search);
            mData.setName(name);
            map = HttpService.getMapForJson(gson.toJson(mData));
        }
        // These puts come last, so they replace any keys of the same name taken from the row.
        map.put("tenantId", siteId);
        map.put("deptId", deptId);
        map.put("userId", userId);
        mPresent.addUpdateTopic(map, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                // The msg argument is ignored; a fixed label is shown instead.
                ProgressUtils.showProgressDialog(AnalyseSetTopicActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean bean) {
                // The event lets the topic list reload before this screen closes; on failure the
                // screen stays open with the form intact, so commit can be pressed again.
                EventBus.getDefault().post(new AppEvent.RefreshAnalyseTopicList());
                AnalyseSetTopicActivity.this.finish();
            }

            @Override
            public void onFail(String error) {
                ToastUtils.showShort(AnalyseSetTopicActivity.this, error);
            }
        });
    }

    @Override
    protected int getLayout() {
        // This layout must contain every view id bound by the binding class, or binding fails.
        return R.layout.activity_analyse_settopic;
    }
}
