/*
 * Wraps one required TtC2paCheckCertResult as field 1 of a protobuf message handled by the Wire
 * runtime. An instance comes either from a constructor or from Builder.build, and build refuses a
 * missing ret. The nested ProtoAdapter turns instances into bytes and back by handing field 1 to
 * TtC2paCheckCertResult.ADAPTER. Any tags it does not recognize are kept as unknown fields, so
 * encode writes them back. equals and hashCode count those unknown fields as well as ret.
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

public final class FuncReturnXe4439ef9481e6022 extends Message<FuncReturnXe4439ef9481e6022, FuncReturnXe4439ef9481e6022.Builder> {
    /**
     * Shared codec for this type. Constructors pass it to the Message superclass, so the static
     * block must set it before any instance exists.
     */
    public static final ProtoAdapter<FuncReturnXe4439ef9481e6022> ADAPTER;

    @WireField(
            tag = 1,
            adapter = "talridex.proto.TtC2paCheckCertResult#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    public TtC2paCheckCertResult ret;

    public FuncReturnXe4439ef9481e6022(TtC2paCheckCertResult ret) {
        this(ret, ByteString.EMPTY);
    }

    public FuncReturnXe4439ef9481e6022(TtC2paCheckCertResult ret, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ret = ret;
    }

    /**
     * Copies ret and the kept unknown fields into a new Builder, so a caller can change one value
     * and rebuild without losing unrecognized tags.
     */
    public FuncReturnXe4439ef9481e6022.Builder newBuilder() {
        FuncReturnXe4439ef9481e6022.Builder builder = new FuncReturnXe4439ef9481e6022.Builder();
        builder.ret = this.ret;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof FuncReturnXe4439ef9481e6022)) {
            return false;
        } else {
            FuncReturnXe4439ef9481e6022 o = (FuncReturnXe4439ef9481e6022)other;
            // Compares unknown fields first and stops there on a mismatch. It then dereferences
            // ret with no null check, which holds for instances made by build or decode.
            return !this.unknownFields().equals(o.unknownFields()) ? false : this.ret.equals(o.ret);
        }
    }

    public int hashCode() {
        // Reads the cache field in the Message superclass, where zero means not yet computed. A
        // hash that really comes to zero is therefore recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + this.ret.hashCode();
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(", ret=");
        builder.append(this.ret);
        // Every field is appended with a leading ", ". Replacing the first two characters with the
        // type name and a brace gives FuncReturnXe4439ef9481e6022{ret=...}.
        return builder.replace(0, 2, "FuncReturnXe4439ef9481e6022{").append('}').toString();
    }


    static {
        ADAPTER = new ProtoAdapter_FuncReturnXe4439ef9481e6022();
    }

    public static final class ProtoAdapter_FuncReturnXe4439ef9481e6022 extends ProtoAdapter<FuncReturnXe4439ef9481e6022> {
        public ProtoAdapter_FuncReturnXe4439ef9481e6022() {
            // LENGTH_DELIMITED lets this message sit inside another one as a length-prefixed
            // field.
            super(FieldEncoding.LENGTH_DELIMITED, FuncReturnXe4439ef9481e6022.class);
        }

        public int encodedSize(FuncReturnXe4439ef9481e6022 value) {
            // Must match the bytes that encode writes. A nested result of 7 bytes costs one key
            // byte, one length byte and 7 body bytes, so 9, plus the unknown fields.
            return TtC2paCheckCertResult.ADAPTER.encodedSizeWithTag(1, value.ret) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FuncReturnXe4439ef9481e6022 value) throws IOException {
            TtC2paCheckCertResult.ADAPTER.encodeWithTag(writer, 1, value.ret);
            writer.writeBytes(value.unknownFields());
        }

        public FuncReturnXe4439ef9481e6022 decode(ProtoReader reader) throws IOException {
            FuncReturnXe4439ef9481e6022.Builder builder = new FuncReturnXe4439ef9481e6022.Builder();
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    // -1 marks the end of this message's bytes. endMessage closes the scope that
                    // beginMessage opened, and then build checks ret.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch(tag) {
                        case 1:
                            // A repeated tag 1 replaces the earlier value instead of merging into
                            // it.
                            builder.setRet(TtC2paCheckCertResult.ADAPTER.decode(reader));
                            break;
                        default:
                            // Reads an unrecognized tag with the adapter for its wire type and
                            // keeps it, so re-encoding writes it back unchanged.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<FuncReturnXe4439ef9481e6022, FuncReturnXe4439ef9481e6022.Builder> {
        public TtC2paCheckCertResult ret;

        public Builder() {
        }

        public FuncReturnXe4439ef9481e6022.Builder setRet(TtC2paCheckCertResult ret) {
            this.ret = ret;
            return this;
        }

        public FuncReturnXe4439ef9481e6022 build() {
            // ret is REQUIRED. If no tag 1 was read, decoding fails here with an exception that
            // names "ret".
            if (this.ret == null) {
                throw Internal.missingRequiredFields(this.ret, "ret");
            }
            return new FuncReturnXe4439ef9481e6022(this.ret, this.buildUnknownFields());
        }
    }
}
