/*
 * Builds three ObserverCallback adapters that share one test for success: a non-null bean whose
 * isSuccess is true. request only reports the result. status adds a progress dialog around the
 * request. page adds the dialog and sends the result either to the first-page methods or to the
 * load-more methods. Both dialog adapters close the dialog in whichever terminal event arrives,
 * onComplete or onError.
 */
package cn.brimetec.chat.app.usercenter.present;

import android.text.TextUtils;

import cn.brimetec.chat.app.bean.BaseBean;
import cn.brimetec.chat.app.callback.RefreshLoadMoreStatusCallback;
import cn.brimetec.chat.app.callback.RequestCallback;
import cn.brimetec.chat.app.callback.ShowStatusCallBack;
import cn.brimetec.chat.app.network.ObserverCallback;

import io.reactivex.disposables.Disposable;

/**
 * Maps a response onto the screen callbacks the way the other presenters do: success goes to
 * onSuccess (or loadMore), an unsuccessful answer or a transport error to onFail (or loadMoreFail)
 * with the server message, or failText when the server gave none.
 */
public final class PresentCallbacks {

  private PresentCallbacks() {
  }

  /**
   * reason(null, failText) and reason("", failText) both give failText; reason("timeout",
   * failText) gives "timeout".
   */
  private static String reason(String message, String failText) {
    return TextUtils.isEmpty(message) ? failText : message;
  }

  public static <T extends BaseBean> ObserverCallback<T> request(RequestCallback<? super T> callback, String failText) {
    return new ObserverCallback<T>() {
      @Override
      public void onSubscribe(Disposable d) {
      }

      @Override
      public void onNext(T bean) {
        if (bean != null && bean.isSuccess()) {
          callback.onSuccess(bean);
        } else {
          // A null bean and an unsuccessful bean both end up here; a null bean has no message, so
          // failText is used.
          callback.onFail(reason(bean == null ? null : bean.getMessage(), failText));
        }
      }

      @Override
      public void onError(Throwable e) {
        // A transport error with a null or empty message also falls back to failText.
        callback.onFail(reason(e.getMessage(), failText));
      }

      @Override
      public void onComplete() {
      }
    };
  }

  /**
   * The progress dialog opens on subscribe and closes when the stream ends either way.
   */
  public static <T extends BaseBean> ObserverCallback<T> status(ShowStatusCallBack<? super T> callback, String failText) {
    return new ObserverCallback<T>() {
      @Override
      public void onSubscribe(Disposable d) {
        // No dialog is opened if the subscription was already cancelled when it started.
        if (!d.isDisposed()) {
          callback.showDialog("");
        }
      }

      @Override
      public void onNext(T bean) {
        if (bean != null && bean.isSuccess()) {
          // The dialog stays open through onNext and closes only in onComplete, after the result
          // has been delivered.
          callback.onSuccess(bean);
        } else {
          callback.onFail(reason(bean == null ? null : bean.getMessage(), failText));
        }
      }

      @Override
      public void onError(Throwable e) {
        callback.onFail(reason(e.getMessage(), failText));
        // onFail runs first and the dialog closes after it, because no onComplete follows an
        // error.
        callback.disMissDialog();
      }

      @Override
      public void onComplete() {
        callback.disMissDialog();
      }
    };
  }

  /**
   * isRefresh picks onSuccess/onFail for the first page and loadMore/loadMoreFail for later ones.
   */
  public static <T extends BaseBean> ObserverCallback<T> page(boolean isRefresh, RefreshLoadMoreStatusCallback<? super T> callback, String failText) {
    return new ObserverCallback<T>() {
      @Override
      public void onSubscribe(Disposable d) {
        if (!d.isDisposed()) {
          callback.showDialog("");
        }
      }

      @Override
      public void onNext(T bean) {
        if (bean != null && bean.isSuccess()) {
          // A successful first page goes to onSuccess and a later page to loadMore.
          if (isRefresh) {
            callback.onSuccess(bean);
          } else {
            callback.loadMore(bean);
          }
        } else {
          fail(reason(bean == null ? null : bean.getMessage(), failText));
        }
      }

      // Picks onFail for the first page and loadMoreFail for later ones, for both unsuccessful
      // answers and transport errors.
      private void fail(String msg) {
        if (isRefresh) {
          callback.onFail(msg);
        } else {
          callback.loadMoreFail(msg);
        }
      }

      @Override
      public void onError(Throwable e) {
        fail(reason(e.getMessage(), failText));
        callback.disMissDialog();
      }

      @Override
      public void onComplete() {
        // Closes the dialog after a stream that ended normally, whether or not its bean counted as
        // a success.
        callback.disMissDialog();
      }
    };
  }
}
