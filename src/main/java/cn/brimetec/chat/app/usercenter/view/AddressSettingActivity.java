/*
 * Lets the user edit their address and send it to the server. The field is prefilled from the
 * stored login data for the current phone, falling back to the cached custom user info. The submit
 * button is enabled only while the text is non-empty. A successful updateStaff call writes the new
 * address into the cached CustomUserInfo, posts an UpdateAddress event on EventBus and closes the
 * screen. A failure shows the server message and leaves the screen open.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.app.CustomUserInfo;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.inter.CustomTextChangedListener;
import cn.brimetec.chat.app.usercenter.bean.PostStaffBean;
import cn.brimetec.chat.app.usercenter.present.ConfigPresent;
import cn.brimetec.chat.app.utils.EditTextUtils;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 地址设置
 */
public class AddressSettingActivity extends BaseActivity {

    @BindView(R.id.edit_address)
    EditText mEditAddress;
    @BindView(R.id.button_commit)
    Button mButtonCommit;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_address;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "地址";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The soft keyboard is requested for the address field as soon as the view is set up.
        EditTextUtils.showSoftInputFromWindow(AddressSettingActivity.this, mEditAddress);
        // userData can be null. In that case nothing is prefilled, the button keeps its layout
        // state until the text changes, and submitting only shows a re-login toast.
        LoginBean userData = AppData.get().getUserData(AppData.get().getCurrentPhone());
        if (userData != null) {
            // The staff record's address takes priority. The cached custom info is read only when
            // the staff address is null or empty.
            String address = userData.getData().getStaff().getAddress();
            if (TextUtils.isEmpty(address)) {
                address = AppData.get().getCustomUserInfo().getAddress();
            }
            if (TextUtils.isEmpty(address)) {
                mButtonCommit.setEnabled(false);
            } else {
                mButtonCommit.setEnabled(true);
                mEditAddress.setText(address);
                // Puts the cursor after the prefilled text so typing appends to it.
                mEditAddress.setSelection(mEditAddress.getText().toString().length());
            }
        }
        mEditAddress.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The text is trimmed before the check, so input of only spaces, such as "   ",
                // disables the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mButtonCommit.setEnabled(false);
                } else {
                    mButtonCommit.setEnabled(true);
                }
            }
        });
        mButtonCommit.setOnClickListener(v -> {
            // Without stored user data there is no staff record to update.
            if (userData == null) {
                ToastUtils.showShort(AddressSettingActivity.this, "登录信息已经失效,请重新登录!!");
                return;
            }
            Map<String, Object> map = new HashMap<>();
            // The staff id comes from mDATA, while the user id written to the cache later comes
            // from userData.
            map.put("id", mDATA.getStaff().getId());
            // The trimmed text is sent, so surrounding spaces never reach the server.
            map.put("address", mEditAddress.getText().toString().trim());
            ConfigPresent.get().updateStaff(map, new RequestCallback<PostStaffBean>() {
                @Override
                public void onSuccess(PostStaffBean bean) {
                    // The text is read again when the response arrives, so the cached value
                    // matches the field at that moment.
                    String address = mEditAddress.getText().toString().trim();
                    ToastUtils.showShort(AddressSettingActivity.this, "提交地址成功！！");
                    AppEvent.UpdateAddress updateAddress = new AppEvent.UpdateAddress();
                    updateAddress.setAddress(address);
                    // userData is known to be non-null here because the click handler returned
                    // early when it was null.
                    int userId = userData.getData().getUser().getUserId();
                    // The cached object is fetched, changed and then passed back to
                    // setCustomUserInfo so the new id and address are stored.
                    CustomUserInfo customUserInfo = AppData.get().getCustomUserInfo();
                    customUserInfo.setId(userId);
                    customUserInfo.setAddress(address);
                    AppData.get().setCustomUserInfo(customUserInfo);
                    // The event is posted after the cache update, so listeners that read AppData
                    // see the new address.
                    EventBus.getDefault().post(updateAddress);
                    finish();
                }

                @Override
                public void onFail(String message) {
                    // On failure the screen stays open with the text intact, so the user can press
                    // submit again.
                    ToastUtils.showShort(AddressSettingActivity.this, message);
                }
            });
        });
    }
}
