// Stand-in for the translation API's server, which can't be reached here. It answers the v2
// translate call that CursoInterface makes (POST /language/translate/v2, the key as a query
// parameter, a TranslateRequest as JSON body) with a TranslationResponse, translating word by word
// between English and Spanish with the words of the app's Words.json; unknown words stay as they
// are, and any other pair of languages gets HTTP 400.
// Start: mvn -B -q compile exec:java -Dexec.mainClass=translationserver.TranslationServerKt
package translationserver

import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpServer
import curso.d.ingles.gratis.model.TranslateRequest
import curso.d.ingles.gratis.model.Translation
import curso.d.ingles.gratis.model.TranslationResponse
import curso.d.ingles.gratis.model.Translations
import curso.d.ingles.gratis.model.Word
import curso.d.ingles.gratis.moshi
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Starts the server on the loopback address; port 0 takes a free port.
 */
fun startServer(port: Int, words: File = File("src/main/assets/Words.json")): HttpServer {
    val list = moshi.adapter<List<Word>>(Types.newParameterizedType(List::class.java, Word::class.java))
        .fromJson(words.readText())!!
    val dictionaries = mapOf(
        ("en" to "es") to list.associate { it.english.lowercase() to it.spanish },
        ("es" to "en") to list.associate { it.spanish.lowercase() to it.english }
    )
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    server.createContext("/language/translate/v2") { exchange ->
        exchange.use {
            val request = moshi.adapter(TranslateRequest::class.java)
                .fromJson(it.requestBody.reader(Charsets.UTF_8).readText())!!
            val dictionary = dictionaries[request.source to request.target]
            val (status, body) = if (dictionary == null) {
                400 to """{"error":{"code":400,"message":"Unsupported language pair"}}"""
            } else {
                val text = Regex("\\p{L}+").replace(request.q) { word -> dictionary[word.value.lowercase()] ?: word.value }
                200 to moshi.adapter(TranslationResponse::class.java)
                    .toJson(TranslationResponse(Translations(listOf(Translation(text)))))
            }
            val bytes = body.toByteArray(Charsets.UTF_8)
            it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            it.sendResponseHeaders(status, bytes.size.toLong())
            it.responseBody.write(bytes)
        }
    }
    server.start()
    return server
}

fun main(args: Array<String>) {
    val server = startServer(args.firstOrNull()?.toInt() ?: 8089)
    println("Translation stand-in at http://127.0.0.1:${server.address.port}/")
}
