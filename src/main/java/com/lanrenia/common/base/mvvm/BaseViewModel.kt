/*
 * Open base for view models, adding nothing to AutoDisposeViewModel's behavior.
 */
package com.lanrenia.common.base.mvvm

import com.peltafen.common.base.mvvm.AutoDisposeViewModel

open class BaseViewModel : AutoDisposeViewModel()
