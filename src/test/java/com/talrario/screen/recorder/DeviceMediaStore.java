package com.talrario.screen.recorder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's MediaStore in the start (-Dmedia): Robolectric has none. Each query
 * indexes the files on the device's shared storage as the media scanner would (kind by extension;
 * duration and size read by ffprobe), then runs the caller's projection, selection and order on
 * them, so video, audio and image queries see the files put there. addMedia tells the device's
 * MediaMetadataRetriever and MediaExtractor what each media file holds.
 */
public class DeviceMediaStore extends ContentProvider {
    private static final Map<String, String> MIME = new HashMap<>();

    static {
        MIME.put("mp4", "video/mp4");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("m4a", "audio/mp4");
        MIME.put("flac", "audio/flac");
        MIME.put("png", "image/png");
        MIME.put("jpg", "image/jpeg");
        MIME.put("gif", "image/gif");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // content://media/external/{video,audio,images}/media or .../file; albums have no art
        String kind = uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, bucket_id TEXT, bucket_display_name TEXT, album_id INTEGER,"
                + " is_music INTEGER, album TEXT, album_art TEXT, artist TEXT)");
        index(db, Environment.getExternalStorageDirectory(), kind);
        Cursor rows = db.query("files", projection, selection, args, null, null, order);
        MatrixCursor answer = new MatrixCursor(rows.getColumnNames());
        while (rows.moveToNext()) {
            Object[] row = new Object[rows.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                int type = rows.getType(i);
                row[i] = type == Cursor.FIELD_TYPE_INTEGER ? (Object) rows.getLong(i)
                        : type == Cursor.FIELD_TYPE_NULL ? null : rows.getString(i);
            }
            answer.addRow(row);
        }
        rows.close();
        db.close();
        return answer;
    }

    private static void index(SQLiteDatabase db, File dir, String kind) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(db, file, kind);
                continue;
            }
            String name = file.getName();
            String mime = MIME.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
            if (mime == null || !(kind.equals("file") || mime.startsWith(kind.equals("images") ? "image" : kind))) {
                continue;
            }
            Map<String, String> facts = probe(file);
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.substring(0, name.lastIndexOf('.')));
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("duration", facts.get("duration"));
            row.put("width", facts.get("width"));
            row.put("height", facts.get("height"));
            row.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
            row.put("bucket_display_name", file.getParentFile().getName());
            row.put("album_id", 0);
            row.put("is_music", mime.startsWith("audio") ? 1 : 0);
            db.insert("files", null, row);
        }
    }

    /** The file's duration in ms, picture size, channels and sample rate as ffprobe reads them; "0" where it can't. */
    static Map<String, String> probe(File file) {
        Map<String, String> facts = new HashMap<>();
        for (String key : new String[]{"duration", "width", "height", "channels", "sample_rate"}) {
            facts.put(key, "0");
        }
        List<Map<String, String>> sections = ffprobe(file);
        for (int i = 0; i < sections.size(); i++) {
            for (Map.Entry<String, String> kv : sections.get(i).entrySet()) {
                // the format's duration, each stream's size, channels and rate
                if (facts.containsKey(kv.getKey()) && (i == 0) == kv.getKey().equals("duration") && !kv.getValue().equals("N/A")) {
                    facts.put(kv.getKey(), i == 0
                            ? String.valueOf(Math.round(Double.parseDouble(kv.getValue()) * 1000)) : kv.getValue());
                }
            }
        }
        return facts;
    }

    private static final Map<String, List<Map<String, String>>> PROBED = new HashMap<>();

    /**
     * ffprobe's reading of a file, its format's fields and then each stream's (extradata as hex),
     * run once for the file as it is; empty where there is no ffprobe.
     */
    private static synchronized List<Map<String, String>> ffprobe(File file) {
        String key = file.getPath() + "@" + file.lastModified() + ":" + file.length();
        List<Map<String, String>> sections = PROBED.get(key);
        if (sections != null) {
            return sections;
        }
        sections = new ArrayList<>();
        try {
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_streams", "-show_format", "-show_data",
                    file.getPath()).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            Map<String, String> container = new HashMap<>();
            sections.add(container);
            Map<String, String> section = container;
            String hexKey = null;
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (hexKey != null && line.matches("[0-9a-f]{8}: .*")) {
                    section.merge(hexKey, line.substring(10, Math.min(line.length(), 49)).replace(" ", ""), String::concat);
                    continue;
                }
                hexKey = null;
                if (line.equals("[STREAM]")) {
                    section = new HashMap<>();
                    sections.add(section);
                } else if (line.equals("[FORMAT]")) {
                    section = container;
                } else if (line.contains("=")) {
                    String name = line.substring(0, line.indexOf('='));
                    String value = line.substring(line.indexOf('=') + 1);
                    if (name.equals("extradata")) {
                        hexKey = name;
                        value = "";
                    }
                    section.putIfAbsent(name, value);
                }
            }
            p.waitFor();
        } catch (Exception e) {
            sections.clear(); // no ffprobe: the device reads nothing from the file, as from one it can't parse
        }
        PROBED.put(key, sections);
        return sections;
    }

    /**
     * Tells the device's MediaMetadataRetriever and MediaExtractor what a device's would read from
     * a media file put on its storage, as ffprobe reads the file: its duration, picture size and
     * rotation, and each track in file order with its mime, size, rate, channels, duration and
     * codec config (H.264's SPS and PPS with start codes as csd-0/csd-1, AAC's AudioSpecificConfig
     * as csd-0). The tracks carry no samples: the jobs hand those to MediaCodec, which the host has not.
     */
    static void addMedia(File file) {
        addMedia(file, file.getPath());
    }

    /** The same, for the file read from source (a path or a streaming link). */
    static void addMedia(File file, String path) {
        String mime = MIME.get(file.getName().substring(file.getName().lastIndexOf('.') + 1).toLowerCase());
        if (mime == null || mime.startsWith("image")) {
            return;
        }
        List<Map<String, String>> sections = ffprobe(file);
        if (sections.isEmpty()) {
            return;
        }
        Map<String, String> container = sections.get(0);
        List<Map<String, String>> streams = sections.subList(1, sections.size());
        DataSource source = DataSource.toDataSource(path);
        long durationMs = Math.round(number(container.get("duration")) * 1000);
        DURATIONS.put(source, (int) durationMs);
        DURATIONS.put(DataSource.toDataSource(Uri.fromFile(file).toString()), (int) durationMs);
        if (container.containsKey("duration")) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        }
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, mime);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, String.valueOf(streams.size()));
        if (container.containsKey("bit_rate")) {
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, container.get("bit_rate"));
        }
        for (Map<String, String> stream : streams) {
            String type = stream.get("codec_type");
            String trackMime = CODEC.get(stream.get("codec_name"));
            if (trackMime == null) {
                trackMime = mime;
            }
            byte[] extra = hex(stream.getOrDefault("extradata", ""));
            MediaFormat format;
            if ("video".equals(type) && !"1".equals(stream.get("DISPOSITION:attached_pic"))) {
                int width = (int) number(stream.get("width"));
                int height = (int) number(stream.get("height"));
                // rotation: a display matrix's (counter-clockwise, as ffprobe prints it) or the old rotate tag
                int rotation = stream.containsKey("rotation") ? (int) -number(stream.get("rotation"))
                        : (int) number(stream.get("TAG:rotate"));
                rotation = (rotation % 360 + 360) % 360;
                format = MediaFormat.createVideoFormat(trackMime, width, height);
                format.setInteger("rotation-degrees", rotation);
                String[] rate = stream.getOrDefault("avg_frame_rate", "0/0").split("/");
                if (number(rate[rate.length - 1]) > 0) {
                    format.setInteger(MediaFormat.KEY_FRAME_RATE, (int) Math.round(number(rate[0]) / number(rate[rate.length - 1])));
                }
                if (trackMime.equals("video/avc") && extra.length > 6 && extra[0] == 1) {
                    // avcC: SPS and PPS, each with a 2-byte length, become start-code NAL units
                    ByteArrayOutputStream sps = new ByteArrayOutputStream();
                    ByteArrayOutputStream pps = new ByteArrayOutputStream();
                    int at = 5;
                    for (ByteArrayOutputStream out : new ByteArrayOutputStream[]{sps, pps}) {
                        int count = extra[at++] & (out == sps ? 0x1f : 0xff);
                        for (int i = 0; i < count; i++) {
                            int length = (extra[at] & 0xff) << 8 | extra[at + 1] & 0xff;
                            out.write(new byte[]{0, 0, 0, 1}, 0, 4);
                            out.write(extra, at + 2, length);
                            at += 2 + length;
                        }
                    }
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(sps.toByteArray()));
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(pps.toByteArray()));
                } else if (extra.length > 0) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(extra));
                }
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(rotation));
                if (stream.containsKey("nb_frames")) {
                    ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, stream.get("nb_frames"));
                }
            } else if ("audio".equals(type)) {
                format = MediaFormat.createAudioFormat(trackMime, (int) number(stream.get("sample_rate")),
                        (int) number(stream.get("channels")));
                if (extra.length > 0) {
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(extra));
                }
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
            } else {
                continue;
            }
            double seconds = stream.containsKey("duration") ? number(stream.get("duration")) : durationMs / 1000.0;
            format.setLong(MediaFormat.KEY_DURATION, Math.round(seconds * 1000000));
            if (stream.containsKey("bit_rate")) {
                format.setInteger(MediaFormat.KEY_BIT_RATE, (int) number(stream.get("bit_rate")));
            }
            ShadowMediaExtractor.addTrack(source, format, new byte[0]);
        }
    }

    private static final Map<String, String> CODEC = new HashMap<>();
    private static final Map<DataSource, Integer> DURATIONS = new HashMap<>();

    /** What the device's MediaPlayer reads from a file put there: its duration (0 for others), ready at once. */
    static ShadowMediaPlayer.MediaInfo playerInfo(DataSource source) {
        return new ShadowMediaPlayer.MediaInfo(DURATIONS.getOrDefault(source, 0), 0);
    }

    static {
        CODEC.put("h264", "video/avc");
        CODEC.put("hevc", "video/hevc");
        CODEC.put("mpeg4", "video/mp4v-es");
        CODEC.put("aac", "audio/mp4a-latm");
        CODEC.put("mp3", "audio/mpeg");
        CODEC.put("flac", "audio/flac");
        CODEC.put("opus", "audio/opus");
        CODEC.put("vorbis", "audio/vorbis");
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static byte[] hex(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
