/*
 * Mutable record of four Gson-keyed properties that passes null to Reportable and is filled by
 * assignment after the no-argument construction. abtestName and abtestResult are lateinit, so
 * equals, hashCode and toString throw until both are assigned. The three overrides use the same
 * four properties, so equal instances hash alike.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

class LynxAbtestResultReporter protected constructor(): Reportable(null)
{

    /**
     * 实验名称
     */
    @SerializedName("abtest_name")
    lateinit var abtestName: String
    /**
     * 实验组
     */
    @SerializedName("abtest_result")
    lateinit var abtestResult: String
    /**
     * 实验标题
     */
    @SerializedName("abtest_title")
    var abtestTitle: String? = null
    /**
     * 实验 vid
     */
    @SerializedName("abtest_vid")
    var abtestVid: Long? = null

    /**
     * The identity check comes first, so comparing an instance with itself never reads the
     * lateinit fields. Any later comparison throws if either side lacks abtestName or
     * abtestResult.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LynxAbtestResultReporter) return false
        if (abtestName != other.abtestName) return false
        if (abtestResult != other.abtestResult) return false
        if (abtestTitle != other.abtestTitle) return false
        if (abtestVid != other.abtestVid) return false
        return true
    }

    /**
     * Folds the properties with multiplier 31, and a null counts as 0. With name hash 97, result
     * hash 98 and both others null, the result is ((97*31+98)*31)*31 = 2983905.
     */
    override fun hashCode(): Int {
        var result = abtestName.hashCode()
        result = result * 31 + abtestResult.hashCode()
        result = result * 31 + (abtestTitle?.hashCode() ?: 0)
        result = result * 31 + (abtestVid?.hashCode() ?: 0)
        return result
    }

    /**
     * Interpolates both lateinit fields, so this also throws before they are set.
     */
    override fun toString(): String =
        "LynxAbtestResultReporter(abtestName=$abtestName, abtestResult=$abtestResult, abtestTitle=$abtestTitle, abtestVid=$abtestVid)"
}
