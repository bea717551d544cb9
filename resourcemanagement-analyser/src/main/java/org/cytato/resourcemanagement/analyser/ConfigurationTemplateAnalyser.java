/*
 * Turns the analysed configuration template into a new Configuration resource. The template's own
 * facets are offered as candidate instances, and each candidate is checked by type and by property
 * rules against every TemplateFacet. Matched candidates take the place of the templates in a copy
 * of the template's structure, non-template facets are copied as they are, and an IsDerivationOf
 * relation links the result back to the template. When the ancestor is a Service, an
 * IsCustomizedBy relation from that service to the new configuration is returned as well. Copies
 * come from an ElementMapper marshal and unmarshal round trip, so the IDs and sources changed
 * below belong to copies and not to the analysed resource.
 */
package org.cytato.resourcemanagement.analyser;

import jakarta.ws.rs.BadRequestException;
import jakarta.ws.rs.InternalServerErrorException;
import jakarta.ws.rs.WebApplicationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.core.JsonProcessingException;
import org.cytato.com.fasterxml.jackson.databind.node.ArrayNode;
import org.cytato.com.fasterxml.jackson.databind.node.ObjectNode;
import org.cytato.informationsystem.base.reference.AccessType;
import org.cytato.informationsystem.base.reference.IdentifiableElement;
import org.cytato.informationsystem.model.impl.properties.PropagationConstraintImpl;
import org.cytato.informationsystem.model.reference.entities.Facet;
import org.cytato.informationsystem.model.reference.entities.Resource;
import org.cytato.informationsystem.model.reference.properties.PropagationConstraint;
import org.cytato.informationsystem.model.reference.relations.ConsistsOf;
import org.cytato.informationsystem.resourceregistry.api.exceptions.ResourceRegistryException;
import org.cytato.informationsystem.serialization.ElementMapper;
import org.cytato.informationsystem.tree.Tree;
import org.cytato.informationsystem.types.impl.validator.ObjectNodeValidator;
import org.cytato.informationsystem.types.knowledge.TypesKnowledge;
import org.cytato.informationsystem.types.reference.Type;
import org.cytato.resourcemanagement.model.impl.entities.resources.ConfigurationImpl;
import org.cytato.resourcemanagement.model.impl.entities.resources.ConfigurationTemplateImpl;
import org.cytato.resourcemanagement.model.impl.relations.isrelatedto.IsCustomizedByImpl;
import org.cytato.resourcemanagement.model.impl.relations.isrelatedto.IsDerivationOfImpl;
import org.cytato.resourcemanagement.model.reference.entities.facets.TemplateFacet;
import org.cytato.resourcemanagement.model.reference.entities.resources.Configuration;
import org.cytato.resourcemanagement.model.reference.entities.resources.ConfigurationTemplate;
import org.cytato.resourcemanagement.model.reference.entities.resources.Service;

public class ConfigurationTemplateAnalyser extends CytaToAnalyser<ConfigurationTemplate> {

    public ConfigurationTemplateAnalyser() {
    }

    public ConfigurationTemplateAnalyser(String type, UUID instanceUUID) {
        super(type, instanceUUID);
    }

    @Override
    public Class<ConfigurationTemplate> getTypeClass() {
        return ConfigurationTemplate.class;
    }

    @Override
    public boolean polymorphic() {
        return true;
    }

    /**
     * Reads the TemplateFacet facets of the analysed resource held by the base class; these are
     * the stored objects, so code that changes them should copy them first.
     */
    protected List<TemplateFacet> getTemplateFacets() throws WebApplicationException, ResourceRegistryException {
        return resource.getFacets(TemplateFacet.class);
    }

    /**
     * Each template facet is deep-copied through a JSON round trip and its ID cleared, so the
     * result can be offered as new instances without sharing objects or identity with the stored
     * facets; a serialization failure becomes an HTTP 500.
     */
    protected List<IdentifiableElement> getTemplateFacetsAsIdentifiableElements() throws WebApplicationException, ResourceRegistryException {
        List<TemplateFacet> templateFacets = getTemplateFacets();
        List<IdentifiableElement> identifiableElements = new ArrayList<>(templateFacets.size());
        for(TemplateFacet tf : templateFacets) {
            TemplateFacet clone = null;
            try {
                String s = ElementMapper.marshal(tf);
                clone = ElementMapper.unmarshal(TemplateFacet.class, s);
            } catch(IOException e) {
                throw new InternalServerErrorException(e);
            }

            clone.setID(null); // This because I have to create a new one
            identifiableElements.add(clone);

        }

        return identifiableElements;
    }

