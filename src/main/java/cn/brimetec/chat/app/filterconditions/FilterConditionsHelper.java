/*
 * Builds the option lists behind several filter panels. Each small getter returns a new ArrayList
 * of FilterBean label/value pairs. The composite getters wrap those lists in titled FilterArray
 * groups, and a screen receives the groups in the order they are added. The ...SelectData variants
 * also mark default choices with setFiltercheck(1); this affects only that group because every
 * getter creates new beans. Source, organisation, catalog and rule options come from server data
 * passed in by the caller, while time options are yyyy-MM-dd HH:mm:ss strings computed from the
 * clock when the list is built.
 */
package cn.brimetec.chat.app.filterconditions;

import cn.brimetec.chat.app.home.bean.FocuseMonitorFilter;
import cn.brimetec.chat.app.home.bean.FocuseMonitorSourcesList;
import cn.brimetec.chat.app.home.bean.MsgSource;
import cn.brimetec.chat.app.home.sysearlywarning.bean.JbtsRuleData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 过滤条件数据
public class FilterConditionsHelper {

    /**
     * Holds the last non-empty source list passed to getMsgSourceTypeData; null or empty input
     * leaves it unchanged. It starts as an empty list and is one static shared by all callers, so
     * every composite builder that is given source data replaces it.
     */
    public static List<MsgSource.DataBean> mMsgData = new ArrayList<>();

//  地域数据
    public static ArrayList<FilterBean> getRegionData() {

        // The 全部 entry uses -1, as do the emotion, language, catalog, organisation and source
        // lists. Because it is first, it sits at index 0, which the Select builders preselect.
        ArrayList<FilterBean> mRegionData = new ArrayList<>();
        mRegionData.add(new FilterBean("全部",-1));
        mRegionData.add(new FilterBean("境内",0));
        mRegionData.add(new FilterBean("境外",1));
        return mRegionData;
    }

    //是/否选项，默认选中"是"
    public static ArrayList<FilterBean> getIsFilterRegionData(){
        // This list sets the check flag itself, so every call starts with 是 (value 1) selected.
        // getFocusedMonitorSelectData calls it twice to get two independent lists.
        ArrayList<FilterBean> isFilterData = new ArrayList<>();
        FilterBean filterBean = new FilterBean("是", 1);
        isFilterData.add(filterBean);
        filterBean = new FilterBean("否", 0);
        isFilterData.add(filterBean);
        isFilterData.get(0).setFiltercheck(1);
        return isFilterData;
    }

    //情绪数据
    public static ArrayList<FilterBean> getEmotionData() {

        // Display order and values differ: the list runs 3, 2, 1 after 全部, so code must read the
        // value, not the position.
        ArrayList<FilterBean> mEmotionData = new ArrayList<>();
        mEmotionData.add(new FilterBean("全部",-1));
        mEmotionData.add(new FilterBean("正面",3));
        mEmotionData.add(new FilterBean("中性",2));
        mEmotionData.add(new FilterBean("负面",1));
        return mEmotionData;
    }


    //位置数据
    public static ArrayList<FilterBean> getPositionData() {

        ArrayList<FilterBean> mPositionData = new ArrayList<>();
        mPositionData.add(new FilterBean("标题",0));
        mPositionData.add(new FilterBean("全文",1));
        return mPositionData;
    }

    //时间数据
    public static ArrayList<FilterBean> getDateData() {

        // These values line up with getStartTime: 5 and 2 are the values of Calendar.DATE and
        // Calendar.MONTH, and 999 is its one-week case.
        ArrayList<FilterBean> mDateData = new ArrayList<>();
        mDateData.add(new FilterBean("一天内",5));
        mDateData.add(new FilterBean("一周内",999));
        mDateData.add(new FilterBean("一月内",2));
        return mDateData;
    }

