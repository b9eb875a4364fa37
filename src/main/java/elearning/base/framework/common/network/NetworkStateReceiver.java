package elearning.base.framework.common.network;

/**
 * The network receiver that also tells its state.
 */
public class NetworkStateReceiver extends NetworkReceiver {

    /** 0 无网络，1 wifi等，2 移动网络；-1 未知（尚未收到广播） */
    public int getNetworkState() {
        return networkState;
    }
}
