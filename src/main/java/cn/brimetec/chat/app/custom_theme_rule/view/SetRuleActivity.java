/*
 * Builds the screen that creates or edits one subject rule under a theme, and sends it to the
 * server. The theme, and for editing the existing rule, come in as serialized intent extras. A
 * null rule means "new" and an existing one pre-fills every widget. Source-type options and the
 * province/city/county tree load from the AppData cache or from the network. The widgets feed a
 * cascading address popup and two add-to-list tag editors, and on commit postMsg reads them all
 * back into the rule object, which postNet serializes and submits. A successful submit posts
 * refresh events and closes the screen.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule.adapter.AddressAdapter;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SourceAndAuthorAdapter;
import cn.brimetec.chat.app.custom_theme_rule.adapter.SourceLimitAdapter;
import cn.brimetec.chat.app.custom_theme_rule.bean.AddressEntiy;
import cn.brimetec.chat.app.custom_theme_rule.present.CustomThemeRulePresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.present.YQPresent;
import cn.brimetec.chat.app.network.HttpService;
import cn.brimetec.chat.app.usercenter.bean.ThemeList;
import cn.brimetec.chat.app.utils.ProgressUtils;
import cn.brimetec.chat.app.utils.RecyclerHelper;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.flowlayout.FlowLayout;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity for adding or editing one subject rule; its title, pre-filled values and commit branch
 * depend on whether an existing rule was passed in.
 */
public class SetRuleActivity extends BaseActivity {

    @BindView(R.id.et_theme_name)
    TextView mEtThemeName;
    @BindView(R.id.edit_rule_name)
    EditText mEdRuleName;
    @BindView(R.id.radiogroup_search)
    RadioGroup mRgSearch;
    @BindView(R.id.flowlayout_source_limit)
    TagFlowLayout mFLSourceLimit;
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
    @BindView(R.id.frame_custom_wordgroup)
    FrameLayout mFrameCustomWordGroup;
    @BindView(R.id.edit_custom_wordgroup)
    EditText mEditCustomWordGroup;
    @BindView(R.id.linear_territory_selector)
    LinearLayout mLinearTerritorySelector;
    @BindView(R.id.edit_rule_out_words)
    EditText mEditRuleOutWords;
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
    @BindView(R.id.flowlayout_author)
    TagFlowLayout mFLAuthor;
    @BindView(R.id.text_more_tag)
    TextView mTextMoreTag;
    @BindView(R.id.linear_region)
    LinearLayout mLinearRegion;
    @BindView(R.id.radiogroup_region)
    RadioGroup mRgRegion;
    @BindView(R.id.linear_more_layout)
    LinearLayout mLinearMoreLayout;
    @BindView(R.id.relative_more_setting)
    RelativeLayout mRelatvieMoreSetting;
    @BindView(R.id.button_commit)
    Button mButtonCommit;
    /**
     * Options shown in the source-limit tag layout, in adapter order; setMsgLimit puts a synthetic
     * "全部" entry with value -1 at index 0 ahead of the server entries.
     */
    ArrayList<MsgSource.DataBean> mMsg = new ArrayList<>();
    /**
     * Backing list shared with mAddSourceAdapter: entries from the saved rule's JSON plus those
     * added by the user, later serialized back to JSON in postMsg.
     */
    ArrayList<String> mSourceAddData = new ArrayList<>();
    /**
     * Backing list shared with mAddAuthorAdapter, filled and serialized the same way as
     * mSourceAddData but from the wbUserGroup field.
     */
    ArrayList<String> mUserAddData = new ArrayList<>();
    private YQPresent mPresent;
    private SourceLimitAdapter sourceLimitAdapter;
    private SourceAndAuthorAdapter mAddSourceAdapter;
    private SourceAndAuthorAdapter mAddAuthorAdapter;
    /**
     * Theme the rule belongs to; initView reads its name and postMsg its id, so the launching
     * intent must carry it.
     */
    private ThemeList.DataDTO.RowsDTO mThemeData;
    /**
     * Null for a new rule; postMsg creates it on the first commit, and from then on it takes the
     * edit branch.
     */
    private ThemeList.DataDTO.RowsDTO.SubjectRuleDTO mRuleData;
    private Gson mGson;
    private LoginBean userData;
    /**
     * Copied from the logged-in user's site in initView and reused by postMsg to decide whether
     * the region radio group counts.
     */
    private int overseaEnable;
    private CustomThemeRulePresent customThemeRulePresent;
    @BindView(R.id.text_province)
    TextView mTextProvince;
    @BindView(R.id.text_city)
    TextView mTextCity;
    @BindView(R.id.text_county)
    TextView mTextCounty;

