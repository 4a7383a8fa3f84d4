// Stand-in: Fresco's start-up call; drawee views load through Picasso, which needs no set-up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
    public static void initialize(Context context) {
    }
}
