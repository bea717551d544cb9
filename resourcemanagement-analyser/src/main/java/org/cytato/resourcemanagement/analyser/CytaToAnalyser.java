package org.cytato.resourcemanagement.analyser;

import jakarta.ws.rs.WebApplicationException;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.resourcemanagement.resource.DerivatedRelatedResourceGroup;
import org.cytato.resourcemanagement.resource.Instance;

/**
 * Base of the analysers of this model: their trees are made of plain Instances, and the model
 * declares no derivated related resource groups.
 */
public abstract class CytaToAnalyser<R extends Resource> extends InstanceAnalyser<R, Instance> {

    public CytaToAnalyser() {
    }

    public CytaToAnalyser(String type, UUID instanceUUID) {
        super(type, instanceUUID);
    }

    @Override
    public Class<Instance> getInstanceClass() {
        return Instance.class;
    }

    @Override
    protected Set<DerivatedRelatedResourceGroup<Instance>> getDerivatedRelatedResourceGroup()
            throws WebApplicationException, ResourceRegistryException {
        return new HashSet<>();
    }

}
