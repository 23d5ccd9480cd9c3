/*
 * Models where the spoken lines come from: typed text or audio. Every audio case has a duration
 * and a source tag. Playable cases add a local file path and waveform samples. Temp holds only a
 * vid and url, with no local file. Being Serializable, any case can be written out whole.
 */
package com.bytedance.dreamina.generateimpl.linesact.model

import com.bytedance.dreamina.agreement.DAResourceSourceFrom
import java.io.Serializable

sealed class LinesActSource: Serializable {

    data class Text(val text: String): LinesActSource()

    /**
     * Both properties are open so subclasses can redeclare them as their own constructor
     * properties.
     */
    sealed class Audio(open val duration: Long, open val sourceFrom: String): LinesActSource() {

        /**
         * localPath is the file that gets played; waveData is open so the data-class subclasses
         * can redeclare it.
         */
        abstract class Playable(
            val localPath: String,
            open val waveData: FloatArray,
            duration: Long,
            sourceFrom: String
        ): Audio(duration, sourceFrom)

        /**
         * Plays outputPath and reports croppedDuration as its duration, with originDuration kept
         * beside it; sourceFrom is always the upload value.
         */
        data class Local(
            val originPath: String,
            val outputPath: String,
            override val waveData: FloatArray,
            val originDuration: Long,
            val croppedDuration: Long
        ): Playable(
            outputPath,
            waveData,
            croppedDuration,
            DAResourceSourceFrom.upload.value
        ) {
            // Leaves out the wave data.
            override fun toString(): String {
                return StringBuilder("LinesActSource.Audio.Local(")
                    .append("originPath=$originPath, ")
                    .append("outputPath=$outputPath, ")
                    .append("originDuration=$originDuration, ")
                    .append("croppedDuration=$croppedDuration)")
                    .toString()
            }
        }

        /**
         * Passes filePath up as localPath and redeclares duration and sourceFrom, handing the same
         * values to the superclass.
         */
        data class Remote(
            val vid: String,
            val url: String,
            val filePath: String,
            override val waveData: FloatArray,
            override val duration: Long,
            override val sourceFrom: String
        ): Playable(filePath, waveData, duration, sourceFrom) {
            // Leaves out the wave data.
            override fun toString(): String {
                return StringBuilder("LinesActSource.Audio.Remote(")
                    .append("vid=$vid, ")
                    .append("url=$url, ")
                    .append("filePath=$filePath, ")
                    .append("duration=$duration, ")
                    .append("sourceFrom=$sourceFrom)")
                    .toString()
            }
        }

        /**
         * Extends Audio directly rather than Playable, so it has no local path or wave data.
         */
        data class Temp(
            val vid: String,
            val url: String,
            override val duration: Long,
            override val sourceFrom: String
        ): Audio(duration, sourceFrom) {
            /**
             * Uses the same format as the Playable cases but lists every field.
             */
            override fun toString(): String {
                return StringBuilder("LinesActSource.Audio.Temp(")
                    .append("vid=$vid, ")
                    .append("url=$url, ")
                    .append("duration=$duration, ")
                    .append("sourceFrom=$sourceFrom)")
                    .toString()
            }
        }

    }

}
