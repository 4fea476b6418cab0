/*
 * Base repository that holds a single remote data source for subclasses to query.
 */
package com.peltafen.common.base.mvvm.repository

open class BaseRepositoryRemote<out T : IRemoteDataSource> (val remoteDataSource: T):IRepository
