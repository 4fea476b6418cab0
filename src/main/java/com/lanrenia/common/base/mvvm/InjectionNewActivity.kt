/*
 * Base screens that join Kodein dependency injection, scoping lookups to the screen itself.
 */
package com.lanrenia.common.base.mvvm

import android.support.v7.app.AppCompatActivity
import com.lanrenia.common.base.BaseNewActivity
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.android.retainedKodein
import org.kodein.di.kcontext

/**
 * 依赖注入Activity
 */
abstract class InjectionNewActivity : BaseNewActivity(), KodeinAware {
    /**
     * Bindings scoped by context resolve against this activity instance.
     */
    override val kodeinContext: KodeinContext<AppCompatActivity> = kcontext(this)
    /**
     * Retained container with an empty builder, so it contributes no bindings of its own.
     */
    override val kodein: Kodein by retainedKodein { }
}