    /**
     * Top level of the address tree (provinces); each element's children are cities, and theirs
     * are counties, as initPopWindow walks them.
     */
    private List<AddressEntiy.DataDTO.ChildrenDTO> mAdressArray;
    private PopupWindow popWindow;
    private AddressAdapter mAdapter;
    /**
     * Which address level the popup is serving: 0 province, 1 city, 2 county; set by the text-view
     * click listeners just before initPopWindow.
     */
    private int mClickTag;
    /**
     * Indexes into mAdressArray and its children picked in this session; -1 means nothing picked
     * yet, which is also the state when a saved region is only shown as text.
     */
    private int mProvinceClickPosition = -1;
    private int mCityClickPosition = -1;
    private int mCountyClickPosition = -1;
    /**
     * Whole address response or cache; only its children list is read, into mAdressArray.
     */
    private AddressEntiy mAddressEntity;

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        // Both extras are read by fixed keys; a missing "intent_key_data_1" leaves mRuleData null,
        // which puts the screen in add mode.
        mThemeData = (ThemeList.DataDTO.RowsDTO) intent.getSerializableExtra("intent_key_data");
        mRuleData = (ThemeList.DataDTO.RowsDTO.SubjectRuleDTO) intent.getSerializableExtra("intent_key_data_1");
        // One Gson instance reused for serializing the source and author lists and the rule body
        // in postNet.
        mGson = new Gson();
    }

    @Override
    protected String initTitle() {
        // Title follows the same null test as the rest of the screen: no rule means "新增规则", an
        // existing one "修改规则".
        return mRuleData == null ? "新增规则" : "修改规则";
    }

    @Override
    protected void initNet() {
        super.initNet();
        // Source types come from the in-memory cache when present; otherwise they are fetched, and
        // the callback ignores the dialog hooks and failures.
        MsgSource msgCache = AppData.get().getMsgCache();
        mPresent = YQPresent.get();
        if (msgCache == null) {
            mPresent.getMsgSourceType(new ShowStatusCallBack<MsgSource>() {
                @Override
                public void showDialog(String s) {

                }

                @Override
                public void disMissDialog() {

                }

                @Override
                public void onSuccess(MsgSource msgSource) {
                    // An empty or missing data list returns without touching mMsg, so the
                    // source-limit layout stays empty, without even the "全部" entry.
                    if (msgSource.getData() == null || msgSource.getData().size() == 0) return;
                    setMsgLimit(msgSource.getData());
                }

                @Override
                public void onFail(String s) {

                }
            });
        } else setMsgLimit(msgCache.getData());

        // The address tree follows the same cache-or-fetch pattern; until the request succeeds
        // mAdressArray stays null, and the popup has nothing to show.
        AddressEntiy addressCache = AppData.get().getAddressCache();
        if (addressCache == null) {
            // The presenter is created here only on a cache miss; postNet creates one itself when
            // this path was skipped.
            customThemeRulePresent = new CustomThemeRulePresent();
            customThemeRulePresent.getAddress(new RequestCallback<AddressEntiy>() {
                @Override
                public void onSuccess(AddressEntiy addressEntiy) {
                    mAddressEntity = addressEntiy;
                    mAdressArray = mAddressEntity.getData().getChildren();

                }

                @Override
                public void onFail(String s) {

                }
            });
        } else {
            mAddressEntity = addressCache;
            mAdressArray = addressCache.getData().getChildren();

        }

    }

    /**
     * Fills mMsg and, in edit mode, marks the saved source types as selected. The rule stores them
     * as values joined by "#", for example "-1#3", and each option whose value matches one of the
     * pieces gets tag true; every piece must parse as an int.
     */
    private void setMsgLimit(List<MsgSource.DataBean> data) {
        MsgSource.DataBean dataBean = new MsgSource.DataBean();
        // Synthetic "全部" option with value -1, so a saved "-1" piece selects it like any other
        // value.
        dataBean.setValue(-1);
        dataBean.setLabel("全部");
        mMsg.add(dataBean);
        mMsg.addAll(data);
        // The first refresh shows the options even when there is no saved selection to apply
        // below.
        sourceLimitAdapter.notifyDataChanged();
        if (mRuleData == null) return;
        String assetFolders = mRuleData.getAssetFolders();
        if (TextUtils.isEmpty(assetFolders)) return;
        String[] split = assetFolders.split("#");
        for (int i = 0; i < mMsg.size(); i++) {
            int value = mMsg.get(i).getValue();
            for (int j = 0; j < split.length; j++) {
                // The inner loop stops at the first match, since one match is enough to tag the
                // option; duplicate pieces have no further effect.
                if (value == Integer.parseInt(split[j])) {
                    mMsg.get(i).setTag(true);
                    break;
                }
            }
        }
        // Second refresh so the tags set above show up as selections.
        sourceLimitAdapter.notifyDataChanged();

    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // The theme name is shown read-only; only the rule fields are editable.
        mEtThemeName.setText(mThemeData.getName());
        mEtThemeName.setEnabled(false);
        mEdRuleName.setText(mRuleData == null ? "" : mRuleData.getRuleName());
        //选中主题检查位置
        mRgSearch.check((mRuleData == null ? mRgSearch.getChildAt(0) : mRgSearch.getChildAt(1 - mRuleData.getRulePosition())).getId());
        mRgSearch.setOnCheckedChangeListener((radioGroup, i) -> {
        });
        //选中主题词模式
        mRgSubjectTerm.check((mRuleData == null ? mRgSubjectTerm.getChildAt(0) : mRgSubjectTerm.getChildAt(mRuleData.getRuleWordType())).getId());
        mRgSubjectTerm.setOnCheckedChangeListener((radioGroup, i) -> {
        });
        mEdSubjectKey.setText(mRuleData == null ? "" : mRuleData.getRuleWord());
        // Each syntax button appends its token at the end of the text, wherever the cursor is,
        // then moves the cursor to the end so further typing follows it.
        mTvLeftBracket.setOnClickListener(view -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "(");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvRightBracket.setOnClickListener(view -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + ")");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvBracket.setOnClickListener(view -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "()");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvWith.setOnClickListener(view -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "+");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        mTvOr.setOnClickListener(view -> {
            mEdSubjectKey.setText(mEdSubjectKey.getText() + "|");
            mEdSubjectKey.setSelection(mEdSubjectKey.getText().length());
        });
        //默认地域词组
        mRgTerritoryLexicon.check(mRuleData == null ? mRgTerritoryLexicon.getChildAt(0).getId() : mRgTerritoryLexicon.getChildAt(mRuleData.getRegionWordType()).getId());
        if (mRuleData != null) {
            if (mRuleData.getRegionWordType() == 2) {
                mFrameCustomWordGroup.setVisibility(View.GONE);
                mLinearTerritorySelector.setVisibility(View.VISIBLE);
                String regionWord = mRuleData.getRegionWord();
                // A saved region word for type 2 is "province:city:county", as postMsg builds it;
                // "A:B:C" fills the three labels with A, B and C, and text without ":" leaves the
                // placeholders.
                if (regionWord.contains(":")) {
                    String[] split = regionWord.split(":");
                    if (split.length != 0) {
                        if (split.length>=1){
                            mTextProvince.setText(split[0]);
                        }
                        if (split.length>=2) {
                            mTextCity.setText(split[1]);
                        }
                        if (split.length>=3) {
                            mTextCounty.setText(split[2]);
                        }

                    }
                }
            } else if (mRuleData.getRegionWordType() == 3){
                mFrameCustomWordGroup.setVisibility(View.VISIBLE);
                mLinearTerritorySelector.setVisibility(View.GONE);
            }
        }

        // Custom word group shows only the free-text frame, territory filter shows only the
        // address selector, and the two other modes hide both.
        mRgTerritoryLexicon.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_custom_wordgroup:
                    mFrameCustomWordGroup.setVisibility(View.VISIBLE);
                    mLinearTerritorySelector.setVisibility(View.GONE);
                    break;
                case R.id.rb_default:
                case R.id.rb_no_territory_lexicon:
                    mFrameCustomWordGroup.setVisibility(View.GONE);
                    mLinearTerritorySelector.setVisibility(View.GONE);
                    break;
                case R.id.rb_territory_filter:
                    mFrameCustomWordGroup.setVisibility(View.GONE);
                    mLinearTerritorySelector.setVisibility(View.VISIBLE);
                    break;

            }
        });
        // Only type 3 stores free text in regionWord; type 2 holds the joined address, which went
        // to the labels above instead.
        if (mRuleData != null && mRuleData.getRegionWordType()==3) {
            mEditCustomWordGroup.setText(mRuleData.getRegionWord());
        }


        // The adapter wraps mMsg itself, so the later add and notify calls in setMsgLimit reach
        // this layout.
        sourceLimitAdapter = new SourceLimitAdapter(mMsg, this, mFLSourceLimit);
        mFLSourceLimit.setAdapter(sourceLimitAdapter);
        mFLSourceLimit.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> poistions) {


            }
        });
        mFLSourceLimit.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                return false;
            }

        });
        //规则外
        mEditRuleOutWords.setText(mRuleData != null ? mRuleData.getNotInWord() : "");
        //信源
        mTvAddSource.setOnClickListener(view -> {
            // Input is trimmed before the checks, so blanks-only input is ignored and " x " is
            // stored as "x".
            String source = mEditSource.getText().toString().trim();
            if (TextUtils.isEmpty(source)) return;
            // Duplicates are found by exact, case-sensitive string equality against the list.
            if (mSourceAddData.contains(source)) {
                ToastUtils.showShort(this, "请勿添加重复的信源！");
                return;
            }
            mSourceAddData.add(source);
            mAddSourceAdapter.notifyDataChanged();
            mEditSource.setText("");
        });

        if (mRuleData != null) {
            String websiteGroup = mRuleData.getWebsiteGroup();
            // The saved group is a JSON string array, for example ["a","b"], which adds a and b;
            // an empty string or "[]" adds nothing.
            if (!TextUtils.isEmpty(websiteGroup) && !websiteGroup.equals("[]")) {
                Gson gson = new Gson();
                ArrayList<String> list = gson.fromJson(websiteGroup, new TypeToken<ArrayList<String>>() {
                }.getType());
                mSourceAddData.addAll(list);
            }
        }
        // The adapter is built after the saved entries are loaded, so it starts with the full
        // list.
        mAddSourceAdapter = new SourceAndAuthorAdapter(mSourceAddData, this, mFLSource);
        mFLSource.setAdapter(mAddSourceAdapter);

        //用户
        mTvAddAuthor.setOnClickListener(view -> {
            String author = mEditAuthor.getText().toString().trim();
            if (TextUtils.isEmpty(author)) return;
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
            if (!TextUtils.isEmpty(wbUserGroup) && !wbUserGroup.equals("[]")) {
                Gson gson = new Gson();
                ArrayList<String> list = gson.fromJson(wbUserGroup, new TypeToken<ArrayList<String>>() {
                }.getType());
                mUserAddData.addAll(list);
            }
        }
        mAddAuthorAdapter = new SourceAndAuthorAdapter(mUserAddData, this, mFLAuthor);
        mFLAuthor.setAdapter(mAddAuthorAdapter);
        //隐藏扩展项
        mRelatvieMoreSetting.setOnClickListener(view -> {
            // Toggles the extra settings, and the marker follows the new state: "-" when expanded
            // and "+" when collapsed.
            mLinearMoreLayout.setVisibility(mLinearMoreLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            mTextMoreTag.setText(mLinearMoreLayout.getVisibility() == View.VISIBLE ? "-" : "+");
        });
        //地域显示逻辑
        userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        // Users whose site has overseaEnable 1 see the region choice; for everyone else it is
        // hidden and postMsg always stores -1.
        overseaEnable = userData.getData().getSite().getOverseaEnable();
        if (overseaEnable == 1)
            mLinearRegion.setVisibility(View.VISIBLE);
        else mLinearRegion.setVisibility(View.GONE);
        // Saved region -1, 0 and 1 check children 0, 1 and 2; any other value leaves the group as
        // the layout set it.
        if (mRuleData != null) {
            if (mRuleData.getRegion() == -1) mRgRegion.check(mRgRegion.getChildAt(0).getId());
            else if (mRuleData.getRegion() == 0) mRgRegion.check(mRgRegion.getChildAt(1).getId());
            else if (mRuleData.getRegion() == 1) mRgRegion.check(mRgRegion.getChildAt(2).getId());
        }
        // Each address label records its level in mClickTag before opening the shared popup, which
        // the item click handler then reads.
        mTextProvince.setOnClickListener(view -> {
            mClickTag = 0;
            initPopWindow();

        });
        mTextCity.setOnClickListener(view -> {
            mClickTag = 1;
            initPopWindow();
        });
        mTextCounty.setOnClickListener(view -> {
            mClickTag = 2;
            initPopWindow();
        });
        // Commit runs validation and building in postMsg, which sends only when every check
        // passes.
        mButtonCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postMsg();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the presenter's pending requests when the screen goes away.
        if (mPresent != null) mPresent.disposeAll();
    }

    /**
     * Opens the address picker for the level in mClickTag. The popup, its adapter and click
     * handler are built once and reused; each call swaps in the province list, the cities of the
     * picked province, or the counties of the picked city, and anchors the popup under the
     * matching label.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_province_city_county, null, false);
            RecyclerView recycler = popView.findViewById(R.id.recycler);

            // The popup width follows the province label's measured width, taken the first time
            // the popup is built.
            popWindow = new PopupWindow(popView, mTextProvince.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setTouchable(true);
            // 设置点击窗口外边窗口消失
            popWindow.setBackgroundDrawable(new ColorDrawable());
            popWindow.setOutsideTouchable(false);
            popWindow.setFocusable(true);
            // One adapter serves all three levels; the click handler below reads mClickTag to know
            // which level the tapped position indexes into.
            mAdapter = new AddressAdapter(R.layout.item_province_city_county);
            mAdapter.setUseEmpty(false);
            // Picking a province other than the one shown resets city and county, both positions
            // and labels. Picking a city other than the one shown resets county. The labels go back
            // to the placeholder texts that postMsg checks. A saved region shows its names with
            // positions -1, so the names are compared.
            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                switch (mClickTag) {
                    case 0: {
                        if (!mTextProvince.getText().toString().equals(mAdressArray.get(position).getName())) {
                            mCityClickPosition = -1;
                            mTextCity.setText("请选择市");
                            mCountyClickPosition = -1;
                            mTextCounty.setText("请选择县");
                        }
                        mProvinceClickPosition = position;
                        mTextProvince.setText(mAdressArray.get(mProvinceClickPosition).getName());
                    }
                    break;
                    case 1: {
                        // City positions index the children of the current province, so this needs
                        // mProvinceClickPosition set, which initPopWindow checks before showing
                        // the city list.
                        if (!mTextCity.getText().toString().equals(mAdressArray.get(mProvinceClickPosition).getChildren().get(position).getName())) {
                            mCountyClickPosition = -1;
                            mTextCounty.setText("请选择县");
                        }
                        mCityClickPosition = position;
                        mTextCity.setText(mAdressArray.get(mProvinceClickPosition).getChildren().get(mCityClickPosition).getName());
                    }
                    break;
                    // County needs both province and city positions, checked the same way before
                    // the county list is shown.
                    case 2:
                        mCountyClickPosition = position;
                        mTextCounty.setText(mAdressArray.get(mProvinceClickPosition).getChildren().get(mCityClickPosition).getChildren().get(mCountyClickPosition).getName());
                        break;
                }
                // Dismissed after every pick, so each choice opens the popup afresh with the right
                // list.
                popWindow.dismiss();
            });
            RecyclerHelper.get().setDefaultLayoutParamer(this, recycler, false);
            recycler.setAdapter(mAdapter);
        }
        // Later levels need the earlier positions from this session; a province shown only from a
        // saved rule leaves its position at -1, so the user must re-pick it before choosing a
        // city.
        if (mClickTag == 0) {
            mAdapter.setNewInstance(mAdressArray);
            popWindow.showAsDropDown(mTextProvince);
        } else if (mClickTag == 1) {
            if (mProvinceClickPosition == -1) {
                ToastUtils.showShort(this, "请先选择省");
                return;
            }
            mAdapter.setNewInstance(mAdressArray.get(mProvinceClickPosition).getChildren());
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

    /**
     * Checks the required inputs, copies every widget into mRuleData (creating it for a new rule
     * with id 0, the theme id, and the user's site and user ids), then submits. An early return
     * inside the region checks comes after mRuleData has been created and partly filled, so the
     * next tap goes through the edit branch with those values.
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
        // The new-rule branch also sets the owner fields; the edit branch keeps whatever the
        // loaded rule already had.
        if (mRuleData == null) {
            mRuleData = new ThemeList.DataDTO.RowsDTO.SubjectRuleDTO();
            mRuleData.setId(0);
            mRuleData.setSubjectId(mThemeData.getId());
            mRuleData.setRuleName(ruleName);
            mRuleData.setTenantId(userData.getData().getUser().getSiteId());
            mRuleData.setUserId(userData.getData().getUser().getUserId());
            // Selected source values are joined with "#": [-1, 3, 5] gives "-1#3#5", one value
            // gives "3", and no selection gives "".
            ArrayList<Integer> check = sourceLimitAdapter.getCheck();
            String assetFolders = "";
            for (int i = 0; i < check.size(); i++) {
                assetFolders = assetFolders + check.get(i) + (i == check.size() - 1 ? "" : "#");
            }
            mRuleData.setAssetFolders(assetFolders);
            // The full-text button and the fallback both give 1; only the title button gives 0.
            if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_full_text) {
                mRuleData.setRulePosition(1);
            } else if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_title) {
                mRuleData.setRulePosition(0);
            } else {
                mRuleData.setRulePosition(1);
            }
            // Exclude position, match count 50, status 1 and hot type 1 are fixed values; the
            // screen has no widgets for them.
            mRuleData.setExcludePosition(1);
            // Source and author lists are stored as JSON array text, the same form initView parses
            // when editing.
            String sourceList = mGson.toJson(mSourceAddData);
            mRuleData.setWebsiteGroup(sourceList);
            mRuleData.setMatchCount(50);
            String userList = mGson.toJson(mUserAddData);
            mRuleData.setWbUserGroup(userList);
            mRuleData.setStatus(1);
            // Preset to -1 and overwritten by the overseas check at the end of this branch.
            mRuleData.setRegion(-1);
            // If neither word-type button is checked, the rule's word type is left as it was.
            if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_advanced_syntax) {
                mRuleData.setRuleWordType(0);
            } else if (mRgSubjectTerm.getCheckedRadioButtonId() == R.id.rb_word_group) {
                mRuleData.setRuleWordType(1);
            }
            // Maps the checked button back to 0 to 3, the same numbers initView uses as child
            // indexes; an unknown id falls back to 0.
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
            mRuleData.setHotType(1);
            // Territory filter requires all three labels to differ from their placeholders; the
            // joined "province:city:county" is what initView splits when editing.
            if (mRuleData.getRegionWordType() == 2) {
                String province = mTextProvince.getText().toString();
                String city = mTextCity.getText().toString();
                String county = mTextCounty.getText().toString();
                if (province.equals("请选择省")){
                    ToastUtils.showShort(this,"请选择省");
                    return;

                }
                if (city.equals("请选择市")){
                    ToastUtils.showShort(this,"请选择市");
                    return;

                }
                if (county.equals("请选择县")){
                    ToastUtils.showShort(this,"请选择县");
                    return;

                }

                mRuleData.setRegionWord(province + ":" + city + ":" + county);
            }else if (mRuleData.getRegionWordType() == 3){

                String wordGroup = mEditCustomWordGroup.getText().toString();
                if (TextUtils.isEmpty(wordGroup)){
                    ToastUtils.showShort(this,"请输入词组！");
                    return;

                }
                mRuleData.setRegionWord(wordGroup);
            }
            // Excluded words and the subject keyword are stored as typed; only the keyword was
            // checked for emptiness.
            mRuleData.setNotInWord(mEditRuleOutWords.getText().toString());
            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());
            // The region group is read only when the site allows overseas content; otherwise
            // region stays -1 whatever is shown.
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
        } else {
            // Edit branch: same mapping as above onto the loaded rule, with the owner fields left
            // untouched.
            mRuleData.setRuleName(ruleName);
            // Joins the selected source values with "#" exactly as the new-rule branch does.
            ArrayList<Integer> check = sourceLimitAdapter.getCheck();
            String assetFolders = "";
            for (int i = 0; i < check.size(); i++) {
                assetFolders = assetFolders + check.get(i) + (i == check.size() - 1 ? "" : "#");
            }
            mRuleData.setAssetFolders(assetFolders);
            if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_full_text) {
                mRuleData.setRulePosition(1);
            } else if (mRgSearch.getCheckedRadioButtonId() == R.id.rb_title) {
                mRuleData.setRulePosition(0);
            } else {
                mRuleData.setRulePosition(1);
            }
            mRuleData.setExcludePosition(1);
            String sourceList = mGson.toJson(mSourceAddData);
            mRuleData.setWebsiteGroup(sourceList);
            mRuleData.setMatchCount(50);
            String userList = mGson.toJson(mUserAddData);
            mRuleData.setWbUserGroup(userList);
            mRuleData.setStatus(1);
            mRuleData.setRegion(-1);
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
            mRuleData.setHotType(1);
            // Same address checks as for a new rule; a placeholder left on any level returns
            // before the region word is replaced.
            if (mRuleData.getRegionWordType() == 2) {
                String province = mTextProvince.getText().toString();
                String city = mTextCity.getText().toString();
                String county = mTextCounty.getText().toString();
                if (province.equals("请选择省")){
                    ToastUtils.showShort(this,"请选择省");
                    return;

                }
                if (city.equals("请选择市")){
                    ToastUtils.showShort(this,"请选择市");
                    return;

                }
                if (county.equals("请选择县")){
                    ToastUtils.showShort(this,"请选择县");
                    return;

                }
                mRuleData.setRegionWord(province + ":" + city + ":" + county);
            }else if (mRuleData.getRegionWordType() == 3){
                String wordGroup = mEditCustomWordGroup.getText().toString();
                if (TextUtils.isEmpty(wordGroup)){
                    ToastUtils.showShort(this,"请输入词组！");
                    return;

                }
                mRuleData.setRegionWord(wordGroup);
            }
            mRuleData.setNotInWord(mEditRuleOutWords.getText().toString());
            mRuleData.setRuleWord(mEdSubjectKey.getText().toString());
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
        }

        // Reached only when every check passed and mRuleData holds the full rule.
        postNet(mRuleData);


    }

    /**
     * Sends the rule as JSON for both add and update; the id 0 set for new rules is the only thing
     * that differs between them here.
     */
    private void postNet(ThemeList.DataDTO.RowsDTO.SubjectRuleDTO ruleData) {
        // The rule is serialized with Gson and then turned into a map by
        // HttpService.getMapForJson, which the presenter call takes.
        Map<String, Object> mapForJson = HttpService.getMapForJson(mGson.toJson(ruleData));
        // initNet creates the presenter only when the address cache was empty, so it may still be
        // null here.
        if (customThemeRulePresent == null) {
            customThemeRulePresent = new CustomThemeRulePresent();
        }
        customThemeRulePresent.addUpdateRuleMsg(mapForJson, new ShowStatusCallBack<BaseBean>() {
            @Override
            public void showDialog(String s) {
                // The progress dialog is shown and hidden through the callback's dialog hooks
                // around the request.
                ProgressUtils.showProgressDialog(SetRuleActivity.this, "正在提交");
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                ToastUtils.showShort(SetRuleActivity.this, "提交成功！");

                // Tells the custom theme list and the theme fragment list to reload, then closes
                // this screen.
                EventBus.getDefault().post(new AppEvent.RefreshCustomThemeList());
                EventBus.getDefault().post(new AppEvent.RefreshThemeFragmentList());

                finish();
            }

            @Override
            public void onFail(String s) {
                // The server or network message is shown as is, and the screen stays open so the
                // user can retry.
                ToastUtils.showShort(SetRuleActivity.this, s);

            }
        });
    }

    @Override
    protected int getLayout() {
        // Layout that holds every view bound above.
        return R.layout.layout_set_rule;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
