package com.evlavel.eics.repository;

/**
 * Defines the contract for transactional data access.
 */
public interface Transactional
{
	/**
	 * Let the data access layer begin the transaction if it needs to.
	 *
	 * @throws TransactionException if there is a problem starting the transaction
	 */
	public void beginTransaction() throws TransactionException;

	/**
	 * Commit any active transactions.
	 *
	 * @throws TransactionException if there is a problem with the commit
	 */
	public void commitTransaction() throws TransactionException;

	/**
	 * Rollback any active transactions.
	 *
	 * @throws TransactionException if there is a problem during rollback
	 */
	public void rollbackTransaction() throws TransactionException;
}
