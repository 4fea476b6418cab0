package com.peltafen.common.base.mvvm.repository;

/**
 * Marker for a repository's remote (network) data source.
 */
public interface IRemoteDataSource {
}
