/*
 * Callbacks for playback lifecycle, error and info events; in this code MediaManager calls the
 * three info methods and ViewerFragment calls onPrepared and onCompletion.
 */
package com.pili.pldroid.player;

public interface PlayerListener {

    void onPrepared();

    void onInvalidUri();

    void on404NotFound();

    void onConnectionRefused();

    void onConnectionTimeout();

    void onEmptyPlaylist();

    void onStreamDisconnected();

    void onIOError();

    void onErrorUnknown();

    void onCompletion();

    void onMediaInfoUnknown();

    void onMediaInfoVideoRenderingStart();

    void onMediaInfoBufferingStart();

    void onMediaInfoBufferingEnd();

    void onMediaInfoAudioRenderingStart();

    void onRetrying();

}
