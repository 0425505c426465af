/*
 * Holds one broadcast's id, url, name, status, enabled flag (true by default) and timestamp (0 by
 * default) as plain public fields.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube;

public class BroadcastConfig {
    public long timestamp = 0;
    public String id;
    public boolean enabled = true;
    public String url;
    public String name;
    public String status;
}
