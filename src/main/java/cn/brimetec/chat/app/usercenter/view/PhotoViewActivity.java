/*
 * Pages through drawable resource ids passed by the caller, full screen with no toolbar.
 * getIntentData reads the list and the start index. initView needs those fields already set: it
 * clamps the index, shows that image and moves forward on each tap.
 */
package cn.brimetec.chat.app.usercenter.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.brimetec.chat.app.base.BaseActivity;

import com.mingtai.wp.R;

import java.util.ArrayList;

/**
 * Shows the drawable images of intent_key_array full screen, starting at intent_key_index; a tap
 * goes to the next one and the last tap closes the screen.
 */
public class PhotoViewActivity extends BaseActivity {
  private ArrayList<Integer> mImages;
  private int mIndex;

  @Override
  @SuppressWarnings("unchecked")
  protected void getIntentData(Intent intent) {
    super.getIntentData(intent);
    mImages = (ArrayList<Integer>) intent.getSerializableExtra("intent_key_array");
    mIndex = intent.getIntExtra("intent_key_index", 0);
  }

  @Override
  protected int getLayout() {
    return R.layout.activity_photo_view;
  }

  @Override
  protected boolean showToolBar() {
    return false;
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    // A missing or empty list closes the screen before any view is looked up.
    if (mImages == null || mImages.isEmpty()) {
      finish();
      return;
    }
    ImageView image = findViewById(R.id.image_photo);
    // Clamps the index into 0..size-1, so index 7 with 3 images shows the last one and -2 shows
    // the first.
    mIndex = Math.max(0, Math.min(mIndex, mImages.size() - 1));
    image.setImageResource(mImages.get(mIndex));
    image.setOnClickListener(v -> {
      if (mIndex + 1 < mImages.size()) {
        mIndex++;
        image.setImageResource(mImages.get(mIndex));
      } else {
        finish();
      }
    });
  }
}
