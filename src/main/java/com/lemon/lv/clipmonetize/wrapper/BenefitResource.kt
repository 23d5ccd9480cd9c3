/*
 * Describes one benefit resource, read from and written to JSON through kotlinx.serialization with
 * snake_case keys, and passed between Android components through a hand-written Parcel layout. The
 * custom type serializer handles the enum field, and reGenerate is left out of JSON, so it
 * survives only a Parcel round trip. Equality, hashing and toString are written out by hand and
 * cover all five fields, reGenerate included.
 */
package com.lemon.lv.clipmonetize.wrapper

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class BenefitResource(
        @Serializable(with = ResourceTypeSerializer::class)
        @SerialName("resource_type") val type: ResourceType,
        @SerialName("resource_id") val resourceId: String,
        @SerialName("benefit_type") val benefitType: String,
        @SerialName("amount") val amount: Float = 1.0f,
        // Not serialized; only carried through the Parcel
        @Transient val reGenerate: Boolean = false,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BenefitResource) return false

        if (type != other.type) return false
        if (resourceId != other.resourceId) return false
        if (benefitType != other.benefitType) return false
        // Float.compareTo treats NaN as equal to NaN and 0.0f as different from -0.0f, which
        // matches the bit-based Float.hashCode used below.
        if (amount.compareTo(other.amount) != 0) return false
        if (reGenerate != other.reGenerate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + benefitType.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + reGenerate.hashCode()
        return result
    }

    override fun toString(): String {
        return "BenefitResource(" +
                "type=$type, " +
                "resourceId=$resourceId, " +
                "benefitType=$benefitType, " +
                "amount=$amount, " +
                "reGenerate=$reGenerate" +
                ")"
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the read order in Creator.createFromParcel exactly, because
     * Parcel fields carry no names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by its constant name, so renaming a ResourceType constant breaks
        // reading older parcels: enumValueOf throws IllegalArgumentException.
        dest.writeString(type.name)
        dest.writeString(resourceId)
        dest.writeString(benefitType)
        dest.writeFloat(amount)
        // The Boolean is stored as an Int, 1 or 0, and read back as non-zero means true.
        dest.writeInt(if (reGenerate) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BenefitResource> = Creator()
    }

    class Creator : Parcelable.Creator<BenefitResource> {
        /**
         * A null string read here throws NullPointerException through the !! operator.
         */
        override fun createFromParcel(parcel: Parcel): BenefitResource =
                BenefitResource(
                        type = enumValueOf<ResourceType>(parcel.readString()!!),
                        resourceId = parcel.readString()!!,
                        benefitType = parcel.readString()!!,
                        amount = parcel.readFloat(),
                        reGenerate = parcel.readInt() != 0,
                )

        override fun newArray(size: Int): Array<BenefitResource?> {
            return arrayOfNulls(size)
        }

    }
}
