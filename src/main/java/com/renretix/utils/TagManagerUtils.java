package com.renretix.utils;

import com.google.android.gms.tagmanager.b;

/**
 * Holds the tag-manager container once it has loaded, for the whole app.
 */
public final class TagManagerUtils {

    private static b containerHolder;

    private TagManagerUtils() {
    }

    public static void setContainerHolder(b holder) {
        containerHolder = holder;
    }
}
