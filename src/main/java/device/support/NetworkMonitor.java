/*
 * Answers whether the active network offers mobile data, Wi-Fi or any internet access. It can also
 * watch for networks with internet capability through one ConnectivityManager callback.
 * registerCallback() and unregisterCallback() work around the registered flag, so the callback is
 * registered at most once at a time. The callback passes availability to availableCallback, and
 * both loss and unavailability to lostCallback; either one may be null. The checks log what they
 * see only when DebugFlags.loggingEnabled is set.
 */
package device.support;

import logging.BoolLog;
import logging.IntLog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.util.Log;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class NetworkMonitor {
    /**
     * When logging is on, this resolves to "MFL.NetworkMonitor".
     */
    public static final String TAG = DebugFlags.LogTagHelper.callerTag();
    /**
     * Invoked on each onAvailable; when it is null, nothing is invoked.
     */
    public Function0<Unit> availableCallback;
    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Invoked on both onLost and onUnavailable, so callers see either event as a loss.
     */
    public Function0<Unit> lostCallback;
    /**
     * True from a registration until the next unregisterCallback(). It prevents a second
     * registration and the unregistering of a callback that was never registered.
     */
    public boolean registered;

    // Transport 0 is cellular, capability 12 is internet.
    public final boolean isMobileDataAvailable() {
        boolean conn = false;
        boolean internet = false;
        // With no active network the method returns false without querying capabilities.
        Network network = this.connectivityManager.getActiveNetwork();
        String tag = TAG;
        if (network != null) {
            NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
            boolean z = DebugFlags.loggingEnabled;
            if (DebugFlags.loggingEnabled) {
                Log.d(tag, "isMobileDataAvailable- capabilities: " + capabilities);
            }
            // Null capabilities count as lacking both the transport and the capability.
            boolean conn2 = capabilities != null ? capabilities.hasTransport(0) : false;
            boolean internet2 = capabilities != null ? capabilities.hasCapability(12) : false;
            // Both must hold. A cellular network without internet capability reaches the false
            // path, and that path logs the values it saw.
            if (!conn2 || !internet2) {
                conn = conn2;
                internet = internet2;
            } else {
                if (DebugFlags.loggingEnabled) {
                    Log.d(tag, "isMobileDataAvailable- Conn: " + conn2 + ", internet: " + internet2);
                }
                // Logs the matching pair here and returns, so the final log is skipped.
                return true;
            }
        }
        boolean z2 = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(tag, "isMobileDataAvailable- Conn: " + conn + ", internet: " + internet);
        }
        return false;
    }

    public NetworkMonitor(Context context) {
        // The manager is fetched once and shared by every check and by registration.
        this.connectivityManager = context.getSystemService(ConnectivityManager.class);
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                if (DebugFlags.loggingEnabled) {
                    Log.d(NetworkMonitor.TAG, "networkCallback: Network available");
                }
                // The field is read at each event, so a callback set after registration still
                // takes effect.
                Function0<Unit> function0 = NetworkMonitor.this.availableCallback;
                if (function0 != null) {
                    function0.invoke();
                }
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                if (DebugFlags.loggingEnabled) {
                    Log.d(NetworkMonitor.TAG, "networkCallback: Network lost");
                }
                Function0<Unit> function0 = NetworkMonitor.this.lostCallback;
                if (function0 != null) {
                    function0.invoke();
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                if (DebugFlags.loggingEnabled) {
                    Log.d(NetworkMonitor.TAG, "networkCallback: Network unavailable");
                }
                Function0<Unit> function0 = NetworkMonitor.this.lostCallback;
                if (function0 != null) {
                    function0.invoke();
                }
            }
        };
    }

    // Transport 1 is Wi-Fi, capability 12 is internet.
    public final boolean isWiFiAvailable() {
        boolean wifi = false;
        boolean internet = false;
        Network network = this.connectivityManager.getActiveNetwork();
        String tag = TAG;
        if (network != null) {
            NetworkCapabilities capabilities = this.connectivityManager.getNetworkCapabilities(network);
            boolean z = DebugFlags.loggingEnabled;
            if (DebugFlags.loggingEnabled) {
                Log.d(tag, "isWiFiAvailable- capabilities: " + capabilities);
            }
            boolean wifi2 = capabilities != null ? capabilities.hasTransport(1) : false;
            boolean internet2 = capabilities != null ? capabilities.hasCapability(12) : false;
            // Same rule as the mobile check: only Wi-Fi transport together with internet
            // capability gives true; otherwise the method logs and returns false.
            if (!wifi2 || !internet2) {
                wifi = wifi2;
                internet = internet2;
            } else {
                if (DebugFlags.loggingEnabled) {
                    Log.d(tag, "isWiFiAvailable- Conn: " + wifi2 + ", internet: " + internet2);
                }
                return true;
            }
        }
        boolean z2 = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            Log.d(tag, "isWiFiAvailable- Conn: " + wifi + ", internet: " + internet);
        }
        return false;
    }

    /**
     * This check reads no transport at all, so an Ethernet or VPN network with internet capability
     * also counts.
     */
    public final boolean isInternetAvailable() {
        NetworkCapabilities capabilities;
        Network network = this.connectivityManager.getActiveNetwork();
        String tag = TAG;
        boolean hasCap = false;
        if (network != null) {
            capabilities = this.connectivityManager.getNetworkCapabilities(network);
            boolean z = DebugFlags.loggingEnabled;
            if (DebugFlags.loggingEnabled) {
                Log.d(tag, "isInternetAvailable- capabilities: " + capabilities);
            }
            if (capabilities != null) {
                hasCap = capabilities.hasCapability(12);
            }
        }
        boolean z2 = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            BoolLog.log("isInternetAvailable- internet: ", hasCap, tag);
        }
        return hasCap;
    }

    // 0: mobile data, 1: Wi-Fi, 10: any internet connection.
    public final boolean isTransportAvailable(int transportType) {
        boolean available;
        // Each branch turns a SecurityException, which these calls throw when the app lacks
        // network-state permission, into false after logging the stack trace.
        if (transportType != 0) {
            if (transportType == 1) {
                try {
                    available = isWiFiAvailable();
                } catch (SecurityException ex) {
                    if (DebugFlags.loggingEnabled) {
                        Log.d(TAG, ExceptionsKt.stackTraceToString(ex));
                    }
                    return false;
                }
            } else {
                // Any other type, such as 100, yields false.
                if (transportType != 10) {
                    return false;
                }
                try {
                    available = isInternetAvailable();
                } catch (SecurityException ex2) {
                    if (DebugFlags.loggingEnabled) {
                        Log.d(TAG, ExceptionsKt.stackTraceToString(ex2));
                    }
                    return false;
                }
            }
            return available;
        }
        try {
            return isMobileDataAvailable();
        } catch (SecurityException ex3) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, ExceptionsKt.stackTraceToString(ex3));
            }
            return false;
        }
    }

    public final void registerCallback(int transportType) {
        boolean z = DebugFlags.loggingEnabled;
        if (DebugFlags.loggingEnabled) {
            IntLog.log("registerNetworkCallback: ", transportType, TAG);
        }
        // 100 is ignored: nothing is registered and registered stays unchanged.
        if (transportType == 100) {
            return;
        }
        // A second call while registered does nothing, even with a different type, so the first
        // request stays in force.
        if (!this.registered) {
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "NetworkCallback Registered");
            }
            // Every request needs the internet capability (12), and the transport is added below.
            NetworkRequest.Builder builder = new NetworkRequest.Builder().addCapability(12);
            // 10 means internet on any transport. Other values are passed on as transport types,
            // for example 0 for cellular and 1 for Wi-Fi.
            if (transportType != 10) {
                builder.addTransportType(transportType);
            }
            NetworkRequest request = builder.build();
            this.connectivityManager.registerNetworkCallback(request, this.networkCallback);
            // Set only after registration returns, so if registerNetworkCallback throws, a later
            // call tries again.
            this.registered = true;
        }
    }

    public final void unregisterCallback() {
        if (this.registered) {
            boolean z = DebugFlags.loggingEnabled;
            if (DebugFlags.loggingEnabled) {
                Log.d(TAG, "NetworkCallback Unregistered");
            }
            // After this, registerCallback() can register again, with a new type if needed.
            this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            this.registered = false;
        }
    }
}
