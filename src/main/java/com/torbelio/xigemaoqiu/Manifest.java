/*
 * Holds the app's custom permission names as string constants, grouped under a nested permission
 * class.
 */
package com.torbelio.xigemaoqiu;

public final class Manifest {
  public static final class permission {
    public static final String KW_SDK_BROADCAST="com.torbelio.xigemaoqiu.permission.KW_SDK_BROADCAST";
    public static final String TT_PANGOLIN="com.torbelio.xigemaoqiu.openadsdk.permission.TT_PANGOLIN";
  }
}
