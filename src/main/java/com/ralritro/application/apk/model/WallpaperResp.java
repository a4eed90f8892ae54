package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class WallpaperResp {
  private List<Wallpaper> data;
  
  private String msg;
  
  private String status;
  
  public final List getData() {
    return this.data;
  }
  
  public final String getStatus() {
    return this.status;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof WallpaperResp))
      return false; 
    return !Intrinsics.areEqual(this.status, ((WallpaperResp)object).status) ? false : (!Intrinsics.areEqual(this.msg, ((WallpaperResp)object).msg) ? false : (Intrinsics.areEqual(this.data, ((WallpaperResp)object).data) ? true : false));
  }
  
  @Override
  public final int hashCode() {
    return (this.status.hashCode() * 31 + this.msg.hashCode()) * 31 + this.data.hashCode();
  }
  
  @Override
  public final String toString() {
    String status = this.status;
    String msg = this.msg;
    List<Wallpaper> list = this.data;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("WallpaperResp(status=");
    stringBuilder.append(status);
    stringBuilder.append(", msg=");
    stringBuilder.append(msg);
    stringBuilder.append(", data=");
    stringBuilder.append(list);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
