// Stand-in for iFlytek MSC's SynthesizerListener (not served): told when speaking has ended.
package com.iflytek.cloud;

public interface SynthesizerListener {
    void onCompleted(SpeechError error);
}
