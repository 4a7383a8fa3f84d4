// Stand-in: Tencent AV audio control; keeps the microphone switch, plays nothing.
package com.tencent.av.sdk;

public class AVAudioCtrl {

    private boolean micEnabled;

    public boolean enableMic(boolean enable) {
        micEnabled = enable;
        return true;
    }

    public void setDelegate(Delegate delegate) {
    }

    public int getAudioOutputMode() {
        return 0;
    }

    public String getQualityTips() {
        return "mic " + (micEnabled ? "on" : "off");
    }

    public static class Delegate {
        protected void onOutputModeChange(int outputMode) {
        }
    }
}
