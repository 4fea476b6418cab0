// Stand-in for Kodein's Android module (org.kodein.di.android.retainedKodein), which no registry
// serves at 6.x: builds the container lazily for the activity; it is not kept across configuration
// changes.
package org.kodein.di.android

import android.app.Activity
import org.kodein.di.Kodein

fun Activity.retainedKodein(allowSilentOverride: Boolean = false, init: Kodein.MainBuilder.() -> Unit): Lazy<Kodein> =
        lazy { Kodein(allowSilentOverride, init) }
