/*
 * Carries two required 64-bit integers as a protobuf message: type_id at tag 1 and instance_id at
 * tag 2. Values arrive in one of two ways. Either a caller fills a Builder, or the nested
 * adapter's decode reads tags into a builder and then calls build. In both cases build refuses if
 * either id is missing. encode writes both ids as varints in tag order, then appends any kept
 * unknown fields, and encodedSize must add up to that same byte count. equals, hashCode and
 * toString all cover both ids and the unknown fields.
 */
package talridex.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class MoltenFfiInstanceMsg extends Message<MoltenFfiInstanceMsg, MoltenFfiInstanceMsg.Builder> {
    /**
     * Set once in the static initializer. Constructors hand it to the Message superclass.
     */
    public static final ProtoAdapter<MoltenFfiInstanceMsg> ADAPTER;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public Long type_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public Long instance_id;

    public MoltenFfiInstanceMsg(Long typeId, Long instanceId) {
        this(typeId, instanceId, ByteString.EMPTY);
    }

    /**
     * Does no null check. Only Builder.build makes sure both ids are present.
     */
    public MoltenFfiInstanceMsg(Long typeId, Long instanceId, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type_id = typeId;
        this.instance_id = instanceId;
    }

    /**
     * The builder's fields use camelCase names. The message keeps the snake_case names that
     * toString prints.
     */
    public MoltenFfiInstanceMsg.Builder newBuilder() {
        MoltenFfiInstanceMsg.Builder builder = new MoltenFfiInstanceMsg.Builder();
        builder.typeId = this.type_id;
        builder.instanceId = this.instance_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof MoltenFfiInstanceMsg)) {
            return false;
        } else {
            MoltenFfiInstanceMsg o = (MoltenFfiInstanceMsg)other;
            // Checks unknown fields first, then both ids by value. Long.equals compares the
            // numbers, not object identity.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.type_id.equals(o.type_id) && this.instance_id.equals(o.instance_id);
        }
    }

    public int hashCode() {
        // Zero means the value is not yet cached in the superclass field.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Folds each field into the running value with multiplier 37, in declaration order.
            // Because of that, swapping the type_id and instance_id values generally gives a
            // different hash.
            result = result * 37 + this.type_id.hashCode();
            result = result * 37 + this.instance_id.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", type_id=");
        builder.append(this.type_id);
        builder.append(", instance_id=");
        builder.append(this.instance_id);
        // Produces, for example, MoltenFfiInstanceMsg{type_id=5, instance_id=9}.
        return builder.replace(0, 2, "MoltenFfiInstanceMsg{").append('}').toString();
    }

    static {
        ADAPTER = new MoltenFfiInstanceMsg.ProtoAdapter_MoltenFfiInstanceMsg();
    }

    public static final class ProtoAdapter_MoltenFfiInstanceMsg extends ProtoAdapter<MoltenFfiInstanceMsg> {
        public ProtoAdapter_MoltenFfiInstanceMsg() {
            super(FieldEncoding.LENGTH_DELIMITED, MoltenFfiInstanceMsg.class);
        }

        public int encodedSize(MoltenFfiInstanceMsg value) {
            // INT64 is written as a varint. For tag 1 the key is one byte and a value of 5 is one
            // more, so 2 bytes. A negative id takes 10 value bytes because INT64 sign-extends to
            // 64 bits.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.type_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.instance_id) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MoltenFfiInstanceMsg value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.type_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.instance_id);
            writer.writeBytes(value.unknownFields());
        }

        public MoltenFfiInstanceMsg decode(ProtoReader reader) throws IOException {
            MoltenFfiInstanceMsg.Builder builder = new MoltenFfiInstanceMsg.Builder();
            // The token marks where this message starts, so endMessage can check that decoding
            // stopped at its end.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag appears more than once, only the last value is kept, because
                        // each setter overwrites.
                        builder.setTypeId(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setInstanceId(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are read with their wire type's raw adapter and stored
                        // on the builder, so a later encode writes them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<MoltenFfiInstanceMsg, MoltenFfiInstanceMsg.Builder> {
        public Long typeId;
        public Long instanceId;

        public Builder() {
        }

        public MoltenFfiInstanceMsg.Builder setTypeId(Long typeId) {
            this.typeId = typeId;
            return this;
        }

        public MoltenFfiInstanceMsg.Builder setInstanceId(Long instanceId) {
            this.instanceId = instanceId;
            return this;
        }

        public MoltenFfiInstanceMsg build() {
            // Both ids are required. The exception names whichever of "type_id" and "instance_id"
            // is missing.
            if (this.typeId != null && this.instanceId != null) {
                return new MoltenFfiInstanceMsg(this.typeId, this.instanceId, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.typeId, "type_id", this.instanceId, "instance_id");
            }
        }
    }

}
