/*
 * Maps a loader id to a configured media loader. Ids 0, 2 and 4 load all images, videos or audio.
 * Ids 1, 3 and 5 limit the same kinds to the folders in the IMAGE_DIR argument, and ids 0 and 1
 * also read SHOW_GIF.
 */
package com.talrario.screen.recorder.main.picture.picker.data;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;

public class LoaderFactory {

    /**
     * args must be non-null for ids 0, 1, 3 and 5, which read it; ids 2 and 4 ignore it. Any other
     * id throws IllegalArgumentException.
     */
    public static CursorLoader createLoader(Context context, int id, Bundle args) {

        BaseMediaLoader loader = null;

        switch (id) {
            case 0:
                loader = new ImageLoader(context);
                ((ImageLoader) loader).setIncludeGifs(args.getBoolean("SHOW_GIF", false));
                break;
            case 1:
                loader = new ImageLoader(context);
                ((ImageLoader) loader).setIncludeGifs(args.getBoolean("SHOW_GIF", false));
                ((ImageLoader) loader).setFolders(args.getStringArrayList("IMAGE_DIR"));
                break;
            case 2:
                loader = new VideoLoader(context);
                break;
            case 3:
                loader = new VideoLoader(context);
                ((VideoLoader) loader).setSelectedFolders(args.getStringArrayList("IMAGE_DIR"));
                break;
            case 4:
                loader = new AudioLoader(context);
                break;
            case 5:
                loader = new AudioLoader(context);
                ((AudioLoader) loader).setFolders(args.getStringArrayList("IMAGE_DIR"));
                break;
            default:
                break;
        }
        if (loader == null) {
            throw new IllegalArgumentException("The id of Loader is invalid!");
        }

        // Runs after the options are set, so getSelection already sees the selected folders.
        loader.prepareQuery();
        return loader;
    }
}
