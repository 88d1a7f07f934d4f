// Stand-in for PhotoCompressor (com.aspsine.photocompressor): compresses a list of image files on a
// background thread, one task of the given class per file, and reports through a CompressHandler.
package com.aspsine.photocompressor;

import android.os.Process;

import java.util.ArrayList;
import java.util.List;

public class Compressor<T extends CompressTask> {

    private final CompressOptions mOptions;

    public Compressor(CompressOptions options) {
        mOptions = options;
    }

    public void compress(List<String> paths, final CompressHandler handler, final Class<T> taskClass) {
        final List<String> sources = new ArrayList<>(paths);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(mOptions.processPriority);
                List<String> results = new ArrayList<>(sources.size());
                try {
                    for (int i = 0; i < sources.size(); i++) {
                        T task = taskClass.newInstance();
                        results.add(task.compress(sources.get(i), mOptions));
                        handler.sendProgress(sources.size(), i + 1);
                    }
                    handler.sendComplete(results);
                } catch (Exception e) {
                    handler.sendFailure(e);
                }
            }
        }, "PhotoCompressor");
        thread.start();
    }
}
