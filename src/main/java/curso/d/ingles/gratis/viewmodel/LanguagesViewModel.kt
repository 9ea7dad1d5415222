/*
 * Parses the bundled Languages.json asset into a list of Language once, when the view model is
 * built, and opens a language's flag image from the assets by its position in that list.
 */
package curso.d.ingles.gratis.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.squareup.moshi.Types
import curso.d.ingles.gratis.model.Language
import curso.d.ingles.gratis.moshi
import java.io.InputStream

class LanguagesViewModel(val app: Application) : AndroidViewModel(app) {
    val languages: List<Language> = run {
        val type = Types.newParameterizedType(List::class.java, Language::class.java)
        val adapter = moshi.adapter<List<Language>>(type)
        val text = app
            .assets
            .open("Languages.json")
            .reader(Charsets.UTF_8)
            .use { it.readText() }
        // A JSON literal null makes fromJson return null and the !! throw; a missing asset or
        // malformed JSON also makes construction fail.
        adapter.fromJson(text)!!
    }

    fun imageStreamForLangAt(index: Int): InputStream {
        val icon = languages[index].icon
        // The path comes from the entry's icon field, so icon "x" opens flags/x.png; an index
        // outside the list throws before any asset is opened.
        return app.assets.open("flags/$icon.png")
    }
}