    // 时间数据(有返回时间区间)
    public static ArrayList<FilterBean> getThemematicDate() {

        // Each start time is fixed when this method runs. For example, a call at 10:00 gives 10:00
        // one day earlier for the first entry. A list kept for a long time keeps those old start
        // times until it is rebuilt.
        ArrayList<FilterBean> mDateData = new ArrayList<>();
        mDateData.add(new FilterBean("一天内",getTimeAgo(Calendar.DATE, 1)));
        mDateData.add(new FilterBean("两天内",getTimeAgo(Calendar.DATE, 2)));
        mDateData.add(new FilterBean("三天内",getTimeAgo(Calendar.DATE, 3)));
        mDateData.add(new FilterBean("一周内",getTimeAgo(Calendar.DATE, 7)));
        mDateData.add(new FilterBean("一月内",getTimeAgo(Calendar.DATE, 30)));
        mDateData.add(new FilterBean("自定义", ""));
        return mDateData;
    }
    //机构/部门 事件通告，时间数据(有返回时间区间)
    public static ArrayList<FilterBean> getJbtsTime() {
        // Unlike getThemematicDate, this list starts with 全部 carrying null and has no custom
        // entry.
        ArrayList<FilterBean> mDateData = new ArrayList<>();
        mDateData.add(new FilterBean("全部",null));
        // Called at 10:00, this gives 09:45 on the same day.
        mDateData.add(new FilterBean("近15分钟",getTimeAgo(Calendar.MINUTE, 15)));
        // This goes back one hour, and the next line goes back six.
        mDateData.add(new FilterBean("近1小时",getTimeAgo(Calendar.HOUR, 1)));
        // Calendar.add carries the change into the date, so 近6小时 at 03:00 gives 21:00 of the
        // previous day.
        mDateData.add(new FilterBean("近6小时",getTimeAgo(Calendar.HOUR, 6)));
        mDateData.add(new FilterBean("近1天",getTimeAgo(Calendar.DATE, 1)));
        mDateData.add(new FilterBean("近3天",getTimeAgo(Calendar.DATE, 3)));
        mDateData.add(new FilterBean("近7天",getTimeAgo(Calendar.DATE, 7)));
        return mDateData;
    }

    //内容排序
    public static ArrayList<FilterBean> getContentOrderData() {

        // Values are not in list order (0, 4, 1, 3). The first entry, which the Select builders
        // preselect, is 时间倒序 with value 0.
        ArrayList<FilterBean> mContentOrderData = new ArrayList<>();
        mContentOrderData.add(new FilterBean("时间倒序",0));
        mContentOrderData.add(new FilterBean("时间正序",4));
        mContentOrderData.add(new FilterBean("相关度排序",1));
        mContentOrderData.add(new FilterBean("相似文章",3));
        return mContentOrderData;
    }

    // 语种数据
    public static ArrayList<FilterBean> getLanguageData() {
        ArrayList<FilterBean> mLanguageData = new ArrayList<>();
        mLanguageData.add(new FilterBean("全部",-1));
        mLanguageData.add(new FilterBean("中文",1));
        mLanguageData.add(new FilterBean("英文",2));
        return mLanguageData;
    }

    // 消重数据
    public static ArrayList<FilterBean> getEliminationDuplication() {
        // Index 0 is 全部显示 with value 0, and it is what the Select builders preselect.
        // getSysEarlyWarningFilterData builds its own list with the two entries reversed instead
        // of calling this.
        ArrayList<FilterBean> mEliminationDuplication = new ArrayList<>();
        mEliminationDuplication.add(new FilterBean("全部显示",0));
        mEliminationDuplication.add(new FilterBean("消重显示",1));

        return mEliminationDuplication;
    }

    // 机构/部门事件通告，状态
    public static ArrayList<FilterBean> getStatus() {
        // Here 全部 uses 0 rather than the -1 used in the other lists, and the three review states
        // follow as 1 to 3.
        ArrayList<FilterBean> status = new ArrayList<>();
        status.add(new FilterBean("全部",0));
        status.add(new FilterBean("待审核",1));
        status.add(new FilterBean("审核通过",2));
        status.add(new FilterBean("审核拒绝",3));
        return status;
    }

    //首页搜索过滤集合
    public static ArrayList<FilterArray> getSearchFilterData() {
        // The four groups need no server data, so, unlike the other composites, this never
        // produces a group with a null list.
        ArrayList<FilterArray> mSearchFilterData = new ArrayList<>();
        FilterArray filterArray = new FilterArray("地域", getRegionData());
        mSearchFilterData.add(filterArray);

        filterArray = new FilterArray("情绪", getEmotionData());
        mSearchFilterData.add(filterArray);

        filterArray = new FilterArray("内容", getPositionData());
        mSearchFilterData.add(filterArray);

        filterArray = new FilterArray("时间", getDateData());
        mSearchFilterData.add(filterArray);
        return mSearchFilterData;
    }


