/*
 * Stand-in for the SSReader SDK (com.ssreader.lib.sdk), the reader of .pdz books, which no registry
 * serves: only the call the app makes. It hands the book to whatever installed app views it.
 */
package com.ssreader.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SSAPI {

    public static void ssOpenBook(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        context.startActivity(intent);
    }
}
