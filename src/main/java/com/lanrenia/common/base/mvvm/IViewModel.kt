/*
 * Empty marker interface with no members for view model types.
 */
package com.lanrenia.common.base.mvvm

interface IViewModel
