// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served here): checks each
// permission with ContextCompat.checkSelfPermission and asks Android for the missing ones through
// a headless fragment of the given Fragment, emitting the answers as RxJava 2 Observables.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike RxPermissions, this stub has no isGranted, isRevoked or ensure transformers; only request
 * and requestEach exist.
 */
public class RxPermissions {
  private static final String TAG = "RxPermissions";
  private final Fragment fragment;

  public RxPermissions(Fragment fragment) {
    this.fragment = fragment;
  }

  /** One Permission per requested name, in order. */
  public Observable<Permission> requestEach(String... permissions) {
    return Observable.defer(() -> ask(permissions));
  }

  /** true once every requested permission is granted, false when any is refused. */
  public Observable<Boolean> request(String... permissions) {
    return requestEach(permissions).toList().map(list -> {
      for (Permission permission : list) {
        if (!permission.granted) {
          return false;
        }
      }
      return true;
    }).toObservable();
  }

  private Observable<Permission> ask(String[] permissions) {
    List<Observable<Permission>> answers = new ArrayList<>();
    List<String> missing = new ArrayList<>();
    RxPermissionsFragment helper = null;
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission)
          == PackageManager.PERMISSION_GRANTED) {
        answers.add(Observable.just(new Permission(permission, true)));
      } else {
        if (helper == null) {
          helper = helper();
        }
        answers.add(helper.subjectFor(permission));
        missing.add(permission);
      }
    }
    if (!missing.isEmpty()) {
      helper.ask(missing.toArray(new String[0]));
    }
    return Observable.concat(answers);
  }

  private RxPermissionsFragment helper() {
    FragmentManager manager = fragment.getChildFragmentManager();
    RxPermissionsFragment helper = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
    if (helper == null) {
      helper = new RxPermissionsFragment();
      manager.beginTransaction().add(helper, TAG).commitNow();
    }
    return helper;
  }
}
