/*
 * Collects the fields of one video play record as mutable properties that are assigned after
 * construction, each mapped by Gson's SerializedName to a snake_case key, and passes null to the
 * Reportable constructor. Thirteen String properties are lateinit, ten are nullable and two are
 * Longs starting at 0. Reading an instance through equals, hashCode or toString therefore only
 * works once every lateinit property has been assigned. Those three methods read the same 25
 * properties in declaration order. The eight nested interfaces each carry only an empty companion
 * object named after one of the properties.
 */
package com.bytedance.dreamina.report

import com.bytedance.dreamina.core.Reportable
import com.google.gson.annotations.SerializedName

/**
 * 上报视频播放事件
 */
class VideoPlayReporter protected constructor() : Reportable(null) {

    /**
     * Reading action before it is assigned throws UninitializedPropertyAccessException. equals,
     * hashCode and toString all read it, so it and the other twelve lateinit properties must be
     * set before any of those methods runs.
     */
    @SerializedName(value = "action")
    lateinit var action: String

    /**
     * Nullable properties such as activityId may stay null: equals treats null on both sides as a
     * match, and hashCode counts null as 0.
     */
    @SerializedName(value = "activity_id")
    var activityId: String? = null

    @SerializedName(value = "author_id")
    lateinit var authorId: String

    @SerializedName(value = "cost_time")
    var costTime: Long? = null

    /**
     * A non-null Long that starts at 0, so in equals and hashCode a value that was never assigned
     * cannot be told apart from an assigned 0.
     */
    @SerializedName(value = "create_player_cost")
    var createPlayerCost: Long = 0

    @SerializedName(value = "draw_type")
    lateinit var drawType: String

    @SerializedName(value = "enter_from")
    lateinit var enterFrom: String

    @SerializedName(value = "enter_from_merge")
    lateinit var enterFromMerge: String

    @SerializedName(value = "error_code")
    var errorCode: Long? = null

    @SerializedName(value = "error_msg")
    var errorMsg: String? = null

    @SerializedName(value = "event_page")
    lateinit var eventPage: String

    @SerializedName(value = "from_page")
    lateinit var fromPage: String

    @SerializedName(value = "hashtag_id")
    var hashtagId: String? = null

    @SerializedName(value = "impression_id")
    lateinit var impressionId: String

    @SerializedName(value = "play_definition")
    var playDefinition: String? = null

    @SerializedName(value = "profile_id")
    var profileId: String? = null

    @SerializedName(value = "scene")
    lateinit var scene: String

    @SerializedName(value = "status")
    lateinit var status: String

    @SerializedName(value = "task_id")
    var taskId: String? = null

    /**
     * Like createPlayerCost, this defaults to 0 rather than null, so its hashCode step adds
     * Long.hashCode(0), which is 0, until a value is assigned.
     */
    @SerializedName(value = "template_duration")
    var templateDuration: Long = 0

    @SerializedName(value = "template_id")
    var templateId: String? = null

    /**
     * Typed as a plain String rather than as the nested TemplateTypeId interface, so any string
     * can be assigned here.
     */
    @SerializedName(value = "template_type_id")
    lateinit var templateTypeId: String

    @SerializedName(value = "underlying_error_code")
    var underlyingErrorCode: Long? = null

    @SerializedName(value = "vid")
    lateinit var vid: String

    @SerializedName(value = "video_id")
    lateinit var videoId: String

    /**
     * Compares the 25 properties in declaration order and stops at the first difference. Later
     * lateinit properties are read only when earlier ones match. Two instances whose action
     * differs therefore return false even if other lateinit fields are unset. Instances whose
     * earlier properties match read on until they reach an unset field, and then throw.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPlayReporter) return false
        if (this.action != other.action) return false
        if (this.activityId != other.activityId) return false
        if (this.authorId != other.authorId) return false
        if (this.costTime != other.costTime) return false
        if (this.createPlayerCost != other.createPlayerCost) return false
        if (this.drawType != other.drawType) return false
        if (this.enterFrom != other.enterFrom) return false
        if (this.enterFromMerge != other.enterFromMerge) return false
        if (this.errorCode != other.errorCode) return false
        if (this.errorMsg != other.errorMsg) return false
        if (this.eventPage != other.eventPage) return false
        if (this.fromPage != other.fromPage) return false
        if (this.hashtagId != other.hashtagId) return false
        if (this.impressionId != other.impressionId) return false
        if (this.playDefinition != other.playDefinition) return false
        if (this.profileId != other.profileId) return false
        if (this.scene != other.scene) return false
        if (this.status != other.status) return false
        if (this.taskId != other.taskId) return false
        if (this.templateDuration != other.templateDuration) return false
        if (this.templateId != other.templateId) return false
        if (this.templateTypeId != other.templateTypeId) return false
        if (this.underlyingErrorCode != other.underlyingErrorCode) return false
        if (this.vid != other.vid) return false
        if (this.videoId != other.videoId) return false
        return true
    }

    /**
     * Uses the same order as equals. Nullable properties add 0 for null, and the Long properties
     * add Long.hashCode, which is 5 for a value of 5.
     */
    override fun hashCode(): Int {
        var i = 0
        // action has no ?: 0 branch because its type is non-null; the read itself throws if the
        // property was never assigned.
        i = (i * 31) + this.action.hashCode()
        i = (i * 31) + (this.activityId?.hashCode() ?: 0)
        i = (i * 31) + this.authorId.hashCode()
        i = (i * 31) + (this.costTime?.hashCode() ?: 0)
        i = (i * 31) + this.createPlayerCost.hashCode()
        i = (i * 31) + this.drawType.hashCode()
        i = (i * 31) + this.enterFrom.hashCode()
        i = (i * 31) + this.enterFromMerge.hashCode()
        i = (i * 31) + (this.errorCode?.hashCode() ?: 0)
        i = (i * 31) + (this.errorMsg?.hashCode() ?: 0)
        i = (i * 31) + this.eventPage.hashCode()
        i = (i * 31) + this.fromPage.hashCode()
        i = (i * 31) + (this.hashtagId?.hashCode() ?: 0)
        i = (i * 31) + this.impressionId.hashCode()
        i = (i * 31) + (this.playDefinition?.hashCode() ?: 0)
        i = (i * 31) + (this.profileId?.hashCode() ?: 0)
        i = (i * 31) + this.scene.hashCode()
        i = (i * 31) + this.status.hashCode()
        i = (i * 31) + (this.taskId?.hashCode() ?: 0)
        i = (i * 31) + this.templateDuration.hashCode()
        i = (i * 31) + (this.templateId?.hashCode() ?: 0)
        i = (i * 31) + this.templateTypeId.hashCode()
        i = (i * 31) + (this.underlyingErrorCode?.hashCode() ?: 0)
        i = (i * 31) + this.vid.hashCode()
        i = (i * 31) + this.videoId.hashCode()
        return i
    }

