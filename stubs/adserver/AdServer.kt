// Stand-in for the ad servers that the SDK talks to (core API, DSP bid endpoints, tags API): one plain
// HTTPS server on 127.0.0.1:443 that answers from the data in adserver.json beside it. It is not the ad
// service: it runs no real auction, targeting or reporting. The JVM that runs the SDK reaches it through
// a hosts file and a trust store (see the README).
package io.pellelin.adsnetwork.adserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class AdServer(val data: JsonObject = defaultData()) : AutoCloseable {
    /** The batches that the tags API took, in the order they came. */
    val batches: MutableList<JsonObject> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: HttpsServer
    private val stopped = CountDownLatch(1)

    private class Answer(val status: Int, val body: String = "", val gzip: Boolean = false)

    fun start(): AdServer {
        val password = System.getProperty("adserver.password").toCharArray()
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            FileInputStream(System.getProperty("adserver.keystore")).use { load(it, password) }
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            .apply { init(keyStore, password) }.keyManagers
        server = HttpsServer.create(InetSocketAddress("127.0.0.1", PORT), 0)
        server.httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(keyManagers, null, null) })
        server.createContext(CONTAINER_PATH) { serve(it, ::container) }
        server.createContext(BID_PATH) { serve(it, ::bid) }
        server.createContext(TAGS_PATH) { serve(it, ::batch) }
        server.start()
        return this
    }

    override fun close() {
        stopped.countDown()
        server.stop(0)
    }

    private fun serve(exchange: HttpExchange, handler: (HttpExchange) -> Answer) {
        val answer = try {
            handler(exchange)
        } catch (e: Exception) {
            Answer(400, "Bad request: $e")
        }
        var bytes = answer.body.toByteArray()
        if (answer.gzip && exchange.requestHeaders.getFirst("Accept-Encoding")?.contains("gzip") == true) {
            bytes = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray()
            exchange.responseHeaders.add("Content-Encoding", "gzip")
        }
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(answer.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** GET: the container of the id asked, or 404. */
    private fun container(exchange: HttpExchange): Answer {
        val id = exchange.requestURI.rawQuery.orEmpty().split("&").map { it.split("=", limit = 2) }
            .firstOrNull { it[0] == "id" }?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") }
        val container = id?.let { data.getAsJsonObject("containers").getAsJsonObject(it) }
        log("container $id: ${if (container != null) 200 else 404}")
        return if (container != null) Answer(200, container.toString()) else Answer(404, "Unknown container")
    }

    /** POST of an OpenRTB bid request to one endpoint: a bid per impression at the endpoint's price. */
    private fun bid(exchange: HttpExchange): Answer {
        val name = exchange.requestURI.path.removePrefix(BID_PATH)
        val endpoint = data.getAsJsonObject("endpoints").getAsJsonObject(name) ?: return Answer(404)
        val request = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        val status = endpoint.get("status")?.asInt ?: 200
        log("bid request ${request["id"].asString} to $name: $status")
        // A slow endpoint: it answers after "delay_ms", or when the server stops
        endpoint.get("delay_ms")?.let { stopped.await(it.asLong, TimeUnit.MILLISECONDS) }
        if (status != 200) return Answer(status)
        val bids = JsonArray()
        request.getAsJsonArray("imp").forEach { bids.add(bidFor(name, it.asJsonObject, endpoint["price"].asFloat)) }
        val seatBid = JsonObject().apply {
            addProperty("seat", name)
            add("bid", bids)
        }
        val response = JsonObject().apply {
            addProperty("id", request["id"].asString)
            add("seatbid", JsonArray().apply { add(seatBid) })
        }
        return Answer(200, response.toString(), gzip = endpoint.get("gzip")?.asBoolean == true)
    }

    private fun bidFor(name: String, impression: JsonObject, price: Float): JsonObject {
        val id = UUID.randomUUID().toString()
        val adMarkup = when {
            impression.has("video") -> "$BASE_URL/vast/$id.xml"
            impression.has("native") -> nativeAd(name, id, impression.getAsJsonObject("native")["request"].asString)
            else -> {
                val format = impression.getAsJsonObject("banner").getAsJsonArray("format")[0].asJsonObject
                "<div class=\"ad\" style=\"width:${format["w"]}px;height:${format["h"]}px\">Ad by $name</div>"
            }
        }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("impid", impression["id"].asString)
            addProperty("price", price)
            addProperty("adm", adMarkup)
        }
    }

    /** A native response with an asset for each asset asked: a title, an image, or else data. */
    private fun nativeAd(name: String, bidId: String, request: String): String {
        val assets = JsonArray()
        JsonParser.parseString(request).asJsonObject.getAsJsonArray("assets").forEach {
            val asked = it.asJsonObject
            assets.add(JsonObject().apply {
                add("id", asked["id"])
                when {
                    asked.has("title") -> add("title", JsonObject().apply { addProperty("text", "Ad by $name") })
                    asked.has("img") -> add("img", JsonObject().apply {
                        addProperty("url", "$BASE_URL/img/$bidId-${asked["id"]}.png")
                        asked.getAsJsonObject("img").entrySet().filter { e -> e.key == "w" || e.key == "h" }
                            .forEach { e -> add(e.key, e.value) }
                    })
                    else -> add("data", JsonObject().apply { addProperty("value", name) })
                }
            })
        }
        val native = JsonObject().apply {
            add("assets", assets)
            add("link", JsonObject().apply { addProperty("url", "$BASE_URL/click/$bidId") })
        }
        return JsonObject().apply { add("native", native) }.toString()
    }

    /** POST of one tracking batch to the tags API. */
    private fun batch(exchange: HttpExchange): Answer {
        val batch = JsonParser.parseString(exchange.requestBody.readBytes().decodeToString()).asJsonObject
        batches.add(batch)
        // adData: the bid request, a bid response, or the bid request's id
        val adData = batch.getAsJsonObject("context")?.get("adData")
        val about = when {
            adData == null -> ""
            adData.isJsonPrimitive -> "of request ${adData.asString}"
            adData.asJsonObject.has("seatbid") -> "from ${adData.asJsonObject.getAsJsonArray("seatbid").joinToString { it.asJsonObject["seat"].asString }}"
            else -> "of request ${adData.asJsonObject["id"].asString}"
        }
        log("batch ${batch["type"].asString} (${batch["writeKey"].asString}) $about")
        return Answer(200, "{}")
    }

    private fun log(message: String) = println("[ad server] $message")

    companion object {
        const val PORT = 443
        const val BASE_URL = "https://staging-core.ads-sdk.example"
        private const val CONTAINER_PATH = "/v1/container"
        private const val BID_PATH = "/bid/"
        private const val TAGS_PATH = "/v1/b"

        fun defaultData(): JsonObject = AdServer::class.java.getResourceAsStream("/adserver.json")!!
            .reader().use { JsonParser.parseReader(it).asJsonObject }
    }
}
