// Stand-in for the page container SDK's loaded resource (SDK not available here): a file found for
// a url, with where it came from.
package com.bytedance.ies.bullet.service.base;

import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourceInfo {

    /** The Gecko package a resource belongs to. */
    public static class PackageInfo {
        private final String channel;

        public PackageInfo(String channel) {
            this.channel = channel;
        }

        /** The channel. */
        public String c() {
            return channel;
        }
    }

    private final Uri uri;
    private final File file;
    private final ResourceFrom from;
    private final long version;
    private final PackageInfo packageInfo;

    public ResourceInfo(Uri uri, File file, ResourceFrom from, long version, String channel) {
        this.uri = uri;
        this.file = file;
        this.from = from;
        this.version = version;
        this.packageInfo = channel == null ? null : new PackageInfo(channel);
    }

    public InputStream getInputStream() {
        try {
            return file == null ? null : new FileInputStream(file);
        } catch (IOException e) {
            return null;
        }
    }

    public long getVersion() {
        return version;
    }

    /** Where it was found. */
    public ResourceFrom d() {
        return from;
    }

    /** Its Gecko package, if any. */
    public PackageInfo e() {
        return packageInfo;
    }

    /** The url it was asked for. */
    public Uri i() {
        return uri;
    }

    /** Whether it was found on the device. */
    public boolean q() {
        return from != ResourceFrom.CDN;
    }

    /** The file. */
    public File s() {
        return file;
    }
}
