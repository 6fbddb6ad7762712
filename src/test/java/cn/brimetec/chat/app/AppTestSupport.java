/*
 * Gives the screen tests a shared stub server, a logged-in session and a way to wait for
 * asynchronous results. restartServer keeps a single static server per test process. login relies
 * on waitFor to pump the main looper until the LoginPresent callback lands. visibleTexts walks a
 * view tree depth first, so its list order follows child order.
 */
package cn.brimetec.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brimetec.chat.app.bean.LoginBean;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.login.present.LoginPresent;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helpers: the stub backend on this machine's loopback, waiting on the main looper while
 * RxJava's io threads talk to it, and reading what a screen shows.
 */
public final class AppTestSupport {
  /**
   * Fixed loopback port the stub server is started on.
   */
  public static final int PORT = 8089;
  private static StubServer server;

  private AppTestSupport() {
  }

  /** Starts a fresh stub backend (seed state) for the calling test. */
  public static synchronized void restartServer() throws IOException {
    // The previous server is stopped first so the port is free for the new one, and each test
    // starts from the seed state.
    if (server != null) {
      server.stop();
    }
    server = StubServer.start(PORT);
  }

  /** Takes the stub backend down, so the next request fails at the network level. */
  public static synchronized void stopServer() {
    server.stop();
    // Cleared so that a later restartServer starts a server without stopping the old one again.
    server = null;
  }

  /**
   * Logs in through the app's own LoginPresent (as LoginActivity does once an institution is
   * chosen), so the session is stored in AppData. Fails the test when the backend refuses.
   */
  public static LoginBean login(String account, String password) {
    return login(account, account, password);
  }

  /** Logs in to one institution (userCode) of the account. */
  public static LoginBean login(String account, String userCode, String password) {
    // Holds a LoginBean on success or the failure message on failure. Once waitFor sees it set,
    // the type of the value tells the two apart.
    AtomicReference<Object> result = new AtomicReference<>();
    LoginPresent.getInstance().login(account, userCode, password, true, new ShowStatusCallBack<LoginBean>() {
      @Override
      public void showDialog(String msg) {
      }

      @Override
      public void disMissDialog() {
      }

      @Override
      public void onSuccess(LoginBean bean) {
        result.set(bean);
      }

      @Override
      public void onFail(String msg) {
        result.set(msg);
      }
    });
    waitFor(() -> result.get() != null);
    if (!(result.get() instanceof LoginBean)) {
      throw new AssertionError("login refused: " + result.get());
    }
    return (LoginBean) result.get();
  }

  /** Idles the main looper until the condition holds; fails after thirty seconds. */
  public static void waitFor(BooleanSupplier condition) {
    // The deadline is in real time. Each round advances the main looper by 50 ms of simulated time
    // and sleeps 10 ms, so io threads can finish and post their results.
    long end = System.currentTimeMillis() + 30_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("condition not met in time");
      }
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** The texts of the visible TextViews (buttons and fields included) under root, in layout order. */
  public static List<String> visibleTexts(View root) {
    List<String> texts = new ArrayList<>();
    collect(root, texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // Anything not VISIBLE skips its whole subtree, since a hidden parent hides its children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An empty field falls back to its hint, so an unfilled EditText shows up as its hint text.
      // A view with neither adds nothing.
      CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (shown != null && shown.length() > 0) {
        texts.add(shown.toString());
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collect(group.getChildAt(i), texts);
      }
    }
  }
}
