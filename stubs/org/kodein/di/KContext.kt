// Stand-in for `org.kodein.di.kcontext`, which Kodein 6.3.3 serves only as
// org.kodein.di.generic.kcontext: the same context, under the name the code imports.
package org.kodein.di

inline fun <reified C : Any> kcontext(context: C): KodeinContext<C> = org.kodein.di.generic.kcontext(context)
