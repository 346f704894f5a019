/*
 * Stand-in for the epass web service, which cannot be had here: a small HTTP server on this machine
 * (127.0.0.1, a free port) serving its own data files.
 *   GET /rest/gettradeitem/{gtin}/{user}/{password}: data/items/{gtin}.json, keyed as the service
 *       keys an item (FName, ProvGLN, Images, ...); {} (an item without FName) for a GTIN it lacks.
 *   GET /TIImage?id=NAME: the bytes of data/images/NAME; 404 when it has none.
 * start() points the app's settings epass.url and epass.image.url at it.
 */
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLConnection

class EpassStub(private val data: File = File("stubs/data")) {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/rest/gettradeitem/") { exchange ->
            val gtin = exchange.requestURI.path.split('/')[3]
            val item = File(data, "items/$gtin.json")
            send(exchange, 200, "application/json; charset=utf-8", if (item.isFile) item.readBytes() else "{}".toByteArray())
        }
        server.createContext("/TIImage") { exchange ->
            val name = exchange.requestURI.query.orEmpty().removePrefix("id=")
            val image = File(data, "images/$name")
            if (name.isNotEmpty() && image.isFile) {
                send(exchange, 200, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream", image.readBytes())
            } else {
                send(exchange, 404, "text/plain", "no picture $name".toByteArray())
            }
        }
    }

    fun start(): EpassStub {
        server.start()
        val base = "http://127.0.0.1:${server.address.port}"
        System.setProperty("epass.url", "$base/rest/gettradeitem/%s/user/password")
        System.setProperty("epass.image.url", "$base/TIImage?id=%s")
        return this
    }

    /** The settings still point here, so the app then finds the service down. */
    fun stop() = server.stop(0)

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }
}
