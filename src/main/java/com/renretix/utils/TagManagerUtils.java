/*
 * Keeps the loaded tag-manager container holder in one static field; each call to
 * setContainerHolder replaces the previous holder.
 */
package com.renretix.utils;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Holds the tag-manager container once it has loaded, for the whole app.
 */
public final class TagManagerUtils {

    private static ContainerHolder containerHolder;

    private TagManagerUtils() {
    }

    public static void setContainerHolder(ContainerHolder holder) {
        containerHolder = holder;
    }
}
