/*
 * Builds a form for creating or editing one early-warning rule and sends it to the server.
 * getIntentData reads the theme (a FilterBean) and an optional saved rule. initNet loads the
 * message-source types and the province/city/county tree, from the AppData caches when present and
 * over the network otherwise. initView fills the controls from the saved rule and wires the
 * buttons and pop-ups. On submit, postMsg validates the form and copies the controls into
 * mRuleData (a fresh bean with id 0 for a new rule, the loaded bean otherwise); postNet posts it
 * as JSON, posts a refresh event and closes the screen on success. The numeric codes postMsg
 * writes are the ones initView turns back into radio-button positions, so the two must change
 * together.
 */
package cn.brimetec.chat.app.custom_theme_rule.view;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.AddressAdapter;
import cn.brimetec.chat.app.custom_theme_rule.adapter.RuleFilterBeanAdapter;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SourceAndAuthorAdapter;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SourceLimitAdapter;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.custom_theme_rule.bean.WarnningPushBean;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.filterconditions.FilterBean;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.home.sysearlywarning.bean.SysEarlyWarningRule;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置预警规则
 */
public class SetWarnningRuleActivity extends BaseActivity {
    @BindView(R.id.tv_warnning_name)
    TextView mEtWarnningName;
    @BindView(R.id.edit_rule_name)
    EditText mEdRuleName;
    @BindView(R.id.radiogroup_correlation)
    RadioGroup mRgCorrelation;
    @BindView(R.id.radiogroup_search)
    RadioGroup mRgSearch;
    @BindView(R.id.radiogroup_subject_term)
    RadioGroup mRgSubjectTerm;
    @BindView(R.id.edit_subject_key)
    EditText mEdSubjectKey;
    @BindView(R.id.tv_left_bracket)
    TextView mTvLeftBracket;
    @BindView(R.id.tv_right_bracket)
    TextView mTvRightBracket;
    @BindView(R.id.tv_bracket)
    TextView mTvBracket;
    @BindView(R.id.tv_with)
    TextView mTvWith;
    @BindView(R.id.tv_or)
    TextView mTvOr;
    @BindView(R.id.radiogroup_territory_lexicon)
    RadioGroup mRgTerritoryLexicon;
    @BindView(R.id.linear_territory_selector)
    LinearLayout mLinearTerritorySelector;
    @BindView(R.id.frame_custom_wordgroup)
    FrameLayout mFrameCustomWordGroup;
    @BindView(R.id.text_province)
    TextView mTextProvince;
    @BindView(R.id.text_city)
    TextView mTextCity;
    @BindView(R.id.text_county)
    TextView mTextCounty;
    @BindView(R.id.flowlayout_source_limit)
    TagFlowLayout mFLSourceLimit;
    @BindView(R.id.edit_custom_wordgroup)
    EditText mEditCustomWordGroup;
    @BindView(R.id.edit_rule_out_words)
    EditText mEditRuleOutWords;
    @BindView(R.id.radiogroup_territory_search)
    RadioGroup mRgTerritorySearch;
    @BindView(R.id.edit_source)
    EditText mEditSource;
    @BindView(R.id.tv_add_source)
    TextView mTvAddSource;
    @BindView(R.id.flowlayout_source)
    TagFlowLayout mFLSource;
    @BindView(R.id.edit_author)
    EditText mEditAuthor;
    @BindView(R.id.tv_add_author)
    TextView mTvAddAuthor;
    @BindView(R.id.radiogroup_region)
    RadioGroup mRgRegion;
    @BindView(R.id.flowlayout_author)
    TagFlowLayout mFLAuthor;
    @BindView(R.id.linear_region)
    LinearLayout mLinearRegion;
    @BindView(R.id.switch_enable_push)
    SwitchCompat mSwitchEnablePush;
    @BindView(R.id.linear_push)
    LinearLayout mLinearPush;
    @BindView(R.id.checkbox_pop_push)
    CheckBox mCheckBoxPopPush;
    @BindView(R.id.radiogroup_pop_push)
    RadioGroup mRgPopPush;
    @BindView(R.id.checkbox_wechat_push)
    CheckBox mCheckBoxWechatPush;
    @BindView(R.id.radiogroup_wechat_push)
    RadioGroup mRgWechatPush;
    @BindView(R.id.button_commit)
    Button mButtonCommit;

