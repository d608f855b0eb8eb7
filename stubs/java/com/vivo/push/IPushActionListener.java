package com.vivo.push;

/** Stand-in for the vivo push SDK's action result listener (state 0 = success). */
public interface IPushActionListener {
    void onStateChanged(int state);
}
