// Stand-in for the sync SDK's protocol enums, stored in the database by their value.
package com.bytedance.sync.v2.protocal

enum class Bucket(val value: Int) {
    Device(0), User(1);

    companion object {
        fun of(value: Int) = values().first { it.value == value }
    }
}

enum class ConsumeType(val value: Int) {
    OneByOne(0), Batch(1);
}

enum class PacketStatus(val value: Int) {
    Complete(0), Partial(1);
}

enum class TopicType(val value: Int) {
    Unknown(0), SpecTopic(1), CustomTopic(2), GlobalTopic(3);
}
