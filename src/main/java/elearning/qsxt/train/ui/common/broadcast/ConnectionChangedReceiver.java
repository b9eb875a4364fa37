/*
 * Observers sit in a static list; one receiver, created when the application context exists, turns
 * each connectivity broadcast into a status code and calls every observer with it. Unregistering
 * removes only the observer; the receiver stays registered.
 */
package elearning.qsxt.train.ui.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import elearning.base.common.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered observers of each change of the network. The first observer registers the
 * receiver with the application.
 */
public class ConnectionChangedReceiver extends BroadcastReceiver {

    private static final List<NetObsover> obsovers = new ArrayList<NetObsover>();
    private static ConnectionChangedReceiver receiver;

    public static synchronized void registerObsover(NetObsover obsover) {
        // With no application context yet, the observer is stored but no receiver exists until a
        // later registerObsover call creates it.
        if (receiver == null && App.getApplicationContext() != null) {
            receiver = new ConnectionChangedReceiver();
            App.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Registering the same observer twice still gives one callback per change.
        if (!obsovers.contains(obsover)) {
            obsovers.add(obsover);
        }
    }

    public static synchronized void unregisterObsover(NetObsover obsover) {
        obsovers.remove(obsover);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // the state at registering is no change
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        int netStatus;
        // No active network, or one not connected, gives 0; a connected mobile network 2; any
        // other connected type 1, matching NetObsover's codes.
        if (info == null || !info.isConnected()) {
            netStatus = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            netStatus = 2;
        } else {
            netStatus = 1;
        }
        List<NetObsover> current;
        synchronized (ConnectionChangedReceiver.class) {
            // The copy is taken under the same class lock as register and unregister, so an
            // observer may unregister inside its callback, and callbacks run outside the lock.
            current = new ArrayList<NetObsover>(obsovers);
        }
        for (NetObsover obsover : current) {
            obsover.callbackNetStatus(netStatus);
        }
    }
}