    //专题监测过滤集合
    public static ArrayList<FilterArray> getThematicMonitorFilterData(List<MsgSource.DataBean> msgData) {
        ArrayList<FilterArray> mThematicMonitorFilterData = new ArrayList<>();
        // With null or empty msgData the 信源 group is still added but holds a null list, so
        // whatever reads the groups must accept that.
        FilterArray filterArray = new FilterArray("信源", getMsgSourceTypeData(msgData));
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("地域", getRegionData());
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("情绪", getEmotionData());
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("消重", getEliminationDuplication());
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("内容排序", getContentOrderData());
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("语种", getLanguageData());
        mThematicMonitorFilterData.add(filterArray);

        filterArray = new FilterArray("时间", getDateData());
        mThematicMonitorFilterData.add(filterArray);

        return mThematicMonitorFilterData;
    }


    //新版专题监测
    public static ArrayList<FilterArray> getThematicMonitorSelectData(List<MsgSource.DataBean> msgData) {
        ArrayList<FilterArray> mThematicMonitorFilterData = new ArrayList<>();
        // msgData must be non-empty, because the result is used directly and getMsgSourceTypeData
        // returns null for empty input.
        ArrayList<FilterBean> msgSourceTypeData = getMsgSourceTypeData(msgData);
        // Every entry starts checked, 全部 included, so the default is all sources selected.
        for (int i = 0; i < msgSourceTypeData.size(); i++) {
            msgSourceTypeData.get(i).setFiltercheck(1);
        }
        FilterArray filterArray = new FilterArray("信源", msgSourceTypeData);
        mThematicMonitorFilterData.add(filterArray);

        ArrayList<FilterBean> regionData = getRegionData();
        // In this group and the following groups, only the first entry (全部, or 时间倒序 for the sort)
        // starts checked.
        regionData.get(0).setFiltercheck(1);
        filterArray = new FilterArray("境内外", regionData);
        mThematicMonitorFilterData.add(filterArray);

        ArrayList<FilterBean> emotionData = getEmotionData();
        emotionData.get(0).setFiltercheck(1);
        filterArray = new FilterArray("情感", emotionData);
        mThematicMonitorFilterData.add(filterArray);

        ArrayList<FilterBean> eliminationDuplication = getEliminationDuplication();
        eliminationDuplication.get(0).setFiltercheck(1);
        filterArray = new FilterArray("消重", eliminationDuplication);
        mThematicMonitorFilterData.add(filterArray);

        ArrayList<FilterBean> contentOrderData = getContentOrderData();
        contentOrderData.get(0).setFiltercheck(1);
        filterArray = new FilterArray("排序", contentOrderData);
        mThematicMonitorFilterData.add(filterArray);
        return mThematicMonitorFilterData;
    }


    //系统预警过滤集合
    public static ArrayList<FilterArray> getSysEarlyWarningFilterData(List<MsgSource.DataBean> msgData) {
        ArrayList<FilterArray> mSysEarlyWarningFilterData = new ArrayList<>();
        FilterArray filterArray = new FilterArray("信源", getMsgSourceTypeData(msgData));
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("地域", getRegionData());
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("情绪", getEmotionData());
        mSysEarlyWarningFilterData.add(filterArray);

        // This list is built inline rather than with getEliminationDuplication, so 消重显示 (1) comes
        // first and 全部显示 (0) second. Position 0 therefore means a different choice in this list
        // than in the shared one.
        ArrayList<FilterBean> orderData = new ArrayList<>();
        FilterBean filterBean =  new FilterBean("消重显示", 1);
        orderData.add(filterBean);
        filterBean =  new FilterBean("全部显示", 0);
        orderData.add(filterBean);
        filterArray = new FilterArray("消重", orderData);
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("时间", getDateData());
        mSysEarlyWarningFilterData.add(filterArray);

        return mSysEarlyWarningFilterData;
    }