    /**
     * Returns true only when newFacet's type equals the template's target type, or the facet type
     * tree reports it through isChildOf, and its JSON form passes the template's property rules; a
     * type mismatch returns false before any property is checked.
     */
    protected boolean validateInstanceAgainstTemplate(TemplateFacet tf, Facet newFacet) throws
                                                                                        WebApplicationException, ResourceRegistryException {

        String expectedTargetType = tf.getTargetType();

        // check the type
        TypesKnowledge tk = TypesKnowledge.getInstance();
        // The facet type hierarchy comes from the shared model knowledge and decides the subtype
        // case.
        Tree<Type> facetTree = tk.getModelKnowledge().getTree(AccessType.FACET);

        String newFacetType = newFacet.getTypeName();

        if(newFacetType.compareTo(expectedTargetType) != 0 && !facetTree.isChildOf(expectedTargetType, newFacetType)) {
            // if the instance type is not of the expected className or a sub class of the
            // facet
            return false;
        }

        // check properties against the template model
        ObjectNode node = ElementMapper.getObjectMapper().valueToTree(newFacet);
        // The facet is checked in its serialized JSON form, so property names are the ones
        // ElementMapper writes.
        ObjectNodeValidator validator = new ObjectNodeValidator(node, tf.getProperties());

        boolean valid = validator.validate();

        if(valid) {
            logger.trace("The instance {} is valid against the template facet {}", newFacet, tf);
        } else {
            logger.trace("The instance {} is not valid against the template facet {}. The errors are: {}", newFacet,
                    tf, validator.getValidatorReport().getErrors());
        }

        return valid;
    }
    /**
     * Every element of newInstances must be a Facet, since each one is cast; the request fails
     * with HTTP 400 when some TemplateFacet matches no candidate, or when more distinct candidates
     * match than there are TemplateFacets.
     */
    @Override
    protected List<IdentifiableElement> validateInstancesToCreate(List<IdentifiableElement> newInstances)
            throws WebApplicationException, ResourceRegistryException {

        List<IdentifiableElement> elements = new ArrayList<>();

        // One UUID is drawn up front because the configuration and the later IsCustomizedBy target
        // must carry the same ID.
        UUID configurationUUID = UUID.randomUUID();

        Configuration configuration = new ConfigurationImpl();
        configuration.setID(configurationUUID);

        // Only the ID of the analysed template is set, because the derivation relation only has to
        // point at the existing resource.
        ConfigurationTemplate configurationTemplate = new ConfigurationTemplateImpl();
        configurationTemplate.setID(getResource().getID());

        // The derivation link uses add unpropagate, remove keep and delete keep, unlike the
        // cascade settings used for the service link below.
        PropagationConstraint propagationConstraint = new PropagationConstraintImpl();
        propagationConstraint.setAddConstraint(PropagationConstraint.AddConstraint.unpropagate);
        propagationConstraint.setRemoveConstraint(PropagationConstraint.RemoveConstraint.keep);
        propagationConstraint.setDeleteConstraint(PropagationConstraint.DeleteConstraint.keep);

        configuration.attachResource(
                new IsDerivationOfImpl(configuration, configurationTemplate, propagationConstraint));

        Set<IdentifiableElement> validInstances = new HashSet<>();
        int templateFacetCount = 0;
        
        // The template is copied so that re-sourcing its ConsistsOf relations below leaves the
        // analysed resource untouched.
        ConfigurationTemplate clone = null;
        try {
        String resourceString = ElementMapper.marshal(getResource());
        clone = ElementMapper.unmarshal(ConfigurationTemplate.class, resourceString);
        } catch(IOException e) {
            throw new InternalServerErrorException(e);
        }

        // Each relation of the copy is moved to the new configuration, and both relation and facet
        // lose their IDs so they are created anew.
        for(ConsistsOf<? extends Resource, ? extends Facet> consistsOf : clone.getConsistsOf()) {
            ConsistsOf<Resource, Facet> co = (ConsistsOf<Resource, Facet>) consistsOf;
            co.setSource(configuration);
            co.setID(null); // This because I have to create a new one
            Facet f = co.getTarget();
            f.setID(null); // This because I have to create a new one
            // TemplateFacets are never added to the configuration; they only select which
            // candidates are kept.
            if(f instanceof TemplateFacet) {
                templateFacetCount++;
                boolean found = false;
                TemplateFacet tf = (TemplateFacet) f;

                // Every candidate is tested against every template, so one candidate can satisfy
                // several templates and one template can accept several candidates.
                for(IdentifiableElement ie : newInstances) {
                    Facet newFacet = (Facet) ie;
                    boolean valid = validateInstanceAgainstTemplate(tf, newFacet);
                    if(valid) {
                        found = true;
                        // The set keeps a candidate once even when it matches several templates;
                        // add returns false for the repeat, which is only logged.
                        boolean added = validInstances.add(newFacet);
                        if(!added) {
                            logger.debug(
                                    "Valid instance found (i.e. {}) for the template facet {}. Please note that this instance match also other template facets.",
                                    newFacet, tf);
                        } else {
                            logger.info("Valid instance found (i.e. {}) for the template facet {} ", newFacet, tf);
                        }
                    }
                }

                // Each TemplateFacet needs at least one match, and the first unmatched one aborts
                // the whole request.
                if(!found) {
                    // There is no valid instance for that template
                    throw new BadRequestException("No valid instances found for the template facet " + tf.toString());
                }
            } else {
                // Non-template facets keep their relation, which is now sourced at the
                // configuration.
                configuration.addFacet(co);
            }
        }

        // Example: 2 TemplateFacets with 3 distinct matching candidates gives 2 < 3 and a 400; 2
        // templates with 2 matches, or with 1 candidate matching both, passes.
        if(templateFacetCount < validInstances.size()) {
            // There are not enough template facet to accommodate all instances provided
            throw new BadRequestException("The number of valid instances found " + validInstances.size()
                    + " is minor of the number of template facets " + templateFacetCount);
        }

        for(IdentifiableElement ie : validInstances) {
            configuration.addFacet((Facet) ie);
        }

        // The configuration is always the first element, and the optional service relation follows
        // it.
        elements.add(configuration);

        if(ancestor instanceof Service) {

            // Link the ancestor service to the new configuration
            PropagationConstraint pc = new PropagationConstraintImpl();
            // Unlike the derivation link, removal cascades and deletion cascades when the
            // configuration is orphaned.
            pc.setAddConstraint(PropagationConstraint.AddConstraint.unpropagate);
            pc.setRemoveConstraint(PropagationConstraint.RemoveConstraint.cascade);
            pc.setDeleteConstraint(PropagationConstraint.DeleteConstraint.cascadeWhenOrphan);

            // The service is reduced to its own fields: its consistsOf and isRelatedTo arrays are
            // emptied and metadata dropped before converting back, so the relation carries none of
            // the service's existing relations.
            ObjectNode node = ElementMapper.getObjectMapper().valueToTree(ancestor);
            ((ArrayNode) node.get("consistsOf")).removeAll();
            ((ArrayNode) node.get("isRelatedTo")).removeAll();
            node.remove("metadata");

            Service service;
            try {
                service = ElementMapper.getObjectMapper().treeToValue(node, Service.class);
            } catch(JsonProcessingException e) {
                throw new InternalServerErrorException(e);
            }

            // A second Configuration carrying only the shared UUID is the relation target, so the
            // relation points at the configuration built above by ID without embedding its facets.
            Configuration conf = new ConfigurationImpl();
            conf.setID(configurationUUID);

            elements.add(new IsCustomizedByImpl(service, conf, pc));

        }

        return elements;
    }

    /**
     * The candidates are the template's own facets, copied with cleared IDs by
     * getTemplateFacetsAsIdentifiableElements.
     */
    @Override
    protected List<IdentifiableElement> getNewInstances() throws WebApplicationException, ResourceRegistryException {
        return getTemplateFacetsAsIdentifiableElements();
    }
}
