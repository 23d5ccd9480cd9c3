/*
 * Checks the message ADAPTERs: an encode and decode round trip, unknown fields carried through
 * unchanged, and failure on input that lacks a path.
 */
package talridex.proto

import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class WireMessagesTest {
    @Test
    fun wireMessageRoundTripsAndKeepsUnknownTags() {
        val message = TtC2paNetworkResponse.Builder()
            .setHttpStatus(200L).setErrorMessage("").setContentType("text/plain").setBody("ok".encodeUtf8())
            .build()
        val bytes = TtC2paNetworkResponse.ADAPTER.encode(message)
        assertEquals(message, TtC2paNetworkResponse.ADAPTER.decode(bytes))

        // A path with an extra tag 9 string appended: decode keeps it and encode writes it back.
        val withUnknown = Buffer().write(FuncParamsPath.ADAPTER.encode(FuncParamsPath("/tmp/a")))
            .writeByte(9 shl 3 or 2).writeByte(1).writeUtf8("x").readByteArray()
        // The appended key byte 9 shl 3 or 2 marks field 9 with the length-delimited wire type,
        // followed by length 1 and the byte x.
        val decoded = FuncParamsPath.ADAPTER.decode(withUnknown)
        assertEquals("/tmp/a", decoded.path)
        // Equal bytes show that the unknown field survives decoding and is written again after the
        // known path.
        assertEquals(withUnknown.toList(), FuncParamsPath.ADAPTER.encode(decoded).toList())
    }

    @Test(expected = IllegalStateException::class)
    fun wireDecodeWithoutRequiredFieldThrows() {
        // Empty input carries no path field, so decoding is expected to throw
        // IllegalStateException.
        FuncParamsPath.ADAPTER.decode(ByteArray(0))
    }
}
