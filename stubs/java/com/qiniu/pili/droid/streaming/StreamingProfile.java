// Stand-in for the Qiniu streaming SDK's StreamingProfile: encoding options and the stream to publish to (from the stream JSON: hosts.publish.rtmp, hub, title).
package com.qiniu.pili.droid.streaming;

import com.qiniu.android.dns.DnsManager;

import org.json.JSONObject;

public class StreamingProfile {
    public enum EncoderRCModes { QUALITY_PRIORITY, BITRATE_PRIORITY }

    public static class VideoProfile {
        final int bitrate;

        /**
         * Only the bitrate is kept, and the frame rate and key frame interval are dropped.
         */
        public VideoProfile(int fps, int bitrate, int maxKeyFrameInterval) {
            this.bitrate = bitrate;
        }
    }

    public static class AudioProfile {
        public AudioProfile(int sampleRate, int bitrate) {
        }
    }

    public static class AVProfile {
        final VideoProfile video;
        final AudioProfile audio;

        public AVProfile(VideoProfile video, AudioProfile audio) {
            this.video = video;
            this.audio = audio;
        }
    }

    public static class StreamStatusConfig {
        public StreamStatusConfig(int intervalSeconds) {
        }
    }

    public static class SendingBufferProfile {
        public SendingBufferProfile(float lowThreshold, float highThreshold, float durationLimit, long lowThresholdTimeout) {
        }
    }

    public static class StreamStatus {
        public int videoFps;
    }

    /** The publish URL rtmp://host/hub/title, or null when the JSON names no publish host. */
    public static class Stream {
        final String publishUrl;

        public Stream(JSONObject json) {
            JSONObject hosts = json.optJSONObject("hosts");
            JSONObject publish = hosts == null ? null : hosts.optJSONObject("publish");
            String host = publish == null ? "" : publish.optString("rtmp");
            publishUrl = host.isEmpty() ? null : "rtmp://" + host + "/" + json.optString("hub") + "/" + json.optString("title");
        }
    }

    Stream stream;
    AVProfile avProfile;

    public StreamingProfile setStream(Stream stream) {
        this.stream = stream;
        return this;
    }

    /**
     * This setter and the audio, size, rate-control, DNS, status and buffer setters below keep
     * nothing in this stub, so those options have no effect.
     */
    public StreamingProfile setVideoQuality(int quality) {
        return this;
    }

    public StreamingProfile setAudioQuality(int quality) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    public StreamingProfile setAVProfile(AVProfile profile) {
        avProfile = profile;
        return this;
    }

    public StreamingProfile setDnsManager(DnsManager dns) {
        return this;
    }

    public StreamingProfile setStreamStatusConfig(StreamStatusConfig config) {
        return this;
    }

    public StreamingProfile setSendingBufferProfile(SendingBufferProfile profile) {
        return this;
    }
}
