/*
 * Shows four choices for the background-online time, 5, 10, 15 or 4320, each drawn as a
 * checked/unchecked image pair. initView reads the stored value to set the initial marks, and each
 * click changes only the pending value and the images. The choice is saved only when the screen is
 * left: the back key and the base class's finish hook both call postSetting. postSetting stores
 * and submits the value through LoginPresent.saveConfig only when it differs from the value at
 * opening, and closes the screen once the submission succeeds.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.login.present.LoginPresent;
import cn.brimetec.chat.app.utils.ToastUtils;

import com.mingtai.wp.R;

import org.greenrobot.eventbus.EventBus;

public class BackLineTimeActivity extends BaseActivity {


	@BindView(R.id.frame_singlecheck_5)
	FrameLayout	mFrameSingleCheck5;
	@BindView(R.id.image_check_5)
	ImageView	mImageCheck5;
	@BindView(R.id.image_uncheck_5)
	ImageView	mImageUnCheck5;
	@BindView(R.id.frame_singlecheck_10)
	FrameLayout	mFrameSingleCheck10;
	@BindView(R.id.image_check_10)
	ImageView	mImageCheck10;
	@BindView(R.id.image_uncheck_10)
	ImageView	mImageUnCheck10;
	@BindView(R.id.frame_singlecheck_15)
	FrameLayout	mFramesingleCheck15;
	@BindView(R.id.image_check_15)
	ImageView	mImageCheck15;
	@BindView(R.id.image_uncheck_15)
	ImageView	mImageUnCheck15;
	@BindView(R.id.frame_singlecheck_long)
	FrameLayout	mFramesingleChecklong;
	@BindView(R.id.image_check_long)
	ImageView	mImageChecklong;
	@BindView(R.id.image_uncheck_long)
	ImageView	mImageUnChecklong;

	/**
	 * time is the pending choice and oldTime is the stored value when the screen opened. time == 0
	 * means nothing has been chosen yet.
	 */
	private int time = 0,oldTime;

	@Override
	protected int getLayout () {
		return R.layout.activity_backline_time;
	}

	@Override
	protected String initTitle () {
		return "后台在线时长";
	}

	@Override
	protected boolean showToolBar () {
		return true;
	}

	@Override
	protected void initView (Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		int set = AppData.get().getBackLineTimeIntSetting();
		oldTime = set;
		time = set;
		// A stored 0 is displayed as 5, but time stays 0, so leaving without a click submits
		// nothing. For example, stored 0 and a tap on 5 gives time 5 and oldTime 0, so the 5 is
		// submitted. A stored value outside these four leaves every image in its layout state.
		if (set == 0 || set == 5) {
			mImageCheck5.setVisibility(View.VISIBLE);
			mImageUnCheck5.setVisibility(View.GONE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		} else if (set == 10) {
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.VISIBLE);
			mImageUnCheck10.setVisibility(View.GONE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		} else if (set == 15) {
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.VISIBLE);
			mImageUnCheck15.setVisibility(View.GONE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		} else if (set == 4320) {
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.VISIBLE);
			mImageUnChecklong.setVisibility(View.GONE);
		}
		// Each handler sets time and updates all four pairs, so only the tapped option shows its
		// check image.
		mFrameSingleCheck5.setOnClickListener(v -> {
			time = 5;
			mImageCheck5.setVisibility(View.VISIBLE);
			mImageUnCheck5.setVisibility(View.GONE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		});
		mFrameSingleCheck10.setOnClickListener(v -> {
			time = 10;
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.VISIBLE);
			mImageUnCheck10.setVisibility(View.GONE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		});
		mFramesingleCheck15.setOnClickListener(v -> {
			time = 15;
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.VISIBLE);
			mImageUnCheck15.setVisibility(View.GONE);
			mImageChecklong.setVisibility(View.GONE);
			mImageUnChecklong.setVisibility(View.VISIBLE);
		});
		mFramesingleChecklong.setOnClickListener(v -> {
			time = 4320;
			mImageCheck5.setVisibility(View.GONE);
			mImageUnCheck5.setVisibility(View.VISIBLE);
			mImageCheck10.setVisibility(View.GONE);
			mImageUnCheck10.setVisibility(View.VISIBLE);
			mImageCheck15.setVisibility(View.GONE);
			mImageUnCheck15.setVisibility(View.VISIBLE);
			mImageChecklong.setVisibility(View.VISIBLE);
			mImageUnChecklong.setVisibility(View.GONE);
		});
	}

	/**
	 * Runs on every exit path and decides whether leaving needs a server round trip first.
	 */
	protected void postSetting () {
		// For example, oldTime 10 and time 10 skips the request and just finishes. The same
		// happens when time is still 0.
		if (time != 0&&oldTime!=time) {
			// setBackLineTime runs before the request; its returned string is the config that is
			// sent. A failure stores the old time again, so a later visit submits the choice again.
			String config = AppData.get().setBackLineTime(time);
			// The progress dialog stays up until one of the callbacks cancels it.
			showProgressDialog("正在提交设置，请稍等！！");
			LoginPresent.getInstance().saveConfig(AppData.get().getUserId(), config, new RequestCallback<BaseBean>() {
				@Override
				public void onSuccess (BaseBean bean) {
					ToastUtils.showShort(BackLineTimeActivity.this, "提交设置成功！！");
					AppEvent.SetBackLineTime event = new AppEvent.SetBackLineTime();
					// The event carries the newly saved time to subscribers, but only after the
					// server has accepted it.
					event.setTime(time);
					EventBus.getDefault().post(event);
					cancelProgressDialog();
					finish();
				}

				@Override
				public void onFail (String message) {
					AppData.get().setBackLineTime(oldTime);
					cancelProgressDialog();
					// The screen stays open and time still differs from oldTime, so pressing back
					// again calls postSetting and retries the submission.
					ToastUtils.showShort(BackLineTimeActivity.this, "提交设置失败，请关闭页面重试！！");
				}
			});
			// The return keeps the screen open while the request runs. finish happens only in
			// onSuccess.
			return;
		}
		finish();
	}

	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		// Back is routed through postSetting instead of closing directly, so a changed choice is
		// submitted first.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			postSetting();
		}
		// Returning true consumes every key event, not only back, so no other key reaches the
		// default handling.
		return true;
	}

	@Override
	protected void finishBaseActivity () {
		postSetting();
	}
}
