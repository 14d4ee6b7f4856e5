/*
 * Injects a MainActivity from Dagger Providers: the support-fragment injector goes into the base
 * activity's field, then the preference manager and activity detection manager are written into
 * MainActivity's own fields. The constructor or create stores all four providers, and
 * injectMembers calls get on the providers it uses each time it runs. The static inject methods
 * set one field each and can be called separately.
 */
package com.motorola.gamemode.ui;

import androidx.fragment.app.Fragment;

import com.motorola.gamemode.GMPreferenceManager;
import com.motorola.gamemode.actvitydetection.ActivityDetectionManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<GMPreferenceManager> mGMPreferenceManagerProvider;

  private final Provider<ActivityDetectionManager> mActivityDetectionManagerProvider;

  public MainActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<ActivityDetectionManager> mActivityDetectionManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mGMPreferenceManagerProvider = mGMPreferenceManagerProvider;
    this.mActivityDetectionManagerProvider = mActivityDetectionManagerProvider;
  }

  /**
   * Returns a new injector for each call, wrapping exactly the providers passed in.
   */
  public static MembersInjector<MainActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<GMPreferenceManager> mGMPreferenceManagerProvider,
      Provider<ActivityDetectionManager> mActivityDetectionManagerProvider) {
    return new MainActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, mGMPreferenceManagerProvider, mActivityDetectionManagerProvider);
  }

  /**
   * The base-class field is filled first, then the two MainActivity fields; if a provider throws,
   * only the fields assigned before it are set.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Uses the injector class of DaggerAppCompatActivity to set the inherited field, casting the
    // provided value to the raw DispatchingAndroidInjector type.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) supportFragmentInjectorProvider.get());
    injectMGMPreferenceManager(instance, mGMPreferenceManagerProvider.get());
    injectMActivityDetectionManager(instance, mActivityDetectionManagerProvider.get());
  }

  /**
   * Direct assignment with no checks; null is stored unchanged.
   */
  public static void injectMGMPreferenceManager(MainActivity instance,
      GMPreferenceManager mGMPreferenceManager) {
    instance.mGMPreferenceManager = mGMPreferenceManager;
  }

  public static void injectMActivityDetectionManager(MainActivity instance,
      ActivityDetectionManager mActivityDetectionManager) {
    instance.mActivityDetectionManager = mActivityDetectionManager;
  }
}
