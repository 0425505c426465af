package com.talrario.screen.recorder;

import android.app.Activity;
import android.app.AppCompatCallbacks;
import android.app.Application;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.media.projection.MediaProjectionManager;

import org.robolectric.shadows.ShadowAudioRecord;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of what the system answers on a device, which Robolectric leaves out: the
 * compatibility changes the system turns off for an app's target SDK (Robolectric turns every one
 * on), the screen-capture consent screen answering "Start now" with a projection token, a
 * device's back and front cameras and its H.264 and AAC encoders (Robolectric has none), and its
 * microphone, whose reads take as long as their samples last (Robolectric's return at once).
 */
public final class SystemAnswers {

    /** MediaProjection.MEDIA_PROJECTION_REQUIRES_CALLBACK, on for a target SDK of 34 and above. */
    private static final long REQUIRES_CALLBACK = 269849258L;

    private SystemAnswers() {
    }

    /** Turns off the changes meant for later targets than the app's, as the system does at start. */
    public static void applyTargetSdk(Application app) {
        if (app.getApplicationInfo().targetSdkVersion < 34) {
            AppCompatCallbacks.install(new long[] {REQUIRES_CALLBACK}, new long[0]);
        }
    }

    /** A back camera (id 0) and a front one (id 1), as a phone has; they give no frames. */
    public static void addCameras() {
        for (int id = 0; id < 2; id++) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = id;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(id, info);
        }
    }

    /**
     * An H.264 encoder (taking its frames from an input surface, DeviceMediaCodec) and an AAC
     * encoder, listed and made as a phone's are; they copy what they are given. Before the app
     * starts, as the app reads the codec list once then.
     */
    public static void addEncoders() {
        android.media.MediaFormat[] formats = {
                android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080),
                android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2)};
        for (android.media.MediaFormat format : formats) {
            String mime = format.getString(android.media.MediaFormat.KEY_MIME);
            org.robolectric.shadows.ShadowMediaCodec.addEncoder(mime,
                    new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                            (in, out) -> out.put(in)));
            org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder capabilities =
                    org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(format).setIsEncoder(true);
            if (mime.startsWith("video/")) {
                capabilities.setColorFormats(
                        new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface});
            }
            org.robolectric.shadows.ShadowMediaCodecList.addCodec(
                    org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder()
                            .setName("host." + mime.replace('/', '.') + ".encoder").setIsEncoder(true)
                            .setCapabilities(capabilities.build()).build());
        }
    }

    /**
     * The device joins the Wi-Fi network named ssid, and is given this machine's loopback address
     * 127.0.0.1 by its DHCP, so a server the app binds to its Wi-Fi address answers here.
     */
    public static void joinWifi(Application app, String ssid) {
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager)
                app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI,
                0, true, android.net.NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager)
                app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // 127.0.0.1, lowest byte first
        shadowOf(wifi).setDhcpInfo(dhcp);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(info).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** A microphone that hears silence and gives each read once its samples have been heard. */
    public static void addMicrophone() {
        java.util.Map<AudioRecord, Microphone> microphones =
                java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> microphones.computeIfAbsent(record, Microphone::new));
    }

    /**
     * One record's microphone, hearing from its first read on at the record's rate; a reader late
     * by up to one read finds the samples heard meanwhile kept, as in a device's buffer.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private final long bytesPerSecond;
        private long heardNs = System.nanoTime();

        Microphone(AudioRecord record) {
            // 16-bit samples, as the app asks for
            bytesPerSecond = record.getSampleRate() * record.getChannelCount() * 2L;
        }

        /** The app reads into a direct buffer: the read returns once its bytes have been heard. */
        @Override
        public synchronized int readInDirectBuffer(java.nio.ByteBuffer buffer, int size, boolean blocking) {
            long ns = size * 1_000_000_000L / bytesPerSecond;
            long now = System.nanoTime();
            heardNs = Math.max(heardNs, now - ns) + ns;
            if (heardNs > now) {
                try {
                    Thread.sleep((heardNs - now) / 1_000_000, (int) ((heardNs - now) % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return ShadowAudioRecord.AudioRecordSource.super.readInDirectBuffer(buffer, size, blocking);
        }
    }

    /** Whether intent opens the system's screen-capture consent screen. */
    public static boolean isCaptureConsent(Application app, Intent intent) {
        Intent consent = ((MediaProjectionManager) app.getSystemService(
                android.content.Context.MEDIA_PROJECTION_SERVICE)).createScreenCaptureIntent();
        return intent.getComponent() != null && intent.getComponent().equals(consent.getComponent());
    }

    /** The user taps "Start now": the caller gets RESULT_OK with a projection token. */
    public static void grantCapture(Activity caller, Intent consent) {
        Intent result = new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION,
                new Projection().asBinder());
        shadowOf(caller).receiveResult(consent, Activity.RESULT_OK, result);
    }

    /** The system's side of a granted projection: it may capture video, until stopped. */
    private static final class Projection extends IMediaProjection.Stub {
        private IMediaProjectionCallback callback;
        private boolean stopped;

        @Override public void start(IMediaProjectionCallback callback) { this.callback = callback; }
        @Override public void stop() throws android.os.RemoteException {
            if (!stopped && callback != null) {
                stopped = true;
                callback.onStop();
            }
        }
        @Override public boolean canProjectAudio() { return false; }
        @Override public boolean canProjectVideo() { return !stopped; }
        @Override public boolean canProjectSecureVideo() { return false; }
        @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
        @Override public void registerCallback(IMediaProjectionCallback callback) { }
        @Override public void unregisterCallback(IMediaProjectionCallback callback) { }
        @Override public android.app.ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
        @Override public int getTaskId() { return -1; }
        @Override public void setLaunchCookie(android.app.ActivityOptions.LaunchCookie cookie) { }
        @Override public void setTaskId(int taskId) { }
        @Override public boolean isValid() { return !stopped; }
        @Override public void notifyVirtualDisplayCreated(int displayId) { }
    }
}
