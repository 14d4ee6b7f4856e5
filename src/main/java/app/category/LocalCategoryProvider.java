/*
 * Categorizes a package without network access, returning the result directly instead of
 * suspending. It first checks resource-defined package lists in a fixed order. It then uses
 * signature and package checks to decide whether a package is a system, carrier or store-signed
 * app that needs no store query. Packages that pass none of these checks get code 4 with icon
 * "retry".
 */
package app.category;

import android.content.Context;
import android.content.pm.PackageManager;

import com.motorola.gamemode.R;

import device.support.DebugFlags;
import app.gamemode.system.BuildFlags;

import threadcontext.ResourceUtils;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocalCategoryProvider extends CategoryProvider {

    public final Context context;

    public final PackageManager packageManager;

    static {
        boolean loggingEnabled = DebugFlags.loggingEnabled;
        DebugFlags.LogTagHelper.callerTag();
    }

    public LocalCategoryProvider(Context context) {
        this.context = context;
        // Taken once here and reused for every signature and manifest check in getCategory.
        this.packageManager = context.getPackageManager();
    }

    @Override
    public final Object getCategory(String packageName, int userId, Continuation<? super CategoryProvider.CategoryResult> continuation) {
        Context context = this.context;
        // The lists are reloaded from resources on each call; nothing is cached between lookups.
        String[] skipList = ResourceUtils.getStringArray(context, R.array.skip_categorize, "getStringArray(...)");
        String[] gameWhitelist = ResourceUtils.getStringArray(context, R.array.game_whitelist, "getStringArray(...)");
        boolean isPrc = BuildFlags.isPrc;
        // BuildFlags.isPrc picks which video chat list is used, and an entertainment list is
        // loaded only when it is set. Otherwise the empty array means no package can reach
        // category 2 here.
        String[] videoChatWhitelist = context.getResources().getStringArray(isPrc ? R.array.vc_prc_whitelist : R.array.vc_whitelist);
        Intrinsics.checkNotNull(videoChatWhitelist);
        String[] entertainmentWhitelist;
        if (isPrc) {
            entertainmentWhitelist = context.getResources().getStringArray(R.array.entertainment_prc_whitelist);
            Intrinsics.checkNotNull(entertainmentWhitelist);
        } else {
            entertainmentWhitelist = new String[0];
        }
        CategoryProvider.CategoryResult result;
        // The first matching list wins, so a package on both the skip list and the game list gets
        // 0. All list hits carry "retry" as the icon source.
        if (ArraysKt.contains(skipList, packageName)) {
            result = new CategoryProvider.CategoryResult(userId, 0, packageName, "retry");
        } else if (ArraysKt.contains(gameWhitelist, packageName)) {
            result = new CategoryProvider.CategoryResult(userId, 1, packageName, "retry");
        } else if (ArraysKt.contains(entertainmentWhitelist, packageName)) {
            result = new CategoryProvider.CategoryResult(userId, 2, packageName, "retry");
        } else if (ArraysKt.contains(videoChatWhitelist, packageName)) {
            result = new CategoryProvider.CategoryResult(userId, 3, packageName, "retry");
        } else {
            PackageManager packageManager = this.packageManager;
            // System, carrier and Google apps are categorized without querying the store.
            boolean skipStoreQuery = true;
            boolean isSystemApp = false;
            try {
                if (false) {
                    throw (PackageManager.NameNotFoundException) null;
                }
                // A checkSignatures result of 0 is PackageManager.SIGNATURE_MATCH, meaning both
                // packages are signed with the same certificates.
                boolean motoSignature = packageManager.checkSignatures("com.motorola.motosignature.app", packageName) == 0;
                boolean motoSignature2 = packageManager.checkSignatures("com.motorola.motosignature2.app", packageName) == 0;
                boolean systemUiSignature = packageManager.checkSignatures("com.android.systemui", packageName) == 0;
                // A match with any of the three reference packages marks the package as a system
                // app. Only when none match does the case-insensitive name prefix test decide.
                isSystemApp = !motoSignature && !motoSignature2 && !systemUiSignature ? StringsKt.startsWith(packageName, "com.motorola.", true) : true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (!isSystemApp) {
                boolean isCarrierApp = false;
                try {
                    if (false) {
                        throw (PackageManager.NameNotFoundException) null;
                    }
                    String[] carrierPackages = context.getResources().getStringArray(R.array.carrier_app_signature);
                    Intrinsics.checkNotNullExpressionValue(carrierPackages, "getStringArray(...)");
                    // Stops at the first reference package in the resource array whose signature
                    // matches; the packages are compared in array order.
                    for (String carrierPackage : carrierPackages) {
                        if (packageManager.checkSignatures(carrierPackage, packageName) == 0) {
                            isCarrierApp = true;
                            break;
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (!isCarrierApp) {
                    boolean isGoogleApp;
                    try {
                        if (false) {
                            throw (PackageManager.NameNotFoundException) null;
                        }
                        boolean storeSignature = packageManager.checkSignatures("com.android.vending", packageName) == 0;
                        boolean googlePrefix = StringsKt.startsWith(packageName, "com.google.android.", true);
                        boolean hasCastKey = CategoryUtil.hasCastKey(packageManager, packageName);
                        boolean isVideoChat = CategoryUtil.isVideoChatApp(packageManager, packageName);
                        // A store-signed or prefixed package still needs a store query if it
                        // declares the Cast key or passes the video chat test; in that case it
                        // falls through to code 4.
                        isGoogleApp = (storeSignature || googlePrefix) && !hasCastKey && !isVideoChat;
                    } catch (PackageManager.NameNotFoundException e) {
                        isGoogleApp = false;
                    }
                    if (!isGoogleApp) {
                        skipStoreQuery = false;
                    }
                }
            }
            // Example: an unlisted app with no matching signature, no checked prefix and no Cast
            // key ends as (userId, 4, packageName, "retry"). A system app ends as (userId, 0,
            // packageName, "") with an empty icon source.
            result = skipStoreQuery ? new CategoryProvider.CategoryResult(userId, 0, packageName, "") : new CategoryProvider.CategoryResult(userId, 4, packageName, "retry");
        }
        return result;
    }
}
