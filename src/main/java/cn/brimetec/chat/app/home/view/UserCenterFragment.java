/*
 * Personal center screen. From the cached login data it fills in the user's name, masked phone (or
 * user code), avatar and total score. It also builds the menu from the home_usercenter string
 * array, dropping the collection entry when no "app_yq" module menu exists. Menu taps are
 * dispatched by item name to routes, the version check or web pages. The fragment is registered
 * for events: an avatar-update event posts the new image URL to the server and then updates the
 * cache and the header. getStaff reloads the avatar and score from the server, but only once the
 * fragment has been attached at least once.
 */
package cn.brimetec.chat.app.home.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.brimetec.chat.app.MyApp;
import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.AppModulManager;
import cn.brimetec.chat.app.base.BaseFragment;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.constant.UrlConstants;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.event.BindEventBus;
import cn.brimetec.chat.app.home.adapter.HomeUsercenterAdapter;
import cn.brimetec.chat.app.home.bean.HomeItem;
import cn.brimetec.chat.app.update.VersionHelper;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;
import cn.brimetec.chat.app.usercenter.bean.UserCenterStaff;
import cn.brimetec.chat.app.usercenter.present.ConfigPresent;
import cn.brimetec.chat.app.usercenter.present.UserCenterPresent;
import cn.brimetec.chat.app.utils.ActivityUtils;
import cn.brimetec.chat.app.utils.Loger;
import cn.brimetec.chat.app.utils.RecyclerHelper;

import com.bumptech.glide.Glide;
import com.mingtai.wp.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
@BindEventBus
public class UserCenterFragment extends BaseFragment {

    /**
     * These fields are package-private so the generated binding class can assign them when the
     * view is bound and set them to null on unbind.
     */
    @BindView(R.id.image_setting)
    ImageView mImageSetting;//设置
    @BindView(R.id.linear_usermessage_top)
    LinearLayout mLinearUserMessageTop;//点击跳转到个人信息
    @BindView(R.id.layout_integral)
    RelativeLayout mRelativIntegral;//积分
    @BindView(R.id.text_name)
    TextView mTextName;
    @BindView(R.id.text_phone)
    TextView mTextPhone;
    @BindView(R.id.image_header)
    ImageView mImageHeader;
    @BindView(R.id.text_integral_num)
    TextView mTextIntegralNum;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private HomeUsercenterAdapter mAdapter;
    /**
     * Menu items in adapter order, so a click position indexes straight into this list.
     */
    private ArrayList<HomeItem> userCenterData;

