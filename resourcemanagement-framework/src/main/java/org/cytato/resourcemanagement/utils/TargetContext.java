package org.cytato.resourcemanagement.utils;

import java.util.UUID;

import org.cytato.common.security.secrets.Secret;
import org.cytato.common.security.secrets.SecretIssuer;
import org.cytato.informationsystem.contexts.reference.entities.Context;

/**
 * The Class TargetContext.
 */
public class TargetContext {
	
	/** The context. this is the context reference object*/
	Context context;
	
	/** The context full path. this is the context full path; ex /organization/cytatoTest */
	String contextFullPath;
	
	/** The uuid. this is the context uuid*/
	UUID uuid;
	
	/** The secret. */
	Secret secret;
	
	/**
	 * Instantiates a new target context.
	 *
	 * @param context the context
	 */
	public TargetContext(Context context) {
		super();
		this.context = context;
		// The uuid is copied from the context here, so a null context throws NullPointerException.
		// The context full path and the secret stay null.
		this.uuid = context.getID();
	}

	/**
	 * Instantiates a new target context.
	 *
	 * @param uuid the uuid
	 */
	public TargetContext(UUID uuid) {
		super();
		this.uuid = uuid;
	}
	
	/**
	 * Instantiates a new target context.
	 *
	 * @param secret the secret
	 */
	public TargetContext(Secret secret) {
		super();
		// Only the secret is set, so getContext, getUUID and getContextFullPath return null for
		// this instance.
		this.secret = secret;
	}
	
	/**
	 * Instantiates a new target context.
	 *
	 * @param contextFullPath the context full path
	 */
	public TargetContext(String contextFullPath) {
		super();
		// Only the path is set; the uuid and the context stay null.
		this.contextFullPath =contextFullPath;
	}
	
	
	/**
	 * Gets the uuid.
	 *
	 * @return the uuid
	 */
	public UUID getUUID(){
		return this.uuid;
	}
	
	/**
	 * Gets the secret.
	 *
	 * @return the secret
	 */
	public Secret getSecret(){
		if (secret==null) secret = SecretIssuer.issue(uuid);
		return this.secret;	
	}
	
	/**
	 * Gets the context. this is the context reference object
	 *
	 * @return the context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * Gets the context full path. this is the context full path; ex /organization/cytatoTest
	 *
	 * @return the context full path
	 */
	public String getContextFullPath() {
		return contextFullPath;
	}

	/**
	 * Gets the uuid. this is the context uuid
	 *
	 * @return the uuid
	 */
	public UUID getUuid() {
		// This returns the same field as getUUID.
		return uuid;
	}

	
	
}
