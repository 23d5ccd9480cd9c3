/*
 * Holds the settings of an app-link share, along with two nested Parcelable value types for
 * background colors and override parameters, and carries them through a Parcel. Each writeToParcel
 * writes its fields in a fixed order, and the matching Creator reads them back in that same order.
 * Each nullable nested object is preceded by an int flag, 0 or 1, so the reader knows whether to
 * read its fields. equals and hashCode cover every field, and nested objects are compared through
 * their own overrides. All fields are var, so changing one after the object sits in a hash-based
 * collection changes its hash.
 */
package com.tiktok.open.sdk.share.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * AppLinkShareSettings contains the app link properties of a Share request.
 */
class AppLinkShareSettings(
    @SerializedName("appLinkShareEnabled")
    var appLinkShareEnabled: Boolean = false,

    @SerializedName("redirectUri")
    var redirectUri: String? = null,

    @SerializedName("option")
    var linkOption: String? = null,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("backgroundColor")
    var backgroundColor: BackgroundColor? = null,

    @SerializedName("coverImageSize")
    var coverImageSize: Int = 0,

    @SerializedName("coverImageSize")
    var overrideParams: OverrideParameters? = null,

    @SerializedName("requestId")
    var requestId: String? = null,

    @SerializedName("musicMetadata")
    var musicMetadata: String? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * backgroundColor and overrideParams are compared by value through their own equals, so two
     * separately built but identical nested objects still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppLinkShareSettings) return false

        if (appLinkShareEnabled != other.appLinkShareEnabled) return false
        if (redirectUri != other.redirectUri) return false
        if (linkOption != other.linkOption) return false
        if (link != other.link) return false
        if (backgroundColor != other.backgroundColor) return false
        if (coverImageSize != other.coverImageSize) return false
        if (overrideParams != other.overrideParams) return false
        if (requestId != other.requestId) return false
        if (musicMetadata != other.musicMetadata) return false

        return true
    }

    override fun hashCode(): Int {
        // The boolean counts as 1 or 0, and Int arithmetic wraps on overflow. With
        // appLinkShareEnabled false, coverImageSize 5 and everything else null, the steps give 0,
        // 0, 0, 0, 0, then 5, 155, 4805, 148955.
        var result = if (appLinkShareEnabled) 1 else 0
        result = 31 * result + (redirectUri?.hashCode() ?: 0)
        result = 31 * result + (linkOption?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + coverImageSize
        result = 31 * result + (overrideParams?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        result = 31 * result + (musicMetadata?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AppLinkShareSettings(appLinkShareEnabled=$appLinkShareEnabled," +
            " redirectUri=$redirectUri," +
            " linkShareOption=$linkOption," +
            " link=$link," +
            " backgroundColor=$backgroundColor," +
            " coverImageSize=$coverImageSize," +
            " overrideParams=$overrideParams," +
            " requestId=$requestId," +
            " musicMetadata=$musicMetadata" +
            ")"
    }

    /**
     * The layout is an enabled flag, three strings, a presence int plus the BackgroundColor
     * strings, coverImageSize, a presence int plus the OverrideParameters fields, and then two
     * strings. Creator.createFromParcel reads this exact sequence, so any reorder here must be
     * mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (appLinkShareEnabled) 1 else 0)
        dest.writeString(redirectUri)
        dest.writeString(linkOption)
        dest.writeString(link)
        
        // A local val is needed because Kotlin will not smart-cast a mutable var property to
        // non-null after a null check.
        val backgroundColor = this.backgroundColor
        if(backgroundColor == null) {
            // Writing 0 alone means no color strings follow, and the reader then skips straight to
            // coverImageSize.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes its fields inline into the same Parcel without a class
            // name. The reader must therefore call BackgroundColor.CREATOR directly rather than a
            // generic readParcelable.
            backgroundColor.writeToParcel(dest, flags)
        }
        
        // Its position between the two nested blocks is part of the wire order.
        dest.writeInt(coverImageSize)
        
        // This uses the same local-copy and presence-flag scheme as backgroundColor.
        val overrideParams = this.overrideParams
        if(overrideParams == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            overrideParams.writeToParcel(dest, flags)
        }
        
        // These two strings close the layout, and the reader consumes them last.
        dest.writeString(requestId)
        dest.writeString(musicMetadata)
    }

    /**
     * BackgroundColor holds the top and bottom background colors as hex strings.
     *
     * @property topColorHex: String?
     * @property bottomColorHex: String?
     */
    class BackgroundColor(

        @SerializedName("topColorHex")
        var topColorHex: String? = null,

        @SerializedName("bottomColorHex")
        var bottomColorHex: String? = null
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BackgroundColor) return false

            if (topColorHex != other.topColorHex) return false
            if (bottomColorHex != other.bottomColorHex) return false

            return true
        }

        /**
         * A null color adds 0. For example, both colors null hash to 0.
         */
        override fun hashCode(): Int {
            var result = topColorHex?.hashCode() ?: 0
            result = 31 * result + (bottomColorHex?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BackgroundColor(topColorHex=$topColorHex, bottomColorHex=$bottomColorHex)"
        }

        /**
         * Top is written before bottom. The Creator below passes named arguments in that same
         * order, and Kotlin evaluates arguments in source order, so the reads line up.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(topColorHex)
            dest.writeString(bottomColorHex)
        }

        class Creator : Parcelable.Creator<BackgroundColor> {
            override fun createFromParcel(parcel: Parcel): BackgroundColor {
                return BackgroundColor(
                    topColorHex = parcel.readString(),
                    bottomColorHex = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BackgroundColor?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackgroundColor> = Creator()
        }
    }

    /**
     * OverrideParameters holds values that override the caller and media parameters of a share.
     */
    class OverrideParameters(
        @SerializedName("useOverrideParams")
        var useOverrideParams: Boolean = false,

        @SerializedName("callerAppName")
        var callerAppName: String? = null,

        @SerializedName("callerLocalEntry")
        var callerLocalEntry: String? = null,

        @SerializedName("mediaPath")
        var mediaPath: String? = null,

        @SerializedName("backgroundMediaPath")
        var backgroundMediaPath: String? = null,

        @SerializedName("action")
        var action: String? = null
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is OverrideParameters) return false

            if (useOverrideParams != other.useOverrideParams) return false
            if (callerAppName != other.callerAppName) return false
            if (callerLocalEntry != other.callerLocalEntry) return false
            if (mediaPath != other.mediaPath) return false
            if (backgroundMediaPath != other.backgroundMediaPath) return false
            if (action != other.action) return false

            return true
        }

        override fun hashCode(): Int {
            // This uses the same 31-multiplier scheme as the outer class, with the boolean
            // counting as 1 or 0.
            var result = if (useOverrideParams) 1 else 0
            result = 31 * result + (callerAppName?.hashCode() ?: 0)
            result = 31 * result + (callerLocalEntry?.hashCode() ?: 0)
            result = 31 * result + (mediaPath?.hashCode() ?: 0)
            result = 31 * result + (backgroundMediaPath?.hashCode() ?: 0)
            result = 31 * result + (action?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "OverrideParameters(useOverrideParams=$useOverrideParams," +
                " callerPackageName=$callerAppName," +
                " callerLocalEntry=$callerLocalEntry," +
                " mediaPath=$mediaPath," +
                " backgroundMediaPath=$backgroundMediaPath," +
                " action=$action" +
                ")"
        }

        /**
         * The six values are the boolean as an int, then five strings. OverrideParameters.Creator
         * reads them in this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (useOverrideParams) 1 else 0)
            dest.writeString(callerAppName)
            dest.writeString(callerLocalEntry)
            dest.writeString(mediaPath)
            dest.writeString(backgroundMediaPath)
            dest.writeString(action)
        }

        class Creator : Parcelable.Creator<OverrideParameters> {
            override fun createFromParcel(parcel: Parcel): OverrideParameters {
                // Any nonzero int reads back as true, and the five strings follow in write order.
                return OverrideParameters(
                    useOverrideParams = parcel.readInt() != 0,
                    callerAppName = parcel.readString(),
                    callerLocalEntry = parcel.readString(),
                    mediaPath = parcel.readString(),
                    backgroundMediaPath = parcel.readString(),
                    action = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OverrideParameters?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OverrideParameters> = Creator()
        }
    }

    class Creator : Parcelable.Creator<AppLinkShareSettings> {
        /**
         * The named arguments are evaluated top to bottom, so their listing order is the read
         * order. For example, a flag of 0 for backgroundColor yields null, and the next readInt is
         * coverImageSize.
         */
        override fun createFromParcel(parcel: Parcel): AppLinkShareSettings {
            return AppLinkShareSettings(
                appLinkShareEnabled = parcel.readInt() != 0,
                redirectUri = parcel.readString(),
                linkOption = parcel.readString(),
                link = parcel.readString(),
                
                backgroundColor = if(parcel.readInt() == 0) null else {
                    // This runs only when the flag is nonzero. It reads the two color strings from
                    // the current Parcel position.
                    BackgroundColor.CREATOR.createFromParcel(parcel)
                },
                
                coverImageSize = parcel.readInt(),
                
                overrideParams = if(parcel.readInt() != 0) {
                    // The condition is written the other way round from backgroundColor, but 0
                    // still means absent, and only a nonzero flag reads the six nested values.
                    OverrideParameters.CREATOR.createFromParcel(parcel)
                } else null,
                
                requestId = parcel.readString(),
                musicMetadata = parcel.readString()
            )
        }

        /**
         * The array starts with every slot null, which is why the element type is nullable.
         */
        override fun newArray(size: Int): Array<AppLinkShareSettings?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The static CREATOR field is how Android rebuilds the object. The nested types each expose
     * their own CREATOR, which is used inline above.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppLinkShareSettings> = Creator()
    }
}