    public static UserCenterFragment newInstance(Bundle bundle){
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //attach 次数，为0时不刷新 staff
    private int count = 0;
    /**
     * Each attach raises count. getStaff returns early while it is still 0.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        count++;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        LoginBean userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        // Without cached login data, the header views keep their layout defaults.
        if(userData != null){

            String name = userData.getData().getUser().getUserName();
            String phone = userData.getData().getUser().getPhone();
            String userCode = userData.getData().getUser().getUserCode();

            mTextName.setText(name);
            if(!TextUtils.isEmpty(phone)){
                // Masks the middle four digits of an 11-digit run, for example "12345678901"
                // becomes "123****8901". Text with no such run is shown unchanged.
                phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2");
                mTextPhone.setText(phone);
            }else {
                mTextPhone.setText(userCode);
            }
            String note = userData.getData().getStaff().getNote();
            if(!TextUtils.isEmpty(note)){
                // A note that does not contain the server IP is treated as a relative path and
                // gets the base URL in front. An empty note is passed to Glide as is.
                if(!note.contains(UrlConstants.getIP())){
                    note = UrlConstants.getBaseUrl()+note;
                }
            }
            Glide.with(MyApp.getInstance()).load(note).into(mImageHeader);
            // Concatenating with an empty string turns the score into text, so the string form of
            // setText is used.
            mTextIntegralNum.setText(""+userData.getData().getStaff().getTotalScore());
        }


//        点击跳转到个人资料页面
        mLinearUserMessageTop.setOnClickListener(v->{
            ActivityUtils.routePersonalInformationActivity(mActivity);
        });


        // Each entry has the form "name,icon". The text before the comma is the label and the text
        // after it is the icon, so every entry needs a comma.
        String[] userCenter = getResources().getStringArray(R.array.home_usercenter);
        userCenterData = new ArrayList<>();
        // When the module menu is present, every entry is kept. When it is absent, entries whose
        // name contains "我的收藏" are skipped. The index stays the position in the array, so skipped
        // entries leave gaps in it.
        LoginBean.DataBean.ChildrenBeanX yqMenu = AppModulManager.get().getMenuMap().get("app_yq");
        for(int i=0;i<userCenter.length;i++){
            String[] split = userCenter[i].split(",");
            HomeItem item = new HomeItem();
            if(yqMenu!=null){
                item.setName(split[0]);
                item.setIcon(split[1]);
                item.setIndex(i);
                userCenterData.add(item);
            }else if(!(yqMenu == null && split[0].contains("我的收藏"))){
                item.setName(split[0]);
                item.setIcon(split[1]);
                item.setIndex(i);
                userCenterData.add(item);
            }
        }

        mAdapter = new HomeUsercenterAdapter(R.layout.item_usercenter);
        mAdapter.setNewInstance(userCenterData);

        RecyclerHelper.get().setDefaultLayoutParamer(mActivity,mRecycler,true);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view12, position) -> {
            // Dispatch uses the trimmed display name, so labels in the string array must match
            // these case strings exactly. Unknown names do nothing.
            switch (userCenterData.get(position).getName().trim()){
                case "检查更新":checkVersion();
                    break;
                case "消息中心":ActivityUtils.routeMessageCenter(mActivity);
                    break;
                case "系统消息":ActivityUtils.routeSysMsgActivity(mActivity);
                    break;
                case "意见反馈":
                    // The feedback page URL gets the current user's id appended as the userId
                    // parameter.
                    ActivityUtils.routeWebActivity(mActivity,UrlConstants.getUSERCENTER_FEEDBACK()+"userId="+mDATA.getUser().getUserId());
                    break;
                case "隐私政策":
                    ActivityUtils.routeWebActivity(mActivity,UrlConstants.getBaseUrl()+"mobile-h5/privacy.html","隐私政策");
                    break;
                case "使用帮助":
                    ActivityUtils.routeUserHelpActivity(mActivity);
                    break;
                case "用户协议":
                    ActivityUtils.routeWebActivity(mActivity,UrlConstants.getBaseUrl()+"mobile-h5/protocol.html","用户协议");
                    break;
                case "监测规则设置":
                    ActivityUtils.routeCustomThemeRules(mActivity);
                    break;
                case "预警规则设置":
                    ActivityUtils.routeCustomWarnningRules(mActivity);
                    break;
                case "全局消息设置":
                    ActivityUtils.routeNewMessageSettingActivity(mActivity);
                    break;
                case "账号与安全":
                    ActivityUtils.routeAccountSecurityActivity(mActivity);
                    break;
                case "推送教程":
                    ActivityUtils.routePhonePushSettingCourse(mActivity);
                    break;
                case "我的收藏":
                    ActivityUtils.routeCollectActivity(mActivity);
                    break;
                default:break;
            }
        });
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_usercenter;
    }

    /**
     * 检测版本
     */
    private void checkVersion() {
        // The version check is handed off entirely to VersionHelper, which receives the hosting
        // activity.
        VersionHelper.get().checkVersion(mActivity);

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initNet() {
        super.initNet();
    }

    //更新头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLoginMessage(AppEvent.UpdateHeaderImage image){
        Loger.e("123","收到更新界面的消息--------------");
        // The request carries the staff id and the new image URL under the keys "id" and "note".
        HashMap<String, Object> map = new HashMap<>();
        map.put("id",mDATA.getStaff().getId());
        map.put("note",image.getHeadImageUrl());
        ConfigPresent.get().updateStaff(map, new RequestCallback<PostStaffBean>(){
            @Override
            public void onSuccess(PostStaffBean data) {
                Loger.e("123","-----------头像更新成功");
                // The cached login bean is updated in place with the new URL so the cache refresh
                // that follows includes it.
                AppData.get().getUserData(AppData.get().getCurrentPhone()).getData().getStaff().setNote(image.getHeadImageUrl());
                //保存修改数据之后，还需要刷新用户缓存
                AppData.get().refreshUserCache();
                // The uploaded URL is already absolute, so it is loaded as is.
                Glide.with(MyApp.getInstance()).load(image.getHeadImageUrl()).into(mImageHeader);
            }

            // On failure nothing is changed, so the header keeps the old avatar.
            @Override
            public void onFail(String msg) {
            }
        });
    }

    public void getStaff() {
        // Before the first attach, no request is made.
        if(count == 0) return;

        UserCenterPresent.get().getStaff(mDATA.getStaff().getId(), new RequestCallback<UserCenterStaff>() {
            @Override
            public void onSuccess(UserCenterStaff data) {

                String image = data.getData().getNote();
                double totalScore = data.getData().getTotalScore();

                // Same prefix rule as initView: an empty or missing note is passed on unchanged.
                if(!TextUtils.isEmpty(image) && !image.contains(UrlConstants.getIP())){
                    image = UrlConstants.getBaseUrl()+image;
                }

                // The views are checked for null because the reply may arrive after unbind has set
                // them to null.
                if(mImageHeader != null) Glide.with(MyApp.getInstance()).load(image).into(mImageHeader);
                if(mTextIntegralNum != null) mTextIntegralNum.setText(""+totalScore);
            }

            @Override
            public void onFail(String msg) {
                // Failures are only logged, so the header and score keep their current values.
                Log.e("123", "--------getstaff----------"+msg);
            }
        });
    }
}
