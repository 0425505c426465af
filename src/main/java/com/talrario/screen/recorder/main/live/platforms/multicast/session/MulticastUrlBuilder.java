/*
 * Builds the multicast RTMP target. The stream name is a short device-based id, a dash and a
 * random number, followed by one forward= query parameter for each platform enabled in the cached
 * settings bits. getRequest later copies the resulting path into the request and splits off its
 * last segment.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.session;

import com.dianxinos.a.a.d_2;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class MulticastUrlBuilder extends StreamConfig {
    public void prepareUrl(FacebookLiveInfo config) {
        Logger.fail("MULTICAST_FUNC_ENABLE error");

        String res = d_2.a(RecorderApplication.getAppContext());
        // A value of exactly 7 characters also falls back to "unknown_device"; a longer one is cut
        // to its first 7, so 10 characters keep indexes 0 to 6.
        if (res.length() <= 7) {
            res = "unknown_device";
        } else {
            res = res.substring(0, 7);
        }
        Random random = new Random();
        random.nextInt(99999);
        // nextInt(99999) gives 0 to 99998, so a name looks like abcdefg-4821, and repeats across
        // builds are possible.
        res = res + "-" + random.nextInt(99999);

        // Platform bit flags: 1 = YouTube, 2 = Facebook, 4 = Twitch
        int value = LiveToolSettings.getCachedValue();

        StringBuilder sb = new StringBuilder();
        // With no platform bits set, the final deleteCharAt removes this '?', leaving the bare id
        // as the stream name.
        sb.append(res).append('?');

        // For value 3, the YouTube and Facebook forwards are appended, in that order.
        if ((value & 1) != 0) {
            String host = encodePath(LiveToolSettings.unsupportedCall(1));
            if (host != null) {
                sb.append("forward=").append(host).append("&");
            } else {
                ToastUtils.showShort("Append Youtube platform failed.");
            }
        }
        if ((value & 2) != 0) {
            String host = encodePath(config.getLiveHostUrl());
            if (host != null) {
                sb.append("forward=").append(host).append("&");
            } else {
                ToastUtils.showShort("Append Facebook platform failed.");
            }
        }
        if ((value & 4) != 0) {
            String host = encodePath(LiveToolSettings.unsupportedCall(4));
            if (host != null) {
                sb.append("forward=").append(host).append("&");
            } else {
                ToastUtils.showShort("Append twitch platform failed.");
            }
        }

        // Drop the trailing '?' or '&'
        sb.deleteCharAt(sb.length() - 1);

        setApp("rtmp://dev.recorder.example/dev/");

        setStreamName(sb.toString());
    }

    @Override
    public com.c.a.a.d_2 getRequest() {
        com.c.a.a.d_2 req = super.getRequest();
        String path = getPath();
        req.a = path;
        int pos = path.lastIndexOf('/');
        // pos > 0 rejects a path with no '/' and one whose only slash is at index 0; for "a/b/c"
        // the tail is "/c", slash included.
        if (pos > 0) {
            req.g = path.substring(pos);
        } else {
            Logger.fail("bad url:" + path);
        }
        return req;
    }

    private static String encodePath(String host) {
        String ret = null;
        if (host.startsWith("rtmp://")) {
            try {
                String path = host.substring(7);
                ret = URLEncoder.encode(path, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.fail("encode path error", e);
            }
        }
        return ret;
    }
}
