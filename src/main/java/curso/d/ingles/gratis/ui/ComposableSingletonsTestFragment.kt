/*
 * Composable button-row content showing the fixed label "Procesar examen".
 */
package curso.d.ingles.gratis.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val buttonLabelContent: @Composable (RowScope.() -> Unit) = {
    Text("Procesar examen")
}
