// Stand-in for iFlytek MSC's InitListener (not served): told the engine's start-up code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
