/*
 * Represents a network reply as a protobuf message with four required fields: http_status (int64,
 * tag 1), error_message (string, tag 2), content_type (string, tag 3) and body (raw bytes, tag 4).
 * The nested adapter's decode collects tags into a Builder and then calls build, which throws and
 * names every field that was not set. encode writes the four fields in tag order and then the kept
 * unknown fields. encodedSize must return exactly that byte count, because callers use it to size
 * length prefixes. equals, hashCode and toString all cover the four fields together with the
 * unknown fields.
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

public final class TtC2paNetworkResponse extends Message<TtC2paNetworkResponse, TtC2paNetworkResponse.Builder> {
    /**
     * Initialized by the static block before any instance is constructed, because each constructor
     * passes it to the Message superclass.
     */
    public static final ProtoAdapter<TtC2paNetworkResponse> ADAPTER;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public Long http_status;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String error_message;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String content_type;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES",
            label = WireField.Label.REQUIRED
    )
    public ByteString body;

    public TtC2paNetworkResponse(Long httpStatus, String errorMessage, String contentType, ByteString body) {
        this(httpStatus, errorMessage, contentType, body, ByteString.EMPTY);
    }

    /**
     * Stores the four values as they are given. The REQUIRED check lives only in Builder.build, so
     * this constructor accepts nulls that equals and hashCode would later dereference.
     */
    public TtC2paNetworkResponse(Long httpStatus, String errorMessage, String contentType, ByteString body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.http_status = httpStatus;
        this.error_message = errorMessage;
        this.content_type = contentType;
        this.body = body;
    }

    /**
     * Copies all four values and the unknown fields into a fresh builder, so changing one field
     * and rebuilding keeps the rest, including unrecognized tags.
     */
    public TtC2paNetworkResponse.Builder newBuilder() {
        TtC2paNetworkResponse.Builder builder = new TtC2paNetworkResponse.Builder();
        builder.httpStatus = this.http_status;
        builder.errorMessage = this.error_message;
        builder.contentType = this.content_type;
        builder.body = this.body;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof TtC2paNetworkResponse)) {
            return false;
        } else {
            TtC2paNetworkResponse o = (TtC2paNetworkResponse)other;
            // Checks unknown fields first, then each field in tag order, and stops at the first
            // difference. body compares by byte content through ByteString.equals.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.http_status.equals(o.http_status) && this.error_message.equals(o.error_message) && this.content_type.equals(o.content_type) && this.body.equals(o.body);
        }
    }

    public int hashCode() {
        // Zero in the inherited cache means the hash has not been computed yet.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each field is mixed in with multiplier 37 in tag order, so fields with equal content
            // but different positions generally hash differently.
            result = result * 37 + this.http_status.hashCode();
            result = result * 37 + this.error_message.hashCode();
            result = result * 37 + this.content_type.hashCode();
            result = result * 37 + this.body.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", http_status=");
        builder.append(this.http_status);
        builder.append(", error_message=");
        builder.append(this.error_message);
        builder.append(", content_type=");
        builder.append(this.content_type);
        builder.append(", body=");
        // body goes through ByteString.toString, so the text shows okio's summary of the bytes
        // rather than decoded text.
        builder.append(this.body);
        // Replacing the leading ", " gives, for example, TtC2paNetworkResponse{http_status=200,
        // error_message=..., content_type=..., body=...}.
        return builder.replace(0, 2, "TtC2paNetworkResponse{").append('}').toString();
    }

    static {
        ADAPTER = new TtC2paNetworkResponse.ProtoAdapter_TtC2paNetworkResponse();
    }

    public static final class ProtoAdapter_TtC2paNetworkResponse extends ProtoAdapter<TtC2paNetworkResponse> {
        public ProtoAdapter_TtC2paNetworkResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, TtC2paNetworkResponse.class);
        }

        public int encodedSize(TtC2paNetworkResponse value) {
            // Worked size. An http_status of 200 takes a 1-byte key and a 2-byte varint, since 200
            // is at least 128, so 3. A content_type of "text/plain" takes 1 + 1 + 10 = 12. A
            // 300-byte body takes a 1-byte key, a 2-byte length and 300 bytes, so 303. The
            // error_message is counted the same way as content_type, and the unknown fields are
            // added last.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.http_status) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.content_type) + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.body) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TtC2paNetworkResponse value) throws IOException {
            // The write order follows tag numbers and must stay in step with encodedSize, which
            // adds the same four parts plus the unknown fields.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.http_status);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.content_type);
            ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.body);
            writer.writeBytes(value.unknownFields());
        }

        public TtC2paNetworkResponse decode(ProtoReader reader) throws IOException {
            TtC2paNetworkResponse.Builder builder = new TtC2paNetworkResponse.Builder();
            // Opens a scope for this length-delimited message. nextTag returns -1 when the scope's
            // bytes are used up.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // Each setter overwrites, so a repeated tag keeps only its last
                        // occurrence.
                        builder.setHttpStatus(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.setErrorMessage(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.setContentType(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        // BYTES reads the length prefix and returns that many bytes as a
                        // ByteString.
                        builder.setBody(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is decoded according to its wire type and stored, so
                        // a later encode writes it out again.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TtC2paNetworkResponse, TtC2paNetworkResponse.Builder> {
        public Long httpStatus;
        public String errorMessage;
        public String contentType;
        public ByteString body;

        public Builder() {
        }

        public TtC2paNetworkResponse.Builder setHttpStatus(Long httpStatus) {
            this.httpStatus = httpStatus;
            return this;
        }

        public TtC2paNetworkResponse.Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public TtC2paNetworkResponse.Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public TtC2paNetworkResponse.Builder setBody(ByteString body) {
            this.body = body;
            return this;
        }

        public TtC2paNetworkResponse build() {
            // All four fields are REQUIRED. A reply decoded without any one of them fails here
            // instead of producing a partial object.
            if (this.httpStatus != null && this.errorMessage != null && this.contentType != null && this.body != null) {
                return new TtC2paNetworkResponse(this.httpStatus, this.errorMessage, this.contentType, this.body, this.buildUnknownFields());
            } else {
                // Gets one exception that names each missing field among http_status,
                // error_message, content_type and body, and throws it.
                throw Internal.missingRequiredFields(this.httpStatus, "http_status", this.errorMessage, "error_message", this.contentType, "content_type", this.body, "body");
            }
        }
    }

}
