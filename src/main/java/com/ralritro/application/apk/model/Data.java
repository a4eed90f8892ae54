package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class Data {
  private String cartoon_configuration;
  
  private String mh_start;
  
  public final String getCartoonConfiguration() {
    return this.cartoon_configuration;
  }
  
  public final String getMhStart() {
    return this.mh_start;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof Data))
      return false; 
    return !Intrinsics.areEqual(this.mh_start, ((Data)object).mh_start) ? false : (Intrinsics.areEqual(this.cartoon_configuration, ((Data)object).cartoon_configuration) ? true : false);
  }
  
  @Override
  public final int hashCode() {
    return this.mh_start.hashCode() * 31 + this.cartoon_configuration.hashCode();
  }
  
  @Override
  public final String toString() {
    String mhStart = this.mh_start;
    String cartoonConfiguration = this.cartoon_configuration;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Data(mh_start=");
    stringBuilder.append(mhStart);
    stringBuilder.append(", cartoon_configuration=");
    stringBuilder.append(cartoonConfiguration);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
