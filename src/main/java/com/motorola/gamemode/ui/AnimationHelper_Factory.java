/*
 * Dagger factory for AnimationHelper: get, provideInstance and newAnimationHelper each build a new
 * instance on every call, while create always returns one shared factory object.
 */
package com.motorola.gamemode.ui;

import dagger.internal.Factory;

public final class AnimationHelper_Factory implements Factory<AnimationHelper> {
  private static final AnimationHelper_Factory INSTANCE = new AnimationHelper_Factory();

  @Override
  public AnimationHelper get() {
    return provideInstance();
  }

  public static AnimationHelper provideInstance() {
    return new AnimationHelper();
  }

  public static AnimationHelper_Factory create() {
    return INSTANCE;
  }

  public static AnimationHelper newAnimationHelper() {
    return new AnimationHelper();
  }
}
