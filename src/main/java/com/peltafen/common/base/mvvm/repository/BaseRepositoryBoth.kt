/*
 * Base repository that holds both a remote and a local data source and exposes them to subclasses.
 */
package com.peltafen.common.base.mvvm.repository

open class BaseRepositoryBoth<out T : IRemoteDataSource, out R : ILocalDataSource> (val remoteDataSource: T, val localDataSource: R):IRepository
