/*
 * Lets the user build a named group of sources of the one kind named by the intent label, or edit
 * an existing group, by moving sources from a paged, searchable server list into a selected list
 * and then submitting the group. getIntentData reads the label, the type id and, when editing, the
 * existing group. initView wires the candidate and selected flow layouts, the pager and the search
 * box. initNet then loads page 1 of candidates and, in edit mode, the group's current items. Both
 * replies feed the shared unSelectData and selectData lists, and ids present in both are marked in
 * the candidate adapter. Commit creates the group, updates it, or just closes when the name and
 * items are unchanged.
 */
package cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.adapter.MsgSelectAdapter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgParent;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgTwitter;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWB;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWeChat;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.bean.MsgWebForunm;
import cn.brimetec.chat.app.custom_theme_rule_override.focusmonitor.present.MsgPresent;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.bean.PublicDataBean;
import cn.brimetec.chat.app.home.present.FocuseMonitorPresent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.flowlayout.TagFlowLayout;

import com.mingtai.wp.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建规则
 */
public class FocusMonitorCreateRules extends BaseActivity {

    @BindView(R.id.text_msg_name)
    TextView mTextMsgName;
    @BindView(R.id.edit_rule_name)
    EditText mEditRuleName;
    @BindView(R.id.text_commit)
    TextView mTextCommit;
    @BindView(R.id.layout_select)
    View mLayoutSelect;
    @BindView(R.id.layout_unselect)
    View mLayoutUnselect;

    /**
     * Source-kind label from the intent. It is shown in the header, and getUnSelectNetData matches
     * substrings of it to choose the search endpoint and the query key.
     */
    private String mCurrentMsg;

    /**
     * Type id from the intent, 0 when absent. It is stamped on every fetched row so setData can
     * pick the row class, and it is sent as groupType on commit.
     */
    private int mCurrentMsgId;

    //待选数据与已选数据
    private List<MsgParent> unSelectData = new ArrayList<>();
    /**
     * Sources the group will contain, in tap order. Their publicIds become groupItems, and the
     * commit button is only enabled while this list is non-empty.
     */
    private List<MsgParent> selectData = new ArrayList<>();

    /**
     * The candidate adapter also keeps a set of marked publicIds through addSelect and
     * removeSelect. That set is kept in step with selectData so chosen sources show as marked on
     * any page.
     */
    private MsgSelectAdapter mUnSelectAdapter;
    private MsgSelectAdapter mSelectAdapter;

    /**
     * Candidate pager made of previous and next arrows, three rolling page slots, an ellipsis and
     * a last-page slot. setUnSelectData rewrites their text, visibility and enabled state after
     * each load.
     */
    private TextView mUnSelectUpPage;
    private TextView mUnSelectNextPage;
    private TextView mUnSelectPageOne;
    private TextView mUnSelectPageTwo;
    private TextView mUnSelectPageThire;
    private TextView mUnSelectPageOther;
    private TextView mUnSelectPageFour;

    private TagFlowLayout mUnselectFlowLayout;
    private TagFlowLayout mSelectFlowLayout;

    private NestedScrollView mUnselectScrollView;
    private NestedScrollView mSelectScrollView;

    private MsgPresent mPresent;
    private View mLinearSearch;
    @BindView(R.id.image_clear)
    ImageView mImageClear;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    private View mEmptyLayout;
    /**
     * Group being edited, or null when creating. When present it switches the title, preloads the
     * name, triggers getSelectMsgData and turns commit into an update.
     */
    private PublicDataBean mCurrentData;
    @BindView(R.id.text_num_msg)
    TextView mTextNumMsg;
    @BindView(R.id.image)
    ImageView mTipImage;
    @BindView(R.id.text)
    TextView mTipText;
    private int mCurrentPageNum = 1;
    private boolean mSearch = false;
    private int pageSize = 20;

    /**
     * Name read from the edit box at commit time, then used by createMsgGroup and updateMsgGroup.
     */
    private String msgGroupName;

