/*
 * Fills two fields of a GMPersistentService that already exists: the activity detection manager
 * and the feature manager. injectMembers pulls one value from each stored provider and hands it to
 * the matching static setter, and each setter can also be called on its own to set a single field.
 */
package com.motorola.gamemode;

import com.motorola.gamemode.actvitydetection.ActivityDetectionManager;
import com.motorola.gamemode.features.FeatureManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GMPersistentService_MembersInjector implements MembersInjector<GMPersistentService> {
  private final Provider<ActivityDetectionManager> mActivityDetectionManagerProvider;

  private final Provider<FeatureManager> mFeatureManagerProvider;

  public GMPersistentService_MembersInjector(
      Provider<ActivityDetectionManager> mActivityDetectionManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    this.mActivityDetectionManagerProvider = mActivityDetectionManagerProvider;
    this.mFeatureManagerProvider = mFeatureManagerProvider;
  }

  public static MembersInjector<GMPersistentService> create(
      Provider<ActivityDetectionManager> mActivityDetectionManagerProvider,
      Provider<FeatureManager> mFeatureManagerProvider) {
    return new GMPersistentService_MembersInjector(mActivityDetectionManagerProvider, mFeatureManagerProvider);
  }

  @Override
  public void injectMembers(GMPersistentService instance) {
    // Both get calls happen at injection time, so the service receives whatever the providers
    // return now; this injector keeps no values between calls, only the two providers.
    injectMActivityDetectionManager(instance, mActivityDetectionManagerProvider.get());
    injectMFeatureManager(instance, mFeatureManagerProvider.get());
  }

  public static void injectMActivityDetectionManager(GMPersistentService instance,
      ActivityDetectionManager mActivityDetectionManager) {
    // Direct assignment, so the field must be reachable from this package and a null argument is
    // stored unchanged.
    instance.mActivityDetectionManager = mActivityDetectionManager;
  }

  public static void injectMFeatureManager(GMPersistentService instance,
      FeatureManager mFeatureManager) {
    instance.mFeatureManager = mFeatureManager;
  }
}
