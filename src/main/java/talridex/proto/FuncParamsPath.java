/*
 * Wraps a single required path string as a protobuf message and moves it to and from the wire
 * format with the Wire library. The Builder's build() refuses a null path. The static ADAPTER
 * writes the path under tag 1, followed by any unknown fields it kept while decoding, so
 * unrecognized data survives a decode and re-encode.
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

public final class FuncParamsPath extends Message<FuncParamsPath, FuncParamsPath.Builder> {
  /**
   * Built once at class load and passed to Message by the constructor, so every instance
   * serializes through it.
   */
  public static final ProtoAdapter<FuncParamsPath> ADAPTER = new ProtoAdapter_FuncParamsPath();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String path;

  public FuncParamsPath(String path) {
    this(path, ByteString.EMPTY);
  }

  public FuncParamsPath(String path, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.path = path;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.path = path;
    // Carries the preserved unknown fields over, so a rebuilt message encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FuncParamsPath)) return false;
    FuncParamsPath o = (FuncParamsPath) other;
    // path.equals assumes a non-null path, which build() guarantees.
    return unknownFields().equals(o.unknownFields())
        && path.equals(o.path);
  }

  @Override
  public int hashCode() {
    // Zero marks the cached hash as not yet computed, so a true hash of 0 is recomputed on every
    // call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + path.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", path=").append(path);
    // The leading ", " of the only field is replaced by the fixed prefix, giving the prefix,
    // "path=", the value and a closing brace.
    return builder.replace(0, 2, "FuncParamsX25f7600164bf39ed{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FuncParamsPath, Builder> {
    public String path;

    public Builder setPath(String path) {
      this.path = path;
      return this;
    }

    @Override
    public FuncParamsPath build() {
      if (path == null) {
        throw Internal.missingRequiredFields(path, "path");
      }
      return new FuncParamsPath(path, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FuncParamsPath extends ProtoAdapter<FuncParamsPath> {
    public ProtoAdapter_FuncParamsPath() {
      super(FieldEncoding.LENGTH_DELIMITED, FuncParamsPath.class);
    }

    @Override
    public int encodedSize(FuncParamsPath value) {
      // For path "/a" this is 1 tag byte, 1 length byte and 2 text bytes, so 4, plus any unknown
      // bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.path)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FuncParamsPath value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.path);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FuncParamsPath decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message so nextTag returns -1 at its end; endMessage needs the same
      // token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 keeps the last path read.
          case 1: builder.setPath(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are read raw by their wire encoding and stored on the builder for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fails if the input had no tag 1.
      return builder.build();
    }
  }
}
