/*
 * Connects UserCenterFragment's annotated view fields to the views in its inflated layout. The
 * constructor looks up each id in source, checks its type and assigns it to the target. unbind
 * drops the target and nulls every field, so later code in the fragment must check those views for
 * null.
 */
package cn.brimetec.chat.app.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mingtai.wp.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  private UserCenterFragment target;

  public UserCenterFragment_ViewBinding(UserCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when an id is missing from
    // the layout or has the wrong view type.
    target.mImageSetting = Utils.findRequiredViewAsType(source, R.id.image_setting, "field 'mImageSetting'", ImageView.class);
    target.mLinearUserMessageTop = Utils.findRequiredViewAsType(source, R.id.linear_usermessage_top, "field 'mLinearUserMessageTop'", LinearLayout.class);
    target.mRelativIntegral = Utils.findRequiredViewAsType(source, R.id.layout_integral, "field 'mRelativIntegral'", RelativeLayout.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextPhone = Utils.findRequiredViewAsType(source, R.id.text_phone, "field 'mTextPhone'", TextView.class);
    target.mImageHeader = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mImageHeader'", ImageView.class);
    target.mTextIntegralNum = Utils.findRequiredViewAsType(source, R.id.text_integral_num, "field 'mTextIntegralNum'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are all null.
    target.mImageSetting = null;
    target.mLinearUserMessageTop = null;
    target.mRelativIntegral = null;
    target.mTextName = null;
    target.mTextPhone = null;
    target.mImageHeader = null;
    target.mTextIntegralNum = null;
    target.mRecycler = null;
  }
}