    //新版系统预警过滤集合
    public static ArrayList<FilterArray> getSysEarlyWarningSelectData() {
        ArrayList<FilterArray> mSysEarlyWarningFilterData = new ArrayList<>();
        ArrayList<FilterBean> regionData = getRegionData();
        regionData.get(0).setFiltercheck(1);
        FilterArray filterArray = new FilterArray("境内外", regionData);
        mSysEarlyWarningFilterData.add(filterArray);

        ArrayList<FilterBean> emotionData = getEmotionData();
        // Every emotion entry starts checked here, while the region and de-dup groups preselect
        // only index 0.
        for (int i = 0; i < emotionData.size(); i++) {
            emotionData.get(i).setFiltercheck(1);
        }
        filterArray = new FilterArray("情感", emotionData);
        mSysEarlyWarningFilterData.add(filterArray);

        ArrayList<FilterBean> eliminationDuplication = getEliminationDuplication();
        eliminationDuplication.get(0).setFiltercheck(1);
        filterArray = new FilterArray("消重", eliminationDuplication);
        mSysEarlyWarningFilterData.add(filterArray);


        return mSysEarlyWarningFilterData;
    }

    //机构/部门事件通告集合
    public static ArrayList<FilterArray> getJbtsFilterData(List<MsgSource.DataBean> msgData, JbtsRuleData jbtsRuleData) {
        // jbtsRuleData is read through getOrgsData and getCatalogData, so it must hold data with
        // both lists. The groups come in the order organisation, catalog, source, time, status.
        ArrayList<FilterArray> mSysEarlyWarningFilterData = new ArrayList<>();
        FilterArray filterArray = new FilterArray("机构", getOrgsData(jbtsRuleData));
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("分类", getCatalogData(jbtsRuleData));
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("信源", getMsgSourceTypeData(msgData));
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("时间", getJbtsTime());
        mSysEarlyWarningFilterData.add(filterArray);

        filterArray = new FilterArray("状态", getStatus());
        mSysEarlyWarningFilterData.add(filterArray);
        return mSysEarlyWarningFilterData;
    }

    // 获取事件通告分类
    public static ArrayList<FilterBean> getCatalogData(JbtsRuleData jbtsRuleData) {
        ArrayList<FilterBean> catalogsData = new ArrayList<>();
        // jbtsRuleData, its data and its catalog list must all be non-null. An empty catalog list
        // yields only the 全部 entry, and every other entry pairs the server label with its value.
        List<JbtsRuleData.DataBean.CatalogBean> catalogList = jbtsRuleData.getData().getCatalog();
        FilterBean filterBean = new FilterBean("全部", -1);
        catalogsData.add(filterBean);
        for (int i = 0; i < catalogList.size(); i++) {
            filterBean = new FilterBean(catalogList.get(i).getLabel(), catalogList.get(i).getValue());
            catalogsData.add(filterBean);
        }
        return catalogsData;
    }

    // 获取事件通告机构
    public static ArrayList<FilterBean> getOrgsData(JbtsRuleData jbtsRuleData) {
        ArrayList<FilterBean> orgsData = new ArrayList<>();
        // This has the same shape as getCatalogData but reads the orgs list: 全部 first, then one
        // entry per organisation in server order.
        List<JbtsRuleData.DataBean.OrgsBean> orgsList = jbtsRuleData.getData().getOrgs();
        FilterBean filterBean = new FilterBean("全部", -1);
        orgsData.add(filterBean);
        for (int i = 0; i < orgsList.size(); i++) {
            filterBean = new FilterBean(orgsList.get(i).getLabel(), orgsList.get(i).getValue());
            orgsData.add(filterBean);
        }
        return orgsData;
    }



    //信源数据
    public static ArrayList<FilterBean> getMsgSourceTypeData(List<MsgSource.DataBean> msgData) {
        // Null or empty input returns null rather than an empty list, and it leaves mMsgData
        // untouched.
        if (msgData == null || msgData.size() == 0 ){
            return null;
        }else {
            mMsgData = msgData;
            ArrayList<FilterBean> mMsgSourceTypeData = new ArrayList<>();
            FilterBean filterBean =  new FilterBean("全部", -1);
            // Builds a bracketed, comma-separated list of every source value for the 全部 entry's
            // content1. Values 1, 2, 3 give "[1,2,3]", and a single value 7 gives "[7]", because
            // the last element closes the bracket instead of adding a comma.
            String s = "[";
            for (int i = 0; i < msgData.size(); i++) {
                if (i != (msgData.size() - 1)) {
                    s = s + msgData.get(i).getValue() + ",";
                }else {
                    s = s + msgData.get(i).getValue() + "]";
                }
            }
            filterBean.setContent1(s);
            mMsgSourceTypeData.add(filterBean);
            // The per-source entries follow in input order, so list position n + 1 corresponds to
            // msgData index n.
            for (int i = 0; i < msgData.size(); i++) {
                MsgSource.DataBean dataBean = msgData.get(i);
                filterBean = new FilterBean(dataBean.getLabel(), dataBean.getValue());
                mMsgSourceTypeData.add(filterBean);
            }
            return mMsgSourceTypeData;
        }
    }