    /**
     * The warning level whose id is sent as ruleType. It starts as the theme passed in the intent
     * and is replaced when a level is picked in the level pop-up, so it stays null for a screen
     * opened without a theme until a level is picked.
     */
    private FilterBean mCurrentFilterbean;
    /**
     * The four fixed levels shown by the level pop-up, built the first time that pop-up opens.
     */
    private ArrayList<FilterBean> mWarnningData;
    private PopupWindow warnningPopWindow;
    private Gson mGson;
    private SourceLimitAdapter sourceLimitAdapter;
    /**
     * Entries of the source-limit tag layout: a leading "全部" entry with value -1, followed by the
     * loaded source types. An entry's tag marks it as selected.
     */
    ArrayList<MsgSource.DataBean> mMsg = new ArrayList<>();
    private RuleFilterBeanAdapter mWarnningFilterAdapter;
    private SourceAndAuthorAdapter mAddSourceAdapter;
    private SourceAndAuthorAdapter mAddAuthorAdapter;
    /**
     * Site names and author names added by hand. Each list is sent as a JSON array of strings and
     * refilled from one when an existing rule is edited.
     */
    ArrayList<String> mSourceAddData = new ArrayList<>();
    ArrayList<String> mUserAddData = new ArrayList<>();
    /**
     * The rule being edited; null when the screen was opened to add a rule. For a new rule postMsg
     * replaces it with a fresh bean and then fills that bean in place.
     */
    private SysEarlyWarningRule.DataBean.RowsBean mRuleData;
    private LoginBean userData;
    /**
     * When this is 1 the domestic/foreign region choice is shown and sent; any other value forces
     * region -1.
     */
    private int overseaEnable;
    private AddressEntiy mAddressEntity;
    /**
     * Top level of the address tree (provinces). Cities and counties are reached through
     * getChildren() on the chosen entries.
     */
    private List<AddressEntiy.DataDTO.ChildrenDTO> mAdressArray;
    private AddressAdapter mAdapter;
    /**
     * Positions of the chosen province, city and county in the lists shown by the address pop-up;
     * -1 means nothing has been picked from the pop-up at that level.
     */
    private int mProvinceClickPosition = -1;
    private int mCityClickPosition = -1;
    private int mCountyClickPosition = -1;
    private PopupWindow popWindow;
    /**
     * Which level the shared address pop-up is serving: 0 province, 1 city, 2 county.
     */
    private int mClickTag;
    private FilterBean mThemeData;
    private CustomThemeRulePresent customThemeRulePresent;

