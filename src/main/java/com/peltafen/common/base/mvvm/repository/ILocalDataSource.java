package com.peltafen.common.base.mvvm.repository;

/**
 * Marker for a repository's local (on-device) data source.
 */
public interface ILocalDataSource {
}
