/*
 * When a data source is set, each shadow reads the real file with ffprobe, registers those values
 * with its Robolectric parent, and then delegates.
 */
package device;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;

import com.hw.videoprocessor.FfProbe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's media framework under Robolectric, whose shadows know nothing of a
 * file until told: each shadow here first tells its Robolectric shadow what ffprobe reads from the
 * real file (duration, bitrate, size, frame rate, tracks). Named in robolectric.properties.
 */
public class DeviceShadows {

    static String value(String path, String select, String entry) {
        try {
            return FfProbe.read(path, select, entry);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static int durationMs(String path) {
        return (int) Math.round(Double.parseDouble(value(path, null, "format=duration")) * 1000);
    }

    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) throws IOException {
            // A device takes a data source only in the Idle state.
            if (getState() != State.IDLE) {
                throw new IllegalStateException("setDataSource in state " + getState());
            }
            // Only existing files are accepted here, while a device's MediaPlayer also takes
            // network URLs as this path.
            if (!new File(path).isFile()) {
                throw new FileNotFoundException(path);
            }
            this.path = path;
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(durationMs(path), 0));
            super.setDataSource(path);
        }

        /** Before a data source is set a device only logs the call and answers 0. */
        @Implementation
        @Override
        protected int getDuration() {
            return getMediaInfo() == null ? 0 : super.getDuration();
        }

        /** Before a data source is set a device knows no size and answers 0. */
        @Implementation
        @Override
        protected int getVideoWidth() {
            return path == null ? 0 : Integer.parseInt(value(path, "v:0", "stream=width"));
        }

        @Implementation
        @Override
        protected int getVideoHeight() {
            return path == null ? 0 : Integer.parseInt(value(path, "v:0", "stream=height"));
        }
    }

    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri) {
            DataSource source = DataSource.toDataSource(context, uri);
            String path = uri.getPath();
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs(path)));
            addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE, value(path, null, "format=bit_rate"));
            super.setDataSource(context, uri);
        }
    }

    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        private static final Set<DataSource> known = new HashSet<>();

        @Implementation
        @Override
        protected void setDataSource(Context context, Uri uri, Map<String, String> headers) {
            DataSource source = DataSource.toDataSource(context, uri, headers);
            String path = uri.getPath();
            if (known.add(source)) {
                MediaFormat video = MediaFormat.createVideoFormat("video/avc",
                        Integer.parseInt(value(path, "v:0", "stream=width")),
                        Integer.parseInt(value(path, "v:0", "stream=height")));
                try {
                    video.setInteger(MediaFormat.KEY_FRAME_RATE, FfProbe.frameRate(path));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
                video.setLong(MediaFormat.KEY_DURATION, durationMs(path) * 1000L);
                // The tracks carry no sample data, unlike a device's extractor, which reads the
                // file's samples.
                addTrack(source, video, new byte[0]);
                if (!value(path, "a:0", "stream=codec_type").isEmpty()) {
                    // The audio track is always reported as 44100 Hz mono, whatever the file
                    // holds; a device reports the file's own rate and channel count.
                    addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[0]);
                }
            }
            super.setDataSource(context, uri, headers);
        }

        @Resetter
        public static void reset() {
            ShadowMediaExtractor.reset();
            known.clear();
        }
    }
}
