/*
 * Marker event with no data that ClipFragment posts after storing a video in VideoDb.
 */
package com.calvatec.vedioedit.event;

public class VideoListEvent {
}
