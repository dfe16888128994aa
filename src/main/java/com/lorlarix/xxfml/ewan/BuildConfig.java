package com.lorlarix.xxfml.ewan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
