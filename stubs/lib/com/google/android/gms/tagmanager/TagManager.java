/*
 * Stand-in for Google Tag Manager's TagManager (Play services). No network: a container is the
 * default one in the given raw resource, a JSON object of key to value ({"key": "value", ...});
 * the load fails when the resource is missing or is no such object.
 */
package com.google.android.gms.tagmanager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class TagManager {

	private static TagManager instance;

	private final Context context;

	private final DataLayer dataLayer = new DataLayer();

	private boolean verbose;

	private TagManager(Context context) {
		this.context = context;
	}

	public static synchronized TagManager getInstance(Context context) {
		if (instance == null) {
			instance = new TagManager(context.getApplicationContext());
		}
		return instance;
	}

	public void setVerboseLoggingEnabled(boolean verboseLoggingEnabled) {
		verbose = verboseLoggingEnabled;
	}

	public DataLayer getDataLayer() {
		return dataLayer;
	}

	public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		try {
			InputStream in = context.getResources().openRawResource(defaultContainerResourceId);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			Map<String, Object> values = new HashMap<String, Object>();
			for (Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				values.put(key, json.get(key));
			}
			if (verbose) {
				Log.v("GTM", "container " + containerId + " loaded: " + values);
			}
			return new PendingResult<ContainerHolder>(new ContainerHolder(new Status(true), new Container(values)));
		} catch (Exception e) {
			if (verbose) {
				Log.v("GTM", "container " + containerId + " not loaded: " + e);
			}
			return new PendingResult<ContainerHolder>(new ContainerHolder(new Status(false), null));
		}
	}
}
