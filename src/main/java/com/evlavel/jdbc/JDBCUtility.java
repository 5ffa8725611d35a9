/*
 * Opens a JDBC connection after loading the named driver class.
 */
package com.evlavel.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens JDBC connections.
 */
public class JDBCUtility
{
    public static Connection getConnection(String driver, String url, String user,
        String password) throws ClassNotFoundException, SQLException
    {
        // Loading the class lets the driver register with DriverManager; an unknown class name
        // throws ClassNotFoundException.
        Class.forName(driver);
        return DriverManager.getConnection(url, user, password);
    }
}
