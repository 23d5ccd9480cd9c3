/*
 * Holds a required count (cert_count, tag 1, int64) and required text (error_message, tag 2,
 * string) as a protobuf message. FuncReturnXe4439ef9481e6022 embeds it as field 1 by calling its
 * ADAPTER. Data flows through the nested adapter. decode fills a Builder tag by tag and finishes
 * with build, which throws if either field is absent. encode writes the two fields in tag order,
 * followed by any unknown fields kept from an earlier decode. equals and hashCode depend on both
 * fields being non-null, which build guarantees.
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

public final class TtC2paCheckCertResult extends Message<TtC2paCheckCertResult, TtC2paCheckCertResult.Builder> {
    /**
     * Assigned in the static block, which runs before any constructor can pass it to the
     * superclass.
     */
    public static final ProtoAdapter<TtC2paCheckCertResult> ADAPTER;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public Long cert_count;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String error_message;

    public TtC2paCheckCertResult(Long certCount, String errorMessage) {
        this(certCount, errorMessage, ByteString.EMPTY);
    }

    /**
     * Takes the unknown fields as given; the two-argument constructor supplies ByteString.EMPTY.
     * Neither constructor checks for null, so the REQUIRED rule is enforced only in Builder.build.
     */
    public TtC2paCheckCertResult(Long certCount, String errorMessage, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cert_count = certCount;
        this.error_message = errorMessage;
    }

    /**
     * Copies both values and the unknown fields into the builder, so a modified copy keeps the
     * tags this type does not know.
     */
    public TtC2paCheckCertResult.Builder newBuilder() {
        TtC2paCheckCertResult.Builder builder = new TtC2paCheckCertResult.Builder();
        builder.certCount = this.cert_count;
        builder.errorMessage = this.error_message;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TtC2paCheckCertResult)) {
            return false;
        } else {
            TtC2paCheckCertResult o = (TtC2paCheckCertResult)other;
            // Returns false on any difference in unknown fields before it compares cert_count and
            // error_message.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.cert_count.equals(o.cert_count) && this.error_message.equals(o.error_message);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        // The computed value is stored in the inherited hashCode field, so later calls skip the
        // arithmetic unless the result was zero.
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.cert_count.hashCode();
            result = result * 37 + this.error_message.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", cert_count=");
        builder.append(this.cert_count);
        builder.append(", error_message=");
        builder.append(this.error_message);
        // With cert_count 3 and error_message "bad", this gives
        // TtC2paCheckCertResult{cert_count=3, error_message=bad}.
        return builder.replace(0, 2, "TtC2paCheckCertResult{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter_TtC2paCheckCertResult();
    }

    public static final class ProtoAdapter_TtC2paCheckCertResult extends ProtoAdapter<TtC2paCheckCertResult> {
        public ProtoAdapter_TtC2paCheckCertResult() {
            super(FieldEncoding.LENGTH_DELIMITED, TtC2paCheckCertResult.class);
        }

        public int encodedSize(TtC2paCheckCertResult value) {
            // Worked size for cert_count 3 and error_message "bad". The count takes a 1-byte key
            // and a 1-byte varint, so 2. The string takes a 1-byte key, a 1-byte length and 3
            // UTF-8 bytes, so 5. The total is 7 plus the unknown fields.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cert_count) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TtC2paCheckCertResult value) throws IOException {
            // Writes fields in tag order and puts unknown fields last. encodedSize sums the same
            // parts, so the two must change together.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cert_count);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
            writer.writeBytes(value.unknownFields());
        }

        public TtC2paCheckCertResult decode(ProtoReader reader) throws IOException {
            TtC2paCheckCertResult.Builder builder = new TtC2paCheckCertResult.Builder();
            // Marks the start of this message, which is length-delimited when nested inside
            // another one.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If a tag appears again, the setter overwrites the earlier value.
                        builder.setCertCount(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        // STRING decodes the length-prefixed bytes as UTF-8.
                        builder.setErrorMessage(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read according to its wire type and kept, so a round
                        // trip keeps the fields it does not recognize.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TtC2paCheckCertResult, TtC2paCheckCertResult.Builder> {
        public Long certCount;
        public String errorMessage;

        public Builder() {
        }

        public TtC2paCheckCertResult.Builder setCertCount(Long certCount) {
            this.certCount = certCount;
            return this;
        }

        public TtC2paCheckCertResult.Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public TtC2paCheckCertResult build() {
            // Both fields are REQUIRED. If either was never set, the thrown exception lists the
            // missing names.
            if (this.certCount != null && this.errorMessage != null) {
                return new TtC2paCheckCertResult(this.certCount, this.errorMessage, this.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.certCount, "cert_count", this.errorMessage, "error_message");
            }
        }
    }
}
