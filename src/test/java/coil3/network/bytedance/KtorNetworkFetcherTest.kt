/*
 * Checks that an image loader using KmpNetworkFetcherFactory loads a PNG over HTTP and turns an
 * HTTP error into an error result. Before each test, a local server starts that serves a 6 by 4
 * PNG at /cover.png and a 404 for every other path. It records each request path in order, and it
 * stops after each test.
 */
package coil3.network.bytedance

import coil3.ImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KtorNetworkFetcherTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val requests = mutableListOf<String>()

    @Before
    fun startServer() {
        // Encodes a 6 by 4 RGB image in memory, so the width check can tell that this exact image
        // came back.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(6, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system pick a free port on loopback, and base is then built from the
        // port it chose.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            requests += exchange.requestURI.path
            val found = exchange.requestURI.path == "/cover.png"
            exchange.responseHeaders.add("Content-Type", "image/png")
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(if (found) 200 else 404, if (found) png.size.toLong() else -1)
            if (found) exchange.responseBody.write(png)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() = server.stop(0)

    @Test
    fun loadsAnImageThroughTheAppNetworkAndReportsHttpErrors() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val loader = ImageLoader.Builder(context).components { add(KmpNetworkFetcherFactory()) }.build()

        val ok = loader.execute(ImageRequest.Builder(context).data("$base/cover.png").build())
        assertTrue("$ok", ok is SuccessResult)
        assertEquals(6, (ok as SuccessResult).image.width)

        val missing = loader.execute(ImageRequest.Builder(context).data("$base/none.png").build())
        assertTrue(missing is ErrorResult)
        // Exactly two paths in this order show that each request reached the server once, with no
        // retry after the 404.
        assertEquals(listOf("/cover.png", "/none.png"), requests)
    }
}
