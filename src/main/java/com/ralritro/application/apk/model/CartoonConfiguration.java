package com.ralritro.application.apk.model;

import kotlin.jvm.internal.Intrinsics;

public final class CartoonConfiguration {
  private String interstitial;
  
  private String name;
  
  private String package_name;
  
  private String reward;
  
  private String splash;
  
  private int status;
  
  private String url;
  
  public final String getInterstitial() {
    return this.interstitial;
  }
  
  public final String getName() {
    return this.name;
  }
  
  public final String getPackageName() {
    return this.package_name;
  }
  
  public final String getReward() {
    return this.reward;
  }
  
  public final String getSplash() {
    return this.splash;
  }
  
  public final int getStatus() {
    return this.status;
  }
  
  public final String getUrl() {
    return this.url;
  }
  
  @Override
  public final boolean equals(Object object) {
    if (this == object)
      return true; 
    if (!(object instanceof CartoonConfiguration))
      return false; 
    return (this.status != ((CartoonConfiguration)object).status) ? false : (!Intrinsics.areEqual(this.url, ((CartoonConfiguration)object).url) ? false : (!Intrinsics.areEqual(this.name, ((CartoonConfiguration)object).name) ? false : (!Intrinsics.areEqual(this.package_name, ((CartoonConfiguration)object).package_name) ? false : (!Intrinsics.areEqual(this.splash, ((CartoonConfiguration)object).splash) ? false : (!Intrinsics.areEqual(this.interstitial, ((CartoonConfiguration)object).interstitial) ? false : Intrinsics.areEqual(this.reward, ((CartoonConfiguration)object).reward))))));
  }
  
  @Override
  public final int hashCode() {
    int status = this.status;
    int urlHash = this.url.hashCode();
    int nameHash = this.name.hashCode();
    int packageNameHash = this.package_name.hashCode();
    int splashHash = this.splash.hashCode();
    return this.reward.hashCode() + (this.interstitial.hashCode() + (splashHash + (packageNameHash + (nameHash + (status * 31 + urlHash) * 31) * 31) * 31) * 31) * 31;
  }
  
  @Override
  public final String toString() {
    int status = this.status;
    String url = this.url;
    String name = this.name;
    String packageName = this.package_name;
    String splash = this.splash;
    String interstitial = this.interstitial;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("CartoonConfiguration(status=");
    stringBuilder.append(status);
    stringBuilder.append(", url=");
    stringBuilder.append(url);
    stringBuilder.append(", name=");
    stringBuilder.append(name);
    stringBuilder.append(", package_name=");
    stringBuilder.append(packageName);
    stringBuilder.append(", splash=");
    stringBuilder.append(splash);
    stringBuilder.append(", interstitial=");
    stringBuilder.append(interstitial);
    stringBuilder.append(", reward=");
    stringBuilder.append(this.reward);
    stringBuilder.append(")");
    return stringBuilder.toString();
  }
}
