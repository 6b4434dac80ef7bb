package com.calvatec.vedioedit.ui.activity;

/**
 * The same screen for the second home page's actions: "type" 4 reverse, 5 compress.
 */
public class VideoBianshenActivity extends VideoClipActivity {
}
