/*
 * Joins MP4 files with the mp4parser library. It collects the video and sound tracks of each input
 * in list order, wraps each kind in one AppendTrack, builds a new movie from them and writes it to
 * the output path.
 */
package com.calvatec.vedioedit.ui.util;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Mp4ParseUtil {

    /**
     * Joins the MP4 files in order into out, video after video and sound after sound. Returns false
     * when they cannot be joined, for example when their video parameters differ.
     */
    public static boolean appendMp4List(List<String> paths, String out) {
        try {
            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            for (String path : paths) {
                for (Track track : MovieCreator.build(path).getTracks()) {
                    // The handler "vide" marks a video track and "soun" a sound track; tracks of
                    // any other kind, such as subtitles, are dropped.
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    }
                }
            }
            Movie movie = new Movie();
            // A kind with no tracks is left out rather than appended empty, so inputs without
            // sound can still be joined.
            if (!videoTracks.isEmpty()) {
                movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            // The movie is fully built before the output file is opened, so a failure while
            // appending never reaches the output path.
            Container container = new DefaultMp4Builder().build(movie);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                container.writeContainer(stream.getChannel());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading, appending or writing ends here with false.
            return false;
        }
    }
}
