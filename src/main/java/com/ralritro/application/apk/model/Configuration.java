package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class Configuration {
  private Data data;
  
  private String msg;
  
  private String status;
  
  public final Data getData() {
    return this.data;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof Configuration))
      return false; 
    return !Intrinsics.areEqual(this.status, ((Configuration)object).status) ? false : (!Intrinsics.areEqual(this.msg, ((Configuration)object).msg) ? false : (Intrinsics.areEqual(this.data, ((Configuration)object).data) ? true : false));
  }
  
  @Override
  public final int hashCode() {
    return (this.status.hashCode() * 31 + this.msg.hashCode()) * 31 + this.data.hashCode();
  }
  
  @Override
  public final String toString() {
    String status = this.status;
    String msg = this.msg;
    Data data = this.data;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Configuration(status=");
    stringBuilder.append(status);
    stringBuilder.append(", msg=");
    stringBuilder.append(msg);
    stringBuilder.append(", data=");
    stringBuilder.append(data);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
