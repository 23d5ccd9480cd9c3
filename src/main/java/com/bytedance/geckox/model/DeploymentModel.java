/*
 * Holds a deployment's groups and target channels, filled from JSON through the Gson field names,
 * and builds a canonical key from them. getSortString sorts both lists in place by name and joins
 * the non-empty names as "groups-channels". Two models that list the same names in any order
 * therefore give the same string, for example "a,b-x,y".
 */
package com.bytedance.geckox.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeploymentModel {

    /**
     * One group entry; only name takes part in sorting and in the key.
     */
    public static class Group {
        @SerializedName("name")
        public String name;

        @SerializedName("from")
        public String from;

        public String getName() {
            return name;
        }

        public Group(String name) {
            this.name = name;
        }
    }

    @SerializedName("group_name")
    public List<Group> groupName;
    @SerializedName("target_channels")
    public List<CheckRequestBodyModel.TargetChannel> targetChannels;

    public List<Group> getGroupName() {
        return groupName;
    }

    public List<CheckRequestBodyModel.TargetChannel> getTargetChannels() {
        return targetChannels;
    }

    /**
     * Starts with empty mutable lists so that addToGroupName can add to them at once.
     */
    public DeploymentModel() {
        groupName = new ArrayList<>();
        targetChannels = new ArrayList<>();
    }

    public String getSortString() {
        return getSortStringByGroup() + "-" + getSortStringByChannels();
    }

    public String getSortStringByChannels() {
        // A null or empty channel list gives an empty part, so a model with only groups a and b
        // yields "a,b-".
        if (targetChannels == null || targetChannels.isEmpty()) {
            return "";
        }
        // Sorts the field's own list, so callers see it reordered afterwards. Null entries go
        // first and are skipped below, but every non-null entry needs a non-null channelName for
        // compareTo.
        Collections.sort(this.targetChannels, new Comparator<CheckRequestBodyModel.TargetChannel>() {
            @Override
            public int compare(CheckRequestBodyModel.TargetChannel o1, CheckRequestBodyModel.TargetChannel o2) {
                if (o1 == null) {
                    if (o2 == null) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    if (o2 == null) {
                        return 1;
                    }
                }
                return o1.channelName.compareTo(o2.channelName);
            }
        });
        // Joins the names with commas and skips null entries and empty names. For example,
        // channels b, "" and a sort to "", a, b and give "a,b".
        StringBuffer sb = new StringBuffer();
        for (CheckRequestBodyModel.TargetChannel channel : targetChannels) {
            if (channel == null || TextUtils.isEmpty(channel.channelName)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("," + channel.channelName);
            } else {
                sb.append(channel.channelName);
            }
        }
        return sb.toString();
    }

    public String getSortStringByGroup() {
        if (groupName == null || groupName.isEmpty()) {
            return "";
        }
        // Same scheme as the channels, keyed by getName; String comparison is case-sensitive, so
        // "B" sorts before "a".
        Collections.sort(this.groupName, new Comparator<Group>() {
            @Override
            public int compare(Group o1, Group o2) {
                if (o1 == null) {
                    if (o2 == null) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    if (o2 == null) {
                        return 1;
                    }
                }
                return o1.getName().compareTo(o2.getName());
            }
        });
        StringBuffer sb = new StringBuffer();
        for (Group group : groupName) {
            if (group == null || TextUtils.isEmpty(group.getName())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append("," + group.getName());
            } else {
                sb.append(group.getName());
            }
        }
        return sb.toString();
    }

    /**
     * The list is stored as given and will be sorted in place the next time a key is built.
     */
    public void setTargetChannels(List<CheckRequestBodyModel.TargetChannel> targetChannels) {
        this.targetChannels = targetChannels;
    }

    /**
     * The raw-List cast skips the generic check, so callers must pass a Group, because the group
     * sort and join read every element as a Group.
     */
    public void addToGroupName(Object object) {
        ((List) groupName).add(object);
    }

    /**
     * Keeps the given lists as they are; if either one is null, its part of the key is empty.
     */
    public DeploymentModel(List<Group> groupName, List<CheckRequestBodyModel.TargetChannel> targetChannels) {
        this.groupName = groupName;
        this.targetChannels = targetChannels;
    }
}
