/*
 * Stand-in for the information system's Event: what happened and when, ordered by time.
 */
package org.cytato.informationsystem.model.reference.properties;

import java.util.Date;

public class Event implements Comparable<Event> {

	protected String what;
	protected Date when;

	public Event(String what, Date when) {
		this.what = what;
		this.when = when;
	}

	public String getWhat() {
		return what;
	}

	public Date getWhen() {
		return when;
	}

	@Override
	public int compareTo(Event other) {
		int compare = when.compareTo(other.when);
		return compare != 0 ? compare : what.compareTo(other.what);
	}

}
