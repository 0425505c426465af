/*
 * An IOException subtype carrying a message, thrown when a storage root or folder cannot be used.
 */
package com.talrario.screen.recorder.main.gallery;

import java.io.IOException;

public class StorageException extends IOException {
	public StorageException(String msg)  {
		super(msg);
	}
}
