package com.peltafen.common.base.mvvm.repository;

/**
 * Marker for a repository (see BaseRepositoryRemote/Local/Both).
 */
public interface IRepository {
}
