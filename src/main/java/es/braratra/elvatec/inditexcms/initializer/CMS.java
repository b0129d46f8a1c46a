/*
 * Holds the CMS module's process-wide settings as static volatile fields and one shared video
 * cache. init stores the HTTP client, the navigation flag, the policy string (null becomes empty)
 * and the fonts base URI, then sets the initialized flag that hasBeenInitialized reports.
 * getVideoCache builds one SimpleCache in a subfolder of the app cache directory on its first call
 * and returns that same instance afterwards.
 */
package es.braratra.elvatec.inditexcms.initializer;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import okhttp3.OkHttpClient;

public class CMS {

    public static volatile OkHttpClient okHttpClientAppInstance;
    public static volatile boolean useInternalNavigationCategories;
    public static volatile String akamaiPolicy = "";
    public static volatile Uri baseFontsUri;
    private static volatile boolean sInitialized;
    private static final String EXO_PLAYER_CACHE_DIRECTORY = "cms_exoplayer";
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; past this size the evictor drops the least recently
     * used cached media first.
     */
    private static final long EXO_PLAYER_SIZE_CACHE = 100 * 1024 * 1024;
    private static volatile SimpleCache videoCache = null;

    public static void init(final OkHttpClient okHttpClient,
                            final boolean useInternalNavigationCategories,
                            final String akamaiPolicy,
                            final Uri baseFontsUri){
        CMS.okHttpClientAppInstance = okHttpClient;
        CMS.useInternalNavigationCategories = useInternalNavigationCategories;
        CMS.akamaiPolicy = akamaiPolicy != null ? akamaiPolicy : "";
        CMS.baseFontsUri = baseFontsUri;
        // Written last, so a thread whose volatile read sees true also sees the four fields
        // assigned above.
        sInitialized = true;
    }


    /**
     * Synchronized so concurrent first calls cannot each build a SimpleCache over the same folder;
     * only the first call creates it.
     */
    public static synchronized SimpleCache getVideoCache(Context context) {
        if (videoCache == null) {
            videoCache = new SimpleCache(getCacheDirectory(context),
                    new LeastRecentlyUsedCacheEvictor(EXO_PLAYER_SIZE_CACHE));
        }
        return videoCache;
    }

    public static boolean hasBeenInitialized() {
        return sInitialized;
    }

    private static File getCacheDirectory(Context context) {
        return new File(context.getCacheDir(), EXO_PLAYER_CACHE_DIRECTORY);
    }
}
