/*
 * Wraps one required directory path string as a protobuf message and moves it to and from the wire
 * format through the Wire library. The message field is tmp_dir_path while the Builder field is
 * tmpDirPath; newBuilder and build() copy between the two, and build() refuses a null value. The
 * static ADAPTER writes tag 1 and then any unknown fields kept from decoding. Decode finishes with
 * the same build() check.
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

public final class FuncParamsTmpDirPath extends Message<FuncParamsTmpDirPath, FuncParamsTmpDirPath.Builder> {
  /**
   * Created at class load and given to Message by the constructor, so every instance serializes
   * through it.
   */
  public static final ProtoAdapter<FuncParamsTmpDirPath> ADAPTER = new ProtoAdapter_FuncParamsTmpDirPath();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String tmp_dir_path;

  public FuncParamsTmpDirPath(String tmp_dir_path) {
    this(tmp_dir_path, ByteString.EMPTY);
  }

  public FuncParamsTmpDirPath(String tmp_dir_path, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tmp_dir_path = tmp_dir_path;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copies the message field into the differently named builder field, so a rebuilt copy keeps
    // the path.
    builder.tmpDirPath = tmp_dir_path;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FuncParamsTmpDirPath)) return false;
    FuncParamsTmpDirPath o = (FuncParamsTmpDirPath) other;
    // tmp_dir_path.equals assumes a non-null value, which build() guarantees.
    return unknownFields().equals(o.unknownFields())
        && tmp_dir_path.equals(o.tmp_dir_path);
  }

  @Override
  public int hashCode() {
    // Zero marks the hash as not yet cached.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + tmp_dir_path.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", tmp_dir_path=").append(tmp_dir_path);
    // The leading ", " is replaced by the fixed prefix and a closing brace is added at the end.
    return builder.replace(0, 2, "FuncParamsX913809d0daa224e7{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FuncParamsTmpDirPath, Builder> {
    public String tmpDirPath;

    public Builder setTmpDirPath(String tmpDirPath) {
      this.tmpDirPath = tmpDirPath;
      return this;
    }

    @Override
    public FuncParamsTmpDirPath build() {
      if (tmpDirPath == null) {
        throw Internal.missingRequiredFields(tmpDirPath, "tmp_dir_path");
      }
      return new FuncParamsTmpDirPath(tmpDirPath, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FuncParamsTmpDirPath extends ProtoAdapter<FuncParamsTmpDirPath> {
    public ProtoAdapter_FuncParamsTmpDirPath() {
      super(FieldEncoding.LENGTH_DELIMITED, FuncParamsTmpDirPath.class);
    }

    @Override
    public int encodedSize(FuncParamsTmpDirPath value) {
      // For "/tmp" this is 1 tag byte, 1 length byte and 4 text bytes, 6 in total, plus any
      // unknown bytes; text longer than 127 UTF-8 bytes needs a second length byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tmp_dir_path)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FuncParamsTmpDirPath value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tmp_dir_path);
      // Unknown fields are written after tag 1, so they survive a round trip but end up last.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FuncParamsTmpDirPath decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds reading to this message; endMessage must get the same token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last one read wins.
          case 1: builder.setTmpDirPath(ProtoAdapter.STRING.decode(reader)); break;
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
      // Fails if tag 1 never appeared in the input.
      return builder.build();
    }
  }
}
