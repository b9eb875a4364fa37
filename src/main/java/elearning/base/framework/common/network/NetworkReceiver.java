package elearning.base.framework.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * <strong>网络状态监听</strong><br>
 * Registered for connectivity changes; keeps the last state seen for everyone to read. Until the
 * first broadcast (or after clear) the state is unknown and counts as a connection that is not
 * mobile.
 */
public class NetworkReceiver extends BroadcastReceiver {

    /** 本机IP地址，无网络时为null */
    public static String IP;

    /** 0 无网络，1 wifi等，2 移动网络；-1 未知 */
    static volatile int networkState = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            networkState = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkState = 2;
        } else {
            networkState = 1;
        }
        IP = networkState == 0 ? null : getLocalIp();
    }

    public static boolean isNetworkAvailable() {
        return networkState != 0;
    }

    public static boolean isMobile() {
        return networkState == 2;
    }

    /** Forgets the state (on leaving the app). */
    public static void clear() {
        networkState = -1;
        IP = null;
    }

    /** The first IPv4 address of this device that is not a loopback one, or null. */
    private static String getLocalIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }
}
