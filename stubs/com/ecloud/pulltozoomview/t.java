// Stand-in for PullZoomView (com.ecloud.pulltozoomview): the zoom-state listener, under the
// obfuscated name the code implements. a() is called when a pull-to-zoom starts, b() when it ends.
package com.ecloud.pulltozoomview;

public interface t {
    void a();

    void b();
}
