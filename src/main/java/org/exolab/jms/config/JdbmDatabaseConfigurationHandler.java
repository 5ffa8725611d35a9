package org.exolab.jms.config;

/**
 * FieldHandler for JdbmDatabaseConfiguration.
 */
class JdbmDatabaseConfigurationHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Containing class descriptor.
     */
    private final DatabaseConfigurationDescriptor descriptor;


    /**
     * Create JdbmDatabaseConfigurationHandler.
     *
     * @param descriptor the containing class descriptor.
     */
    JdbmDatabaseConfigurationHandler(DatabaseConfigurationDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * Get the value of the field.
     *
     * @param object the object from which to get the field's value.
     * @return value of the field.
     */
    @Override
    public java.lang.Object getValue(java.lang.Object object)
        throws java.lang.IllegalStateException
    {
        DatabaseConfiguration target = (DatabaseConfiguration) object;
        // Returns the object as stored, which may be null when the Rdbms branch of the choice is
        // used instead.
        return target.getJdbmDatabaseConfiguration();
    }

    /**
     * Set the value of the field.
     *
     * @param object the object in which to set the field's value.
     * @param value the value of the field.
     */
    @Override
    public void setValue(java.lang.Object object, java.lang.Object value)
        throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
    {
        try {
            DatabaseConfiguration target = (DatabaseConfiguration) object;
            // A null value is passed straight through, clearing the field; a value of the wrong
            // type fails the cast and is reported as IllegalStateException.
            target.setJdbmDatabaseConfiguration( (JdbmDatabaseConfiguration) value);
        }
        catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    public java.lang.Object newInstance(java.lang.Object parent) {
        // Supplies a fresh empty instance for unmarshalling to fill before it is attached through
        // setValue.
        return new JdbmDatabaseConfiguration();
    }

}
