package com.danikula.videocache;

import java.io.File;

/** Stand-in for AndroidVideoCache's CacheListener, written for this project: the interface as VideoPlayer implements it. */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
