package com.motorola.gamemode.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import audioserver.AudioParametersManager;
import com.android.providers.media.MediaProvider;
import com.android.systemui.screenrecord.RecordingService;
import com.android.systemui.screenshot.ScreenshotInputService;
import com.android.systemui.statusbar.DeepImmersiveStatusBar;
import com.motorola.coresettingsext.screenrecord.ScreenRecordActivity;
import com.motorola.freeform.FreeformSettingsProvider;
import com.motorola.moto.settings.MotoSettingsProvider;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The start under Robolectric (README, "Start"): the application from the manifest is created with its
 * own DI graph, then the component named by -Dcomponent runs:
 *   an activity class (default: the launcher), "service:CLASS", "receiver:ACTION" (broadcast) or
 *   "provider:URI" (query); -Dextras=key=value,key=value adds string extras (ints where numeric, booleans);
 *   -Daction=ACTION sets the intent's action.
 * An activity's visible texts are printed and its screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        registerStandIns();
        startOnGameModeDevice();
        System.out.println("application: " + context.getClass().getName());
        String component = System.getProperty("component", "com.motorola.gamemode.ui.launcher.GameCenterActivity");
        Intent intent = new Intent();
        putExtras(intent, System.getProperty("extras", ""));
        if (System.getProperty("action") != null) intent.setAction(System.getProperty("action"));
        if (component.startsWith("service:")) {
            Class<? extends Service> cls = Class.forName(component.substring(8)).asSubclass(Service.class);
            intent.setComponent(new ComponentName(context, cls));
            Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            idle();
            System.out.println("service started: " + service);
        } else if (component.startsWith("receiver:")) {
            intent.setAction(component.substring(9));
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            idle();
            System.out.println("broadcast sent: " + intent);
        } else if (component.startsWith("provider:")) {
            try (Cursor c = context.getContentResolver().query(Uri.parse(component.substring(9)), null, null, null, null)) {
                System.out.println("rows: " + (c == null ? "null" : c.getCount()));
                while (c != null && c.moveToNext()) {
                    StringBuilder row = new StringBuilder();
                    for (int i = 0; i < c.getColumnCount(); i++) {
                        row.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(' ');
                    }
                    System.out.println(row);
                }
            }
        } else {
            Class<? extends Activity> cls = Class.forName(component).asSubclass(Activity.class);
            intent.setComponent(new ComponentName(context, cls));
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            View root = activity.getWindow().getDecorView();
            printTexts(root, "");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        }
    }

    /** Registers the stand-ins of other programs (stubs/) that the host lacks. */
    public static void registerStandIns() {
        Robolectric.setupContentProvider(FreeformSettingsProvider.class, "com.motorola.freeform.settings");
        Robolectric.setupContentProvider(MotoSettingsProvider.class, "com.motorola.moto.settings.provider");
        // The phone's media provider: SystemUI files captures there, the app reads them and asks it to trash them.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Context context = RuntimeEnvironment.getApplication();
        // A system setting every phone holds and the host lacks: gesture navigation.
        android.provider.Settings.Secure.putInt(context.getContentResolver(), "navigation_mode", 2);
        // And do-not-disturb off, which the phone keeps as zen_mode 0.
        android.provider.Settings.Global.putInt(context.getContentResolver(), "zen_mode", 0);
        // And the screen brightness, at the phone's default (SettingsProvider's def_screen_brightness).
        android.provider.Settings.System.putInt(context.getContentResolver(), "screen_brightness", 102);
        // And the kernel's clock ticks per second: sysconf(_SC_CLK_TCK) answers 100 (USER_HZ) on the
        // phone, 0 on the host.
        if (!(libcore.io.Libcore.os instanceof PhoneOs)) libcore.io.Libcore.os = new PhoneOs(libcore.io.Libcore.os);
        // And its memory, of which the host reports none: 4 GiB, 1 GiB of it free.
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        Shadows.shadowOf(context.getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        // The phone's audio server answers parameter queries with a string (the host's AudioManager: null).
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setSystemService(Context.AUDIO_SERVICE, new AudioParametersManager(context));
        Shadows.shadowOf(context.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.motorola.coresettingsext", ScreenRecordActivity.class.getName()));
        // The maker's status bar service, whose deep immersive mode the host's lacks.
        Shadow.<ShadowContextImpl>extract(RuntimeEnvironment.getApplication().getBaseContext())
                .setSystemService("statusbar", new DeepImmersiveStatusBar());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.systemui", ScreenshotInputService.class.getName()),
                Robolectric.buildService(ScreenshotInputService.class).create().get().onBind(null));
    }

    /** The system calls as the phone answers them: sysconf(_SC_CLK_TCK) is 100; the rest go to the host's. */
    public static final class PhoneOs extends libcore.io.ForwardingOs {
        PhoneOs(libcore.io.Os os) {
            super(os);
        }

        @Override
        public long sysconf(int name) {
            return name == android.system.OsConstants._SC_CLK_TCK ? 100 : super.sysconf(name);
        }
    }

    /**
     * The phone declares the game mode system feature; the host doesn't, so at the process start the
     * app turned itself off (GameModeApplication.onCreate). Declares the feature as the phone does and
     * starts the application again, as the process start on the phone would.
     */
    public static void startOnGameModeDevice() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature("com.motorola.software.game_mode", true);
        app.getPackageManager().setApplicationEnabledSetting(app.getPackageName(),
                PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0);
        // androidx.startup's provider, which the phone starts before the application (the host starts none).
        Robolectric.setupContentProvider(InitializationProvider.class, "com.motorola.gamemode.androidx-startup");
        app.onCreate();
        idle();
    }

    /** Runs the services that the app started in the stand-in programs (the host only records them). */
    private static void runStartedStandIns() {
        Intent started;
        while ((started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ComponentName target = started.getComponent();
            if (target != null && target.getClassName().equals(RecordingService.class.getName())) {
                Robolectric.buildService(RecordingService.class, started).create().startCommand(0, 1).destroy();
            }
        }
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        runStartedStandIns();
    }

    private static void putExtras(Intent intent, String extras) {
        Bundle bundle = new Bundle();
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.matches("-?\\d+")) bundle.putInt(key, Integer.parseInt(value));
            else if (value.equals("true") || value.equals("false")) bundle.putBoolean(key, Boolean.parseBoolean(value));
            else bundle.putString(key, value);
        }
        intent.putExtras(bundle);
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println(indent + id + " (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "#" + view.getId();
        }
    }
}
