/*
 * Declares no methods; PhrasalVerbDaoImpl implements it as its data access type.
 */
package app.database;

public interface PhrasalVerbDao
{
}
