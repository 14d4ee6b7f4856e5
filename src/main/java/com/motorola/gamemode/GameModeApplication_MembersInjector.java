/*
 * Hands the application its four dispatching injectors, one each for activities, services,
 * broadcast receivers and androidx fragments. The constructor stores one provider per component
 * type; injectMembers calls each provider once and passes the result to a static setter that
 * writes the matching field on the application. The setters do not depend on each other, so any
 * one can be used alone, and the class holds no state beyond the four providers.
 */
package com.motorola.gamemode;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class GameModeApplication_MembersInjector implements MembersInjector<GameModeApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider;

  private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> dispatchReceiverInjectorProvider;

  /**
   * Typed on the androidx Fragment class, not the platform android.app.Fragment, so only androidx
   * fragments can be dispatched through this injector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider;

  public GameModeApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> dispatchReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
    this.dispatchingServiceInjectorProvider = dispatchingServiceInjectorProvider;
    this.dispatchReceiverInjectorProvider = dispatchReceiverInjectorProvider;
    this.dispatchFragmentInjectorProvider = dispatchFragmentInjectorProvider;
  }

  public static MembersInjector<GameModeApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> dispatchingServiceInjectorProvider,
      Provider<DispatchingAndroidInjector<BroadcastReceiver>> dispatchReceiverInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> dispatchFragmentInjectorProvider) {
    // Argument order must match the constructor: activity, service, receiver, fragment; the four
    // parameters have distinct generic types, so a swapped order would not compile.
    return new GameModeApplication_MembersInjector(dispatchingAndroidInjectorProvider, dispatchingServiceInjectorProvider, dispatchReceiverInjectorProvider, dispatchFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(GameModeApplication instance) {
    // All four providers are queried in a fixed order, activity, service, receiver, fragment, and
    // each result overwrites whatever the field held before.
    injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
    injectDispatchingServiceInjector(instance, dispatchingServiceInjectorProvider.get());
    injectDispatchReceiverInjector(instance, dispatchReceiverInjectorProvider.get());
    injectDispatchFragmentInjector(instance, dispatchFragmentInjectorProvider.get());
  }

  public static void injectDispatchingAndroidInjector(GameModeApplication instance,
      DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
    instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }

  public static void injectDispatchingServiceInjector(GameModeApplication instance,
      DispatchingAndroidInjector<Service> dispatchingServiceInjector) {
    instance.dispatchingServiceInjector = dispatchingServiceInjector;
  }

  public static void injectDispatchReceiverInjector(GameModeApplication instance,
      DispatchingAndroidInjector<BroadcastReceiver> dispatchReceiverInjector) {
    instance.dispatchReceiverInjector = dispatchReceiverInjector;
  }

  public static void injectDispatchFragmentInjector(GameModeApplication instance,
      DispatchingAndroidInjector<Fragment> dispatchFragmentInjector) {
    instance.dispatchFragmentInjector = dispatchFragmentInjector;
  }
}
