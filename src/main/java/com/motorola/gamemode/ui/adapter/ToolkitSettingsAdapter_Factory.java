/*
 * Produces ToolkitSettingsAdapter objects that need only a Context. get passes the provider's
 * current value to the constructor through provideInstance, and no fields are injected afterwards.
 */
package com.motorola.gamemode.ui.adapter;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ToolkitSettingsAdapter_Factory implements Factory<ToolkitSettingsAdapter> {
  private final Provider<Context> mContextProvider;

  public ToolkitSettingsAdapter_Factory(Provider<Context> mContextProvider) {
    this.mContextProvider = mContextProvider;
  }

  @Override
  public ToolkitSettingsAdapter get() {
    return provideInstance(mContextProvider);
  }

  public static ToolkitSettingsAdapter provideInstance(Provider<Context> mContextProvider) {
    return new ToolkitSettingsAdapter(mContextProvider.get());
  }

  public static ToolkitSettingsAdapter_Factory create(Provider<Context> mContextProvider) {
    return new ToolkitSettingsAdapter_Factory(mContextProvider);
  }

  /**
   * This takes a Context directly. Since the adapter has no other injected fields, the result
   * matches what get() builds.
   */
  public static ToolkitSettingsAdapter newToolkitSettingsAdapter(Context context) {
    return new ToolkitSettingsAdapter(context);
  }
}
