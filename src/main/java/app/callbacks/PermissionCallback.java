/*
 * Callback interface with one method that receives a PermissionActivity instance.
 */
package app.callbacks;

import com.motorola.gamemode.ui.PermissionActivity;

public abstract interface PermissionCallback
{
    public abstract void onPermissionResult(final PermissionActivity permissionActivity);
}
