package com.lantelix.realpiano;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
