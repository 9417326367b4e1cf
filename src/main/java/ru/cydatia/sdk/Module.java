/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package ru.cydatia.sdk;

public interface Module
{
}
