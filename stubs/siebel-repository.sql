-- Stand-in for the Siebel repository database: the tables of integration objects, their
-- components and fields that the adapter's catalog and schema builder read, with a few
-- integration objects. For H2; it can run again on the same database (JDBC URL ...;INIT=RUNSCRIPT
-- FROM 'stubs/siebel-repository.sql').
CREATE TABLE IF NOT EXISTS S_REPOSITORY (ROW_ID VARCHAR(15) PRIMARY KEY, NAME VARCHAR(75));
CREATE TABLE IF NOT EXISTS S_INT_OBJ (ROW_ID VARCHAR(15) PRIMARY KEY, REPOSITORY_ID VARCHAR(15),
  NAME VARCHAR(75), XML_TAG VARCHAR(75), COMMENTS VARCHAR(250), INACTIVE_FLG CHAR(1));
CREATE TABLE IF NOT EXISTS S_INT_COMP (ROW_ID VARCHAR(15) PRIMARY KEY, INT_OBJ_ID VARCHAR(15),
  NAME VARCHAR(75), PAR_INT_COMP_NAME VARCHAR(75), XML_TAG VARCHAR(75), COMMENTS VARCHAR(250),
  CARDINALITY VARCHAR(30), INACTIVE_FLG CHAR(1));
CREATE TABLE IF NOT EXISTS S_INT_FIELD (ROW_ID VARCHAR(15) PRIMARY KEY, INT_COMP_ID VARCHAR(15),
  NAME VARCHAR(75), XML_TAG VARCHAR(75), COMMENTS VARCHAR(250), XML_STYLE VARCHAR(30),
  PHYS_DATA_TYPE VARCHAR(30), LENGTH INT, INACTIVE_FLG CHAR(1));

MERGE INTO S_REPOSITORY KEY (ROW_ID) VALUES ('R-1', 'Siebel Repository');

MERGE INTO S_INT_OBJ KEY (ROW_ID) VALUES
  ('IO-1', 'R-1', 'Sample Account', 'ListOfSampleAccount', 'Accounts and their addresses', 'N'),
  ('IO-2', 'R-1', 'Sample Contact', 'ListOfSampleContact', 'Contacts', 'N'),
  ('IO-3', 'R-1', 'Order Entry', 'ListOfOrderEntry', 'Orders and their line items', 'N'),
  ('IO-4', 'R-1', 'Product', 'ListOfProductCatalog', 'Products', 'N'),
  ('IO-5', 'R-1', 'Sample Retired', 'ListOfSampleRetired', 'No longer used', 'Y');

MERGE INTO S_INT_COMP KEY (ROW_ID) VALUES
  ('IC-1', 'IO-1', 'Account', NULL, 'Account', 'Account', 'Zero or More', 'N'),
  ('IC-2', 'IO-1', 'Business Address', 'Account', 'BusinessAddress', 'Addresses', 'Zero or More', 'N'),
  ('IC-3', 'IO-2', 'Contact', NULL, 'Contact', 'Contact', 'Zero or More', 'N'),
  ('IC-4', 'IO-3', 'Order', NULL, 'Order', 'Order header', 'One', 'N'),
  ('IC-5', 'IO-3', 'Line Item', 'Order', 'LineItem', 'Order lines', 'One or More', 'N'),
  ('IC-6', 'IO-4', 'Product', NULL, 'Product', 'Product', 'Zero or More', 'N');

MERGE INTO S_INT_FIELD KEY (ROW_ID) VALUES
  ('IF-1', 'IC-1', 'Id', 'Id', 'Row id', 'Element', 'DTYPE_ID', 15, 'N'),
  ('IF-2', 'IC-1', 'Name', 'Name', 'Account name', 'Element', 'DTYPE_TEXT', 100, 'N'),
  ('IF-3', 'IC-1', 'Location', 'Location', 'Site', 'Element', 'DTYPE_TEXT', 50, 'N'),
  ('IF-4', 'IC-1', 'Employees', 'Employees', 'Number of employees', 'Element', 'DTYPE_INTEGER', 10, 'N'),
  ('IF-5', 'IC-1', 'Type', 'Type', 'Account type', 'Attribute', 'DTYPE_TEXT', 30, 'N'),
  ('IF-6', 'IC-1', 'Old Code', 'OldCode', 'Retired field', 'Element', 'DTYPE_TEXT', 10, 'Y'),
  ('IF-7', 'IC-2', 'Id', 'Id', 'Row id', 'Element', 'DTYPE_ID', 15, 'N'),
  ('IF-8', 'IC-2', 'City', 'City', 'City', 'Element', 'DTYPE_TEXT', 50, 'N'),
  ('IF-9', 'IC-2', 'Country', 'Country', 'Country', 'Element', 'DTYPE_TEXT', 30, 'N'),
  ('IF-10', 'IC-3', 'Id', 'Id', 'Row id', 'Element', 'DTYPE_ID', 15, 'N'),
  ('IF-11', 'IC-3', 'First Name', 'FirstName', 'First name', 'Element', 'DTYPE_TEXT', 50, 'N'),
  ('IF-12', 'IC-3', 'Last Name', 'LastName', 'Last name', 'Element', 'DTYPE_TEXT', 50, 'N'),
  ('IF-13', 'IC-3', 'Email Address', 'EmailAddress', 'E-mail', 'Element', 'DTYPE_TEXT', 100, 'N'),
  ('IF-14', 'IC-4', 'Id', 'Id', 'Row id', 'Element', 'DTYPE_ID', 15, 'N'),
  ('IF-15', 'IC-4', 'Order Number', 'OrderNumber', 'Order number', 'Element', 'DTYPE_TEXT', 30, 'N'),
  ('IF-16', 'IC-4', 'Status', 'Status', 'Order status', 'Attribute', 'DTYPE_TEXT', 30, 'N'),
  ('IF-17', 'IC-5', 'Product', 'Product', 'Product name', 'Element', 'DTYPE_TEXT', 100, 'N'),
  ('IF-18', 'IC-5', 'Quantity', 'Quantity', 'Quantity', 'Element', 'DTYPE_NUMBER', 10, 'N'),
  ('IF-19', 'IC-6', 'Id', 'Id', 'Row id', 'Element', 'DTYPE_ID', 15, 'N'),
  ('IF-20', 'IC-6', 'Name', 'Name', 'Product name', 'Element', 'DTYPE_TEXT', 100, 'N'),
  ('IF-21', 'IC-6', 'Price', 'Price', 'List price', 'Element', 'Number', 10, 'N');
