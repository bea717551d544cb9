/*
 * Adapts any Context into a resource-management context. The constructor copies the id, metadata,
 * name, parent, children and state from the source. It then sorts the source's additional
 * properties: the four known keys (events, key, information, availableAt) go into typed fields
 * through their setters, and every other entry is copied into a new map. The Jackson getters and
 * setters bind those fields to the same four property names, so they are written and read under
 * those keys. Events can also be collected one at a time through addEvent, which creates the set
 * on first use.
 */
package org.cytato.resourcemanagement.contexts.impl.entities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.UUID;

import org.cytato.com.fasterxml.jackson.annotation.JsonGetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonIgnore;
import org.cytato.com.fasterxml.jackson.annotation.JsonInclude;
import org.cytato.com.fasterxml.jackson.annotation.JsonSetter;
import org.cytato.com.fasterxml.jackson.annotation.JsonTypeName;
import org.cytato.informationsystem.contexts.impl.entities.ContextImpl;
import org.cytato.informationsystem.contexts.reference.entities.Context;
import org.cytato.informationsystem.model.reference.properties.Event;
import org.cytato.resourcemanagement.contexts.impl.properties.BasicInformation;

/**
 * Written under the type name "Context". NON_NULL leaves out any field that is still null, such as
 * events or key on a context built from a name or UUID alone.
 */
@JsonTypeName("Context")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CytaToContext extends ContextImpl {
	
	private static final long serialVersionUID = -8929392680534884169L;
	
	public static final String EVENTS_PROPERTY = "events";
	public static final String INFORMATION_PROPERTY = "information";
	public static final String KEY_PROPERTY = "key";
	public static final String AVAILABLE_AT_PROPERTY = "availableAt";
	
	/**
	 * The context and its additional-properties map must both be non-null, because getters and
	 * keySet are called on them directly.
	 */
	public CytaToContext(Context context) {
		super();
		
		uuid = context.getID();
		metadata = context.getMetadata();
		name = context.getName();
		parent = context.getParent();
		children = context.getChildren();
		state = context.getState();
		// A new map is used so that the four known keys are not kept twice, once typed and once
		// raw, and so that the source context's map is not changed.
		additionalProperties = new HashMap<>();
		
		Map<String, Object> properties = context.getAdditionalProperties();
		
		for(String key : properties.keySet()) {
			Object value = properties.get(key);
			
			// For example, {key: "abc", color: "red"} sets key to "abc" and leaves only color in
			// additionalProperties. A value of the wrong type under a known key fails the cast
			// with ClassCastException.
			switch(key) {
			case EVENTS_PROPERTY:
				// At run time only the SortedSet type is checked, not the element type, so a set
				// holding other objects gets through here and fails later, where an element is
				// read as an Event.
				@SuppressWarnings("unchecked")
				SortedSet<Event> events = (SortedSet<Event>) value;
				setEvents(events);
				break;
			case KEY_PROPERTY:
				setKey((String) value);
				break;
			case INFORMATION_PROPERTY:
				setInformation((BasicInformation) value);
				break;
			case AVAILABLE_AT_PROPERTY:
				@SuppressWarnings("unchecked")
				List<String> availableAt = (List<String>) value;
				setAvailableAt(availableAt);
				break;
			default:
				additionalProperties.put(key, value);
			}
		}
	}
	
	/**
	 * Leaves every field unset, with no name or UUID. Instances made this way get their values
	 * from the setters afterwards.
	 */
	protected CytaToContext() {
		super();
	}
	
	public CytaToContext(UUID uuid) {
		// Goes through the two-argument constructor with a null name, so a UUID-only context is
		// still set up by the superclass.
		this(null, uuid);
	}
	
	public CytaToContext(String name) {
		this(name, null);
	}
	
	public CytaToContext(String name, UUID uuid) {
		super(name, uuid);
	}
	
	protected SortedSet<Event> events;
	
	protected BasicInformation information;
	
	protected String key;
	
	protected List<String> availableAt;
	
	@JsonGetter(EVENTS_PROPERTY)
	public SortedSet<Event> getEvents() {
		return events;
	}
	
	@JsonSetter(EVENTS_PROPERTY)
	public void setEvents(SortedSet<Event> events) {
		this.events = events;
	}
	
	/**
	 * The TreeSet made here has no comparator, so it orders events by their natural ordering. An
	 * event that compares equal to one already present is not added again. A set passed in through
	 * setEvents keeps its own ordering.
	 */
	@JsonIgnore
	public void addEvent(Event event) {
		if(this.events == null) {
			this.events = new TreeSet<>();
		}
		this.events.add(event);
	}
	
	@JsonGetter(INFORMATION_PROPERTY)
	public BasicInformation getInformation() {
		return information;
	}
	
	@JsonSetter(INFORMATION_PROPERTY)
	public void setInformation(BasicInformation information) {
		this.information = information;
	}
	
	@JsonGetter(KEY_PROPERTY)
	public String getKey() {
		return key;
	}
	
	@JsonSetter(KEY_PROPERTY)
	public void setKey(String key) {
		this.key = key;
	}
	
	@JsonGetter(AVAILABLE_AT_PROPERTY)
	public List<String> getAvailableAt() {
		return availableAt;
	}
	
	@JsonSetter(AVAILABLE_AT_PROPERTY)
	public void setAvailableAt(List<String> availableAt) {
		this.availableAt = availableAt;
	}

}
