/*
 * Loads the native libraries named by LibType, choosing between a debug copy and the library
 * bundled with the app. loadLibrary is the entry point: it asks isDebugLibEnabled, tries
 * loadDebugLib when allowed, and otherwise or on failure calls loadDefaultLib. loadDebugConfFile
 * reads a config file from the debug directory and sets the shared static flags.
 */
package com.ss.mediakit.medialoader;

import android.content.Context;
import android.util.Log;

import com.ss.mediakit.vcnlib.VcnlibloadWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AVMDLLibraryLoader {
    private static final String TAG = "AVMDLLibraryLoader";

    public enum LibType {
        vcn,
        avmdlv2,
        avmdlp2pv2,
        mdlttkmedianetloader,
    }

    /**
     * Set true only after loadDebugConfFile reads the whole file without an IOException; the flags
     * below keep their last parsed values.
     */
    public static boolean isDebugConfFileLoaded;
    public static boolean isVcnDebugLibEnable;
    public static boolean isAVMDLV2DebugLibEnable;
    public static boolean isAVMDLP2PV2DebugLibEnable;
    /**
     * Has a key in the config file but no matching LibType constant.
     */
    public static boolean isMDLTTQuicHeLoaderDebugLibEnable;
    public static boolean isMDLTTKMediaNetLoaderDebugLibEnable;

    /**
     * Builds the platform file name from the enum name, for example avmdlv2 gives "libavmdlv2.so".
     */
    public static String getFullLibName(LibType libType) {
        return "lib" + libType.name() + ".so";
    }

    public static File getDebugDir(Context context) {
        File debugDir = new File("");

        Log.e(TAG, "debug dir is: " + debugDir.getAbsolutePath());

        return debugDir;
    }

    public static String getDebugLibPath(Context context, LibType libType) {
        return "";
    }

    public static boolean moveFile(File sourceFile, File targetFile, boolean deleteSource) {
        return false;
    }

    public static boolean copyFile(File sourceFile, File targetFile, boolean deleteSource) {
        return false;
    }

    /**
     * Every constant except vcn is loaded by its enum name, so renaming a constant changes which
     * library System.loadLibrary looks for. A null libType matches no branch and returns false. A
     * link failure is logged and then rethrown, so callers get an UnsatisfiedLinkError rather than
     * false.
     */
    public static boolean loadDefaultLib(LibType libType) {
        boolean result = false;

        try {
            if (libType == LibType.vcn) {
                result = VcnlibloadWrapper.tryLoadVcnlib();
            } else if (libType == LibType.avmdlv2) {
                System.loadLibrary(LibType.avmdlv2.name());
                result = true;
            } else if (libType == LibType.avmdlp2pv2) {
                System.loadLibrary(LibType.avmdlp2pv2.name());
                result = true;
            } else if (libType == LibType.mdlttkmedianetloader) {
                System.loadLibrary(LibType.mdlttkmedianetloader.name());
                result = true;
            }

            Log.e(TAG, libType + ", load default lib " + (result ? "success" : "failed"));

            return result;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, libType + ", load default lib failed: " + e.getMessage());
            throw e;
        }
    }

    public static boolean loadDebugLib(Context context, LibType libType) {

        return false;
    }

    public static boolean isDebugLibEnabled(Context context, LibType libType) {

        return false;
    }

    /**
     * Each line is matched by its key prefix, and the flag becomes true when ":on" appears in the
     * line, else false; "debug_vod_vcn:off" clears the vcn flag. A later line with the same key
     * overwrites an earlier one. A missing or unreadable file is only logged and leaves every flag
     * as it was.
     */
    public static void loadDebugConfFile(Context context) {
        Log.i(TAG, "trying to load vc_vod_mdl.debug");

        File debugDir = getDebugDir(context);

        File confFile = new File(debugDir, "vc_vod_mdl.debug");

        try (BufferedReader reader = new BufferedReader(new FileReader(confFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("debug_vod_vcn:")) {
                    isVcnDebugLibEnable = line.contains(":on");
                } else if (line.startsWith("debug_vod_avmdlv2:")) {
                    isAVMDLV2DebugLibEnable = line.contains(":on");
                } else if (line.startsWith("debug_vod_avmdlp2pv2:")) {
                    isAVMDLP2PV2DebugLibEnable = line.contains(":on");
                } else if (line.startsWith("debug_vod_mdlttquicheloader:")) {
                    isMDLTTQuicHeLoaderDebugLibEnable = line.contains(":on");
                } else if (line.startsWith("debug_vod_mdlttkmedianetloader:")) {
                    isMDLTTKMediaNetLoaderDebugLibEnable = line.contains(":on");
                }
            }

            isDebugConfFileLoaded = true;
            Log.e(TAG, "load vc_vod_mdl.debug succeed");
        } catch (IOException e) {
            Log.w(TAG, "failed to read vc_vod_mdl.debug: " + e);
        }
    }

    /**
     * A null context skips the debug check entirely and goes straight to the default library.
     */
    public static boolean loadLibrary(Context context, LibType libType) {
        if (context == null || !isDebugLibEnabled(context, libType)) {
            Log.w(TAG, libType + ", load debug lib disabled, fall back to default");
            return loadDefaultLib(libType);
        }

        Log.d(TAG, libType + ", trying to load debug lib");

        boolean isOK = loadDebugLib(context, libType);
        if (isOK) {
            Log.i(TAG, libType + ", load debug lib succeed");
            return true;
        } else {
            // The fallback can still throw UnsatisfiedLinkError from loadDefaultLib.
            Log.w(TAG, libType + ", load debug lib failed, fall back to default");
            return loadDefaultLib(libType);
        }
    }
}
