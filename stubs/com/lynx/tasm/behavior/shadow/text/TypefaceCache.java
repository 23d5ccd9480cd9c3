// Stand-in for the Lynx engine's typeface cache: host providers are asked first, then assets.
package com.lynx.tasm.behavior.shadow.text;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TypefaceCache {
    public interface LazyProvider {
        Typeface getTypeface(String fontFamilyName, int style);
    }

    private static final List<LazyProvider> providers = new CopyOnWriteArrayList<>();
    private static final ConcurrentHashMap<String, Typeface> cache = new ConcurrentHashMap<>();
    private static final String[] EXTENSIONS = {".ttf", ".otf"};

    public static void addLazyProvider(LazyProvider provider) {
        providers.add(provider);
    }

    /** The face of the family from the first provider that has one; null when none has. */
    public static Typeface getTypeface(String fontFamilyName, int style) {
        for (LazyProvider provider : providers) {
            Typeface typeface = provider.getTypeface(fontFamilyName, style);
            if (typeface != null) {
                return typeface;
            }
        }
        return null;
    }

    /** The face from "dir + name + .ttf/.otf" in assets, in the given style; null when no file is there. */
    public static Typeface getTypefaceFromAssets(AssetManager assets, String fontFamilyName, int style, String dir) {
        String key = dir + fontFamilyName + "#" + style;
        Typeface cached = cache.get(key);
        if (cached != null) {
            return cached;
        }
        for (String ext : EXTENSIONS) {
            try {
                Typeface typeface = Typeface.create(Typeface.createFromAsset(assets, dir + fontFamilyName + ext), style);
                cache.put(key, typeface);
                return typeface;
            } catch (RuntimeException ignored) {
                // not this extension
            }
        }
        return null;
    }
}
