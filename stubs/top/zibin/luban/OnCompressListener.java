// Stand-in for Luban's (top.zibin.luban, not served here) OnCompressListener: told on the main
// thread when a compression starts, the file it produced, or why it failed.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
  void onStart();

  void onSuccess(File file);

  void onError(Throwable e);
}
