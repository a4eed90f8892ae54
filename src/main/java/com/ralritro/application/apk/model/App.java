package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class App {
  public static final Companion Companion = new Companion();
  public static final int STATUS_DOWNLOAD = 0;
  public static final int STATUS_INSTALL = 1;
  
  private String actionvalue;
  
  private String logo;
  
  private int status;
  
  private String title;
  
  public final String getActionvalue() {
    return this.actionvalue;
  }
  
  public final String getLogo() {
    return this.logo;
  }
  
  public final int getStatus() {
    return this.status;
  }
  
  public final String getTitle() {
    return this.title;
  }
  
  public final void markInstalled() {
    this.status = STATUS_INSTALL;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof App))
      return false; 
    return !Intrinsics.areEqual(this.title, ((App)object).title) ? false : (!Intrinsics.areEqual(this.logo, ((App)object).logo) ? false : (Intrinsics.areEqual(this.actionvalue, ((App)object).actionvalue) ? ((this.status != ((App)object).status) ? false : true) : false));
  }
  
  @Override
  public final int hashCode() {
    int titleHash = this.title.hashCode();
    int logoHash = this.logo.hashCode();
    String actionvalue = this.actionvalue;
    int actionvalueHash;
    if (actionvalue == null) {
      actionvalueHash = 0;
    } else {
      actionvalueHash = actionvalue.hashCode();
    } 
    return (actionvalueHash + (titleHash * 31 + logoHash) * 31) * 31 + this.status;
  }
  
  @Override
  public final String toString() {
    String title = this.title;
    String logo = this.logo;
    String actionvalue = this.actionvalue;
    int status = this.status;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("App(title=");
    stringBuilder.append(title);
    stringBuilder.append(", logo=");
    stringBuilder.append(logo);
    stringBuilder.append(", actionvalue=");
    stringBuilder.append(actionvalue);
    stringBuilder.append(", status=");
    stringBuilder.append(status);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
  
  public static final class Companion {}
}
