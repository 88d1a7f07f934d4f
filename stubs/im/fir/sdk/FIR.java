// Stand-in for the fir.im SDK: im.fir.sdk.FIR (crash and version service not rebuilt).
package im.fir.sdk;

import android.content.Context;

public class FIR {

    /** Would start reporting crashes to fir.im; nothing is sent from this build. */
    public static void init(Context context) {
    }
}
