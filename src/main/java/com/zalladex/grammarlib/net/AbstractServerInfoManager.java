/*
 * Base for server-info synchronizers: callers set a listener, then call synchronize(), and the
 * subclass reports success or failure through that listener.
 */
package com.zalladex.grammarlib.net;

public abstract class AbstractServerInfoManager {

    public interface OnServerInfoReceivedListener {
        void onReceived();

        void onError();
    }

    protected OnServerInfoReceivedListener listener;

    public void setOnServerInfoReceivedListener(OnServerInfoReceivedListener listener) {
        this.listener = listener;
    }

    public abstract void synchronize();
}
