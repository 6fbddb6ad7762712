// Part of the RxPermissions stand-in (com.tbruyelle.rxpermissions2, not served here): a headless
// fragment that asks Android for runtime permissions (Fragment.requestPermissions) and emits each
// answer to the waiting subjects.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;

public class RxPermissionsFragment extends Fragment {
  private static final int REQUEST_CODE = 42;
  private final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

  PublishSubject<Permission> subjectFor(String permission) {
    PublishSubject<Permission> subject = subjects.get(permission);
    if (subject == null) {
      subject = PublishSubject.create();
      subjects.put(permission, subject);
    }
    return subject;
  }

  @SuppressWarnings("deprecation")
  void ask(String[] permissions) {
    requestPermissions(permissions, REQUEST_CODE);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode != REQUEST_CODE) {
      return;
    }
    for (int i = 0; i < permissions.length; i++) {
      // RxPermissions also reads shouldShowRequestPermissionRationale for each permission here;
      // this stub's answer carries only the name and whether it was granted.
      PublishSubject<Permission> subject = subjects.remove(permissions[i]);
      if (subject != null) {
        boolean granted = i < grantResults.length
            && grantResults[i] == PackageManager.PERMISSION_GRANTED;
        subject.onNext(new Permission(permissions[i], granted));
        subject.onComplete();
      }
    }
  }
}
