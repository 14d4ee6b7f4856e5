/*
 * Sets up do-not-disturb for a DndController when run as a no-argument callback. It first checks
 * whether any automatic zen rule is already enabled, then refreshes the controller. From there it
 * either records that DND is held elsewhere, or creates and applies its own zen rule and call and
 * notification policy. It reads and writes the controller's public fields directly, so the step
 * order matters: isPending is set from the rules, used by the decision, then cleared before
 * callbacks run. The Bundle given at construction is only used when a new rule is created.
 */
package app.features;

import android.app.AutomaticZenRule;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import device.support.DebugFlags;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import logging.BoolLog;

public final class DndSetupAction
    extends Lambda<Unit>
    implements Function0<Unit> {

    public final DndController dnd;
    public final Bundle extras;

    public DndSetupAction(Bundle bundle, DndController feature) {
        super(0);
        dnd = feature;
        extras = bundle;
    }

    @Override
    public final Unit invoke() {
        DndController feature = dnd;
        // The loop stops at the first enabled rule. It only ever sets isPending to true, so with
        // no enabled rule the flag keeps the value it already had.
        Map<String, AutomaticZenRule> rules = feature.notificationManager.getAutomaticZenRules();
        Intrinsics.checkNotNullExpressionValue(rules, "getAutomaticZenRules(...)");
        Iterator<Map.Entry<String, AutomaticZenRule>> iterator = rules.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }

            Map.Entry<String, AutomaticZenRule> entry = iterator.next();
            if (entry.getValue().isEnabled()) {
                feature.isPending = true;
                break;
            }
        }
        Context context = feature.context;
        DndController.refreshState(feature, context);
        boolean isLoggingEnabled = DebugFlags.loggingEnabled;
        String tag = DndController.TAG;
        if (isLoggingEnabled) {
            BoolLog.log("setupDoNotDisturb: appDNDOn: ", feature.isPending, tag);
        }

        // This is true only when isPending is false here and the zen mode is nonzero. For example,
        // no enabled rule with mode 1 gives true and state 200, while an enabled rule gives false
        // and state 201, which leads to creating a rule below.
        boolean isGameDndEnabled = !feature.isPending && feature.getZenMode() != 0;
        feature.isPending = false;
        feature.isGameDndDisabled = isGameDndEnabled;
        feature.setDndState(isGameDndEnabled ? 200 : 201);
        feature.notifyCallbacks();
        feature.isGameDndChange = !isGameDndEnabled;

        if (!isGameDndEnabled) {
            // Without notification policy access nothing is created, and the flags set above stay
            // as they are.
            if (!feature.notificationManager.isNotificationPolicyAccessGranted()) {
                if (isLoggingEnabled) {
                    Log.d(tag, "Notification Policy Not Granted");
                }
            } else {
                Bundle bundle = extras;
                feature.createZenRule(bundle);

                // Call blocking is kept only when the setting is on and the phone-state permission
                // check returns 0. The result is stored on the controller before
                // updateBlockCallPolicy and applyZenPolicy run.
                boolean blockCalls =
                    feature.isBlockCallsEnabled()
                        && context.checkCallingOrSelfPermission(
                            "android.permission.READ_PHONE_STATE") == 0;
                feature.blockCalls = blockCalls;

                if (blockCalls) {
                    feature.updateBlockCallPolicy();
                }

                boolean blockNotifications = feature.isBlockNotificationsEnabled();
                feature.blockNotifications = blockNotifications;

                feature.applyZenPolicy(context, blockCalls, blockNotifications);
                try {
                    // This reads the controller fields rather than the locals, so the rule is
                    // turned on when either block setting was kept. A SecurityException is logged
                    // and swallowed, leaving the earlier flags in place.
                    boolean isZenRuleOn =
                        feature.blockCalls
                            || feature.blockNotifications;
                    feature.setZenRuleOn(isZenRuleOn);
                } catch (SecurityException e) {
                    if (isLoggingEnabled) {
                        String error = Log.getStackTraceString(e);
                        Log.d(tag, error);
                    }
                }
            }
        } else {
            if (isLoggingEnabled) {
                Log.d(tag, "value set by other DND");
            }
            // isZenRuleOn is set to true here even though this branch creates no rule of its own.
            feature.isZenRuleOn = true;
        }

        return Unit.INSTANCE;
    }
}
