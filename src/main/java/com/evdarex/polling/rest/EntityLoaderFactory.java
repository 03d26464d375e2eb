/*
 * Chooses how a request body is encoded. With asForm, a Map becomes multipart parts directly;
 * without it, the entity is sent as JSON.
 */
package com.evdarex.polling.rest;

import java.util.Map;

public class EntityLoaderFactory {

	public static enum HttpMethod {
		GET, POST, PUT, DELETE
	}
	
	public static EntityLoader create(Object entity, boolean asForm){
		if(asForm){
			if(entity instanceof Map<?, ?>){
    			@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>)entity;
    			return new FormMultipartLoader(map);
			}else{
				// Any other form entity must be a BinaryForm, or this cast throws
				// ClassCastException.
				return new FormMultipartLoader((BinaryForm) entity);
			}
		} else {
			return new JsonLoader(entity);
		}
    }
}
