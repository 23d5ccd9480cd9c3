// Stand-in for the media loader's native network library loader (com.ss.mediakit.vcnlib); the library isn't shipped, so loading reports false.
package com.ss.mediakit.vcnlib;

public class VcnlibloadWrapper {
    public static boolean tryLoadVcnlib() {
        try {
            System.loadLibrary("vcn");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
