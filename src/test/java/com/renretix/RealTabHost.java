package com.renretix;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric: its default shadow keeps tab specs in a
 * list of its own and adds no tab views to the TabWidget, which the restaurant screen styles.
 * Named in robolectric.properties, so every test gets it.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The tab spec's own code too, as the framework's addTab reads its fields. */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
