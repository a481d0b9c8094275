/*
 * Reads a shader pack's resources by name, and close releases the pack.
 */
package net.elravan.shaders;

import java.io.InputStream;

public interface IShaderPack {
    String getName();

    InputStream getResourceAsStream(String resName);

    boolean hasDirectory(String name);

    void close();
}
