/*
 * Ties the generic analyser to VirtualService and, like the CytaToResource analyser, adds no
 * creation step.
 */
package org.cytato.resourcemanagement.analyser;

import jakarta.ws.rs.WebApplicationException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.resourcemanagement.model.reference.entities.resources.VirtualService;

/**
 * Analyser bound to VirtualService, reporting itself as polymorphic. It has no new instances,
 * so validateInstancesToCreate has nothing to create.
 */
public class VirtualServiceAnalyser extends CytaToAnalyser<VirtualService> {

    public VirtualServiceAnalyser() {
    }

    /**
     * Hands the type name and instance UUID unchanged to the base analyser.
     */
    public VirtualServiceAnalyser(String type, UUID instanceUUID) {
        super(type, instanceUUID);
    }

    @Override
    public Class<VirtualService> getTypeClass() {
        // VirtualService is the class the base analyser is bound to here.
        return VirtualService.class;
    }

    @Override
    public boolean polymorphic() {
        return true;
    }

    @Override
    protected List<IdentifiableElement> getNewInstances() throws WebApplicationException, ResourceRegistryException {
        // Null is returned instead of an empty list, so callers that iterate the result need a
        // null check.
        return null;
    }

    /**
     * The argument is never read; each call builds a new empty mutable list, even when
     * newInstances is null.
     */
    @Override
    protected List<IdentifiableElement> validateInstancesToCreate(List<IdentifiableElement> newInstances)
            throws WebApplicationException, ResourceRegistryException {
        // No new instances, so nothing to create
        return new ArrayList<>();
    }

}
