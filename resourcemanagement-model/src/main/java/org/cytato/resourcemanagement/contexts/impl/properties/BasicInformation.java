package org.cytato.resourcemanagement.contexts.impl.properties;

/**
 * The basic information of a context, a property type with nothing declared yet.
 */
public class BasicInformation {

}
