/*
 * Gson fills the serialized fields from the server's JSON by their snake_case keys. Transient
 * fields are skipped by Gson and only carry state set during a run. The getters for groups and
 * policy never return null, which shields callers from JSON that omits those fields. The
 * constructor sets only the access key and the channel, so version, url and size stay zero or null
 * until they are set or deserialized.
 */
package com.bytedance.geckox.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel's package as the server offers it: its version, where to fetch it, the groups it
 * belongs to, and the update state kept while it is checked and applied.
 */
public class UpdatePackage {
    /**
     * Gson matches these constant names against the JSON policy value, so renaming a constant
     * changes which server value it matches.
     */
    public enum PolicyBlockType {none, occasion_update, lazy_update}

    public enum IgnoreUpdateType {lazy_update, access_update}

    public enum UpdateState {none, updating, update_finish, update_failed}

    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private long version;
    @SerializedName("url")
    private String url;
    @SerializedName("size")
    private long size;
    @SerializedName("groups")
    private List<String> groups = new ArrayList<>();
    @SerializedName("policy")
    private PolicyBlockType policyBlockType = PolicyBlockType.none;

    /**
     * Gson skips transient fields in both directions, so none of this run state is read from or
     * written to JSON.
     */
    private transient long localVersion;
    private transient String groupName;
    private transient boolean onDemand = true;
    private transient IgnoreUpdateType flag;
    public transient boolean runTask;
    public transient UpdateState updateState = UpdateState.none;
    public transient long timeUpdateStart;
    public transient String preAccessChannel;
    public transient String preTriggerChannel;
    private transient int isResume;
    private transient long resumeSize;
    private transient String resumePercent;

    public UpdatePackage(String accessKey, String channel) {
        this.accessKey = accessKey;
        this.channel = channel;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getChannel() {
        return channel;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public long getLocalVersion() {
        return localVersion;
    }

    public void setLocalVersion(long localVersion) {
        this.localVersion = localVersion;
    }

    public List<String> getGroups() {
        // For a null field it returns a fresh empty list, so adding to that result does not change
        // the package.
        return groups == null ? new ArrayList<>() : groups;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isOnDemand() {
        return onDemand;
    }

    public void setNotOnDemand() {
        onDemand = false;
    }

    public PolicyBlockType getPolicyBlockType() {
        // Maps a null policy to none; Gson leaves null for a missing key or for a value that
        // matches no constant.
        return policyBlockType == null ? PolicyBlockType.none : policyBlockType;
    }

    public IgnoreUpdateType getFlag() {
        return flag;
    }

    /** Marks a package that was reached through an access: it is updated by that access. */
    public void setFlag() {
        setFlag(IgnoreUpdateType.access_update);
    }

    public void setFlag(IgnoreUpdateType flag) {
        this.flag = flag;
    }

    public void setIsResume(int isResume) {
        this.isResume = isResume;
    }

    public int getIsResume() {
        return isResume;
    }

    public void setResumeSize(long resumeSize) {
        this.resumeSize = resumeSize;
    }

    public void setResumePercent(String resumePercent) {
        this.resumePercent = resumePercent;
    }

    @Override
    public String toString() {
        // Prints only the access key, the channel and the server version, for example
        // UpdatePackage{ak,ch,version=3}.
        return "UpdatePackage{" + accessKey + "," + channel + ",version=" + version + "}";
    }
}
