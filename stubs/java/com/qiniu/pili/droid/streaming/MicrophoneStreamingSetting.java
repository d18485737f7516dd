// Stand-in for the Qiniu streaming SDK's MicrophoneStreamingSetting: microphone options.
package com.qiniu.pili.droid.streaming;

public class MicrophoneStreamingSetting {
    boolean bluetoothSco;

    public MicrophoneStreamingSetting setBluetoothSCOEnabled(boolean enabled) {
        bluetoothSco = enabled;
        return this;
    }
}