    @Override
    protected void getIntentData(Intent intent) {
        // initTitle, initView and initNet all read the three values taken from the intent here.
        super.getIntentData(intent);
        mCurrentMsg = intent.getStringExtra("intent_key_data");
        mCurrentMsgId = intent.getIntExtra("intent_key_data_1", 0);
        mCurrentData = (PublicDataBean) intent.getSerializableExtra("intent_key_data_2");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_focusmonitor_create_rule;
    }

    @Override
    protected String initTitle() {
        return mCurrentData == null ? "新建规则" : "编辑规则";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // In edit mode the old name is preloaded, so an unchanged name can let the commit skip the
        // update.
        mEditRuleName.setText(mCurrentData == null ? "" : mCurrentData.getName());
        mTextMsgName.setText(mCurrentMsg);
        mLinearSearch = mLayoutUnselect.findViewById(R.id.linear_search);
        // Tapping the search bar hides the hint icon and text, shows the input box and the clear
        // icon, and opens the keyboard. The clear icon's visibility later serves as the "search
        // active" flag for the page slots.
        mLinearSearch.setOnClickListener(v -> {
            mTipText.setVisibility(View.GONE);
            mTipImage.setVisibility(View.GONE);
            mEditSearch.setVisibility(View.VISIBLE);
            mImageClear.setVisibility(View.VISIBLE);
            EditTextUtils.showSoftInputFromWindow(this, mEditSearch);
        });
        mEditSearch.setOnEditorActionListener((v, actionId, event) -> {
            //修改回车键功能
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The soft keyboard's search key sends no KeyEvent; a hardware Enter sends a down
                // and an up event, and only the down one searches.
                if (null == event || event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                    String editContent = mEditSearch.getText().toString();
                    if (TextUtils.isEmpty(editContent)) {
                        ToastUtils.showShort(this, "请输入搜索内容!");
                        return true;
                    }
                    //发出网络请求。
                    getUnSelectNetData(1, true, editContent);
                    EditTextUtils.hideSoftInputkeyboard(this);
                    return true;
                }
            }
            return false;
        });
        mEditSearch.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

            }
        });
        // Closing the search reverses the view swap, empties the box and reloads page 1 without a
        // filter.
        mImageClear.setOnClickListener(v -> {
            mTipText.setVisibility(View.VISIBLE);
            mTipImage.setVisibility(View.VISIBLE);
            mEditSearch.setVisibility(View.GONE);
            mImageClear.setVisibility(View.GONE);
            mEditSearch.setText("");
            getUnSelectNetData(1, false, "");
            EditTextUtils.hideSoftInputkeyboard(this);
        });
        mUnselectScrollView = mLayoutUnselect.findViewById(R.id.scroll_layout);
        mUnselectFlowLayout = mLayoutUnselect.findViewById(R.id.flowlayout);
        mUnSelectUpPage = mLayoutUnselect.findViewById(R.id.text_up_page);
        mUnSelectNextPage = mLayoutUnselect.findViewById(R.id.text_next_page);
        mUnSelectPageOne = mLayoutUnselect.findViewById(R.id.text_page_1);
        mUnSelectPageTwo = mLayoutUnselect.findViewById(R.id.text_page_2);
        mUnSelectPageThire = mLayoutUnselect.findViewById(R.id.text_page_3);
        mUnSelectPageOther = mLayoutUnselect.findViewById(R.id.text_page_other);
        mUnSelectPageFour = mLayoutUnselect.findViewById(R.id.text_page_4);
        // Pager state before the first reply is for page 1, so the previous arrow and the first
        // slot are disabled. A disabled slot marks the current page throughout.
        mUnSelectUpPage.setEnabled(false);
        mUnSelectNextPage.setEnabled(true);
        mUnSelectPageOne.setEnabled(false);
        // 已选列表不显示搜索栏和分页
        mLayoutSelect.findViewById(R.id.linear_search).setVisibility(View.GONE);
        mSelectScrollView = mLayoutSelect.findViewById(R.id.scroll_layout);
        mSelectFlowLayout = mLayoutSelect.findViewById(R.id.flowlayout);
        mLayoutSelect.findViewById(R.id.view).setVisibility(View.GONE);
        mLayoutSelect.findViewById(R.id.relative_pagelayout).setVisibility(View.GONE);
        // The selected list starts empty, so its empty-state view shows until a source is added.
        mEmptyLayout = mLayoutSelect.findViewById(R.id.empty_content);
        mSelectFlowLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
        // The tag listener set below uses mSelectAdapter, which is only assigned a few lines
        // later. It works because the listener runs only on a tap, after initView has finished.
        mUnSelectAdapter = new MsgSelectAdapter(unSelectData, this, true);
        mUnselectFlowLayout.setAdapter(mUnSelectAdapter);
        mUnselectFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // A candidate is refused if a selected source already has the same publicName, or if
            // an equal object is already selected. Because names are compared rather than ids, two
            // sources sharing one name can't both be chosen.
            MsgParent msgParent = unSelectData.get(position);
            for (int i = 0; i < selectData.size(); i++) {
                if (selectData.get(i).getPublicName().equals(msgParent.getPublicName())) {
                    ToastUtils.showShort(this, "已经添加过该信源!");
                    return false;
                }
            }
            if (selectData.contains(msgParent)) {
                ToastUtils.showShort(this, "已经添加过该信源!");
                return false;
            }
            // The chip is marked in the candidate list and appended to selectData, then both views
            // refresh. The empty-state swap and the commit state follow the new size.
            mUnSelectAdapter.addSelect(msgParent.getPublicId());
            mUnSelectAdapter.notifyDataChanged();
            selectData.add(msgParent);
            mSelectAdapter.notifyDataChanged();
            if (selectData.size() > 0) {
                mSelectFlowLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mSelectFlowLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            mTextCommit.setEnabled(!TextUtils.isEmpty(mEditRuleName.getText().toString()) && selectData.size() > 0);
            return false;
        });
        mSelectAdapter = new MsgSelectAdapter(selectData, this, false);
        mSelectFlowLayout.setAdapter(mSelectAdapter);
        mSelectFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Tapping a selected chip removes it by position and unmarks its id in the candidate
            // adapter. It can then be picked again from whichever page shows it.
            MsgParent msgParent = selectData.get(position);
            selectData.remove(position);
            mSelectAdapter.notifyDataChanged();
            mUnSelectAdapter.removeSelect(msgParent.getPublicId());
            mUnSelectAdapter.notifyDataChanged();
            if (selectData.size() > 0) {
                mSelectFlowLayout.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            } else {
                mSelectFlowLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            mTextCommit.setEnabled(!TextUtils.isEmpty(mEditRuleName.getText().toString()) && selectData.size() > 0);
            return false;
        });
        mTextCommit.setOnClickListener(view -> {
            msgGroupName = mEditRuleName.getText().toString();
            // Checks run in order: name first, then at least one source. In edit mode the request
            // is skipped only when the name, the item count and the pairing of ids all match what
            // the server returned.
            if (TextUtils.isEmpty(msgGroupName)) {
                ToastUtils.showShort(this, "请输入信源组名称!");
                return;
            }
            if (selectData.size() == 0) {
                ToastUtils.showShort(this, "请选择信源!");
                return;
            }
            if (mCurrentData != null) {
                //没有改变则不发送
                if (mCurrentData.getName().equals(mEditRuleName.getText().toString()) && mSelectNetdata.size() == selectData.size() && compareData()) {
                    Loger.e("123", "数据没有修改,直接退出!");
                    finish();
                } else {
                    Loger.e("123", "数据有修改!");
                    updateMsgGroup();
                }
            } else {
                createMsgGroup();
            }
        });
        //页码按钮设置
        mUnSelectPageOne.setOnClickListener(v -> getUnSelectNetData(Integer.parseInt(mUnSelectPageOne.getText().toString()), mImageClear.getVisibility() == View.VISIBLE, mEditSearch.getText().toString()));
        // Each page slot reloads the page number written in its own text. The search flag comes
        // from the clear icon, which is visible only while the search box is open, and the box's
        // current text is sent as the query.
        mUnSelectPageTwo.setOnClickListener(v -> getUnSelectNetData(Integer.parseInt(mUnSelectPageTwo.getText().toString()), mImageClear.getVisibility() == View.VISIBLE, mEditSearch.getText().toString()));
        mUnSelectPageThire.setOnClickListener(v -> getUnSelectNetData(Integer.parseInt(mUnSelectPageThire.getText().toString()), mImageClear.getVisibility() == View.VISIBLE, mEditSearch.getText().toString()));
        mUnSelectPageFour.setOnClickListener(v -> getUnSelectNetData(Integer.parseInt(mUnSelectPageFour.getText().toString()), mImageClear.getVisibility() == View.VISIBLE, mEditSearch.getText().toString()));
        mEditRuleName.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Commit is re-checked on every name edit, using the same rule as the two tag
                // listeners.
                mTextCommit.setEnabled(!TextUtils.isEmpty(s.toString()) && selectData.size() > 0);
            }
        });
        // Initial state: in edit mode the name is filled, but selectData stays empty until
        // getSelectMsgData answers, so commit starts disabled.
        mTextCommit.setEnabled(!TextUtils.isEmpty(mEditRuleName.getText().toString()) && selectData.size() > 0);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The presenter is fetched before any request is made. Page 1 of candidates loads
        // unfiltered, and in edit mode the group's items are requested as well.
        mPresent = MsgPresent.get();
        getUnSelectNetData(1, false, "");
        if (mCurrentData != null) {
            getSelectMsgData();
        }
    }

    /**
     * Group items as returned by the server in edit mode. The commit check compares selectData
     * with this list, so nothing else changes it.
     */
    private List<FocuseMonitorSourcesList.DataBean> mSelectNetdata = new ArrayList<>();
    private FocuseMonitorPresent focuseMonitorPresent;

    /**
     * 用于编辑情况时，根据data中的id来请求关注信源列表
     */
    private void getSelectMsgData() {
        int id = mCurrentData.getId();
        focuseMonitorPresent = FocuseMonitorPresent.get();
        focuseMonitorPresent.getFocuseMonitorSourcesList(id, new ShowStatusCallBack<FocuseMonitorSourcesList>() {
            @Override
            public void onSuccess(FocuseMonitorSourcesList data) {
                // Server group items are turned into MsgParent, with the DataBean id as publicId,
                // so they can be compared with page rows by id.
                // A missing list counts as an empty group, so the commit check can compare with it.
                mSelectNetdata = data.getData() == null ? new ArrayList<>() : data.getData();
                // An empty group leaves selectData empty, so the empty-state view stays shown.
                if (mSelectNetdata == null || mSelectNetdata.size() == 0) return;
                mTextCommit.setEnabled(mSelectNetdata.size() != 0);
                for (int i = 0; i < mSelectNetdata.size(); i++) {
                    FocuseMonitorSourcesList.DataBean dataBean = mSelectNetdata.get(i);
                    MsgParent parent = new MsgParent();
                    parent.setPublicName(dataBean.getSourceName());
                    parent.setPublicId(dataBean.getId());
                    parent.setType(dataBean.getSourceType());
                    selectData.add(parent);
                }

                // If the candidate page has already arrived, its rows whose ids are now selected
                // get marked here. If it arrives later, setUnSelectData runs the same check, so
                // the order of the two replies doesn't matter.
                if (unSelectData.size() != 0) {
                    for (int i = 0; i < unSelectData.size(); i++) {
                        int publicId = unSelectData.get(i).getPublicId();
                        for (int j = 0; j < selectData.size(); j++) {
                            if (selectData.get(j).getPublicId() == publicId) {
                                mUnSelectAdapter.addSelect(publicId);
                            }
                        }
                    }
                    mUnSelectAdapter.notifyDataChanged();
                }

                if (selectData.size() > 0) {
                    mSelectFlowLayout.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                    mSelectFlowLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                }
                mSelectAdapter.notifyDataChanged();
            }

            @Override
            public void showDialog(String msg) {

            }

            @Override
            public void disMissDialog() {

            }

            @Override
            public void onFail(String errMsg) {
                // Without the group's sources an update would drop them, so the edit is given up.
                ToastUtils.showShort(FocusMonitorCreateRules.this, errMsg);
                finish();
            }
        });

    }

    /**
     * Builds the paged query and routes it by the source-kind label. The first label substring
     * that matches wins, and each kind puts the search text under its own key. A label that
     * matches none of them sends no request.
     */
    private void getUnSelectNetData(int pageNum, boolean isSearch, String content) {
        // A search with empty text is rejected before any request is sent.
        if (TextUtils.isEmpty(content) && isSearch) {
            ToastUtils.showShort(this, "请输入搜索内容!");
            return;
        }
        // Both arrows stay disabled while a request is pending, so repeated taps can't start
        // overlapping loads. setUnSelectData enables them again from the reply.
        mUnSelectUpPage.setEnabled(false);
        mUnSelectNextPage.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNum);
        // The same pageSize computes the page count in setUnSelectData.
        params.put("pageSize", pageSize);
        if (mCurrentMsg.contains("网站")) {
            if (isSearch) {
                // 网站名称搜索
                params.put("sourceName", content);
            }
            getNetWebForunm(params, pageNum, isSearch);
        } else if (mCurrentMsg.contains("论坛")) {
            if (isSearch) {
                // 论坛名称搜索
                params.put("sourceName", content);
            }
            // Forum queries use the same endpoint as websites, with a fixed sourceType added as a
            // filter.
            params.put("sourceType", 42);
            getNetWebForunm(params, pageNum, isSearch);
        } else if (mCurrentMsg.contains("微博")) {
            if (isSearch) {
                // 微博名称搜索
                params.put("wbName", content);
            }
            getNetWB(params, pageNum, isSearch);
        } else if (mCurrentMsg.contains("微信")) {
            if (isSearch) {
                // 微信名称搜索
                params.put("wxName", content);
            }
            getNetWeChat(params, pageNum, isSearch);
        } else if (mCurrentMsg.contains("Twitter")) {
            if (isSearch) {
                // Twitter名称搜索
                params.put("twitterName", content);
            }
            getNetTwitter(params, pageNum, isSearch);
        }
    }

    /**
     * Used for both websites and forums. The callback captures pageNum and isSearch, so the reply
     * is laid out for the page that was requested.
     */
    private void getNetWebForunm(Map<String, Object> pmap, int pageNum, boolean isSearch) {
        mCurrentPageNum = pageNum;
        mSearch = isSearch;
        mPresent.webForunmMsgSearch(pmap, new RequestCallback<MsgWebForunm>() {
            @Override
            public void onSuccess(MsgWebForunm data) {
                // A missing data block returns early. An empty row list is shown as such: no chips,
                // the count label and the pager from the reply's total.
                if (data.getData() == null)
                    return;
                List<MsgWebForunm.DataDTO.RowsDTO> unData = data.getData().getRows();
                setUnSelectData(unData, data.getData().getTotal(), pageNum, isSearch);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    /**
     * getNetWB, getNetWeChat and getNetTwitter follow the same pattern and differ only in the
     * presenter call and the row class handed to setUnSelectData.
     */
    private void getNetWB(Map<String, Object> pmap, int pageNum, boolean isSearch) {
        mPresent.wbMsgSearch(pmap, new RequestCallback<MsgWB>() {
            @Override
            public void onSuccess(MsgWB data) {
                if (data.getData() == null)
                    return;
                List<MsgWB.DataDTO.RowsDTO> unData = data.getData().getRows();
                setUnSelectData(unData, data.getData().getTotal(), pageNum, isSearch);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    private void getNetWeChat(Map<String, Object> pmap, int pageNum, boolean isSearch) {
        mPresent.wechatMsgSearch(pmap, new RequestCallback<MsgWeChat>() {
            @Override
            public void onSuccess(MsgWeChat data) {
                if (data.getData() == null)
                    return;
                List<MsgWeChat.DataDTO.RowsDTO> unData = data.getData().getRows();
                setUnSelectData(unData, data.getData().getTotal(), pageNum, isSearch);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    private void getNetTwitter(Map<String, Object> pmap, int pageNum, boolean isSearch) {
        mPresent.twitterMsgSearch(pmap, new RequestCallback<MsgTwitter>() {
            @Override
            public void onSuccess(MsgTwitter data) {
                if (data.getData() == null)
                    return;
                List<MsgTwitter.DataDTO.RowsDTO> unData = data.getData().getRows();
                setUnSelectData(unData, data.getData().getTotal(), pageNum, isSearch);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    private void setUnSelectData(List<? extends MsgParent> unData, int total, int pageNum, Boolean isSearch) {
        // Replaces the candidate page with the reply rows and redraws the pager. Each row is first
        // given mCurrentMsgId as its type, because setData chooses the cast and the name and id
        // fields by that type.
        unSelectData.clear();
        for (int i = 0; i < unData.size(); i++) {
            unData.get(i).setType(mCurrentMsgId);
        }
        List<? extends MsgParent> msgParents = setData(unData);
        // Candidates whose ids are already selected are marked, so sources picked on other pages,
        // or loaded for an edit, show as chosen.
        if (selectData.size() != 0) {
            for (int i = 0; i < msgParents.size(); i++) {
                int publicId = msgParents.get(i).getPublicId();
                for (int j = 0; j < selectData.size(); j++) {
                    if (selectData.get(j).getPublicId() == publicId) {
                        mUnSelectAdapter.addSelect(publicId);
                    }
                }
            }
        }
        // unSelectData is cleared and refilled in place; it is the same list that was handed to
        // the adapter in initView.
        unSelectData.addAll(msgParents);
        mUnselectFlowLayout.setMaxSelectCount(unData.size());
        mUnSelectAdapter.notifyDataChanged();
        if (mTextNumMsg != null) {
            mTextNumMsg.setText("共" + total + "条");
        }

        // Ceiling division. Total 45 with pageSize 20 gives 2 + 1 = 3 pages, total 40 gives
        // exactly 2, and total 0 gives 0.
        int pageNumCount = total / pageSize + (total % pageSize == 0 ? 0 : 1);

        //设置当前选中值
        mUnSelectPageOne.setEnabled(pageNum % 3 != 1);
        mUnSelectPageTwo.setEnabled(pageNum % 3 != 2);
        mUnSelectPageThire.setEnabled(pageNum % 3 != 0);

        //设置1 2 3页对应页码
        mUnSelectPageOne.setVisibility(View.VISIBLE);
        mUnSelectPageTwo.setVisibility(View.VISIBLE);
        mUnSelectPageThire.setVisibility(View.VISIBLE);

        if (pageNum % 3 == 1) {
            mUnSelectPageOne.setText("" + pageNum);
            mUnSelectPageTwo.setText("" + (pageNum + 1));
            mUnSelectPageThire.setText("" + (pageNum + 2));
        } else if (pageNum % 3 == 2) {
            mUnSelectPageOne.setText("" + (pageNum - 1));
            mUnSelectPageTwo.setText("" + (pageNum));
            mUnSelectPageThire.setText("" + (pageNum + 1));
        } else {
            mUnSelectPageOne.setText("" + (pageNum - 2));
            mUnSelectPageTwo.setText("" + (pageNum - 1));
            mUnSelectPageThire.setText("" + (pageNum));
        }

        // When at least two pages follow the current one, the ellipsis shows together with a slot
        // holding the last page number. Example: total 200 gives 10 pages; on page 4 the slots
        // read 4, 5, 6, then "...", then 10.
        if (pageNumCount - pageNum >= 2) {
            mUnSelectPageFour.setVisibility(View.VISIBLE);
            mUnSelectPageOther.setVisibility(View.VISIBLE);
            mUnSelectPageFour.setText("" + pageNumCount);
            mUnSelectPageOther.setText("...");
        } else {
            //显示多余页面
            if (pageNum % 3 == 1) {
                mUnSelectPageOne.setVisibility(View.VISIBLE);
                mUnSelectPageTwo.setVisibility((pageNumCount - pageNum) == 1 ? View.VISIBLE : View.GONE);
                mUnSelectPageThire.setVisibility(View.GONE);
            } else if (pageNum % 3 == 2) {
                mUnSelectPageOne.setVisibility(View.VISIBLE);
                mUnSelectPageTwo.setVisibility(View.VISIBLE);
                mUnSelectPageThire.setVisibility(View.GONE);
            } else if (pageNum % 3 == 0) {
                mUnSelectPageOne.setVisibility(View.VISIBLE);
                mUnSelectPageTwo.setVisibility(View.VISIBLE);
                mUnSelectPageThire.setVisibility(View.VISIBLE);
            }
            mUnSelectPageOther.setVisibility(View.GONE);
            mUnSelectPageFour.setVisibility(View.GONE);
        }

        // The arrow listeners are replaced on every load with this reply's page and search flag,
        // so they always step from the page now shown. The query text is read again from the box
        // at tap time.
        if (pageNum < pageNumCount) {
            mUnSelectNextPage.setEnabled(true);
            mUnSelectNextPage.setOnClickListener(v -> {
                getUnSelectNetData(pageNum + 1, isSearch, mEditSearch.getText().toString());
            });
        } else {
            mUnSelectNextPage.setEnabled(false);
        }
        if (pageNum == 1) {
            mUnSelectUpPage.setEnabled(false);
        } else {
            mUnSelectUpPage.setEnabled(true);
            mUnSelectUpPage.setOnClickListener(v -> {
                getUnSelectNetData(pageNum - 1, isSearch, mEditSearch.getText().toString());
            });
        }
    }

    /**
     * 创建信源小组
     */
    private void createMsgGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupName", msgGroupName);
        params.put("groupType", mCurrentMsgId);
        params.put("isDefault", 0);

        // groupItems is a bracketed, comma-joined list of ids: ids 7 and 12 give "[7,12]", and a
        // single id 7 gives "[7]". selectData is never empty here because the commit listener
        // checks it first.
        String sources = "";
        for (int i = 0; i < selectData.size(); i++) {
            sources = sources + (i == 0 ? "[" : "") + selectData.get(i).getPublicId() + (i == selectData.size() - 1 ? "]" : ",");
        }
        params.put("groupItems", sources);
        // Owner and tenant fields come from the current login, so a logged-in user with its user
        // data must be present.
        int userId = AppData.get().getCurrentLoginBean().getData().getUser().getUserId();
        int deptId = AppData.get().getCurrentLoginBean().getData().getUser().getDeptId();
        params.put("tenantId", AppData.get().getCurrentLoginBean().getData().getUser().getSiteId());
        params.put("deptId", deptId);
        params.put("userId", userId);
        mPresent.createMsgGroup(params, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // On success, both focus-monitor lists are told through EventBus to refresh before
                // the screen closes. On failure the screen stays open and shows the server
                // message, so the user can retry.
                EventBus.getDefault().post(new AppEvent.RefreshFocusMonitorCustomList());
                EventBus.getDefault().post(new AppEvent.RefreshFocusMonitorFragmentList());
                ToastUtils.showShort(FocusMonitorCreateRules.this, "提交成功!");
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(FocusMonitorCreateRules.this, errMsg);
            }
        });
    }

    /**
     * 更新信源小组
     */
    private void updateMsgGroup() {
        // Sends the existing id with the same name, type and item format as createMsgGroup, but
        // with no tenant, department or user fields. Success and failure are handled the same way
        // as for create.
        Map<String, Object> params = new HashMap<>();
        params.put("id", mCurrentData.getId());
        params.put("groupName", msgGroupName);
        params.put("groupType", mCurrentMsgId);
        params.put("isDefault", 0);
        String sources = "";
        for (int i = 0; i < selectData.size(); i++) {
            sources = sources + (i == 0 ? "[" : "") + selectData.get(i).getPublicId() + (i == selectData.size() - 1 ? "]" : ",");
        }
        params.put("groupItems", sources);
        mPresent.updateMsgGroup(params, new RequestCallback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                EventBus.getDefault().post(new AppEvent.RefreshFocusMonitorCustomList());
                EventBus.getDefault().post(new AppEvent.RefreshFocusMonitorFragmentList());
                ToastUtils.showShort(FocusMonitorCreateRules.this, "提交成功!");
                finish();
            }

            @Override
            public void onFail(String errMsg) {
                ToastUtils.showShort(FocusMonitorCreateRules.this, errMsg);
            }
        });
    }

    //深度拷贝
    public static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Copies by serialising the whole list to a byte array and reading it back, so every
        // element must be Serializable; if not, an IOException is thrown. The result shares no
        // element objects with src.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        @SuppressWarnings("unchecked")
        List<T> dest = (List<T>) in.readObject();
        return dest;
    }

    /**
     * Returns true only when every loaded item's id is matched by a selected publicId and nothing
     * is left over on either side. It works on deep copies so the removals made while pairing
     * leave mSelectNetdata and selectData intact. If copying fails, the copies stay null and the
     * result is false, which leads to an update.
     */
    public boolean compareData() {
        List<FocuseMonitorSourcesList.DataBean> loadedCopy = null;
        List<MsgParent> selectedCopy = null;
        try {
            loadedCopy = deepCopy(mSelectNetdata);
            selectedCopy = deepCopy(selectData);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        boolean isEqual = false;
        if (loadedCopy != null && selectedCopy != null) {
            // Both loops run backwards so that removing an element doesn't shift the ones still to
            // be visited. Example: loaded ids 3 and 5 against selected ids 5 and 9. Id 5 pairs and
            // is removed from both, leaving 3 and 9 unmatched, so the result is false.
            for (int i = loadedCopy.size() - 1; i >= 0; i--) {

                FocuseMonitorSourcesList.DataBean dataBean = loadedCopy.get(i);
                for (int j = selectedCopy.size() - 1; j >= 0; j--) {
                    MsgParent parent = selectedCopy.get(j);
                    if (parent.getPublicId() == dataBean.getId()) {
                        loadedCopy.remove(dataBean);
                        selectedCopy.remove(parent);
                    }
                }
            }
            if (loadedCopy.size() == 0 && selectedCopy.size() == 0) isEqual = true;
        }
        return isEqual;
    }

    /**
     * Fills each row's shared publicName and publicId from its kind-specific fields, choosing by
     * the type setUnSelectData stamped on it. Types 1 and 4 share the web/forum row class, while
     * 2, 3 and 5 each have their own. Rows are changed in place and the same list is returned, and
     * a type not listed leaves the row untouched. The intent's type id must match the row class
     * that the label's endpoint returns, or the cast throws ClassCastException.
     */
    public List<? extends MsgParent> setData(List<? extends MsgParent> unData) {
        for (int i = 0; i < unData.size(); i++) {
            MsgParent msgParent = unData.get(i);
            switch (msgParent.getType()) {
                case 1:
                case 4:
                    MsgWebForunm.DataDTO.RowsDTO webForum = (MsgWebForunm.DataDTO.RowsDTO) msgParent;
                    msgParent.setPublicName(webForum.getSourceName());
                    msgParent.setPublicId(webForum.getId());
                    break;
                case 2:
                    MsgWB.DataDTO.RowsDTO weibo = (MsgWB.DataDTO.RowsDTO) msgParent;
                    msgParent.setPublicName(weibo.getWbName());
                    msgParent.setPublicId(weibo.getId());
                    break;
                case 3:
                    MsgWeChat.DataDTO.RowsDTO wechat = (MsgWeChat.DataDTO.RowsDTO) msgParent;
                    msgParent.setPublicName(wechat.getWxName());
                    msgParent.setPublicId(wechat.getId());
                    break;
                case 5:
                    MsgTwitter.DataDTO.RowsDTO twitter = (MsgTwitter.DataDTO.RowsDTO) msgParent;
                    msgParent.setPublicName(twitter.getTwitterName());
                    msgParent.setPublicId(twitter.getId());
                    break;
                default:
                    break;
            }
        }
        return unData;
    }
}