    public static ArrayList<FilterArray> getFocusedMonitorData(List<FocuseMonitorSourcesList.DataBean> focusedMonitorSources, List<FocuseMonitorFilter.DataBean> focusedMonitorFilter) {
        ArrayList<FilterArray> filterFocusedMonitorData = new ArrayList<>();
        // Null or empty source or rule input adds a group whose list is null. Only the first rule
        // group reaches 过滤规则列表 here, while getFocusedMonitorSelectData also shows the later
        // groups.
        FilterArray filterArray = new FilterArray("全部媒体", getFocusedMonitorSourcesData(focusedMonitorSources));
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("过滤规则列表", getFocusedMonitorFilterData(focusedMonitorFilter));
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("情绪", getEmotionData());
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("消重", getEliminationDuplication());
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("时间", getDateData());
        filterFocusedMonitorData.add(filterArray);

        return filterFocusedMonitorData;
    }

    //新版重点监测
    public static ArrayList<FilterArray> getFocusedMonitorSelectData(List<FocuseMonitorFilter.DataBean> focusedMonitorFilter) {
        ArrayList<FilterArray> filterFocusedMonitorData = new ArrayList<>();
        // focusedMonitorFilter must be non-empty because the returned list is indexed directly.
        // The first rule group becomes 系统推荐 with its first rule checked. Every later group is
        // merged into 地域过滤 with nothing checked.
        ArrayList<FilterBean> focusedMonitorFilterData = getFocusedMonitorFilterData(focusedMonitorFilter);
        focusedMonitorFilterData.get(0).setFiltercheck(1);
        FilterArray filterArray = new FilterArray("系统推荐", focusedMonitorFilterData);
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("地域过滤", getFocusedMonitorOtherData(focusedMonitorFilter));
        filterFocusedMonitorData.add(filterArray);

        // These are two separate calls, so the 过滤地域 and 过滤主题 groups get their own beans and keep
        // separate selection state.
        filterArray = new FilterArray("过滤地域", getIsFilterRegionData());
        filterFocusedMonitorData.add(filterArray);

        filterArray = new FilterArray("过滤主题", getIsFilterRegionData());
        filterFocusedMonitorData.add(filterArray);

        ArrayList<FilterBean> regionData = getRegionData();
        regionData.get(0).setFiltercheck(1);
        filterArray = new FilterArray("境内外", regionData);
        filterFocusedMonitorData.add(filterArray);

        ArrayList<FilterBean> emotionData = getEmotionData();
        emotionData.get(0).setFiltercheck(1);
        filterArray = new FilterArray("情感", emotionData);
        filterFocusedMonitorData.add(filterArray);

        ArrayList<FilterBean> eliminationDuplication = getEliminationDuplication();
        eliminationDuplication.get(0).setFiltercheck(1);
        filterArray = new FilterArray("消重", eliminationDuplication);
        filterFocusedMonitorData.add(filterArray);

        return filterFocusedMonitorData;
    }

