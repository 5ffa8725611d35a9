/*
 * Describes to the Castor XML binding framework how a DatabaseConfiguration object maps to the
 * DatabaseConfiguration element in the configuration namespace: three integer attributes, each
 * with range checks, and two child elements. The constructor builds one field descriptor per
 * property, pairs it with a handler that reads and writes that property on the target object, and
 * attaches a validator. The getters then report the fixed element name, the namespace and the
 * mapped Java class. Class objects are looked up only when first needed, through class$, and kept
 * in static fields so later calls reuse them.
 */
package org.exolab.jms.config;

/**
 * Class DatabaseConfigurationDescriptor.
 */
@SuppressWarnings("all") public class DatabaseConfigurationDescriptor extends org.exolab.castor.xml.util.XMLClassDescriptorImpl {

      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field nsPrefix
     */
    private java.lang.String nsPrefix;

    /**
     * Field nsURI
     */
    private java.lang.String nsURI = "http://openjms.exolab.org/configuration";

    /**
     * Field xmlName
     */
    private java.lang.String xmlName = "DatabaseConfiguration";

    /**
     * Field identity
     */
    private org.exolab.castor.xml.XMLFieldDescriptor identity;

    /**
     * Start out null and are filled on first use by the null-check-then-assign expressions below,
     * each calling class$; later calls take the stored Class directly.
     */
    static java.lang.Class class$org$exolab$jms$config$RdbmsDatabaseConfiguration;
    static java.lang.Class class$org$exolab$jms$config$JdbmDatabaseConfiguration;
    static java.lang.Class class$org$exolab$jms$config$DatabaseConfiguration;

      //------------------------/
     //- Constructors         -/
    //------------------------/

