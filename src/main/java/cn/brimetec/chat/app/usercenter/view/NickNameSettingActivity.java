/*
 * Lets the user change their nickname: the field is prefilled from the stored login data, the
 * commit button is enabled only while the trimmed text is non-empty, and a commit sends the staff
 * id and new name through ConfigPresent.updateStaff. On success the stored user object and the
 * user cache are updated, an UpdateNickName event is posted on the default EventBus, and the
 * screen closes. userData is read once in initView and captured by the click handler and the
 * callbacks.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设置昵称
 */

public class NickNameSettingActivity extends BaseActivity {

    @BindView(R.id.edit_nickname)
    EditText mEditNickName;
    @BindView(R.id.button_commit)
    Button mButtonCommit;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting_nickname;
    }

    @Override
    protected String initTitle() {
        return "修改昵称";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        EditTextUtils.showSoftInputFromWindow(this, mEditNickName);
        // Looked up by the current phone; may be null, and then nothing is prefilled and a commit
        // only shows the re-login toast.
        LoginBean userData= AppData.get().getUserData(AppData.get().getCurrentPhone());
        if (userData!=null){
            String nickname =userData.getData().getUser().getNickName();
            if (TextUtils.isEmpty(nickname)){
                mButtonCommit.setEnabled(false);
            }else {
                mButtonCommit.setEnabled(true);
                mEditNickName.setText(nickname);
                // Puts the cursor after the prefilled name.
                mEditNickName.setSelection(mEditNickName.getText().toString().length());
            }
        }
        mEditNickName.addTextChangedListener(new CustomTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Whitespace-only text counts as empty, so "  " keeps the button disabled.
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
                ToastUtils.showShort(NickNameSettingActivity.this, "登录信息已经失效,请重新登录!!");
                return;
            }
            userData.getData().getUser().getUserId();
            Map<String,Object> map=new HashMap<>();
            // The request carries the id from mDATA's staff and the text exactly as typed.
            map.put("id",mDATA.getStaff().getId());
            map.put("nickName",mEditNickName.getText().toString());
            ConfigPresent.get().updateStaff(map, new RequestCallback<PostStaffBean>() {
                @Override
                public void onSuccess(PostStaffBean dataBean) {
                    ToastUtils.showShort(NickNameSettingActivity.this,"提交昵称成功！！");
                    // The in-memory user object and the posted event both get the trimmed text.
                    userData.getData().getUser().setNickName(mEditNickName.getText().toString().trim());
                    // Called after setNickName, so the new name is already in place when the cache
                    // is refreshed.
                    AppData.get().refreshUserCache();
                    AppEvent.UpdateNickName event= new AppEvent.UpdateNickName();
                    event.setNickName(mEditNickName.getText().toString().trim());
                    EventBus.getDefault().post(event);
                    finish();
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.showShort(NickNameSettingActivity.this,msg);
                }
            });
        });
    }


}
