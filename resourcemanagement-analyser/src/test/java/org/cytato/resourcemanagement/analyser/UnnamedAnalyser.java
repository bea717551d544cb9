/*
 * Test analyser for HostingNode whose getName always throws, so registration skips it and the
 * other analysers still load; its other overrides do nothing.
 */
package org.cytato.resourcemanagement.analyser;

import java.util.List;

import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.resourcemanagement.model.reference.entities.resources.HostingNode;

/**
 * An analyser whose name can't be read: the factories leave it out and still load.
 */
public class UnnamedAnalyser extends CytaToAnalyser<HostingNode> {

    @Override
    public String getName() {
        // Registration calls getName before anything else, so this throw keeps the analyser out of
        // both maps.
        throw new IllegalStateException("No name");
    }

    @Override
    public Class<HostingNode> getTypeClass() {
        return HostingNode.class;
    }

    @Override
    protected List<IdentifiableElement> getNewInstances() {
        return null;
    }

    @Override
    protected List<IdentifiableElement> validateInstancesToCreate(List<IdentifiableElement> newInstances) {
        return newInstances;
    }

}
