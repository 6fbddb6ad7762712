// Stand-in for the Umeng share SDK's (com.umeng.socialize, not served here) UMImage: the
// thumbnail of a shared link (a drawable/mipmap id or an image URL). The stand-in shares text
// through Android's chooser, which takes no thumbnail, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
  public UMImage(Context context, int resId) {
  }

  public UMImage(Context context, String url) {
  }
}
