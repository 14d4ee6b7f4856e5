package com.motorola.gamemode;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The stand-in of the servers the code calls (stubs/servers/gamemode_server.py) on a free port of
 * this machine; gamemode.server points the app at it.
 */
final class StandInServer {
    private final Process process;
    final String url;

    private StandInServer(Process process, String url) {
        this.process = process;
        this.url = url;
    }

    /** Starts the server, logging to target/LOG, and waits until it accepts connections. */
    static StandInServer start(String log) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process process = new ProcessBuilder("python3", "stubs/servers/gamemode_server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(new File("target/" + log)).start();
        String url = "http://127.0.0.1:" + port;
        System.setProperty("gamemode.server", url);
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                break;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        return new StandInServer(process, url);
    }

    /** Marks the host's active network as Wi-Fi with internet, as a phone online at home. */
    static void wifiOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    void stop() {
        System.clearProperty("gamemode.server");
        process.destroy();
    }
}
