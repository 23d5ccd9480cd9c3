/*
 * Holds the four values of an anchor tag and carries them two ways. toBundle turns the whole
 * object into JSON with Gson under a single Bundle key, using the @SerializedName keys.
 * writeToParcel and the nested Creator copy the fields through a Parcel in one fixed order. equals
 * and hashCode cover all four fields, so a copy rebuilt from a Parcel equals its source.
 */
package com.tiktok.open.sdk.share.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Anchor model is used to add anchor tags to content.
 */
class Anchor(
    @SerializedName("anchor_business_type")
    val businessType: Int = 0,

    @SerializedName("anchor_title")
    val title: String? = null,

    @SerializedName("anchor_content")
    val content: String? = null,

    @SerializedName("anchor_source_type")
    val sourceType: String? = null
): Parcelable {

    /**
     * Serializes this anchor info object to a json string and puts it into a Bundle.
     *
     * @return Bundle
     */
    fun toBundle() = Bundle().apply {
        // Inside apply, plain this is the Bundle, so this@Anchor is needed to serialize the
        // anchor. Gson by default leaves out null fields, so businessType 1 and title "A" with the
        // rest null give {"anchor_business_type":1,"anchor_title":"A"}.
        putString(
            "_aweme_open_sdk_params_anchor_info",
            Gson().toJson(this@Anchor)
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Anchor) return false

        if (businessType != other.businessType) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (sourceType != other.sourceType) return false

        return true
    }

    /**
     * Each nullable field adds 0 when null, so businessType 2 with all strings null hashes to 2,
     * 62, 1922, then 59582.
     */
    override fun hashCode(): Int {
        var result = businessType
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (sourceType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Anchor(anchorBusinessType=$businessType, anchorTitle=$title, anchorContent=$content, sourceType=$sourceType)"
    }

    /**
     * The order of an int and then three strings must match createFromParcel. writeString takes
     * null, and readString gives null back for it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(businessType)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(sourceType)
    }

    class Creator : Parcelable.Creator<Anchor> {
        override fun createFromParcel(parcel: Parcel): Anchor {
            return Anchor(
                businessType = parcel.readInt(),
                title = parcel.readString(),
                content = parcel.readString(),
                sourceType = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Anchor?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Anchor> = Creator()
    }
}
