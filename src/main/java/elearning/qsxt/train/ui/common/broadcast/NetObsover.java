package elearning.qsxt.train.ui.common.broadcast;

/**
 * Told of each change of the network.
 */
public interface NetObsover {

    /**
     * @param netStatus 0 no network, 2 mobile network, 1 other (wifi)
     */
    void callbackNetStatus(int netStatus);
}
