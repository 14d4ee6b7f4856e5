/*
 * Exercises the block-calls and block-notifications toolkit tiles through ToolkitSidebar against
 * Robolectric's NotificationManager. With policy access, a tap should leave an enabled automatic
 * zen rule that limits the matching senders, and the tile activated. Without access, each tap
 * should end on the system page for that access. Without READ_PHONE_STATE, the calls tile opens
 * PermissionActivity and enables no rule. Outcomes are awaited with waitFor because they land
 * after the click.
 */
package com.motorola.gamemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.AutomaticZenRule;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.service.notification.ZenPolicy;
import com.motorola.gamemode.ui.PermissionActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The block-calls and block-notifications tiles put game mode's zen rule in force
 * and show ON; without notification policy access they lead the player to grant it.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockCallsAndNotificationsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void blockCallsTileSilencesCallsOutsideStarredContacts() {
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        // READ_PHONE_STATE is granted as well, because without it the calls tile goes to
        // PermissionActivity instead, as the last test shows.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "block_notification_tile");
        sidebar.tile("block_calls_tile").view.performClick();
        // The wait needs both starred-only call senders and an enabled rule; policy() gives a
        // default policy while no rule exists, so the condition can be polled before the rule
        // appears.
        ToolkitSidebar.waitFor(() -> policy().getPriorityCallSenders() == ZenPolicy.PEOPLE_TYPE_STARRED && zenRule().isEnabled());
        assertEquals(ZenPolicy.PEOPLE_TYPE_STARRED, zenRule().getZenPolicy().getPriorityCallSenders());
        assertTrue(zenRule().isEnabled());
        // An activated tile view is how the tile shows ON, checked once the rule is in force.
        ToolkitSidebar.waitFor(() -> sidebar.tile("block_calls_tile").view.isActivated());
        assertTrue(sidebar.tile("block_calls_tile").view.isActivated());
    }

    @Test
    public void blockNotificationsTileHidesMessages() {
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "block_notification_tile");
        sidebar.tile("block_notification_tile").view.performClick();
        ToolkitSidebar.waitFor(() -> policy().getPriorityMessageSenders() == ZenPolicy.PEOPLE_TYPE_NONE && zenRule().isEnabled());
        assertEquals(ZenPolicy.PEOPLE_TYPE_NONE, zenRule().getZenPolicy().getPriorityMessageSenders());
        assertTrue(zenRule().isEnabled());
        ToolkitSidebar.waitFor(() -> sidebar.tile("block_notification_tile").view.isActivated());
        assertTrue(sidebar.tile("block_notification_tile").view.isActivated());
    }

    @Test
    public void withoutPolicyAccessEachTileLeadsToIt() {
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "block_notification_tile");
        for (String tile : new String[] {"block_calls_tile", "block_notification_tile"}) {
            // The tap handed the game to the dialog and closed the toolkit: the player opens it again.
            if (!sidebar.panel().isShowing) sidebar.tapIcon();
            sidebar.tile(tile).view.performClick();
            ToolkitSidebar.idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The positive button of the access dialog is pressed; the page it opens is then
            // looked for among the started activities.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ToolkitSidebar.idle();
            dialog.dismiss();
            Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Other activities may have been started before the settings page, so the queue is
            // drained until the NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS action turns up or the
            // queue runs out; running out fails the assertNotNull that names the tile.
            while (asked != null && !"android.settings.NOTIFICATION_POLICY_ACCESS_DETAIL_SETTINGS".equals(asked.getAction())) {
                asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull(tile, asked);
            // The page must point at this app through a package: URI of its own package name.
            assertEquals("package:" + app.getPackageName(), asked.getDataString());
        }
    }

    @Test
    public void blockCallsWithoutPhonePermissionAsksForIt() {
        Shadows.shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        ToolkitSidebar sidebar = ToolkitSidebar.open("block_calls_tile", "block_notification_tile");
        sidebar.tile("block_calls_tile").view.performClick();
        // No phone permission is granted here, so the first started activity must be
        // PermissionActivity asking for READ_PHONE_STATE, and no zen rule may be enabled.
        Intent asked = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("android.permission.READ_PHONE_STATE", asked.getStringExtra("permission"));
        assertFalse(notifications.getAutomaticZenRules().values().stream().anyMatch(AutomaticZenRule::isEnabled));
    }

    private ZenPolicy policy() {
        AutomaticZenRule rule = zenRule();
        // With no rule or no policy, an empty built ZenPolicy is returned, so the waitFor
        // conditions compare against its defaults instead of failing on null.
        return rule == null || rule.getZenPolicy() == null ? new ZenPolicy.Builder().build() : rule.getZenPolicy();
    }

    private AutomaticZenRule zenRule() {
        // Takes whichever rule the map yields first; the tests rely on game mode's rule being the
        // only one.
        return notifications.getAutomaticZenRules().values().stream().findFirst().orElse(null);
    }
}