    // 过滤(第一组规则)
    private static ArrayList<FilterBean> getFocusedMonitorFilterData(List<FocuseMonitorFilter.DataBean> focusedMonitorFilter) {
        if (focusedMonitorFilter == null || focusedMonitorFilter.size() == 0){
            return null;
        }else {
            ArrayList<FilterBean> mFocusedMonitorFilterData = new ArrayList<>();
            // Takes rules only from the first DataBean: rule groups of sizes 2, 3 and 1 yield 2
            // entries. Each entry uses the rule id as its value and copies the orderId.
            List<FocuseMonitorFilter.DataBean.SubjectRuleBean> subjectRule = focusedMonitorFilter.get(0).getSubjectRule();
            for (int i = 0; i < subjectRule.size(); i++) {
                FocuseMonitorFilter.DataBean.SubjectRuleBean subjectRuleBean = subjectRule.get(i);
                FilterBean filterBean =  new FilterBean(subjectRuleBean.getRuleName(), subjectRuleBean.getId());
                filterBean.setOrderId(subjectRuleBean.getOrderId());
                mFocusedMonitorFilterData.add(filterBean);
            }
            return mFocusedMonitorFilterData;
        }
    }

    // 过滤(其它，跳过第一组规则)
    private static ArrayList<FilterBean> getFocusedMonitorOtherData(List<FocuseMonitorFilter.DataBean> focusedMonitorFilter) {
        if (focusedMonitorFilter == null || focusedMonitorFilter.size() == 0){
            return null;
        }else {
            ArrayList<FilterBean> mFocusedMonitorFilterData = new ArrayList<>();
             // Skips index 0 and joins the rules of the remaining groups in order, so the 2, 3, 1
             // example yields 4 entries. A single group yields an empty list, not null.
             for (int j = 0; j < focusedMonitorFilter.size(); j++) {
                 if (j != 0) {
                     List<FocuseMonitorFilter.DataBean.SubjectRuleBean> subjectRule = focusedMonitorFilter.get(j).getSubjectRule();
                     for (int i = 0; i < subjectRule.size(); i++) {
                         FocuseMonitorFilter.DataBean.SubjectRuleBean subjectRuleBean = subjectRule.get(i);
                         FilterBean filterBean =  new FilterBean(subjectRuleBean.getRuleName(), subjectRuleBean.getId());
                         filterBean.setOrderId(subjectRuleBean.getOrderId());
                         mFocusedMonitorFilterData.add(filterBean);
                     }
                 }
            }
            return mFocusedMonitorFilterData;
        }
    }

    //重点监测信源数据
    public static ArrayList<FilterBean> getFocusedMonitorSourcesData(List<FocuseMonitorSourcesList.DataBean> focusedMonitorSources) {
        if (focusedMonitorSources == null || focusedMonitorSources.size() == 0){
            return null;
        }else {
            ArrayList<FilterBean> mFocusedMonitorSourcesData = new ArrayList<>();
            // setIndex records the list position: the 全部媒体 entry is 0, and source i gets i + 1,
            // which matches where it sits in the returned list.
            FilterBean filterBean =  new FilterBean("全部媒体", -1);
            filterBean.setIndex(0);
            mFocusedMonitorSourcesData.add(filterBean);
            for (int i = 0; i < focusedMonitorSources.size(); i++) {
                FocuseMonitorSourcesList.DataBean dataBean = focusedMonitorSources.get(i);
                filterBean = new FilterBean(dataBean.getSourceName(), dataBean.getId());
                filterBean.setIndex(i + 1);
                mFocusedMonitorSourcesData.add(filterBean);
            }
            return mFocusedMonitorSourcesData;
        }
    }

    /**
     * 返回当前时间往前推一个给定单位后的时间 yyyy-MM-dd HH:mm:ss
     * @param time Calendar 字段，999 表示往前推一周
     *
     */

    public static  String getStartTime(int time) {
        // Starts from the current time in the default time zone and steps back one unit of the
        // given field. For example, Calendar.MONTH at 10:00 gives 10:00 one month earlier.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // 999 is not a Calendar field constant, so it gets its own branch instead of being passed
        // to add.
        if (time != 999) {
            c.add(time, -1);
        }else {
            c.add(Calendar.DAY_OF_MONTH, -7);
        }
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between callers. HH gives 24-hour times.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(c.getTime());

    }

    public static String getTimeAgo(int calendar, int time) {
        // Uses the default time zone. Negating time makes a positive count step backward, so a
        // negative count would move the time forward instead.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        // calendar must be a Calendar field constant. For example, (Calendar.DATE, 30) goes back
        // thirty days and (Calendar.MINUTE, 15) goes back fifteen minutes.
        c.add(calendar, -time);
        // The format matches getStartTime, so strings from both methods parse and compare alike.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(c.getTime());
    }
}
