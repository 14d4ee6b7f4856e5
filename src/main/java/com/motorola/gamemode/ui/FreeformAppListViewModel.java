/*
 * Holds an AppListProvider for a freeform app list and defines two row models, one with an icon
 * and one without. Both models identify a row by package name alone. Equality needs the exact same
 * class and an equal packageName, and hashCode is packageName's hash. The mutable selected flag is
 * left out, so toggling it keeps set and map lookups stable.
 */
package com.motorola.gamemode.ui;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;

import app.firstlaunch.GameModePrefs;

import app.gamemode.AppListProvider;

public final class FreeformAppListViewModel extends ViewModel {
    public GameModePrefs preferenceManager;
    public final AppListProvider gameListManager;

    public FreeformAppListViewModel(AppListProvider gameListManager) {
        // A null provider fails at this Kotlin null check instead of on first use.
        Intrinsics.checkNotNullParameter(gameListManager, "gameListManager");
        this.gameListManager = gameListManager;
    }

    public static final class AppDetail {
        public final String packageName;
        public final String appName;
        public boolean selected;

        public AppDetail(String packageName, String appName, boolean selected) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(appName, "appName");
            this.packageName = packageName;
            this.appName = appName;
            this.selected = selected;
        }

        /**
         * For example, AppDetail("a", "A", true) equals AppDetail("a", "B", false), because only
         * packageName is compared.
         */
        public boolean equals(Object obj) {
            Class cls;
            if (obj == null) {
                cls = null;
            } else {
                cls = obj.getClass();
            }
            // Requires an exact class match, so an AppDetail never equals a FreeformAppDetail with
            // the same package name.
            if (!Intrinsics.areEqual(AppDetail.class, cls)) {
                return false;
            }
            if (!(obj instanceof AppDetail)) {
                return false;
            }
            return Intrinsics.areEqual(this.packageName, ((AppDetail) obj).packageName);

        }

        public int hashCode() {
            return packageName.hashCode();
        }

        public String toString() {
            return "FFAppDetail(packageName=" + packageName + ", appName=" + appName + ", selected=" + selected + ')';
        }
    }

    public static final class FreeformAppDetail {
        public final String packageName;
        public final String appName;
        /**
         * Unlike the strings, icon has no null check, so it may be null, and toString then prints
         * null for it.
         */
        public final Drawable icon;
        public boolean selected;

        public FreeformAppDetail(String packageName, String appName, Drawable icon) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            Intrinsics.checkNotNullParameter(appName, "appName");
            this.packageName = packageName;
            this.appName = appName;
            this.icon = icon;
            // Rows start unselected, and selected is the only field that can change afterwards.
            this.selected = false;
        }

        public boolean equals(Object obj) {
            Class cls;
            if (obj == null) {
                cls = null;
            } else {
                cls = obj.getClass();
            }
            if (!Intrinsics.areEqual(FreeformAppDetail.class, cls)) {
                return false;
            }
            if (!(obj instanceof FreeformAppDetail)) {
                return false;
            }
            return Intrinsics.areEqual(this.packageName, ((FreeformAppDetail) obj).packageName);
        }

        public int hashCode() {
            return packageName.hashCode();
        }

        public String toString() {
            return "FFAppDetail_freeform(packageName=" + packageName + ", appName=" + appName + ", icon=" + icon + ", selected=" + selected + ')';
        }
    }
}
