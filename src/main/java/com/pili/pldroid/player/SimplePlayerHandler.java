/*
 * Gives every PlayerListener callback an empty body, so an instance ignores all events.
 * ViewerFragment uses it as its default listener so it can invoke callbacks without a null check;
 * a subclass overrides only the methods it needs.
 */
package com.pili.pldroid.player;

public class SimplePlayerHandler implements PlayerListener {
    @Override
    public void onPrepared() {

    }

    @Override
    public void onInvalidUri() {

    }

    @Override
    public void on404NotFound() {

    }

    @Override
    public void onConnectionRefused() {

    }

    @Override
    public void onConnectionTimeout() {

    }

    @Override
    public void onEmptyPlaylist() {

    }

    @Override
    public void onStreamDisconnected() {

    }

    @Override
    public void onIOError() {

    }

    @Override
    public void onErrorUnknown() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onMediaInfoUnknown() {

    }

    @Override
    public void onMediaInfoVideoRenderingStart() {

    }

    @Override
    public void onMediaInfoBufferingStart() {

    }

    @Override
    public void onMediaInfoBufferingEnd() {

    }

    @Override
    public void onMediaInfoAudioRenderingStart() {

    }

    @Override
    public void onRetrying() {

    }
}
