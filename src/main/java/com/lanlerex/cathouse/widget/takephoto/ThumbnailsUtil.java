/*
 * Keeps a process-wide static map from image id to a replacement image path. The folder adapter
 * consults it to pick each album's cover. Entries stay until clear() is called.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.annotation.SuppressLint;

import java.util.HashMap;

public class ThumbnailsUtil {
	@SuppressLint("UseSparseArrays")
	private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

	public static String MapgetHashValue(int imageId, String path) {
		// Returns the stored path when the id is present, even if that stored value is null.
		// Otherwise it returns the path passed in.
		if (hash != null && hash.containsKey(imageId)) {
			return hash.get(imageId);
		} else {
			return path;
		}
	}

	public static void put(Integer imageId, String path) {
		hash.put(imageId, path);
	}

	public static void clear() {
		hash.clear();
	}
}
