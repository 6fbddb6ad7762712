/*
 * Every completed drawing goes to onPattern. A drawing that is too short is rejected, the first
 * valid one is hashed into mFirst, and the second must hash to the same bytes. On a match the hash
 * is stored through AppData, the gesture flag is set, SetGesturePwd(true) is posted and the screen
 * closes. A mismatch clears mFirst, so both drawings must be repeated. Every rejection paints the
 * pattern in error mode and clears it after CLEAR_DELAY.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import cn.brimetec.chat.app.app.AppData;
import cn.brimetec.chat.app.base.BaseActivity;
import cn.brimetec.chat.app.event.AppEvent;
import cn.brimetec.chat.app.utils.LockPatternUtil;
import cn.brimetec.chat.app.utils.ToastUtils;
import cn.brimetec.chat.app.widget.LockPatternView;

import com.mingtai.wp.R;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Records a new gesture password: drawn twice (at least 4 dots), then saved under the last login's
 * parent code, where the login screen reads it, and gesture login is switched on.
 */
public class CreatGestureActivity extends BaseActivity {
  /**
   * A drawing through 3 dots is rejected. 4 or more go on to hashing.
   */
  private static final int MIN_CELLS = 4;
  /**
   * Milliseconds a finished drawing stays on screen before it is cleared.
   */
  private static final long CLEAR_DELAY = 1000;
  private String mTitle;
  private LockPatternView mLockPatternView;
  private TextView mTextTip;
  /**
   * The first drawing, hashed; null until it is drawn.
   */
  private byte[] mFirst;

  @Override
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    mTitle = intent.getStringExtra("intent_key_title");
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_creat_gesture;
  }

  @Override
  protected String initTitle() {
    // Opening without a title extra falls back to the setup title.
    return mTitle == null ? "设置手势密码" : mTitle;
  }

  @Override
  protected boolean showToolBar() {
    return true;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    mTextTip = findViewById(R.id.text_gesture_tip);
    mLockPatternView = findViewById(R.id.lockPatternView);
    showTip("请绘制手势密码", false);
    mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
      @Override
      public void onPatternStart() {
        // Cancels a pending clear, so a delayed clear from the last drawing cannot wipe the stroke
        // now being drawn.
        mLockPatternView.removePostClearPatternRunnable();
      }

      @Override
      public void onPatternComplete(List<LockPatternView.Cell> pattern) {
        if (pattern != null) {
          onPattern(pattern);
        }
      }
    });
  }

  private void onPattern(List<LockPatternView.Cell> pattern) {
    // A short drawing leaves mFirst alone, so a too-short second attempt does not discard the
    // first drawing.
    if (pattern.size() < MIN_CELLS) {
      showError("至少连接" + MIN_CELLS + "个点，请重新绘制");
      return;
    }
    byte[] hash = LockPatternUtil.patternToHash(pattern);
    if (mFirst == null) {
      mFirst = hash;
      showTip("请再次绘制手势密码", false);
      mLockPatternView.postClearPatternRunnable(CLEAR_DELAY);
      return;
    }
    // Arrays.equals compares contents. Two separately built hash arrays would never match with ==.
    if (!Arrays.equals(mFirst, hash)) {
      // Starts over from the first drawing.
      mFirst = null;
      showError("两次绘制不一致，请重新绘制");
      return;
    }
    // By the check above, the stored hash equals both drawings.
    AppData.get().saveGustureByte(hash, AppData.get().getLastTimeLoginParentCode());
    AppData.get().setGesture(true);
    AppEvent.SetGesturePwd event = new AppEvent.SetGesturePwd();
    event.open(true);
    EventBus.getDefault().post(event);
    ToastUtils.showShort(this, "手势密码设置成功");
    finish();
  }

  private void showError(String tip) {
    showTip(tip, true);
    mLockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
    mLockPatternView.postClearPatternRunnable(CLEAR_DELAY);
  }

  /**
   * Red marks errors and dark grey marks ordinary prompts. The colour is set on every call, so a
   * prompt after an error turns back to grey.
   */
  private void showTip(String tip, boolean error) {
    mTextTip.setText(tip);
    mTextTip.setTextColor(error ? Color.RED : Color.DKGRAY);
  }
}
