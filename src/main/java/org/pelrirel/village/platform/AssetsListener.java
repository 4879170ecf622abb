/*
 * Platform hook that opens a named asset as an input stream.
 */
package org.pelrirel.village.platform;

import java.io.IOException;
import java.io.InputStream;

public interface AssetsListener {
	InputStream getInputStream(String fileName) throws IOException;
}
