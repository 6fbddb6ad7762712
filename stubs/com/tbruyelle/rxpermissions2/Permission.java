// Stand-in for RxPermissions' (com.tbruyelle.rxpermissions2, not served here) Permission: the
// answer for one requested permission.
package com.tbruyelle.rxpermissions2;

public class Permission {
  public final String name;
  /**
   * Unlike RxPermissions, there is no shouldShowRequestPermissionRationale field.
   */
  public final boolean granted;

  public Permission(String name, boolean granted) {
    this.name = name;
    this.granted = granted;
  }
}
