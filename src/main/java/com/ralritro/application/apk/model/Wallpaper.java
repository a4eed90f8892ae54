package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class Wallpaper {
  private String logo;
  
  private String title;
  
  public final String getLogo() {
    return this.logo;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof Wallpaper))
      return false; 
    return !Intrinsics.areEqual(this.title, ((Wallpaper)object).title) ? false : (Intrinsics.areEqual(this.logo, ((Wallpaper)object).logo) ? true : false);
  }
  
  @Override
  public final int hashCode() {
    return this.title.hashCode() * 31 + this.logo.hashCode();
  }
  
  @Override
  public final String toString() {
    String title = this.title;
    String logo = this.logo;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Wallpaper(title=");
    stringBuilder.append(title);
    stringBuilder.append(", logo=");
    stringBuilder.append(logo);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
