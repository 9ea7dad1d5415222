/*
 * Empty composable lambda shared as one value; invoking it draws nothing.
 */
package curso.d.ingles.gratis.ui

import androidx.compose.runtime.Composable

val wordFragmentLambda: @Composable (() -> Unit) = {}