    public DatabaseConfigurationDescriptor() {
        super();
        // Declares the content model a choice, so the RDBMS and JDBM child elements added below
        // are alternatives rather than a sequence of both.
        setCompositorAsChoice();
        // These three locals are reused for every field in turn. Each block creates a new
        // descriptor before it sets the handler and validator, so that it never changes the field
        // registered just before it.
        org.exolab.castor.xml.util.XMLFieldDescriptorImpl desc          = null;
        org.exolab.castor.xml.XMLFieldHandler        handler       = null;
        org.exolab.castor.xml.FieldValidator         fieldValidator= null;

          //-- initialize attribute descriptors

        //-- _garbageCollectionInterval
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_garbageCollectionInterval", "garbageCollectionInterval", org.exolab.castor.xml.NodeType.Attribute);
        // The handler boxes the primitive int as an Integer when reading. It returns null when the
        // property was never set. On write, null clears the property.
        handler = (new GarbageCollectionIntervalHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        
        //-- validation code for: _garbageCollectionInterval
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator iv = 
                               new org.exolab.castor.xml.validators.IntegerValidator();
            // The interval accepts zero and above: 0 passes and -1 fails validation.
            iv.setMinInclusive(0);
            fieldValidator.setValidator(iv);
        }
        desc.setValidator(fieldValidator);
        //-- _garbageCollectionBlockSize
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_garbageCollectionBlockSize", "garbageCollectionBlockSize", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new GarbageCollectionBlockSizeHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        
        //-- validation code for: _garbageCollectionBlockSize
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator iv = 
                               new org.exolab.castor.xml.validators.IntegerValidator();
            // Unlike the interval, the block size must be at least 1, so a value of 0 is rejected.
            iv.setMinInclusive(1);
            fieldValidator.setValidator(iv);
        }
        desc.setValidator(fieldValidator);
        //-- _garbageCollectionThreadPriority
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(java.lang.Integer.TYPE, "_garbageCollectionThreadPriority", "garbageCollectionThreadPriority", org.exolab.castor.xml.NodeType.Attribute);
        handler = (new GarbageCollectionThreadPriorityHandler(this));
        desc.setHandler(handler);
        addFieldDescriptor(desc);
        
        
        //-- validation code for: _garbageCollectionThreadPriority
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            org.exolab.castor.xml.validators.IntegerValidator iv = 
                               new org.exolab.castor.xml.validators.IntegerValidator();
            // The lower bound is inclusive and the upper bound exclusive, so the accepted
            // priorities are 1 through 9: 1 passes and 10 fails.
            iv.setMinInclusive(1);
            iv.setMaxExclusive(10);
            fieldValidator.setValidator(iv);
        }
        desc.setValidator(fieldValidator);
          //-- initialize element descriptors

        //-- _rdbmsDatabaseConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(class$org$exolab$jms$config$RdbmsDatabaseConfiguration == null ? (class$org$exolab$jms$config$RdbmsDatabaseConfiguration = class$("org.exolab.jms.config.RdbmsDatabaseConfiguration")) : class$org$exolab$jms$config$RdbmsDatabaseConfiguration, "_rdbmsDatabaseConfiguration", "RdbmsDatabaseConfiguration", org.exolab.castor.xml.NodeType.Element);
        // The RDBMS handler creates an empty RdbmsDatabaseConfiguration through newInstance when
        // unmarshalling. It then stores the result on the parent with a cast, and any failure is
        // rethrown as IllegalStateException.
        handler = (new RdbmsDatabaseConfigurationHandler(this));
        desc.setHandler(handler);
        // Required and single-valued; the minOccurs of 1 set below expresses the same requirement
        // to the validator.
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        
        //-- validation code for: _rdbmsDatabaseConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
        //-- _jdbmDatabaseConfiguration
        desc = new org.exolab.castor.xml.util.XMLFieldDescriptorImpl(class$org$exolab$jms$config$JdbmDatabaseConfiguration == null ? (class$org$exolab$jms$config$JdbmDatabaseConfiguration = class$("org.exolab.jms.config.JdbmDatabaseConfiguration")) : class$org$exolab$jms$config$JdbmDatabaseConfiguration, "_jdbmDatabaseConfiguration", "JdbmDatabaseConfiguration", org.exolab.castor.xml.NodeType.Element);
        // Mirrors the RDBMS element above, but the handler reads and writes the JDBM child and
        // creates JdbmDatabaseConfiguration instances.
        handler = (new JdbmDatabaseConfigurationHandler(this));
        desc.setHandler(handler);
        desc.setRequired(true);
        desc.setMultivalued(false);
        addFieldDescriptor(desc);
        
        
        //-- validation code for: _jdbmDatabaseConfiguration
        fieldValidator = new org.exolab.castor.xml.FieldValidator();
        { //-- local scope
            fieldValidator.setMinOccurs(1);
        }
        desc.setValidator(fieldValidator);
    } //-- org.exolab.jms.config.DatabaseConfigurationDescriptor()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method getAccessMode
     */
    public org.exolab.castor.mapping.AccessMode getAccessMode()
    {
        return null;
    } //-- org.exolab.castor.mapping.AccessMode getAccessMode() 

    /**
     * Method getExtends
     */
    public org.exolab.castor.mapping.ClassDescriptor getExtends()
    {
        // No parent descriptor is given, so no fields are inherited from another mapped class.
        return null;
    } //-- org.exolab.castor.mapping.ClassDescriptor getExtends() 

    /**
     * Method getIdentity
     */
    public org.exolab.castor.mapping.FieldDescriptor getIdentity()
    {
        return identity;
    } //-- org.exolab.castor.mapping.FieldDescriptor getIdentity() 

    /**
     * Method getJavaClass
     */
    public java.lang.Class getJavaClass()
    {
        // Resolves DatabaseConfiguration lazily, the class whose instances the handlers above cast
        // their target objects to.
        return class$org$exolab$jms$config$DatabaseConfiguration == null ? (class$org$exolab$jms$config$DatabaseConfiguration = class$("org.exolab.jms.config.DatabaseConfiguration")) : class$org$exolab$jms$config$DatabaseConfiguration;
    } //-- java.lang.Class getJavaClass() 

    /**
     * Method getNameSpacePrefix
     */
    public java.lang.String getNameSpacePrefix()
    {
        return nsPrefix;
    } //-- java.lang.String getNameSpacePrefix() 

    /**
     * Method getNameSpaceURI
     */
    public java.lang.String getNameSpaceURI()
    {
        // The namespace is fixed at construction, and the prefix returned above is never assigned
        // here, so it stays null.
        return nsURI;
    } //-- java.lang.String getNameSpaceURI() 

    /**
     * Method getValidator
     */
    public org.exolab.castor.xml.TypeValidator getValidator()
    {
        // Returns the descriptor itself as the type validator, so validating a
        // DatabaseConfiguration goes through the field validators registered in the constructor.
        return this;
    } //-- org.exolab.castor.xml.TypeValidator getValidator() 

    /**
     * Method getXMLName
     */
    public java.lang.String getXMLName()
    {
        return xmlName;
    } //-- java.lang.String getXMLName() 

    /**
     * Loads a class by name, reporting a missing class as NoClassDefFoundError.
     */
    static java.lang.Class class$(java.lang.String name) {
        // Wraps Class.forName so that a missing class surfaces as the unchecked
        // NoClassDefFoundError. This allows the lookup to sit inside the conditional expressions
        // above without a try block.
        try {
            return java.lang.Class.forName(name);
        }
        catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

}
