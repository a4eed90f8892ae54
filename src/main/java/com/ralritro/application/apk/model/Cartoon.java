package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class Cartoon {
  private final String desc;
  
  private final String name;
  
  private final int resId;
  
  public final String getDesc() {
    return this.desc;
  }
  
  public final String getName() {
    return this.name;
  }
  
  public final int getResId() {
    return this.resId;
  }
  
  public Cartoon(int resId, String name, String desc) {
    this.resId = resId;
    this.name = name;
    this.desc = desc;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof Cartoon))
      return false; 
    if (this.resId != ((Cartoon)object).resId)
      return false; 
    if (!Intrinsics.areEqual(this.name, ((Cartoon)object).name))
      return false; 
    if (!Intrinsics.areEqual(this.desc, ((Cartoon)object).desc))
      return false; 
    return true;
  }
  
  @Override
  public final int hashCode() {
    int resId = this.resId;
    int nameHash = this.name.hashCode();
    int descHash = this.desc.hashCode();
    return descHash + (resId * 31 + nameHash) * 31;
  }
  
  @Override
  public final String toString() {
    int resId = this.resId;
    String name = this.name;
    String desc = this.desc;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Cartoon(resId=");
    stringBuilder.append(resId);
    stringBuilder.append(", name=");
    stringBuilder.append(name);
    stringBuilder.append(", desc=");
    stringBuilder.append(desc);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
