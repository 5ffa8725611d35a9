package org.exolab.jms.config;

/**
 * FieldHandler for GarbageCollectionThreadPriority.
 */
class GarbageCollectionThreadPriorityHandler extends org.exolab.castor.xml.XMLFieldHandler {

    /**
     * Containing class descriptor.
     */
    private final DatabaseConfigurationDescriptor descriptor;


    /**
     * Create GarbageCollectionThreadPriorityHandler.
     *
     * @param descriptor the containing class descriptor.
     */
    GarbageCollectionThreadPriorityHandler(DatabaseConfigurationDescriptor descriptor) {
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
        // When the attribute is unset this returns null instead of 0, so marshalling leaves the
        // attribute out.
        if (! target.hasGarbageCollectionThreadPriority()) {
           return null;
        }
        return new java.lang.Integer(target.getGarbageCollectionThreadPriority());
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
            // A null value clears the has-flag through the delete method rather than storing a
            // default.
            if (value == null) {
               target.deleteGarbageCollectionThreadPriority();
               return;
            }
            // The 1 to 9 range is checked by the validator, not here, so any int can be stored by
            // this call.
            target.setGarbageCollectionThreadPriority(((java.lang.Integer)value).intValue());
        }
        catch (java.lang.Exception ex) {
            // Any failure, including a cast of a non-Integer value, is rethrown as
            // IllegalStateException carrying only the message text.
            throw new java.lang.IllegalStateException(ex.toString());
        }
    }

    /**
     * Returns null because a primitive attribute has no child object to create.
     */
    public java.lang.Object newInstance(java.lang.Object parent) {
        return null;
    }

}
