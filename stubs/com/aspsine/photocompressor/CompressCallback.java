// Stand-in for PhotoCompressor (com.aspsine.photocompressor): what a compression run reports, on the main thread.
package com.aspsine.photocompressor;

import java.util.List;

public interface CompressCallback {

    void onProgress(int max, int progress);

    /** Paths of the compressed files, in the order of the source paths. */
    void onComplete(List<String> photopaths);

    void onFailure(Exception e);
}
