/*
 * Wraps a single required byte string as a protobuf message and converts it to and from the wire
 * format through the Wire library. Construction normally goes through the Builder, whose build()
 * rejects a missing value. The static ADAPTER encodes the bytes under tag 1 and then replays
 * unknown fields kept from decoding. Decode ends in the same build() check, so input without tag 1
 * is rejected.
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

public final class FuncParamsSignCert extends Message<FuncParamsSignCert, FuncParamsSignCert.Builder> {
  /**
   * Built once at class load and handed to Message by the constructor, so every instance encodes
   * through it.
   */
  public static final ProtoAdapter<FuncParamsSignCert> ADAPTER = new ProtoAdapter_FuncParamsSignCert();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public ByteString signcert;

  public FuncParamsSignCert(ByteString signcert) {
    this(signcert, ByteString.EMPTY);
  }

  public FuncParamsSignCert(ByteString signcert, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores the byte string without checking it, so only build() enforces the non-null rule.
    this.signcert = signcert;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.signcert = signcert;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FuncParamsSignCert)) return false;
    FuncParamsSignCert o = (FuncParamsSignCert) other;
    // signcert.equals assumes a non-null value, as build() ensures.
    return unknownFields().equals(o.unknownFields())
        && signcert.equals(o.signcert);
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been cached yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + signcert.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", signcert=").append(signcert);
    // ByteString's own text form is appended, and the leading ", " is then swapped for the fixed
    // prefix.
    return builder.replace(0, 2, "FuncParamsXa4a5c3f29571f109{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FuncParamsSignCert, Builder> {
    public ByteString signcert;

    public Builder setSigncert(ByteString signcert) {
      this.signcert = signcert;
      return this;
    }

    @Override
    public FuncParamsSignCert build() {
      if (signcert == null) {
        throw Internal.missingRequiredFields(signcert, "signcert");
      }
      return new FuncParamsSignCert(signcert, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FuncParamsSignCert extends ProtoAdapter<FuncParamsSignCert> {
    public ProtoAdapter_FuncParamsSignCert() {
      super(FieldEncoding.LENGTH_DELIMITED, FuncParamsSignCert.class);
    }

    @Override
    public int encodedSize(FuncParamsSignCert value) {
      // An empty but non-null byte string still costs 2 bytes, one tag and one zero length; 300
      // bytes cost 1 tag byte, 2 length bytes and 300, so 303.
      return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.signcert)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FuncParamsSignCert value) throws IOException {
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.signcert);
      // Unknown fields go after tag 1, so re-encoding keeps them but places them last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FuncParamsSignCert decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token limits reading to this message's bytes and must be passed back to endMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value replaces the earlier ones.
          case 1: builder.setSigncert(ProtoAdapter.BYTES.decode(reader)); break;
          default: {
            // Unrecognized tags are decoded raw by wire encoding and kept on the builder.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws when the input carried no tag 1.
      return builder.build();
    }
  }
}
