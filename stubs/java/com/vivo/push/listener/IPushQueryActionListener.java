package com.vivo.push.listener;

/** Stand-in for the vivo push SDK's query listener. */
public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(int errorCode);
}
