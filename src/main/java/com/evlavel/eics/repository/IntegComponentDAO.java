package com.evlavel.eics.repository;

import com.evlavel.eics.descriptor.IntegrationComponentDesc;

/**
 * Data access object for integration component descriptors, keyed by name.
 */
public interface IntegComponentDAO
{
    /**
     * Adds a descriptor; update replaces one, and remove deletes one by component name.
     */
    void store(IntegrationComponentDesc integCompDesc) throws RepositoryException;

    void update(IntegrationComponentDesc integCompDesc) throws RepositoryException;

    void remove(String integComponent) throws RepositoryException;

    /**
     * @return the descriptor, or null when none of that name is stored
     */
    IntegrationComponentDesc get(String integComponent) throws RepositoryException;

    /**
     * Returns every stored descriptor.
     */
    IntegrationComponentDesc[] getAll() throws RepositoryException;
}
