/*
 * Fragment base that joins Kodein injection with itself as context; subclasses must supply the
 * container.
 */
package com.lanrenia.common.base.mvvm

import android.support.v4.app.Fragment
import com.lanrenia.common.base.BaseNewFragment
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.kcontext

/**
 * 依赖注入Fragment
 */
abstract class InjectionNewFragment : BaseNewFragment(), KodeinAware {
    override val kodeinContext: KodeinContext<Fragment> = kcontext(this)
}
