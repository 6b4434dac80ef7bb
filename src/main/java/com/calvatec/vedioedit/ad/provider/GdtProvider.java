/*
 * Empty FileProvider subclass; every file-sharing behavior comes from FileProvider itself.
 */
package com.calvatec.vedioedit.ad.provider;

import android.support.v4.content.FileProvider;

public class GdtProvider extends FileProvider {
}
