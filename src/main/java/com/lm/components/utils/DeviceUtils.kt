/*
 * Reports which vendor ROM or manufacturer the device runs and builds a repeatable device
 * identifier, all through static members of a companion object. isEmui, isMiui, isOppo and isVivo
 * go through isRom, which runs getprop in a shell via runCommand, reads only the first output line
 * with readFirstLine, and caches the name in romName. detectRom supplies a fallback name from
 * Build.DISPLAY and the manufacturer. The brand and manufacturer checks read Build fields directly
 * and return false on any Throwable. getDeviceId hashes Build field lengths and the serial into a
 * UUID and caches it in deviceId.
 */
package com.lm.components.utils

import android.os.Build
import android.text.TextUtils
import com.bytedance.common.utility.StringUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.UUID

class DeviceUtils {
    companion object {
        /**
         * Once isRom or detectRom sets this, isRom compares against it and never runs the shell
         * command again.
         */
        private var romName: String? = null
        private var romVersion: String? = null
        private val emptyBytes = ByteArray(0)
        private val hundredMillion = 100000000L
        @Volatile
        private var serialDisabled = false
        /**
         * getDeviceId treats both null and an empty string as not yet computed.
         */
        private var deviceId: String? = null

        fun isSerialDisabled(): Boolean {
            return this.serialDisabled
        }

        fun isEmui(): Boolean {
            return this.isRom("EMUI")
        }

        fun isMiui(): Boolean {
            return this.isRom("MIUI")
        }

        fun isOnePlus(): Boolean {
            return try {
                "OnePlus".equals(Build.MANUFACTURER, true)
            } catch (e: Throwable) {
                false
            }
        }

        fun isOppo(): Boolean {
            return this.isRom("OPPO")
        }

        fun isSamsung(): Boolean {
            return try {
                "samsung".equals(Build.MANUFACTURER, true)
            } catch (e: Throwable) {
                false
            }
        }

        fun isVivo(): Boolean {
            return this.isRom("VIVO")
        }

        fun detectRom() {
            romVersion = Build.DISPLAY
            // Only a Build.DISPLAY containing FLYME, in any case, keeps the display string as
            // romVersion. Every other case, including a null display, uses the upper-cased
            // manufacturer: a Samsung device gets "SAMSUNG", which matches none of the isRom
            // constants.
            if (romVersion != null) {
                val name = romVersion!!.uppercase()
                if (name.contains("FLYME")) {
                    romName = "FLYME"
                    return
                }
            }

            romVersion = "unknown"
            romName = Build.MANUFACTURER.uppercase()
        }

        /** Android 9 and later can declare a display cutout in the framework's resources. */
        @JvmStatic
        fun isCutoutDevice(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        @JvmStatic
        fun isHonor(): Boolean {
            try {
                val brand = Build.BRAND
                // The brand decides first. The manufacturer is consulted only when the brand is
                // empty or lacks the honor prefix.
                if (!TextUtils.isEmpty(brand) && brand.lowercase(Locale.getDefault()).startsWith("honor")) {
                    return true
                } else {
                    val manufacturer = Build.MANUFACTURER
                    return if (TextUtils.isEmpty(manufacturer)) {
                        false
                    } else {
                        manufacturer.lowercase(Locale.getDefault()).startsWith("honor")
                    }
                }
            } catch (e: Throwable) {
                return false
            }

        }

        @JvmStatic
        fun isHuawei(): Boolean {
            try {
                val brand = Build.BRAND
                if (StringUtils.isEmpty(brand) || !brand.lowercase().startsWith("huawei")) {
                    val manufacturer = Build.MANUFACTURER
                    return if (StringUtils.isEmpty(manufacturer)) {
                        false
                    } else {
                        manufacturer.lowercase().startsWith("huawei")
                    }
                } else {
                    return true
                }
            } catch (e: Throwable) {
                return false
            }

        }

        fun getDeviceId(): String? {
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId
            } else {
                // Each Build field adds the last digit of its length, so a BOARD of "msm8998" (7
                // chars) adds "7". The result is "35" plus 13 digits, and it depends only on
                // lengths, so devices with equally long values produce the same string.
                val m_szDevIDShort =
                    "35" + Build.BOARD.length % 10 + Build.BRAND.length % 10 + Build.CPU_ABI.length % 10 + Build.DEVICE.length % 10 + Build.DISPLAY.length % 10 + Build.HOST.length % 10 + Build.ID.length % 10 + Build.MANUFACTURER.length % 10 + Build.MODEL.length % 10 + Build.PRODUCT.length % 10 + Build.TAGS.length % 10 + Build.TYPE.length % 10 + Build.USER.length % 10
                return try {
                    val serial =
                        if (!this.isSerialDisabled()) Build::class.java.getField("SERIAL").get(null).toString() else "unknown"
                    // Both Int hash codes are sign-extended to Long and become the UUID's high and
                    // low halves, so equal inputs always give the same id.
                    deviceId = UUID(
                        m_szDevIDShort.hashCode().toLong(),
                        serial.hashCode().toLong()
                    ).toString()
                    deviceId
                } catch (e: Exception) {
                    // If reading the serial throws, the literal "serial" is hashed instead, so the
                    // id then varies only with the Build field lengths.
                    val serial = "serial"
                    deviceId = UUID(
                        m_szDevIDShort.hashCode().toLong(),
                        serial.hashCode().toLong()
                    ).toString()
                    deviceId
                }
            }
        }

        fun runCommand(command: Array<String>): String {
            // An empty array returns "" without starting a process. Only an IOException from exec
            // is caught here.
            return if (command.isEmpty()) {
                ""
            } else {
                try {
                    val process = Runtime.getRuntime().exec(command)
                    val `is` = process.inputStream
                    readFirstLine(`is`)
                } catch (e: IOException) {
                    ""
                }

            }
        }

        fun readFirstLine(stream: InputStream): String {
            var reader: BufferedReader? = null
            val line: String
            try {
                reader = BufferedReader(InputStreamReader(stream), 1024)
                // On an empty stream, readLine returns null. That fails the non-null assignment to
                // line and is caught below, so the method returns "".
                line = reader.readLine()
            } catch (e: Exception) {
                return ""
            } finally {
                // Closing the reader also closes the wrapped process stream. A failure while
                // closing is ignored.
                try {
                    if (reader != null) {
                        reader.close()
                    }
                } catch (e: IOException) {
                    ;
                }

            }

            return line
        }

        // Detects the ROM from system properties, falling back to the build display and manufacturer.
        fun isRom(rom: String): Boolean {
            if (this.romName != null) {
                return romName == rom
            } else {
                // The keys are joined with |, so grep -E keeps any getprop line that names one of
                // them.
                val filter = "ro.build.version.opporom|ro.vivo.os.version|ro.miui.ui.version.name|ro.build.version.emui|ro.smartisan.version"
                val command = arrayOf("/system/bin/sh", "-c", "getprop | grep -E \"$filter\"")
                val result = runCommand(command)
                // Empty output, meaning no matching property or a failed command, falls back to
                // detectRom.
                if (TextUtils.isEmpty(result)) {
                    detectRom()
                    return romName == rom
                } else {
                    // The checks run in this order against the first output line only. A line with
                    // no known key also falls back to detectRom.
                    when {
                        result.contains("ro.build.version.opporom") -> romName = "OPPO"
                        result.contains("ro.vivo.os.version") -> romName = "VIVO"
                        result.contains("ro.miui.ui.version.name") -> romName = "MIUI"
                        result.contains("ro.build.version.emui") -> romName = "EMUI"
                        result.contains("ro.smartisan.version") -> romName = "SMARTISAN"
                        else -> detectRom()
                    }

                    return romName == rom
                }
            }
        }
    }
}
