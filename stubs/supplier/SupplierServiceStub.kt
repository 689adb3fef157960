/*
 * Stand-in of the supplier's HTTP service (the ".../hs/mobile/<Method>" service the app reaches
 * through rest/MobileService.kt and tools/ImageLoader.kt), written for this project's tests and
 * for starting the app without the real service. It answers from supplier-data.json (a classpath
 * resource, by default /supplier/supplier-data.json): every answer is computed from that data;
 * only posted orders are kept, in memory.
 *
 * Uses the JDK's HttpServer, bound to 127.0.0.1 only, and Gson. Start it from code with
 * SupplierServiceStub().start(port) (0 = a free port) and point the app at
 * http://127.0.0.1:<port>/mobile/hs/mobile/.
 *
 * Every request needs "Authorization: Basic base64(login:password)" with the data's CREDENTIALS,
 * else 401. The method is the last path segment, under any prefix. Dates are sent as ISO-8601 in
 * UTC ("2026-12-14T10:00:00Z"), which Gson's default Date adapter parses; posted orders carry
 * dates as "yyyyMMddHHmmss", read in this JVM's default time zone.
 */
package supplier

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class SupplierServiceStub(private val dataResource: String = "/supplier/supplier-data.json") {

    private class Reply(val status: Int, val body: ByteArray, val type: String = JSON_TYPE)
    private class Fail(val status: Int, message: String) : RuntimeException(message)

    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val data: JsonObject = loadData()

    private val expectedAuth: String
    private val customers: List<JsonObject> = objects("CUSTOMERS")
    private val employees: List<JsonObject> = objects("EMPLOYEES")
    private val products: List<JsonObject> = objects("PRODUCTS")
    private val productById: Map<String, JsonObject> = products.associateBy { it.str("ID") }
    private val termsByCustomer: Map<String, JsonObject> =
        objects("CUSTOMER_TERMS").associateBy { it.str("CUSTOMER_ID") }
    private val imageIds: Set<String>

    /** Posted orders by order ID, in arrival order; guarded by synchronized(orders). */
    private val orders = LinkedHashMap<String, JsonObject>()
    private var orderCounter = 0

    init {
        System.setProperty("java.awt.headless", "true")
        val cred = data.getAsJsonObject("CREDENTIALS") ?: throw IllegalStateException("data: no CREDENTIALS")
        val token = cred.str("LOGIN") + ":" + cred.str("PASSWORD")
        expectedAuth = "Basic " + Base64.getEncoder().encodeToString(token.toByteArray(Charsets.UTF_8))
        imageIds = (products.mapNotNull { it.strOrNull("IMAGE_DEFAULT_ID") } +
            objects("MARKETING_SLIDES").map { it.str("ID") }).toSet()
    }

    /** Binds 127.0.0.1:[port] (0 picks a free port) and returns the bound port. */
    fun start(port: Int = 0): Int {
        val srv = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "supplier-stub").apply { isDaemon = true } }
        srv.executor = pool
        srv.createContext("/") { ex -> handle(ex) }
        srv.start()
        return srv.address.port
    }

    // ---------------------------------------------------------------- dispatch

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (f: Fail) {
            errorReply(f.status, f.message ?: "")
        } catch (e: Exception) {
            errorReply(500, e.toString())
        }
        try {
            ex.responseHeaders.add("Content-Type", reply.type)
            if (reply.status == 401) ex.responseHeaders.add("WWW-Authenticate", "Basic realm=\"mobile\"")
            ex.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
        } finally {
            ex.close()
        }
    }

    private fun route(ex: HttpExchange): Reply {
        val auth = ex.requestHeaders.getFirst("Authorization") ?: ""
        if (auth.trim() != expectedAuth) {
            return errorReply(401, "authorization required")
        }
        val method = ex.requestURI.path.trimEnd('/').substringAfterLast('/')
        val q = parseQuery(ex.requestURI.rawQuery)
        if (method == "PostOrders") {
            val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            return json(postOrders(body, q.need("phone")))
        }
        return when (method) {
            "GetCustomersByPhone" -> json(customersByPhone(q.need("phone")).map(::customerJson))
            "GetCustomerById" -> json(customerJson(customer(q.need("id"))))
            "GetEmployeeById" -> json(employeeJson(q.need("id")))
            "GetProductsByParent" -> json(productsByParent(q))
            "GetSearchProducts" -> json(searchProducts(q))
            "GetAssortments" -> json(assortments(q["customer_id"] ?: ""))
            "GetMarketingSlides" -> json(objects("MARKETING_SLIDES").map { pick(it, SLIDE_KEYS) })
            "GetCustomerDeliveryData" -> json(deliveryData(q.need("customer_id")))
            "GetB2BVersion" -> json(JsonObject().apply { addProperty("CLIENT_VERSION", data.str("CLIENT_VERSION")) })
            "GetImage" -> image(q.need("image_id"), q["image_size"] ?: "S")
            else -> throw Fail(404, "unknown method '$method'")
        }
    }

    // ---------------------------------------------------------------- customers, employees

    private fun customersByPhone(phone: String): List<JsonObject> {
        val wanted = phoneKey(phone)
        if (wanted.isEmpty()) return emptyList()
        return customers.filter { c ->
            phoneKey(c.strOrNull("OUTLET_PHONE") ?: "") == wanted || phoneKey(c.strOrNull("CONTACT_PHONE") ?: "") == wanted
        }
    }

    private fun customer(id: String): JsonObject =
        customers.firstOrNull { it.str("ID") == id } ?: throw Fail(404, "unknown customer '$id'")

    private fun customerJson(c: JsonObject) = pick(c, CUSTOMER_KEYS)

    private fun employeeJson(id: String): JsonObject =
        pick(employees.firstOrNull { it.str("ID") == id } ?: throw Fail(404, "unknown employee '$id'"), EMPLOYEE_KEYS)

    private fun deliveryData(customerId: String): JsonObject {
        customer(customerId)
        val t = termsByCustomer[customerId] ?: throw Fail(404, "no delivery terms for customer '$customerId'")
        val day = LocalDate.now().plusDays(t.num("DELIVERY_AFTER_DAYS", 1.0).toLong())
        return JsonObject().apply {
            addProperty("CUSTOMER_ID", customerId)
            addProperty("DEBET", t.num("DEBET", 0.0))
            addProperty("DELAYED_PAYMENT_DAYS", t.num("DELAYED_PAYMENT_DAYS", 0.0).toInt())
            // noon UTC, so the calendar day is the same in any time zone the app runs in
            addProperty("DELIVERY_DATE", iso(day.atTime(12, 0).toInstant(ZoneOffset.UTC)))
        }
    }

    // ---------------------------------------------------------------- products

    private class Extras(val customerId: String, val price: Boolean, val stock: Boolean, val property: Boolean)

    private fun extras(q: Map<String, String>): Extras {
        val customerId = q["customer_id"] ?: ""
        if (customerId.isNotEmpty()) customer(customerId)
        return Extras(customerId, q.flag("price"), q.flag("stock"), q.flag("property"))
    }

    private fun productsByParent(q: Map<String, String>): List<JsonObject> {
        val ex = extras(q)
        val parentId = q["parent_id"] ?: ""
        if (parentId.isNotEmpty() && parentId !in productById) throw Fail(404, "unknown parent '$parentId'")
        val found = if (q.flag("hierarchy")) descendants(parentId) else children(parentId)
        return found.map { productJson(it, ex) }
    }

    private fun children(parentId: String) = products.filter { (it.strOrNull("PARENT_ID") ?: "") == parentId }

    /** hierarchy=true: the whole subtree under parentId, depth first. */
    private fun descendants(parentId: String): List<JsonObject> =
        children(parentId).flatMap { c -> listOf(c) + if (c.bool("ISFOLDER")) descendants(c.str("ID")) else emptyList() }

    private fun searchProducts(q: Map<String, String>): List<JsonObject> {
        val ex = extras(q)
        val s = (q["search_string"] ?: "").trim().lowercase()
        return products.filter { p ->
            !p.bool("ISFOLDER") && listOf("NAME", "CODE", "ARTICLE").any { k -> (p.strOrNull(k) ?: "").lowercase().contains(s) }
        }.map { productJson(it, ex) }
    }

    private fun assortments(customerId: String): List<JsonObject> {
        if (customerId.isNotEmpty()) customer(customerId)
        val ex = Extras(customerId, price = true, stock = true, property = true)
        return objects("ASSORTMENTS").map { a ->
            JsonObject().apply {
                add("ID", a.get("ID")); add("NAME", a.get("NAME")); add("DESCR", a.get("DESCR") ?: JsonNull.INSTANCE)
                add("ITEMS", JsonArray().apply {
                    a.getAsJsonArray("PRODUCT_IDS").forEach { idEl ->
                        val id = idEl.asString
                        add(JsonObject().apply {
                            add("ASSORTMENT_ID", a.get("ID")); addProperty("PRODUCT_ID", id)
                            add("PRODUCT", productJson(productById.getValue(id), ex))
                        })
                    }
                })
            }
        }
    }

    /** A product with all keys of the app's Product; PRODUCT_PRICES/STOCKS/PROPERTIES only when asked. */
    private fun productJson(p: JsonObject, ex: Extras?): JsonObject {
        val folder = p.bool("ISFOLDER")
        val defaults = mapOf<String, JsonElement>(
            "PARENT_ID" to JsonPrimitive(""), "ISFOLDER" to JsonPrimitive(false),
            "WEIGHT" to JsonPrimitive(0.0), "VOLUME" to JsonPrimitive(0.0),
            "ORDER_MUL" to JsonPrimitive(1), "ORDER_MIN" to (p.get("ORDER_MUL") ?: JsonPrimitive(1)),
            "IS_WEIGHT" to JsonPrimitive(false), "WARRANTY" to JsonPrimitive(0),
            "ON_STORAGE" to JsonPrimitive(!folder && p.num("STOCK", 0.0) > 0.0),
            "DTLM" to (data.get("CATALOG_DATE") ?: JsonNull.INSTANCE))
        val o = pick(p, PRODUCT_KEYS, defaults)
        if (ex == null) return o
        val id = p.str("ID")
        if (ex.price) o.add("PRODUCT_PRICES", JsonArray().apply {
            if (!folder && p.has("PRICE")) add(JsonObject().apply {
                addProperty("PRODUCT_ID", id)
                addProperty("PRICE", priceFor(p, ex.customerId))
                addProperty("COEFFICIENT", 1.0)
                add("DATE", p.get("PRICE_DATE") ?: data.get("CATALOG_DATE") ?: JsonNull.INSTANCE)
            })
        })
        if (ex.stock) o.add("PRODUCT_STOCKS", JsonArray().apply {
            if (!folder) add(JsonObject().apply { addProperty("PRODUCT_ID", id); addProperty("STOCK", p.num("STOCK", 0.0)) })
        })
        if (ex.property) o.add("PRODUCT_PROPERTIES", JsonArray().apply {
            p.getAsJsonObject("PROPERTIES")?.entrySet()?.forEach { (name, value) ->
                add(JsonObject().apply { addProperty("PRODUCT_ID", id); addProperty("NAME", name); add("VALUE", value) })
            }
        })
        return o
    }

    /** Base PRICE less the customer's PRICE_DISCOUNT_PERCENT, to kopecks. */
    private fun priceFor(p: JsonObject, customerId: String): Double {
        val discount = termsByCustomer[customerId]?.num("PRICE_DISCOUNT_PERCENT", 0.0) ?: 0.0
        return Math.round(p.num("PRICE", 0.0) * (100.0 - discount)) / 100.0
    }

    // ---------------------------------------------------------------- orders

    private fun postOrders(body: String, phone: String): JsonObject {
        val root = try {
            gson.fromJson(body, JsonObject::class.java)
        } catch (e: Exception) {
            throw Fail(400, "body is not a JSON object: ${e.message}")
        } ?: throw Fail(400, "empty body")
        val posted = root.get("ORDERS")?.takeIf { it.isJsonArray }?.asJsonArray ?: throw Fail(400, "body has no ORDERS array")
        val parsed = posted.map { el ->
            val order = el.takeIf { it.isJsonObject }?.asJsonObject ?: throw Fail(400, "an ORDERS element is not an object")
            val head = order.get("ORDER_HEAD")?.takeIf { it.isJsonObject }?.asJsonObject ?: throw Fail(400, "order without ORDER_HEAD")
            val id = head.strOrNull("ID")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "ORDER_HEAD without ID")
            head.strOrNull("CUSTOMER_ID")?.takeIf { it.isNotBlank() } ?: throw Fail(400, "order $id without CUSTOMER_ID")
            val h = pick(head, ORDER_HEAD_KEYS)
            for (k in ORDER_HEAD_DATES) h.add(k, postedDate(h.get(k), "$id.$k"))
            id to JsonObject().apply {
                add("ORDER_HEAD", h)
                add("ORDER_ITEMS", items(order, "ORDER_ITEMS", id))
                add("ORDER_ITEMS_FACT", items(order, "ORDER_ITEMS_FACT", id))
            }
        }
        val customerIds = customersByPhone(phone).map { it.str("ID") }.toSet()
        val mine = synchronized(orders) {
            val now = iso(Instant.now())
            for ((id, order) in parsed) {
                val head = order.getAsJsonObject("ORDER_HEAD")
                // a re-sent order keeps its number
                val number = orders[id]?.getAsJsonObject("ORDER_HEAD")?.strOrNull("NUMBER")
                    ?: "B2B-%06d".format(++orderCounter)
                head.addProperty("NUMBER", number)
                head.addProperty("STATE_ID", 1)
                head.addProperty("DATE_SAVE", now)
                orders[id] = order
            }
            orders.values.filter { it.getAsJsonObject("ORDER_HEAD").str("CUSTOMER_ID") in customerIds }.map { it.deepCopy() }
        }
        val productIds = LinkedHashSet<String>()
        for (o in mine) for (k in listOf("ORDER_ITEMS", "ORDER_ITEMS_FACT")) {
            o.getAsJsonArray(k).forEach { it.asJsonObject.strOrNull("PRODUCT_ID")?.let(productIds::add) }
        }
        return JsonObject().apply {
            add("orders", JsonArray().apply { mine.forEach { add(it) } })
            add("products", JsonArray().apply { productIds.mapNotNull { productById[it] }.forEach { add(productJson(it, null)) } })
        }
    }

    private fun items(order: JsonObject, key: String, orderId: String): JsonArray = JsonArray().apply {
        val el = order.get(key)
        if (el == null || el.isJsonNull) return@apply
        if (!el.isJsonArray) throw Fail(400, "order $orderId: $key is not an array")
        el.asJsonArray.forEach { item ->
            if (!item.isJsonObject) throw Fail(400, "order $orderId: a $key element is not an object")
            val o = pick(item.asJsonObject, ITEM_KEYS)
            if (o.get("ORDER_ID").isJsonNull) o.addProperty("ORDER_ID", orderId)
            add(o)
        }
    }

    /** "yyyyMMddHHmmss" (this JVM's zone) -> ISO-8601 UTC; null stays null. */
    private fun postedDate(el: JsonElement?, what: String): JsonElement {
        if (el == null || el.isJsonNull) return JsonNull.INSTANCE
        val s = if (el.isJsonPrimitive) el.asString.trim() else throw Fail(400, "$what is not a date string")
        val instant = try {
            LocalDateTime.parse(s, POSTED_DATE).atZone(ZoneId.systemDefault()).toInstant()
        } catch (e: Exception) {
            throw Fail(400, "$what: '$s' is not a yyyyMMddHHmmss date")
        }
        return JsonPrimitive(iso(instant))
    }

    // ---------------------------------------------------------------- images

    private fun image(id: String, size: String): Reply {
        if (id !in imageIds) throw Fail(404, "unknown image '$id'")
        val px = when (size.uppercase()) { "M" -> 128; "L" -> 256; else -> 64 }
        val d = MessageDigest.getInstance("MD5").digest(id.toByteArray(Charsets.UTF_8)).map { it.toInt() and 0xFF }
        val color = Color(Color.HSBtoRGB((d[0] * 256 + d[1]) / 65536f, 0.45f + d[2] / 640f, 0.85f))
        val img = BufferedImage(px, px, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        try { g.color = color; g.fillRect(0, 0, px, px) } finally { g.dispose() }
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Reply(200, out.toByteArray(), "image/png")
    }

    // ---------------------------------------------------------------- data and helpers

    private fun loadData(): JsonObject {
        val text = javaClass.getResourceAsStream(dataResource)?.use { it.readBytes().toString(Charsets.UTF_8) }
            ?: throw IllegalStateException("supplier data '$dataResource' is not on the classpath")
        return gson.fromJson(text, JsonObject::class.java)
    }

    private fun objects(key: String): List<JsonObject> = data.getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()

    private fun json(value: Any): Reply = Reply(200, gson.toJson(value).toByteArray(Charsets.UTF_8))

    private fun errorReply(status: Int, message: String): Reply =
        Reply(status, gson.toJson(JsonObject().apply { addProperty("ERROR", message) }).toByteArray(Charsets.UTF_8))

    companion object {
        private const val JSON_TYPE = "application/json; charset=utf-8"
        private val POSTED_DATE: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")

        private val CUSTOMER_KEYS = listOf("ID", "CODE", "NAME", "OUTLET_IMAGE", "OUTLET_NAME", "OUTLET_ADRESS", "OUTLET_PHONE",
            "AREA_ID", "GPS_LATITUDE", "GPS_LONGITUDE", "TIME_OPEN_FROM", "TIME_OPEN_TO", "TIME_BREAK_FROM", "TIME_BREAK_TO",
            "MANAGER_ID", "CONTACT_NAME", "CONTACT_PHONE", "CONTACT_EMAIL", "COMMENT")
        private val EMPLOYEE_KEYS = listOf("ID", "CODE", "NAME", "PHONE", "EMAIL", "SUPPLIER_ID")
        private val SLIDE_KEYS = listOf("ID", "NAME", "ADD_DESCRIBE", "REF_TYPE", "REF_ID")
        private val PRODUCT_KEYS = listOf("ID", "PARENT_ID", "ISFOLDER", "CODE", "NAME", "VERSION_ID", "ARTICLE", "NAME_ALTER",
            "MEASURE_DEFAULT_ID", "MEASURE_PACK_ID", "WEIGHT", "VOLUME", "ORDER_MUL", "ORDER_MIN", "IS_WEIGHT", "WARRANTY",
            "IMAGE_DEFAULT_ID", "ON_STORAGE", "GROUP_ID", "COMMENT", "ADD_DESCRIBE", "DTLM")
        private val ORDER_HEAD_KEYS = listOf("ID", "APP_ID", "SUPPLIER_ID", "DATE_CREATE", "DATE_EXECUTE", "STATE_ID",
            "CUSTOMER_ID", "AMOUNT", "COMMENT", "DELIVERY_TYPE_ID", "DELIVERY_PAYMENT_AMOUNT", "NUMBER", "DATE_SAVE",
            "INVOICE_DATE", "INVOICE_STATE_ID", "INVOICE_AMOUNT", "INVOICE_PAYMENT_AMOUNT", "INVOICE_DEBET")
        private val ORDER_HEAD_DATES = listOf("DATE_CREATE", "DATE_EXECUTE", "DATE_SAVE", "INVOICE_DATE")
        private val ITEM_KEYS = listOf("ORDER_ID", "POSITION", "PRODUCT_ID", "MEASURE_ID", "FACTOR", "QUANTITY", "PRICE",
            "AMOUNT", "COMMENT")

        /** The app strips all but letters, digits and spaces from the device's number; stored phones get the same. */
        private fun phoneKey(phone: String) = phone.replace(Regex("[^A-Za-z0-9 ]"), "")

        private fun iso(t: Instant): String = DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS))

        /** A copy holding exactly [keys], in that order: from [src], else [defaults], else null. */
        private fun pick(src: JsonObject, keys: List<String>, defaults: Map<String, JsonElement> = emptyMap()) =
            JsonObject().apply {
                for (k in keys) add(k, src.get(k)?.takeUnless { it.isJsonNull }?.deepCopy() ?: defaults[k] ?: JsonNull.INSTANCE)
            }

        private fun JsonObject.strOrNull(key: String): String? = get(key)?.takeUnless { it.isJsonNull }?.asString
        private fun JsonObject.str(key: String): String = strOrNull(key) ?: throw IllegalStateException("missing $key in $this")
        private fun JsonObject.bool(key: String): Boolean = get(key)?.takeUnless { it.isJsonNull }?.asBoolean ?: false
        private fun JsonObject.num(key: String, default: Double): Double = get(key)?.takeUnless { it.isJsonNull }?.asDouble ?: default

        private fun parseQuery(raw: String?): Map<String, String> {
            val m = LinkedHashMap<String, String>()
            raw?.split('&')?.filter { it.isNotEmpty() }?.forEach { pair ->
                val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
                val v = if ('=' in pair) URLDecoder.decode(pair.substringAfter('='), "UTF-8") else ""
                m.putIfAbsent(k, v)
            }
            return m
        }

        private fun Map<String, String>.need(key: String): String = this[key] ?: throw Fail(400, "missing query parameter '$key'")
        private fun Map<String, String>.flag(key: String): Boolean = this[key].equals("true", ignoreCase = true)
    }
}
