// Stand-in for AndEngine's VertexBufferObjectManager: Canvas drawing needs no vertex buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
