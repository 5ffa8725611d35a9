package com.evlavel.eics.repository;

/**
 * A repository transaction that cannot begin, commit or roll back.
 */
public class TransactionException extends RepositoryException
{
    /**
     * This type carries only a message; it has no constructor that takes a cause.
     */
    public TransactionException(String message)
    {
        super(message);
    }
}
