/*
 * Base repository that holds a single local data source, stored in the property named
 * remoteDataSource.
 */
package com.peltafen.common.base.mvvm.repository

open class BaseRepositoryLocal<out T: ILocalDataSource>(val remoteDataSource: T): IRepository
