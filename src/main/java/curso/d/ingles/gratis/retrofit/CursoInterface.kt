package curso.d.ingles.gratis.retrofit

import curso.d.ingles.gratis.model.TranslateRequest
import curso.d.ingles.gratis.model.TranslationResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The translation API's v2 translate call: the key as a query parameter, the request as JSON body.
 */
interface CursoInterface {
    @POST("language/translate/v2")
    suspend fun translate(@Query("key") key: String, @Body request: TranslateRequest): TranslationResponse
}
