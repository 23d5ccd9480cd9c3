/*
 * Holds a protobuf message with a required URL, a string-to-string header map, a byte body, a
 * millisecond timeout and a boolean flag, and converts it to and from the wire format through the
 * Wire library. Values are built with the nested Builder, whose build() rejects any of the four
 * required fields left null. The static ADAPTER writes fields in tag order 1 to 5, then any
 * unknown fields kept from decoding. Decoding fills a fresh Builder tag by tag and ends in the
 * same build() check, so bytes lacking a required field fail to decode. Equality and the cached
 * hash cover every field plus the unknown fields.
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
import java.util.Map;

import okio.ByteString;

public final class FuncParamsHttpRequest extends Message<FuncParamsHttpRequest, FuncParamsHttpRequest.Builder> {
  /**
   * Created once when the class loads; the constructors hand it to Message, so every instance
   * serializes through this adapter.
   */
  public static final ProtoAdapter<FuncParamsHttpRequest> ADAPTER = new ProtoAdapter_FuncParamsHttpRequest();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String url;

  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public Map<String, String> headers;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public ByteString body;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long timeout_ms;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public Boolean add_comm_param;

  public FuncParamsHttpRequest(String url, Map<String, String> headers, ByteString body, Long timeout_ms, Boolean add_comm_param) {
    this(url, headers, body, timeout_ms, add_comm_param, ByteString.EMPTY);
  }

  /**
   * Headers are stored as an immutable copy, so later changes to the caller's map or to a
   * Builder's map do not reach this message; unknownFields carries tags the adapter did not
   * recognize so they can be written back out.
   */
  public FuncParamsHttpRequest(String url, Map<String, String> headers, ByteString body, Long timeout_ms, Boolean add_comm_param, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.url = url;
    this.headers = Internal.immutableCopyOf("headers", headers);
    this.body = body;
    this.timeout_ms = timeout_ms;
    this.add_comm_param = add_comm_param;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.url = url;
    // The builder gets its own mutable copy, so entries can be added or removed on the builder
    // without touching this message's map.
    builder.headers = Internal.copyOf("headers", headers);
    builder.body = body;
    builder.timeoutMs = timeout_ms;
    builder.addCommParam = add_comm_param;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FuncParamsHttpRequest)) return false;
    FuncParamsHttpRequest o = (FuncParamsHttpRequest) other;
    // Compares fields with equals directly, which relies on the required fields being non-null as
    // build() ensures.
    return unknownFields().equals(o.unknownFields())
        && url.equals(o.url)
        && headers.equals(o.headers)
        && body.equals(o.body)
        && timeout_ms.equals(o.timeout_ms)
        && add_comm_param.equals(o.add_comm_param);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really comes out as 0 is simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + url.hashCode();
      result = result * 37 + headers.hashCode();
      result = result * 37 + body.hashCode();
      result = result * 37 + timeout_ms.hashCode();
      result = result * 37 + add_comm_param.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", url=").append(url);
    // An empty header map is left out of the text, while every other field is always printed.
    if (!headers.isEmpty()) builder.append(", headers=").append(headers);
    builder.append(", body=").append(body);
    builder.append(", timeout_ms=").append(timeout_ms);
    builder.append(", add_comm_param=").append(add_comm_param);
    // Each field is appended with a leading ", " so the first two characters can be swapped for
    // the fixed prefix: ", url=a" becomes the prefix followed by "url=a", and a closing brace is
    // added.
    return builder.replace(0, 2, "FuncParamsXa21f4fe194d7eeb2{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<FuncParamsHttpRequest, Builder> {
    public String url;

    public Map<String, String> headers;

    public ByteString body;

    public Long timeoutMs;

    public Boolean addCommParam;

    public Builder() {
      // Starting with an empty mutable map lets decode merge entries with putAll and means build()
      // never passes a null map.
      headers = Internal.newMutableMap();
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setBody(ByteString body) {
      this.body = body;
      return this;
    }

    /**
     * time out millisecond
     */
    public Builder setTimeoutMs(Long timeoutMs) {
      this.timeoutMs = timeoutMs;
      return this;
    }

    public Builder setAddCommParam(Boolean addCommParam) {
      this.addCommParam = addCommParam;
      return this;
    }

    @Override
    public FuncParamsHttpRequest build() {
      // Headers are not checked because the map is never null here and may be empty.
      if (url == null
          || body == null
          || timeoutMs == null
          || addCommParam == null) {
        // The thrown exception names the required fields that are null.
        throw Internal.missingRequiredFields(url, "url",
            body, "body",
            timeoutMs, "timeout_ms",
            addCommParam, "add_comm_param");
      }
      return new FuncParamsHttpRequest(url, headers, body, timeoutMs, addCommParam, buildUnknownFields());
    }
  }

  public static final class ProtoAdapter_FuncParamsHttpRequest extends ProtoAdapter<FuncParamsHttpRequest> {
    // Adapter for the string-to-string headers map
    public final ProtoAdapter<Map<String, String>> headerAdapter;

    public ProtoAdapter_FuncParamsHttpRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, FuncParamsHttpRequest.class);
      // Each map entry travels as its own tag-2 record holding a string key and a string value.
      this.headerAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
    }

    @Override
    public int encodedSize(FuncParamsHttpRequest value) {
      // Sums the tagged size of each field plus the raw unknown bytes; for example url "abc" costs
      // 1 tag byte, 1 length byte and 3 text bytes, so 5, and timeout_ms 5000 costs 1 tag byte and
      // a 2-byte varint, so 3.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
          + headerAdapter.encodedSizeWithTag(2, value.headers)
          + ProtoAdapter.BYTES.encodedSizeWithTag(3, value.body)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeout_ms)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.add_comm_param)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FuncParamsHttpRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url);
      // An empty map writes no bytes at all.
      headerAdapter.encodeWithTag(writer, 2, value.headers);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.body);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeout_ms);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.add_comm_param);
      // Unknown fields are appended after the known ones, so a decode and re-encode keeps them but
      // may move them to the end.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FuncParamsHttpRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends so nextTag stops at its boundary; endMessage must
      // receive the same token back.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value through its setter, so the last one read
          // wins.
          case 1: builder.setUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record decodes to a one-entry map; merging them builds the whole map, and a
          // repeated key keeps its last value.
          case 2: builder.headers.putAll(headerAdapter.decode(reader)); break;
          case 3: builder.setBody(ProtoAdapter.BYTES.decode(reader)); break;
          case 4: builder.setTimeoutMs(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.setAddCommParam(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognized tags are read raw by their wire encoding and kept on the builder
            // instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if any required tag was absent from the input.
      return builder.build();
    }
  }
}