    /**
     * Reads the theme and the optional saved rule from the intent. mGson is created here because
     * initView later parses the saved push config with it.
     */
    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        mThemeData = (FilterBean) intent.getSerializableExtra("intent_key_data");
        mCurrentFilterbean = mThemeData;
        mRuleData = (SysEarlyWarningRule.DataBean.RowsBean) intent.getSerializableExtra("intent_key_data_1");
        mGson = new Gson();
    }

    @Override
    protected String initTitle() {
        // A null saved rule means a new rule, so the title reads "新增规则"; otherwise it reads
        // "修改规则".
        return mRuleData == null ? "新增规则" : "修改规则";
    }

    @Override
    protected void initNet() {
        super.initNet();
        // Message-source types come from the AppData cache when present. Otherwise they are
        // fetched, and a response with at least one entry is passed to setMsgLimit; a failed or
        // empty fetch leaves the source-limit list empty.
        MsgSource msgCache = AppData.get().getMsgCache();
        mPresent = YQPresent.get();
        if (msgCache == null) {
            mPresent.getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
                @Override
                public void showDialog(String msg) {

                }

                @Override
                public void disMissDialog() {

                }

                @Override
                public void onSuccess(MsgSource msgEntity) {
                    List<MsgSource.DataBean> data = msgEntity.getData();
                    if (data != null && data.size() != 0) {
                        setMsgLimit(msgEntity.getData());
                    }
                }

                @Override
                public void onFail(String msg) {
                }
            });
        } else {
            setMsgLimit(msgCache.getData());
        }


        // The address tree is taken from the cache or fetched. On the fetch path mAdressArray
        // stays null until the response arrives, and customThemeRulePresent is created only on
        // this path.
        AddressEntiy addressCache = AppData.get().getAddressCache();
        if (addressCache == null) {
            customThemeRulePresent = new CustomThemeRulePresent();
            customThemeRulePresent.getAddress(new RequestCallback<AddressEntiy>() {
                @Override
                public void onSuccess(AddressEntiy addressEntiy) {
                    mAddressEntity = addressEntiy;
                    mAdressArray = mAddressEntity.getData().getChildren();
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else {
            mAddressEntity = addressCache;
            mAdressArray = addressCache.getData().getChildren();
        }

    }

    /**
     * Set in initNet and disposed in onDestroy.
     */
    private YQPresent mPresent;


    /**
     * Prepends a "全部" entry (value -1) to the loaded source types. For a saved rule it then tags
     * the entries whose values appear in its "#"-separated assetFolders. Example: "-1#3" tags the
     * "全部" entry and the type with value 3. Every part must parse as an int, or Integer.parseInt
     * throws. The method uses sourceLimitAdapter, so it must run after initView has created that
     * adapter.
     */
    private void setMsgLimit(List<MsgSource.DataBean> data) {

        MsgSource.DataBean allSources = new MsgSource.DataBean();
        allSources.setValue(-1);
        allSources.setLabel("全部");
        mMsg.add(allSources);
        mMsg.addAll(data);
        // Refreshes once before the early return, so the list is shown even when the saved rule
        // has no selections.
        sourceLimitAdapter.notifyDataChanged();


        if (mRuleData != null) {
            String assetFolders = mRuleData.getAssetFolders();
            if (TextUtils.isEmpty(assetFolders)) {
                return;
            }
            String[] savedValues = assetFolders.split("#");

            for (int i = 0; i < mMsg.size(); i++) {

                MsgSource.DataBean dataBean = mMsg.get(i);
                int value = dataBean.getValue();

                // The inner loop stops at the first matching saved value, so each entry is tagged
                // at most once.
                for (int j = 0; j < savedValues.length; j++) {
                    int savedValue = Integer.parseInt(savedValues[j]);
                    if (value == savedValue) {
                        dataBean.setTag(true);
                        break;
                    }
                }

            }
        }

        sourceLimitAdapter.notifyDataChanged();

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The level label can only be tapped when no theme was passed in. With a theme it shows
        // the theme's content and stays disabled.
        if (mThemeData != null) {
            mEtWarnningName.setText(mThemeData.getContent());
        }
        mEtWarnningName.setEnabled(mThemeData == null);
        mEdRuleName.setText(mRuleData == null ? "" : mRuleData.getRuleName());
        mEtWarnningName.setOnClickListener(v -> {
            initWarnningLevelPopWindow();
        });

        if (mRuleData != null) {
            int refType = mRuleData.getRefType();
            // Saved codes are used directly as child indexes of each radio group, so the
            // children's order in the layout must match the codes. For example, refType 0 checks
            // the first child and 1 the second.
            mRgCorrelation.check(mRgCorrelation.getChildAt(refType).getId());
        }
        // rulePosition is stored inverted relative to the children: saved 1 (full text) checks
        // child 0, and saved 0 (title) checks child 1. A new rule starts on child 0.
        mRgSearch.check(mRuleData == null ? mRgSearch.getChildAt(0).getId() : mRgSearch.getChildAt(1 - mRuleData.getRulePosition()).getId());
        mRgSubjectTerm.check(mRuleData == null ? mRgSubjectTerm.getChildAt(0).getId() : mRgSubjectTerm.getChildAt(mRuleData.getRuleWordType()).getId());
        mEdSubjectKey.setText(mRuleData == null ? "" : mRuleData.getRuleWord());

        // Each symbol button appends its text to the end of the subject keywords, whatever the
        // cursor position, then moves the cursor to the end.
        mTvLeftBracket.setOnClickListener(v -> {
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

        // regionWordType 0 to 3 picks the lexicon child by index. For a saved rule the panels are
        // shown here by hand, because the change listener is attached only afterwards and does not
        // fire for this programmatic check.
        mRgTerritoryLexicon.check(mRuleData == null ? mRgTerritoryLexicon.getChildAt(0).getId() : mRgTerritoryLexicon.getChildAt(mRuleData.getRegionWordType()).getId());
        if (mRuleData != null) {
            if (mRuleData.getRegionWordType() == 2) {
                mFrameCustomWordGroup.setVisibility(View.GONE);
                mLinearTerritorySelector.setVisibility(View.VISIBLE);
                String regionWord = mRuleData.getRegionWord();
                // A saved region word has the form "province:city:county", and each part that is
                // present fills its label. Example: "A:B" sets the province and the city and
                // leaves the county label as the layout set it.
                if (regionWord.contains(":")) {
                    String[] split = regionWord.split(":");
                    if (split.length != 0) {
                        if (split.length >= 1) {
                            mTextProvince.setText(split[0]);
                        }
                        if (split.length >= 2) {
                            mTextCity.setText(split[1]);
                        }
                        if (split.length >= 3) {
                            mTextCounty.setText(split[2]);
                        }

                    }
                }

            } else if (mRuleData.getRegionWordType() == 3) {
                mFrameCustomWordGroup.setVisibility(View.VISIBLE);
                mLinearTerritorySelector.setVisibility(View.GONE);
            }
        }
        // Default and no-lexicon both hide the two panels. Territory filter shows the
        // province/city/county selector, and custom word group shows the text field.
        mRgTerritoryLexicon.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_default:
                    mFrameCustomWordGroup.setVisibility(View.GONE);
                    mLinearTerritorySelector.setVisibility(View.GONE);
                    break;
                case R.id.rb_no_territory_lexicon:
                    mFrameCustomWordGroup.setVisibility(View.GONE);
                    mLinearTerritorySelector.setVisibility(View.GONE);
                    break;
                case R.id.rb_territory_filter:
                    mFrameCustomWordGroup.setVisibility(View.GONE);
                    mLinearTerritorySelector.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_custom_wordgroup:
                    mFrameCustomWordGroup.setVisibility(View.VISIBLE);
                    mLinearTerritorySelector.setVisibility(View.GONE);
                    break;
            }
        });

        if (mRuleData != null) {
            if (mRuleData.getRegionWordType() == 3) {
                mEditCustomWordGroup.setText(mRuleData.getRegionWord());
            }
        }


        // The adapter wraps mMsg itself, so setMsgLimit only has to fill that list and notify.
        sourceLimitAdapter = new SourceLimitAdapter(mMsg, this, mFLSourceLimit);
        mFLSourceLimit.setAdapter(sourceLimitAdapter);
        //规则排除词
        if (mRuleData != null && mRuleData.getNotInWord() != null) {
            mEditRuleOutWords.setText(mRuleData.getNotInWord());
        }


        // Adds the trimmed site name. Blank input is ignored, and a duplicate is refused with a
        // toast that leaves the typed text in place.
        mTvAddSource.setOnClickListener(v -> {

            String source = mEditSource.getText().toString().trim();
            if (TextUtils.isEmpty(source)) {
                return;
            }
            if (mSourceAddData.contains(source)) {
                ToastUtils.showShort(this, "请勿添加重复的信源！");
                return;
            }
            mSourceAddData.add(source);
            mAddSourceAdapter.notifyDataChanged();
            mEditSource.setText("");
        });
        if (mRuleData != null) {
            String webSiteGroup = mRuleData.getWebsiteGroup();
            if (!TextUtils.isEmpty(webSiteGroup)) {
                // websiteGroup holds a JSON array of strings in the form postMsg writes; an empty
                // value or "[]" means no saved sites.
                if (!webSiteGroup.equals("[]")) {


                    Gson gson = new Gson();
                    List<String> list = gson.fromJson(webSiteGroup, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    mSourceAddData.addAll(list);
                }
            }
        }
        // The adapter is created after the saved names are loaded, so the first layout shows them.
        // The add listener above touches the adapter only when clicked.
        mAddSourceAdapter = new SourceAndAuthorAdapter(mSourceAddData, this, mFLSource);
        mFLSource.setAdapter(mAddSourceAdapter);


        // Same rules as for sites: the name is trimmed, blank input is ignored and duplicates are
        // refused.
        mTvAddAuthor.setOnClickListener(v -> {

            String author = mEditAuthor.getText().toString().trim();
            if (TextUtils.isEmpty(author)) {
                return;
            }
            if (mUserAddData.contains(author)) {
                ToastUtils.showShort(this, "请勿添加重复的作者名称！");
                return;
            }
            mUserAddData.add(author);
            mAddAuthorAdapter.notifyDataChanged();
            mEditAuthor.setText("");
        });
        if (mRuleData != null) {
            String wbUserGroup = mRuleData.getWbUserGroup();
            if (!TextUtils.isEmpty(wbUserGroup)) {
                if (!wbUserGroup.equals("[]")) {
                    Gson gson = new Gson();
                    List<String> list = gson.fromJson(wbUserGroup, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    mUserAddData.addAll(list);
                }
            }
        }
        mAddAuthorAdapter = new SourceAndAuthorAdapter(mUserAddData, this, mFLAuthor);
        mFLAuthor.setAdapter(mAddAuthorAdapter);


        // Reads the logged-in user's site settings; overseaEnable decides whether the region group
        // is shown.
        userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        overseaEnable = userData.getData().getSite().getOverseaEnable();
        mLinearRegion.setVisibility(overseaEnable == 1 ? View.VISIBLE : View.GONE);


        if (mRuleData != null) {
            // Region code to child index: -1 (all) maps to 0, 0 (domestic) to 1 and 1 (foreign) to
            // 2. Any other code leaves the group as the layout set it.
            int region = mRuleData.getRegion();
            if (region == -1) {
                mRgRegion.check(mRgRegion.getChildAt(0).getId());
            } else if (region == 0) {
                mRgRegion.check(mRgRegion.getChildAt(1).getId());
            } else if (region == 1) {
                mRgRegion.check(mRgRegion.getChildAt(2).getId());
            }
        }

        // Each address label records its level in mClickTag before opening the shared pop-up,
        // which uses that level to choose both the list and the anchor.
        mTextProvince.setOnClickListener(v -> {
            mClickTag = 0;
            initPopWindow();
        });
        mTextCity.setOnClickListener(v -> {
            mClickTag = 1;
            initPopWindow();
        });
        mTextCounty.setOnClickListener(v -> {
            mClickTag = 2;
            initPopWindow();
        });

        // The switch is set before its listener is attached, so the push panel's visibility is set
        // here to match it.
        mSwitchEnablePush.setChecked(mRuleData != null && mRuleData.getMsgEnable() == 1);

        mLinearPush.setVisibility(mRuleData != null && mRuleData.getMsgEnable() == 1 ? View.VISIBLE : View.GONE);
        mSwitchEnablePush.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mLinearPush.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        if (mRuleData != null) {
            String msgConfig = mRuleData.getMsgConfig();
            if (!TextUtils.isEmpty(msgConfig)) {
                // msgConfig is WarnningPushBean JSON. A missing or empty windows list leaves
                // pop-up push unchecked. Otherwise the first value picks the child, with -1 (all)
                // mapping to child 0. Example: windows [2] checks child 2, the code postMsg writes
                // for rb_pop_middle.
                WarnningPushBean warnningPushBean = mGson.fromJson(msgConfig, WarnningPushBean.class);
                List<Integer> windows = warnningPushBean.getWindows();
                if (windows == null || windows.size() == 0) {
                    mCheckBoxPopPush.setChecked(false);
                } else {
                    mCheckBoxPopPush.setChecked(true);
                    int popRange = windows.get(0);
                    mRgPopPush.check(mRgPopPush.getChildAt(popRange != -1 ? popRange : 0).getId());

                }

                warnningPushBean.getWechat();

                //todo：微信暂不做处理
            }
        }

        mButtonCommit.setOnClickListener(v -> {
            postMsg();
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the YQPresent work started in initNet.
        if (mPresent != null) {
            mPresent.disposeAll();
        }
    }

    /**
     * Builds the level pop-up once, with the level label's measured width at first opening, and
     * shows it below the label on every call. The levels carry ids 4 (red) down to 1 (general).
     * Picking one stores it in mCurrentFilterbean, whose id postMsg sends as ruleType.
     */
    private void initWarnningLevelPopWindow() {
        if (warnningPopWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_province_city_county, null, false);
            RecyclerView recycler = popView.findViewById(R.id.recycler);
            warnningPopWindow = new PopupWindow(popView, mEtWarnningName.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            warnningPopWindow.setTouchable(true);
            warnningPopWindow.setBackgroundDrawable(new ColorDrawable());
            warnningPopWindow.setOutsideTouchable(false);
            warnningPopWindow.setFocusable(true);
            mWarnningData = new ArrayList<>();
            mWarnningData.add(new FilterBean("红色舆情", 4));
            mWarnningData.add(new FilterBean("橙色舆情", 3));
            mWarnningData.add(new FilterBean("蓝色舆情", 2));
            mWarnningData.add(new FilterBean("一般舆情", 1));
            mWarnningFilterAdapter = new RuleFilterBeanAdapter(R.layout.item_province_city_county);
            mWarnningFilterAdapter.setUseEmpty(false);
            mWarnningFilterAdapter.setNewInstance(mWarnningData);
            RecyclerHelper.get().setDefaultLayoutParamer(this, recycler, false);
            recycler.setAdapter(mWarnningFilterAdapter);
            mWarnningFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
                mCurrentFilterbean = mWarnningData.get(position);
                mEtWarnningName.setText(mCurrentFilterbean.getContent());
                warnningPopWindow.dismiss();
            });


        }
        warnningPopWindow.showAsDropDown(mEtWarnningName);
    }

    /**
     * One pop-up serves all three address levels. It is built once with the province label's
     * width, and each call reloads the adapter with the list for mClickTag and anchors the pop-up
     * below that label. City needs a province position, and county needs both a province and a
     * city position; otherwise a toast is shown and nothing opens.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_province_city_county, null, false);
            RecyclerView recycler = popView.findViewById(R.id.recycler);
            popWindow = new PopupWindow(popView, mTextProvince.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable());
            popWindow.setOutsideTouchable(false);
            popWindow.setFocusable(true);
            mAdapter = new AddressAdapter(R.layout.item_province_city_county);
            mAdapter.setUseEmpty(false);
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (mClickTag == 0) {

                    // Choosing a province other than the one shown (a saved region shows names
                    // with positions -1) clears the city and county. Their old positions would
                    // point into another province's children.
                    if (!mTextProvince.getText().toString().equals(mAdressArray.get(position).getName())) {
                        if (mProvinceClickPosition != position) {
                            mCityClickPosition = -1;
                            mTextCity.setText("请选择市");
                            mCountyClickPosition = -1;
                            mTextCounty.setText("请选择县");
                        }

                    }

                    // The position is stored even when the name already matches. A saved province
                    // picked again therefore gets a real position, and its cities can then be
                    // opened.
                    mProvinceClickPosition = position;
                    mTextProvince.setText(mAdressArray.get(position).getName());
                } else if (mClickTag == 1) {
                    // Choosing a city other than the one shown clears only the county; the
                    // province is kept.
                    if (!mTextCity.getText().toString().equals(mAdressArray.get(mProvinceClickPosition).getChildren().get(position).getName())) {
                        if (mCityClickPosition != position) {
                            mCountyClickPosition = -1;
                            mTextCounty.setText("请选择县");
                        }
                    }
                    // As for the province, the position is stored even for an unchanged name, so
                    // the county list can be opened afterwards.
                    mCityClickPosition = position;
                    mTextCity.setText(mAdressArray.get(mProvinceClickPosition).getChildren().get(position).getName());
                } else if (mClickTag == 2) {
                    // A county pick clears nothing, since no lower level depends on it.
                    mCountyClickPosition = position;
                    mTextCounty.setText(mAdressArray.get(mProvinceClickPosition).getChildren().get(mCityClickPosition).getChildren().get(position).getName());
                }
                // The pop-up closes after every pick.
                popWindow.dismiss();
            });
            RecyclerHelper.get().setDefaultLayoutParamer(this, recycler, false);
            recycler.setAdapter(mAdapter);

        }
        if (mClickTag == 0) {
            mAdapter.setNewInstance(mAdressArray);
            popWindow.showAsDropDown(mTextProvince);
        } else if (mClickTag == 1) {
            if (mProvinceClickPosition == -1) {
                ToastUtils.showShort(this, "请先选择省");
                return;
            }
            List<AddressEntiy.DataDTO.ChildrenDTO> datas = mAdressArray.get(mProvinceClickPosition).getChildren();
            mAdapter.setNewInstance(datas);
            popWindow.showAsDropDown(mTextCity);
        } else if (mClickTag == 2) {
            if (mProvinceClickPosition == -1) {
                ToastUtils.showShort(this, "请先选择省");
                return;
            }
            if (mCityClickPosition == -1) {
                ToastUtils.showShort(this, "请先选择市");
                return;
            }
            AddressEntiy.DataDTO.ChildrenDTO childrenDTO = mAdressArray.get(mProvinceClickPosition).getChildren().get(mCityClickPosition);
            mAdapter.setNewInstance(childrenDTO.getChildren());
            popWindow.showAsDropDown(mTextCounty);
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.layout_set_warningrule;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * Validates the form, copies the controls into mRuleData and posts it. Most checks return
     * before anything is changed. Checks made while the bean is being filled leave the partly
     * filled mRuleData in place for the next submit.
     */
    private void postMsg() {
        String ruleName = mEdRuleName.getText().toString().trim();
        if (TextUtils.isEmpty(ruleName)) {
            ToastUtils.showShort(this, "请输入规则名称");
            return;
        }

        if (mRgSearch.getCheckedRadioButtonId() == 0) {
            ToastUtils.showShort(this, "请选择主题检索位置");
            return;
        }

        if (mRgSubjectTerm.getCheckedRadioButtonId() == 0) {
            ToastUtils.showShort(this, "请选择主题词模式");
            return;
        }


        if (TextUtils.isEmpty(mEdSubjectKey.getText())) {
            ToastUtils.showShort(this, "请输入主题关键词");
            return;
        }


        if (mRgTerritoryLexicon.getCheckedRadioButtonId() == 0) {
            ToastUtils.showShort(this, "请选择地域词模式");
            return;
        }
        // The level check applies only to a new rule; an edited rule keeps its loaded bean.
        if (mRuleData == null && mCurrentFilterbean == null) {
            ToastUtils.showShort(this, "请选择预警等级");
            return;
        }
        // A new rule keeps id 0 until saved, so a submit retried after a failed check or a
        // refused save runs the new-rule checks again.
        if (mRuleData == null || mRuleData.getId() == 0) {
            // Fresh bean for a new rule; the tenant and user ids come from the logged-in user.
            mRuleData = new SysEarlyWarningRule.DataBean.RowsBean();
            mRuleData.setId(0);
            mRuleData.setRuleType(mCurrentFilterbean.getId());
            mRuleData.setRuleName(ruleName);
            mRuleData.setTenantId(userData.getData().getUser().getSiteId());
            mRuleData.setUserId(userData.getData().getUser().getUserId());


            // Joins the checked source values with "#", the format setMsgLimit parses back.
            // Example: checks [-1, 3, 5] give "-1#3#5", and no checks give an empty string.
            ArrayList<Integer> check = sourceLimitAdapter.getCheck();
            String assetFolders = "";
            for (int i = 0; i < check.size(); i++) {
                assetFolders += (check.get(i) + (i == check.size() - 1 ? "" : "#"));

            }
            mRuleData.setAssetFolders(assetFolders);

            //规则位置，标题=0，全文=1
            if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_full_text) {
                mRuleData.setRulePosition(1);
            } else if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_title) {
                mRuleData.setRulePosition(0);
            } else {
                mRuleData.setRulePosition(1);
            }
            //排除词位置，标题=0，全文=1
            mRuleData.setExcludePosition(1);
            // The site and author lists are sent as JSON arrays, the form initView reads back; an
            // empty list becomes "[]".
            String sourceJson = mGson.toJson(mSourceAddData);
            mRuleData.setWebsiteGroup(sourceJson);
            // Match count, status and, further down, hot type are fixed values that the form does
            // not expose.
            mRuleData.setMatchCount(50);
            String authorJson = mGson.toJson(mUserAddData);
            mRuleData.setWbUserGroup(authorJson);
            mRuleData.setStatus(1);
            //命中区域，国外=1，国内=0，全部=-1
            mRuleData.setRegion(-1);


            // Without overseas access the region is -1 (all). With it, each radio button maps to
            // -1, 0 or 1, and no selection also gives -1.
            if (overseaEnable == 1) {
                if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_all) {
                    mRuleData.setRegion(-1);
                } else if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_in) {
                    mRuleData.setRegion(0);
                } else if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_out) {
                    mRuleData.setRegion(1);
                } else {
                    mRuleData.setRegion(-1);
                }
            } else {
                mRuleData.setRegion(-1);
            }
            // If neither subject-term button is checked, ruleWordType keeps the bean's default.
            if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_advanced_syntax) {
                mRuleData.setRuleWordType(0);
            } else if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_word_group) {
                mRuleData.setRuleWordType(1);
            }

            // Maps the lexicon button to a code from 0 to 3, the index initView checks when
            // reloading; no selection gives 0.
            if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_default) {
                mRuleData.setRegionWordType(0);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_no_territory_lexicon) {
                mRuleData.setRegionWordType(1);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_territory_filter) {
                mRuleData.setRegionWordType(2);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_custom_wordgroup) {
                mRuleData.setRegionWordType(3);
            } else {
                mRuleData.setRegionWordType(0);
            }

            //热点词类型
            mRuleData.setHotType(1);

            // Territory filter needs all three levels chosen, and a label still showing its
            // placeholder ("请选择省" and so on) stops the submit. The three names are joined with
            // ":", the format initView splits. Types 0 and 1 leave the region word as the bean
            // already had it.
            if (mRuleData.getRegionWordType() == 2) {

                String province = mTextProvince.getText().toString();
                String city = mTextCity.getText().toString();
                String county = mTextCounty.getText().toString();
                if (province.equals("请选择省")) {
                    ToastUtils.showShort(this, "请选择省");
                    return;
                }

                if (city.equals("请选择市")) {
                    ToastUtils.showShort(this, "请选择市");
                    return;
                }

                if (county.equals("请选择县")) {
                    ToastUtils.showShort(this, "请选择县");
                    return;
                }

                mRuleData.setRegionWord(province + ":" + city + ":" + county);
            } else if (mRuleData.getRegionWordType() == 3) {

                // The custom word group must not be empty and is stored as typed, without
                // trimming.
                String wordGroup = mEditCustomWordGroup.getText().toString();
                if (TextUtils.isEmpty(wordGroup)) {
                    ToastUtils.showShort(this, "请输入词组！");
                    return;
                }

                mRuleData.setRegionWord(wordGroup);
            }
            // Only the new-rule path requires exclusion words; an edit may send them empty.
            if (TextUtils.isEmpty(mEditRuleOutWords.getText().toString())) {
                ToastUtils.showShort(this, "请输入排除词！");
                return;
            }
            //规则排除词
            mRuleData.setNotInWord(mEditRuleOutWords.getText().toString());

            if (TextUtils.isEmpty(mEdSubjectKey.getText().toString())) {
                ToastUtils.showShort(this, "请输入规则词！");
                return;
            }

            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());


            // Correlation maps no to 0 and yes to 1, and nothing checked also gives 0; initView
            // uses the code as the child index.
            if (mRgCorrelation.getCheckedRadioButtonId() == R.id.rb_correlation_no) {
                mRuleData.setRefType(0);
            } else if (mRgCorrelation.getCheckedRadioButtonId() == R.id.rb_correlation_yes) {
                mRuleData.setRefType(1);
            } else {
                mRuleData.setRefType(0);
            }

            mRuleData.setRefRule(0);
            // With push on, msgConfig is a WarnningPushBean whose windows list holds one code: -1
            // for all, or 1, 2 or 3 for the other pop-up choices, with -1 when none is checked.
            // With pop-up push unchecked no windows list is set, which initView reads as
            // unchecked. With push off, msgConfig is an empty string.
            int enablePush = mSwitchEnablePush.isChecked() ? 1 : 0;
            mRuleData.setMsgEnable(enablePush);
            if (enablePush == 1) {
                WarnningPushBean warnningPushBean = new WarnningPushBean();

                if (mCheckBoxPopPush.isChecked()) {
                    ArrayList<Integer> windows = new ArrayList<>();
                    windows.add(-1);
                    if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_all) {
                        windows.set(0, -1);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_front) {
                        windows.set(0, 1);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_middle) {
                        windows.set(0, 2);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_negative) {
                        windows.set(0, 3);
                    }
                    warnningPushBean.setWindows(windows);
                }


                String pushJson = mGson.toJson(warnningPushBean);
                mRuleData.setMsgConfig(pushJson);
            } else {
                //不允许推送
                mRuleData.setMsgConfig("");
            }

        } else {
            // Editing keeps the loaded bean, so its id, tenant, user and any field the form does
            // not touch are sent back unchanged. The remaining steps mirror the new-rule path.
            mRuleData.setRuleName(ruleName);
            mRuleData.setRuleType(mCurrentFilterbean.getId());

            ArrayList<Integer> check = sourceLimitAdapter.getCheck();
            String assetFolders = "";
            for (int i = 0; i < check.size(); i++) {
                assetFolders += (check.get(i) + (i == check.size() - 1 ? "" : "#"));

            }
            mRuleData.setAssetFolders(assetFolders);

            //规则位置，标题=0，全文=1
            if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_full_text) {
                mRuleData.setRulePosition(1);
            } else if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_title) {
                mRuleData.setRulePosition(0);
            } else {
                mRuleData.setRulePosition(1);
            }
            //排除词位置，标题=0，全文=1
            mRuleData.setExcludePosition(1);
            String sourceJson = mGson.toJson(mSourceAddData);
            mRuleData.setWebsiteGroup(sourceJson);
            mRuleData.setMatchCount(50);
            String authorJson = mGson.toJson(mUserAddData);
            mRuleData.setWbUserGroup(authorJson);
            mRuleData.setStatus(1);
            //命中区域，国外=1，国内=0，全部=-1
            mRuleData.setRegion(-1);
            if (overseaEnable == 1) {
                if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_all) {
                    mRuleData.setRegion(-1);
                } else if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_in) {
                    mRuleData.setRegion(0);
                } else if (mRgRegion.getCheckedRadioButtonId() == R.id.radiogroup_region_out) {
                    mRuleData.setRegion(1);
                } else {
                    mRuleData.setRegion(-1);
                }
            } else {
                mRuleData.setRegion(-1);
            }
            if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_advanced_syntax) {
                mRuleData.setRuleWordType(0);
            } else if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_word_group) {
                mRuleData.setRuleWordType(1);
            }

            if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_default) {
                mRuleData.setRegionWordType(0);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_no_territory_lexicon) {
                mRuleData.setRegionWordType(1);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_territory_filter) {
                mRuleData.setRegionWordType(2);
            } else if (mRgTerritoryLexicon.getCheckedRadioButtonId() == R.id.rb_custom_wordgroup) {
                mRuleData.setRegionWordType(3);
            } else {
                mRuleData.setRegionWordType(0);
            }


            //热点词类型
            mRuleData.setHotType(1);

            if (mRuleData.getRegionWordType() == 2) {

                String province = mTextProvince.getText().toString();
                String city = mTextCity.getText().toString();
                String county = mTextCounty.getText().toString();
                if (province.equals("请选择省")) {
                    ToastUtils.showShort(this, "请选择省");
                    return;
                }

                if (city.equals("请选择市")) {
                    ToastUtils.showShort(this, "请选择市");
                    return;
                }

                if (county.equals("请选择县")) {
                    ToastUtils.showShort(this, "请选择县");
                    return;
                }

                mRuleData.setRegionWord(province + ":" + city + ":" + county);
            } else if (mRuleData.getRegionWordType() == 3) {

                String wordGroup = mEditCustomWordGroup.getText().toString();
                if (TextUtils.isEmpty(wordGroup)) {
                    ToastUtils.showShort(this, "请输入词组！");
                    return;
                }

                mRuleData.setRegionWord(wordGroup);
            }
            //规则排除词
            mRuleData.setNotInWord(mEditRuleOutWords.getText().toString());


            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());


            if (mRgCorrelation.getCheckedRadioButtonId() == R.id.rb_correlation_no) {
                mRuleData.setRefType(0);
            } else if (mRgCorrelation.getCheckedRadioButtonId() == R.id.rb_correlation_yes) {
                mRuleData.setRefType(1);
            } else {
                mRuleData.setRefType(0);
            }
            //规则关联
            mRuleData.setRefRule(0);
            int enablePush = mSwitchEnablePush.isChecked() ? 1 : 0;
            mRuleData.setMsgEnable(enablePush);
            if (enablePush == 1) {
                WarnningPushBean warnningPushBean = new WarnningPushBean();

                if (mCheckBoxPopPush.isChecked()) {
                    ArrayList<Integer> windows = new ArrayList<>();
                    windows.add(-1);
                    if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_all) {
                        windows.set(0, -1);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_front) {
                        windows.set(0, 1);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_middle) {
                        windows.set(0, 2);
                    } else if (mRgPopPush.getCheckedRadioButtonId() == R.id.rb_pop_negative) {
                        windows.set(0, 3);
                    }
                    warnningPushBean.setWindows(windows);
                }


                String pushJson = mGson.toJson(warnningPushBean);
                mRuleData.setMsgConfig(pushJson);
            } else {
                //不允许推送
                mRuleData.setMsgConfig("");
            }
        }
        // Reached only when every check above has passed.
        postNet(mRuleData);
    }

    /**
     * Serialises the bean with Gson and turns the JSON into the request map through
     * HttpService.getMapForJson. The presenter already exists only when initNet fetched the
     * address tree, so it is created here otherwise.
     */
    private void postNet(SysEarlyWarningRule.DataBean.RowsBean ruleData) {
        Map<String, Object> mapForJson = HttpService.getMapForJson(mGson.toJson(ruleData));

        if (customThemeRulePresent == null) {
            customThemeRulePresent = new CustomThemeRulePresent();
        }

        // The callback drives the progress dialog. On success it posts RefreshCustomThemeList on
        // EventBus for any subscriber and then closes the screen. On failure it shows the message
        // and keeps the form open with its input and the filled mRuleData.
        customThemeRulePresent.addUpdateWarnningRuleMsg(mapForJson, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(SetWarnningRuleActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(SetWarnningRuleActivity.this, "提交成功！");
                EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
                SetWarnningRuleActivity.this.finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(SetWarnningRuleActivity.this, msg);
            }
        });
    }
}