    /**
     * Renders ClassName(name=value, ...) in declaration order. It throws
     * UninitializedPropertyAccessException at the first unassigned lateinit property, and the
     * partly built text is then discarded, so a partly filled record cannot be printed this way.
     */
    override fun toString(): String {
        val builder: StringBuilder = StringBuilder();
        builder.append("VideoPlayReporter(");
        builder.append("action="); builder.append(this.action); builder.append(", ");
        builder.append("activityId="); builder.append(this.activityId); builder.append(", ");
        builder.append("authorId="); builder.append(this.authorId); builder.append(", ");
        builder.append("costTime="); builder.append(this.costTime); builder.append(", ");
        builder.append("createPlayerCost="); builder.append(this.createPlayerCost); builder.append(", ");
        builder.append("drawType="); builder.append(this.drawType); builder.append(", ");
        builder.append("enterFrom="); builder.append(this.enterFrom); builder.append(", ");
        builder.append("enterFromMerge="); builder.append(this.enterFromMerge); builder.append(", ");
        builder.append("errorCode="); builder.append(this.errorCode); builder.append(", ");
        builder.append("errorMsg="); builder.append(this.errorMsg); builder.append(", ");
        builder.append("eventPage="); builder.append(this.eventPage); builder.append(", ");
        builder.append("fromPage="); builder.append(this.fromPage); builder.append(", ");
        builder.append("hashtagId="); builder.append(this.hashtagId); builder.append(", ");
        builder.append("impressionId="); builder.append(this.impressionId); builder.append(", ");
        builder.append("playDefinition="); builder.append(this.playDefinition); builder.append(", ");
        builder.append("profileId="); builder.append(this.profileId); builder.append(", ");
        builder.append("scene="); builder.append(this.scene); builder.append(", ");
        builder.append("status="); builder.append(this.status); builder.append(", ");
        builder.append("taskId="); builder.append(this.taskId); builder.append(", ");
        builder.append("templateDuration="); builder.append(this.templateDuration); builder.append(", ");
        builder.append("templateId="); builder.append(this.templateId); builder.append(", ");
        builder.append("templateTypeId="); builder.append(this.templateTypeId); builder.append(", ");
        builder.append("underlyingErrorCode="); builder.append(this.underlyingErrorCode); builder.append(", ");
        builder.append("vid="); builder.append(this.vid); builder.append(", ");
        builder.append("videoId="); builder.append(this.videoId); builder.append(")");
        return builder.toString();
    }


    /**
     * An interface with no members. Its empty companion object gives a receiver, written
     * VideoPlayReporter.TemplateTypeId, on which extension properties or functions can be declared
     * and then called through the interface name.
     */
    interface TemplateTypeId {
        companion object
    }


    /**
     * Same empty shape as TemplateTypeId, named after the eventPage property, which is itself
     * typed as a plain String.
     */
    interface EventPage {
        companion object
    }


    /**
     * Same empty interface-plus-companion shape, named after fromPage.
     */
    interface FromPage {
        companion object
    }


    /**
     * Same empty shape, named after enterFrom.
     */
    interface EnterFrom {
        companion object
    }


    /**
     * Same empty shape, named after drawType.
     */
    interface DrawType {
        companion object
    }


    /**
     * Same empty shape, named after enterFromMerge.
     */
    interface EnterFromMerge {
        companion object
    }


    /**
     * Same empty shape, named after playDefinition, a property that unlike the others here is
     * nullable.
     */
    interface PlayDefinition {
        companion object
    }


    /**
     * Same empty shape, named after action, the first property that equals, hashCode and toString
     * read.
     */
    interface Action {
        companion object
    }

}
